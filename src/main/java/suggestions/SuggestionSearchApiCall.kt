/*
 * Asks the dish search suggestion service about what the user typed and returns an Either. A body
 * that parsed gives Right with one TextSearchSuggestion per suggestion. Any other body gives an
 * ApiError with the HTTP code and the body's error message, or an empty message if there is none.
 * An IOException becomes a NetworkError, and other exceptions reach the caller.
 */
package suggestions

import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.TextSearchUserInput
import app.restaurant.TextSearchSuggestion
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory
import either.Either
import errors.SearchError
import options.Location
import search.RestaurantSearchParameters
import java.io.IOException

/** The dish search's suggestions (dishes, restaurants, cuisines) for what was typed, around a point. */
suspend fun performSuggestionSearchApiCall(
    dishSearchSuggestionsService: DishSearchSuggestionsService,
    input: TextSearchUserInput,
    latLng: Location.LatLng,
    parameters: RestaurantSearchParameters,
): Either<SearchError, List<TextSearchSuggestion>> = try {
    // Every mode other than DELIVERY is sent as "collection".
    val serviceType = if (parameters.serviceType == DeliveryCollectionToggleMode.DELIVERY) "delivery" else "collection"
    // The point goes as one "latitude,longitude" string, so 51.5 and -0.12 give "51.5,-0.12".
    val response = dishSearchSuggestionsService.suggestions(
        parameters.tenant.value, input.value, "${latLng.latitude},${latLng.longitude}", serviceType, parameters.language.code,
    )
    // A category whose name matches no SuggestionCategory entry becomes NONE, so an unknown
    // category keeps its suggestion instead of failing the list.
    response.body.getOrNull()?.let { answer ->
        Either.Right(
            answer.suggestions.map { suggestion ->
                TextSearchSuggestion(suggestion.text, SuggestionCategory.entries.firstOrNull { it.name == suggestion.category } ?: SuggestionCategory.NONE)
            },
        )
    } ?: Either.Left(SearchError.ApiError(response.raw.code(), response.body.leftOrNull()?.message.orEmpty(), ""))
} catch (e: IOException) {
    Either.Left(SearchError.NetworkError(e))
}
