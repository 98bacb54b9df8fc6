/*
 * Chooses which error view the restaurant list shows, based on the error type and two predicates
 * supplied by the caller. Server errors lead to an allergen-search message if the first predicate
 * holds, and to a server error with retry otherwise. Network errors lead to a dish-search network
 * message if the second predicate holds, and to a connection error otherwise. Any other type,
 * including null, falls through to a generic error.
 */
package restaurantlist.composable

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvalio.serp.screen.viewmodel.ResourceState
import icon.DrawableResources
import resources.R

@Composable
public fun RestaurantListError(
  errorType: ResourceState.ErrorType?,
  itemCount: Int?,
  isSearchEmpty: Boolean,
  shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int?) -> Boolean,
  shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
  onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
  modifier: Modifier = Modifier,
  onRetryButtonClicked: suspend () -> Unit,
) {
    // SERVER is tested first, so the allergen predicate is consulted only for server errors, never
    // for network or unknown ones.
    if (errorType == ResourceState.ErrorType.SERVER) {
      // The predicate gets both the empty-search flag and the possibly null item count, and leaves
      // the decision to the caller.
      if (shouldNoAllergenSearchSupportedViewBePresented(isSearchEmpty, itemCount)) {
        EmptyDishSearchResults(
          primaryMessage = stringResource(R.string.allergen_search_not_supported_label),
          secondaryMessage = stringResource(R.string.allergen_search_suggestion_label),
          onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
          modifier = modifier,
        )
      } else {
        EmptyRestaurantSearchResults(
          message = stringResource(id = R.string.error_server_message),
          iconRes = DrawableResources.img_pie_looking_1_small,
          modifier = modifier,
          onRetryButtonClicked = onRetryButtonClicked,
        )
      }
    } else {
      // Because of the short-circuiting &&, the dish-search predicate runs only when the type is
      // NETWORK.
      if (errorType == ResourceState.ErrorType.NETWORK &&
        shouldDishSearchNetworkErrorViewBePresented(isSearchEmpty)
      ) {
        EmptyDishSearchResults(
          primaryMessage = stringResource(R.string.network_error_for_dish_search_label),
          secondaryMessage = stringResource(R.string.network_error_suggestion_label),
          onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
          modifier = modifier,
        )
      } else {
        // This is reached for NETWORK when the dish-search predicate returned false, and for every
        // non-server type other than NETWORK.
        if (errorType == ResourceState.ErrorType.NETWORK) {
          // Unlike the other branches, this one sets its own icon size of 200dp instead of leaving
          // it to the callee.
          EmptyRestaurantSearchResults(
            iconRes = DrawableResources.img_pie_app_down_1_large,
            modifier = modifier,
            onRetryButtonClicked = onRetryButtonClicked,
            message = stringResource(id = R.string.error_connection_message),
            iconModifier = Modifier.size(200.dp),
          )
        } else {
          // A null errorType also ends here, so an unset error still shows the unknown message
          // with a retry action but no icon.
          EmptyRestaurantSearchResults(
            iconRes = null,
            message = stringResource(id = R.string.error_unknown_message),
            modifier = modifier,
            onRetryButtonClicked = onRetryButtonClicked,
          )
        }
      }
    }
}
