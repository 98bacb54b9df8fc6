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
 * tab's list it reads the view model, the list setting the [uiModel]'s state and list features;
 * [stateMachine], [isModal], [intent] and [countryCode] (the app's own is used) change nothing it draws; no card offers guest add-to-basket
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
        uiModel,
        viewModel,
        inputProcessor,
        result?.data?.searchQuery,
        navigateToIxteNix = OtherAssistantChatClickAdapter(inputProcessor)::invoke,
        onRetry = { viewModel.dispatchUiEvent(RetrySearchEvent) },
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
        getVerticalIconUri = getVerticalIconUri,
        getProductImageUri = getProductImageUri,
        getLandingHeroImageUri = getLandingHeroImageUri,
        shouldDishSearchNoResultsViewBePresented = { shouldDishSearchNoResultsViewBePresented(it == true) },
        shouldNoAllergenSearchSupportedViewBePresented = { isEmpty, count -> shouldNoAllergenSearchSupportedViewBePresented(isEmpty == true, count ?: 0) },
        shouldDishSearchNetworkErrorViewBePresented = { shouldDishSearchNetworkErrorViewBePresented(it == true) },
    )
}
