package restaurantlist.composable

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.brand.CountryCode
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.VerticalIconRequest
import com.renvalio.serp.screen.viewmodel.RetrySearchEvent
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import mainscreen.SerpList
import optional.Optional
import statemachine.StateMachine

/**
 * The search screen's restaurant list route: the build's restaurant list (the one the Home tab's
 * results draw, [SerpList]) of [viewModel]'s results, its inputs through [inputProcessor], with the
 * screen's image look-ups and dish search views. The assistant button is the processor's, a retry
 * searches again and a card opens the restaurant's menu for the results' search. Like the Home
 * tab's list it reads the view model; [stateMachine], [isModal], the [uiModel] flags, [intent] and
 * [countryCode] (the app's own is used) change nothing it draws; no card offers guest add-to-basket
 * ([showAddToBasketGuestFunctionality]), as the list has none.
 */
@Composable
fun restaurantListScreen(
    uiModel: SearchScreenPartnersUiModel,
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    inputProcessor: RestaurantListScreenInputProcessor,
    isModal: Boolean,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String?,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String?,
    getVerticalIconUri: suspend (VerticalIconRequest) -> String?,
    getProductImageUri: suspend (DishImageRequest) -> String?,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String?,
    showAddToBasketGuestFunctionality: Boolean,
    intent: Intent,
    countryCode: CountryCode,
) {
    val result by viewModel.restaurantsResult.observeAsState()
    SerpList(
        viewModel,
        inputProcessor,
        result?.data?.searchQuery,
        navigateToIxteNix = OtherAssistantChatClickAdapter(inputProcessor)::invoke,
        onRetry = { viewModel.dispatchUiEvent(RetrySearchEvent) },
        getTopCuisineFilterImageUri = { getTopCuisineFilterImageUri(it).orEmpty() },
        getRestaurantCuisineImageUri = { getRestaurantCuisineImageUri(it).orEmpty() },
        getVerticalIconUri = { getVerticalIconUri(it).orEmpty() },
        getProductImageUri = { getProductImageUri(it).orEmpty() },
        getLandingHeroImageUri = { getLandingHeroImageUri(it).orEmpty() },
        shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
        shouldNoAllergenSearchSupportedViewBePresented = { isEmpty, count -> shouldNoAllergenSearchSupportedViewBePresented(isEmpty, count ?: 0) },
        shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
    )
}
