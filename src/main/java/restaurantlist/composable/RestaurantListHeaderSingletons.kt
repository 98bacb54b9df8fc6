/*
 * Holds a private composable lambda that draws the filled filter icon for the restaurant list
 * header. The icon is 26dp, tinted with the theme's icon colour, and labelled for accessibility.
 */
package restaurantlist.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import resources.R
import icon.DrawableResources

private object RestaurantListHeaderSingletons {
  // Filter icon content used by the restaurant list header
  private val filterIconContentLambda: @Composable () -> Unit =
    @Composable { FilterIconContent.renderFilterIcon() }

  /**
   * The drawing code sits in a nested object, so the lambda above only forwards to
   * renderFilterIcon.
   */
  private object FilterIconContent {
    @Composable
    fun renderFilterIcon() {
      Icon(
        painter = painterResource(id = DrawableResources.ic_pie_functionality_filters_filled),
        contentDescription = stringResource(id = R.string.filters_screen_icon_cd),
        modifier = Modifier.size(26.dp),
        tint = AppTheme.colors.icon,
      )
    }
  }

}
