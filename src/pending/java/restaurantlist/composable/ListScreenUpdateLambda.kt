/*
 * Converts each SearchViewState with the country code via toScreenState, then stores it in the
 * shared DisplayMenu state.
 */
package restaurantlist.composable

import T.s0_2
import app.brand.CountryCode
import app.search.state.SearchViewState

internal class ListScreenUpdateLambda(
    val countryCode: CountryCode,
    val state: s0_2<DisplayMenu>,
) : suspend (SearchViewState) -> Unit by {
    setRestaurantListState(state, toScreenState(it, countryCode))
}
