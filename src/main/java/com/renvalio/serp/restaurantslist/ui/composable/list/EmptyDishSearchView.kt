package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.brand.CountryCode
import com.renvalio.app.R
import restaurantlist.composable.EmptyDishSearchResults

/**
 * The results list when the search found nothing: for a dish search whose no-results view is to be
 * presented, that no dish matched; otherwise that no restaurant delivers there. Its link calls
 * [onEmptyDishSearchViewAllResultsTextClicked].
 */
@Composable
fun EmptyDishSearchView(
    isDishSearch: Boolean,
    countryCode: CountryCode,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
) {
    if (shouldDishSearchNoResultsViewBePresented(isDishSearch)) {
        EmptyDishSearchResults(
            primaryMessage = stringResource(R.string.dish_search_no_results_label),
            secondaryMessage = stringResource(R.string.dish_search_no_results_suggestion_label),
            onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
        )
    } else {
        EmptyDishSearchResults(
            primaryMessage = stringResource(R.string.home_no_restaurants_label),
            secondaryMessage = stringResource(R.string.home_no_restaurants_suggestion_label),
            onEmptyDishSearchViewAllResultsTextClicked = onEmptyDishSearchViewAllResultsTextClicked,
        )
    }
}
