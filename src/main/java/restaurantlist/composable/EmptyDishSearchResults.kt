/*
 * Renders an empty dish-search notice: a tinted warning icon on the left and a text column on the
 * right. The column shows a primary message, an optional secondary message, and an underlined,
 * link-coloured label for viewing all results. Tapping that label runs the caller's suspend
 * callback inside a coroutine scope that this composable remembers. The callback therefore starts
 * from an ordinary click handler and stays tied to this composable's time in the composition.
 */
package restaurantlist.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.res.R
import app.theme.AppTheme
import icon.DrawableResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun EmptyDishSearchResults(
  primaryMessage: String,
  secondaryMessage: String,
  onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The scope is kept across recompositions and cancelled when this composable leaves the
  // composition, so any callback still running at that point is cancelled with it.
  val currentCoroutineScope = rememberCoroutineScope()
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
    modifier =
      modifier
        .fillMaxWidth()
        .background(AppTheme.colors.surface)
        .padding(
          horizontal = 10.dp,
          vertical = 20.dp,
        ),
  ) {
    // Image on the left
    Image(
      painter = painterResource(DrawableResources.ic_pie_alert_info_alert_triangle_filled_large),
      contentDescription = null,
      modifier = Modifier.padding(top = 10.dp),
      colorFilter = ColorFilter.tint(AppTheme.colors.warningIcon),
    )

    // A fixed 10.dp gap separates the icon from the text column.
    Spacer(modifier = Modifier.width(10.dp))

    // Text column on the right
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Primary message text
      Text(
        text = primaryMessage,
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.titleMedium,
      )

      // An empty secondary message drops both its text and its 5.dp spacer, so the label sits
      // 10.dp below the primary message with no blank gap.
      if (secondaryMessage.isNotEmpty()) {
        Spacer(modifier = Modifier.height(5.dp))
        // Secondary message text
        Text(
          text = secondaryMessage,
          color = AppTheme.colors.textSecondary,
          style = AppTheme.typography.body,
        )
      }
      Spacer(modifier = Modifier.height(10.dp))
      Text(
        text = stringResource(R.string.view_all_results_label),
        color = AppTheme.colors.link,
        style = AppTheme.typography.label.copy(textDecoration = TextDecoration.Underline),
        modifier =
          Modifier.clickable(
            onClick = {
              launchViewAllResultsClick(currentCoroutineScope, onEmptyDishSearchViewAllResultsTextClicked)
            },
          ),
      )
    }
  }
}

/**
 * Compose click handlers are not suspending, so the suspend callback is wrapped in scope.launch,
 * and each click starts its own coroutine.
 */
private fun launchViewAllResultsClick(
  scope: CoroutineScope,
  onClick: suspend () -> Unit,
) {
  scope.launch {
    onClick()
  }
}
