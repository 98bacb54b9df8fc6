/*
 * Holds shared composable lambdas as properties of one object, so they are built once rather than
 * on every call. One draws a 24.dp search icon in the theme's default icon colour. The other two
 * draw section headers from the same open-restaurants data, with loading off, the icon shown,
 * isDailyMap set, and click handlers that do nothing.
 */
package restaurantlist.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R
import app.serp.model.RestaurantListType
import app.theme.AppTheme

@Suppress("ktlint:standard:function-naming")
object ComposableSingletons {
  /**
   * The content description comes from a string resource, so it is resolved during composition and
   * follows the current locale.
   */
  val searchIconLambda: @Composable (() -> Unit) = {
    Icon(
      imageVector = Icons.Filled.Search,
      modifier = Modifier.size(24.dp),
      tint = AppTheme.colors.iconDefault,
      contentDescription = stringResource(R.string.search_results_icon_cd),
    )
  }

  /**
   * clickableMessagePart exactly matches the final words of rawMessage.
   */
  internal val `lambda-1`: @Composable (() -> Unit) = {
    SectionHeader(
      data =
        SectionHeaderData(
          sectionHeaderType = RestaurantListType.OPEN_RESTAURANTS,
          rawMessage = "1 open restaurant matching \"Burgers\" Remove this filter",
          clickableMessagePart = "Remove this filter",
          showOmnibusIcon = true,
        ),
      isDailyMap = true,
      isLoading = false,
      onShowOmnibusIconClick = {},
      onRemoveFilterClick = {},
    )
  }

  internal val `lambda-2`: @Composable (() -> Unit) = {
    SectionHeader(
      data =
        SectionHeaderData(
          sectionHeaderType = RestaurantListType.OPEN_RESTAURANTS,
          rawMessage = "1 open restaurant matching \"Burgers\" Remove this filter",
          clickableMessagePart = "Remove this filter",
          showOmnibusIcon = true,
        ),
      isDailyMap = true,
      isLoading = false,
      onShowOmnibusIconClick = {},
      onRemoveFilterClick = {},
    )
  }
}
