/*
 * Stateless Compose pieces for an upgrade dialog: a heading, a centred logo, prompt texts and four
 * labelled buttons. Each piece takes its colours, typography and spacing from ThemeValues, and all
 * text comes from string resources. The buttons only pass their onClick to pieButtonWithLabel, so
 * the caller decides what each press does. Test tags give UI tests stable handles.
 */
package pf

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import mf.UpgradeStrings
import theme.ThemeValues

/**
 * The title always uses the same UpgradeStrings resource, and callers cannot supply their own.
 */
@Composable
fun Heading() {
  Text(
      text = stringResource(id = UpgradeStrings.dialog_title_update),
      color = ThemeValues.colors.onSurface,
      style = ThemeValues.typography.titleLarge,
  )
}

@Composable
fun Logo(
  logoResource: Int,
) {
  // The Row fills the width and centres its child, so the image stays in the middle whatever its
  // own size, and the vertical padding keeps it apart from the text around it.
  Row(
      modifier = Modifier
          .testTag("logo_tag")
          .fillMaxWidth()
          .padding(vertical = ThemeValues.spacing.large),
      horizontalArrangement = Arrangement.Center,
  ) {
    // A null content description marks the image as decorative, so accessibility services skip it.
    Image(
        painter = painterResource(id = logoResource),
        contentDescription = null,
    )
  }
}

@Composable
fun Prompt(
  @StringRes text: Int,
) {
  Text(
      text = stringResource(id = text),
      color = ThemeValues.colors.onSurface,
      style = ThemeValues.typography.bodyLarge,
  )
}

/**
 * This uses the same titleLarge style as Heading, while Prompt uses bodyLarge.
 */
@Composable
fun SubPrompt(
  @StringRes text: Int,
) {
  Text(
      text = stringResource(id = text),
      color = ThemeValues.colors.onSurface,
      style = ThemeValues.typography.titleLarge,
  )
}

/**
 * The Outline style sets this secondary action apart from the Primary upgrade and acknowledge
 * buttons.
 */
@Composable
fun CancelButton(
  onClick: () -> Unit,
) {
  pieButtonWithLabel(
      label = stringResource(id = UpgradeStrings.dialog_negative_button_update),
      onClick = onClick,
      style = ButtonStyle2.Outline,
      modifier = Modifier.testTag("cancel_tag"),
      sizing = Sizing.Fluid,
  )
}

@Composable
fun AcknowledgeButton(
  onClick: () -> Unit,
) {
  pieButtonWithLabel(
      label = stringResource(id = UpgradeStrings.dialog_message_got_it),
      onClick = onClick,
      style = ButtonStyle2.Primary,
      modifier = Modifier.testTag("acknowledge_tag"),
      sizing = Sizing.Fluid,
  )
}

@Composable
fun UpgradeButton(
  onClick: () -> Unit,
) {
  pieButtonWithLabel(
      label = stringResource(id = UpgradeStrings.dialog_positive_button_update),
      onClick = onClick,
      style = ButtonStyle2.Primary,
      modifier = Modifier.testTag("upgrade_tag"),
      sizing = Sizing.Fluid,
  )
}

@Composable
fun WebsiteButton(
  onClick: () -> Unit,
) {
  pieButtonWithLabel(
      label = stringResource(id = UpgradeStrings.dialog_positive_button_kill),
      onClick = onClick,
      style = ButtonStyle2.Outline,
      modifier = Modifier.testTag("website_tag"),
      sizing = Sizing.Fluid,
  )
}
