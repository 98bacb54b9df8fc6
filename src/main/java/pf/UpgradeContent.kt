package pf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mf.UpgradeStrings
import theme.ThemeValues

/**
 * A forced update: upgrade, the website, or leave the app. In a car the update can't be made
 * there, so the user only acknowledges it.
 */
@Composable
fun ForcedUpgradeContent(
  logoResource: Int,
  isCar: Boolean,
  onWebsite: () -> Unit,
  onCancel: () -> Unit,
  onUpgrade: () -> Unit,
) = UpgradeContent(logoResource, UpgradeStrings.dialog_message_update_forced, isCar) {
  if (isCar) {
    AcknowledgeButton(onCancel)
  } else {
    UpgradeButton(onUpgrade)
    WebsiteButton(onWebsite)
    CancelButton(onCancel)
  }
}

/**
 * An optional update: upgrade now or carry on without it.
 */
@Composable
fun OptionalUpgradeContent(
  logoResource: Int,
  isCar: Boolean,
  onCancel: () -> Unit,
  onUpgrade: () -> Unit,
) = UpgradeContent(logoResource, UpgradeStrings.dialog_message_update_optional, isCar) {
  if (isCar) {
    AcknowledgeButton(onCancel)
  } else {
    UpgradeButton(onUpgrade)
    CancelButton(onCancel)
  }
}

@Composable
private fun UpgradeContent(
  logoResource: Int,
  prompt: Int,
  isCar: Boolean,
  buttons: @Composable () -> Unit,
) {
  Column(
      modifier = Modifier.padding(ThemeValues.spacing.medium),
      verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.medium),
  ) {
    Logo(logoResource)
    Heading()
    Prompt(prompt)
    if (isCar) SubPrompt(UpgradeStrings.dialog_message_update_car)
    buttons()
  }
}
