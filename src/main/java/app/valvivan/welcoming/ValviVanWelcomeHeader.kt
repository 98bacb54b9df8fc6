/*
 * Renders the top strip of the welcome screen as a Box. The Box layers a close button in its
 * top-end corner and a centred illustration anchored to the bottom edge. The only input besides
 * the modifier is onNavigateUp, which is called when the button is tapped.
 */
package app.valvivan.welcoming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import designicons.R as DesignIconsR
import app.theme.AppTheme

@Composable
fun ValviVanWelcomeHeader(
  onNavigateUp: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // No bottom padding is set, so the illustration sits flush on the header's lower edge. The Box
  // wraps its tallest child: the 160dp image plus its xxs top padding, not the 40dp button.
  Box(
    modifier =
      modifier
        .fillMaxWidth()
        .background(color = AppTheme.colors.background)
        .padding(
          start = AppTheme.spacing.xs.invoke(),
          top = AppTheme.spacing.xs.invoke(),
          end = AppTheme.spacing.xs.invoke(),
        ),
  ) {
    // The button is a fixed 40dp with the surface colour in the button shape behind a 24dp icon.
    // That leaves 8dp of touch area around the glyph on each side.
    IconButton(
      onClick = onNavigateUp,
      modifier =
        Modifier
          .size(40.dp)
          .background(
            color = AppTheme.colors.surface,
            shape = AppTheme.shapes.button,
          )
          .align(Alignment.TopEnd)
          .testTag("tag_group_ordering_header_navigate_up_button"),
    ) {
      Icon(
        imageVector =
          ImageVector.vectorResource(DesignIconsR.drawable.ic_pie_functionality_close_large),
        contentDescription = stringResource(DesignIconsR.string.navigation_menu),
        modifier = Modifier.size(24.dp),
        tint = AppTheme.colors.contentPrimary,
      )
    }
    val painter = painterResource(DesignIconsR.drawable.img_pie_celebrate_6_large)
    // FillWidth scales the drawable to the 245dp width. With TopStart alignment, any height beyond
    // 160dp is clipped from the bottom. A shorter result leaves empty space below the picture.
    Image(
      painter = painter,
      contentDescription = null,
      modifier =
        Modifier
          .padding(top = AppTheme.spacing.xxs.invoke())
          .width(245.dp)
          .height(160.dp)
          .align(Alignment.BottomCenter),
      alignment = Alignment.TopStart,
      contentScale = ContentScale.FillWidth,
    )
  }
}

@Preview
@Composable
private fun ValviVanWelcomeHeaderPreview() {
  ValviVanWelcomeHeader(onNavigateUp = {})
}
