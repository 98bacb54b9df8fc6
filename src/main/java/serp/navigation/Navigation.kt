/*
 * Turns navigation requests from the search screen into screen changes, and can take them from
 * either of two sources. A composable starts one collector tied to the lifecycle. Depending on a
 * flag, it reads view states from the optional state machine or navigation events from the view
 * model. Each handler clears the pending request first, then dispatches on its type to shared
 * helpers. These open the home screen, a help page chosen by country, a partner menu screen or a
 * deeplink intent, all through the IntentRouter. A partner menu screen gets full partner details
 * when they are at hand; otherwise it gets only the unique name, location and postcode.
 */
package serp.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import app.display.CuisineTypes
import app.restaurant.AuctionId
import app.restaurant.Latitude
import app.restaurant.LogoUrl
import app.restaurant.Longitude
import app.restaurant.PartnerUniqueName
import app.restaurant.PostalCode
import app.restaurant.Restaurant
import app.restaurant.RestaurantName
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import app.di.modules.SearchEntryPointAccessor
import app.search.state.SearchViewState
import serpmodel.OpenPromoBannerLink as Deeplink
import events.Finish
import events.NavigateHome
import events.NavigateToRestaurantList
import serpmodel.NavigationEvent
import events.OpenChatAssistant
import restaurantnavigation.GoToRestaurantScreen as OpenPartner
import app.featureflags.CheckoutFeatureKey
import app.order2.FulfillmentType
import destinations.HelpDestination as Article
import destinations.HelpDestination as Resource
import routes.LaunchRoute as HomeScreen
import app.serp.inputprocessor.NavigationInputProcessor
import intents.IntentDestination as activityDestination
import machine.StateMachine
import app.partnerlist.state.PartnerMenuScreen
import app.partnerlist.state.PartnerMenuScreenWithChosenProduct
import product.ProductAction
import optional.Optional
import com.renvalio.serp.screen.viewmodel.FilterData
import options.none
import options.some
import app.restaurant.ProductId
import app.routing.IntentRouter
import search.FilterNavigator
import app.partnerlist.state.IxteNixScreen as ChatAssistant
import app.partnerlist.state.Home
import app.partnerlist.state.OneShotEvent as OneTimeEvent
import app.partnerlist.state.OtherFilters
import app.partnerlist.state.PartnerMenuScreen as PartnerMenuScreenTarget
import app.partnerlist.state.PartnerMenuScreenWithReorderInfo
import app.partnerlist.state.PromoBannerDeeplink
import app.partnerlist.state.Refine
import app.partnerlist.state.RestaurantList
import app.partnerlist.state.RestaurantListOnPhone
import app.partnerlist.state.TextSearchSuggestionsScreen

/**
 * Picks exactly one navigation source for the lifetime of the effect: with useStateMachine true it
 * follows the state machine's view states, otherwise the view model's navigation events. Both
 * paths send their requests to the same private helpers, so home, restaurant list, deeplink and
 * partner navigation behave alike whichever source is in use.
 */
@Composable
fun HandleInternalAndExternalNavigation(viewModel: SerpViewModel,
                                        stateMachine: Optional<StateMachine>,
                                        useStateMachine: Boolean,
                                        tabletMode: Boolean,
                                        searchRouter: FilterNavigator,
                                        navigationInputProcessor: NavigationInputProcessor,
                                        searchEntryPointAccessor: SearchEntryPointAccessor,
                                        countryCode: CountryCode,
                                        navigateToIxteNix: () -> Unit) {
    // The lifecycle gates collection through flowWithLifecycle, so requests are only handled while
    // the owner is at least STARTED, and collection begins again when it returns to that state.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The cast assumes the composable is hosted in an AppCompatActivity. Any other host, or no
    // activity at all, makes this cast throw.
    val activity = LocalActivity.current as AppCompatActivity
    // The effect is keyed only on lifecycle and stateMachine, so it restarts only when one of
    // those changes. Other parameters, such as useStateMachine or tabletMode, are read from the
    // composition that launched it.
    LaunchedEffect(lifecycle, stateMachine) {
        // When the flag is true but the Optional is empty, nothing is collected at all and the
        // view model's events are not used as a fallback.
        if (useStateMachine) {
            stateMachine.ifPresent { machine ->
                machine.viewStates()
                    .flowWithLifecycle(lifecycle)
                    .collect { displayState ->
                        handleNavigationBasedOnStateMachine(displayState = displayState,
                                                            searchRouter = searchRouter,
                                                            activity = activity,
                                                            tabletMode = tabletMode,
                                                            countryCode = countryCode,
                                                            navigator = searchEntryPointAccessor.navigator,
                                                            featureFlagManager = searchEntryPointAccessor.featureFlags,
                                                            clearNavigation = navigationInputProcessor::clearNavigation,
                                                            logDeeplinkLaunchFailure = navigationInputProcessor::logDeeplinkLaunchFailure,
                                                            navigateToIxteNix = navigateToIxteNix)
                    }
            }
        } else {
            // The restaurant results are read again for each event, so a partner lookup uses
            // whatever results the view model holds at that moment, which may be null.
            viewModel.navigationEvents.asFlow()
                .flowWithLifecycle(lifecycle)
                .collect { navigationEvent ->
                    handleNavigationBasedOnViewModel(navigationEvent = navigationEvent,
                                                     results = viewModel.restaurantsResult.value?.data,
                                                     activity = activity,
                                                     countryCode = countryCode,
                                                     navigator = searchEntryPointAccessor.navigator,
                                                     featureFlagManager = searchEntryPointAccessor.featureFlags,
                                                     clearNavigation = navigationInputProcessor::clearNavigation,
                                                     logDeeplinkLaunchFailure = navigationInputProcessor::logDeeplinkLaunchFailure,
                                                     navigateToIxteNix = navigateToIxteNix)
                }
        }
    }
}

/**
 * Chooses which postcode a partner menu screen receives. With USE_DELIVERY_ZIPCODE enabled the
 * delivery-area postcode wins, even when it is null while the address postcode is set. For
 * example, a null delivery postcode and an address postcode of "1011" give null here, and the
 * caller turns that into an empty PostalCode.
 */
private fun featureDeliveryPostcode(partnerDeliveryPostcode: String?, partnerPostcode: String?, featureFlagManager: FeatureFlagManager): String? {
    return if (featureFlagManager.isEnabled(CheckoutFeatureKey.USE_DELIVERY_ZIPCODE)) {
        partnerDeliveryPostcode
    } else {
        partnerPostcode
    }
}

/**
 * Opens the default launch route and passes it no arguments.
 */
private fun navigateToHome(activity: AppCompatActivity, navigator: IntentRouter) {
    val params = HomeScreen()
    navigator.navigate(activity, params)
}

/**
 * Resource and Article are the same HelpDestination type imported under two names, so every entry
 * is one kind of help destination. The country code decides which of the listed entries is opened.
 */
private fun navigateToRestaurantList(navigator: IntentRouter, activity: AppCompatActivity, countryCode: CountryCode) {
    // One entry per supported country: the page explaining how the restaurant list is organised
    val screen = CountryConfiguration.distanceConverter(
        countryCode,
        Resource("restaurantliste"),
        Article("8638372553757"),
        Article("how-is-the-restaurant-list-organised-oneapp"),
        Article("how-is-the-restaurant-list-organised-oneapp"),
        Resource("restaurantliste"),
        Article("how-is-the-restaurant-list-organised-oneapp"),
        Resource("restaurantliste"),
        Article("how-is-the-restaurant-list-organised-oneapp"),
        Article("5691721491473"),
        Article("5691507620241"),
        Article("4978735342749"),
        Article("how-is-the-restaurant-list-organised-oneapp"),
        Resource("restaurantlijst"),
        Article("how-is-the-restaurant-list-organised-oneapp"),
        Article("ako-sa-hodnotia-vysledky-vyhladavania-oneapp"),
        Article("8638372553757")
    )
    navigator.navigate(activity, screen.get())
}

/**
 * Builds a full PartnerMenuScreen and opens it. Missing text fields become empty strings, and a
 * missing rating average becomes 0.0. A missing rating count, coordinate or auction id becomes
 * none(). The delivery area is always none(), and the postcode goes through the feature-flag
 * choice.
 */
private fun navigateToRestaurant(
    partnerSeoName: String?,
    partnerName: String?,
    partnerLogoUrl: String?,
    partnerCuisineTypes: String?,
    partnerRatingAverage: Double?,
    partnerRatingCount: Int?,
    partnerLatitude: Double?,
    partnerLongitude: Double?,
    partnerDeliveryPostcode: String?,
    partnerPostcode: String?,
    productAction: ProductAction,
    auctionId: String?,
    serviceType: FulfillmentType,
    activity: AppCompatActivity,
    featureFlagManager: FeatureFlagManager,
    navigator: IntentRouter) {
    // Resolving the postcode first keeps the flag check in one place for both navigation sources.
    val postcode = featureDeliveryPostcode(partnerDeliveryPostcode = partnerDeliveryPostcode,
                                           partnerPostcode = partnerPostcode,
                                           featureFlagManager = featureFlagManager)
    // Service type maps as follows: COLLECTION gives COLLECTION_ONLY, and every other
    // FulfillmentType, DELIVERY for example, gives DELIVERY_AND_COLLECTION. A product id is passed
    // only when productAction is ProductAction.Product, so ProductAction.Default opens the menu
    // without a chosen product.
    navigator.navigate(
        activity, PartnerMenuScreen(
            partnerUniqueName = PartnerUniqueName(partnerSeoName.orEmpty()),
            partnerName = RestaurantName(partnerName.orEmpty()),
            partnerLogo = LogoUrl(partnerLogoUrl.orEmpty()),
            partnerCuisineTypes = CuisineTypes(partnerCuisineTypes.orEmpty()),
            partnerRatingAverage = partnerRatingAverage ?: 0.0,
            partnerRatingCount = partnerRatingCount?.let { some(it) } ?: none(),
            partnerPostcode = PostalCode(postcode.orEmpty()),
            partnerLatitude = partnerLatitude?.let { some(Latitude(it)) } ?: none(),
            partnerLongitude = partnerLongitude?.let { some(Longitude(it)) } ?: none(),
            partnerServiceType = if (serviceType == FulfillmentType.COLLECTION) Restaurant.ServiceType2.COLLECTION_ONLY else Restaurant.ServiceType2.DELIVERY_AND_COLLECTION,
            partnerDeliveryArea = none(),
            productId = (productAction as? ProductAction.Product)?.let { some(ProductId(it.productId)) } ?: none(),
            auctionId = auctionId?.let { some(AuctionId(it)) } ?: none()
        )
    )
}

/**
 * Opens a partner menu screen when only the unique name, coordinates and delivery postcode are
 * known. Name, logo and cuisines are empty, the rating is 0.0 with no count, and the service type
 * is always DELIVERY_AND_COLLECTION. No product or auction id is passed.
 */
private fun navigateToRestaurantByLocation(
    partnerSeoName: String?,
    partnerLatitude: Double?,
    partnerLongitude: Double?,
    partnerDeliveryPostcode: String?,
    activity: AppCompatActivity,
    navigator: IntentRouter) {
    // Here the delivery postcode goes straight into partnerPostcode without the
    // USE_DELIVERY_ZIPCODE check that navigateToRestaurant applies.
    navigator.navigate(
        activity, PartnerMenuScreen(
            partnerUniqueName = PartnerUniqueName(partnerSeoName.orEmpty()),
            partnerName = RestaurantName(""),
            partnerLogo = LogoUrl(""),
            partnerCuisineTypes = CuisineTypes(""),
            partnerRatingAverage = 0.0,
            partnerRatingCount = none(),
            partnerLatitude = partnerLatitude?.let { some(Latitude(it)) } ?: none(),
            partnerLongitude = partnerLongitude?.let { some(Longitude(it)) } ?: none(),
            partnerServiceType = Restaurant.ServiceType2.DELIVERY_AND_COLLECTION,
            partnerDeliveryArea = none(),
            partnerPostcode = PostalCode(partnerDeliveryPostcode.orEmpty()),
            productId = none(),
            auctionId = none()
        )
    )
}

/**
 * Opens a URL as an ACTION_VIEW intent through the IntentRouter. A launch failure surfaces as
 * ActivityNotFoundException and is reported through the callback rather than thrown.
 */
private fun openDeeplink(url: String,
                         navigator: IntentRouter,
                         activity: AppCompatActivity,
                         logDeeplinkLaunchFailure: () -> Unit) {
    try {
        val uri = Uri.parse(url)
        val pm = activity.packageManager
        val pkgName = activity.packageName
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Keep the link inside this app when one of its activities can handle it
        val resolves = pm.queryIntentActivities(intent, 0).any { it.activityInfo.packageName == pkgName }
        // If any resolving activity belongs to this package, the intent is pinned to it. Otherwise
        // it stays implicit and the system picks a handler from another app. Query flags of 0 mean
        // only the plain resolution results are checked.
        if (resolves) {
            intent.setPackage(pkgName)
        }
        // The intent is handed over inside a lambda as an activityDestination, so the router opens
        // it like any other destination.
        navigator.navigate(activity, activityDestination({ intent }))
    } catch (e: ActivityNotFoundException) {
        // The caller's callback adds its own identifiers, a promo banner id or card id along with
        // the URL, to the failure report.
        logDeeplinkLaunchFailure()
    }
}

/**
 * Handles one view state from the state machine. Only ShowContent states are considered, and
 * within them only a navigation target in the Triggered state. Every other state is dropped
 * without any effect.
 */
private suspend fun handleNavigationBasedOnStateMachine(displayState: SearchViewState,
                                                        searchRouter: FilterNavigator,
                                                        activity: AppCompatActivity,
                                                        tabletMode: Boolean,
                                                        countryCode: CountryCode,
                                                        navigator: IntentRouter,
                                                        featureFlagManager: FeatureFlagManager,
                                                        clearNavigation: suspend () -> Unit,
                                                        logDeeplinkLaunchFailure: (String, String) -> Unit,
                                                        navigateToIxteNix: () -> Unit) {
    if (displayState !is SearchViewState.ShowContent) return

    val navigationTarget = displayState.navigationTarget
    // A Triggered target is acted on once. Targets in other states are left alone.
    if (navigationTarget is OneTimeEvent.Triggered) {
        val action = navigationTarget.value
        // The target is cleared before any navigation starts. This way a state delivered again,
        // for example when the lifecycle restarts collection, does not repeat the navigation.
        // Clearing also happens for cases that end up doing nothing, such as RestaurantListOnPhone
        // on a tablet or a null action.
        clearNavigation()

        when (action) {
            is Refine -> searchRouter.navigateToRefine()
            is OtherFilters -> searchRouter.navigateToOtherFilters()
            is RestaurantListOnPhone -> if (!tabletMode) {
                // On tablets this target is consumed but ignored.
                searchRouter.navigateToRestaurantList()
            }

            is TextSearchSuggestionsScreen -> searchRouter.navigateToDishSuggestions()

            is PromoBannerDeeplink -> {
                // A failed launch is logged with the promo banner id and the deep link value, in
                // that order.
                openDeeplink(
                    url = action.deepLink.value,
                    navigator = navigator,
                    activity = activity,
                    logDeeplinkLaunchFailure = { logDeeplinkLaunchFailure(action.promoBannerId.value, action.deepLink.value) })
            }

            is PartnerMenuScreenTarget -> {
                val partnerSeoName = action.partnerUniqueName.value
                val partnerName = action.partnerName.value
                val partnerLogoUrl = action.partnerLogo.value
                val partnerCuisineTypes = action.partnerCuisineTypes.value
                val partnerRatingAverage = action.partnerRatingAverage
                // Optional fields are unwrapped to nullable values, and navigateToRestaurant turns
                // those back into none() or defaults.
                val partnerRatingCount = action.partnerRatingCount.orNull()
                val partnerLatitude = action.partnerLatitude.orNull()?.value
                val partnerLongitude = action.partnerLongitude.orNull()?.value
                // The delivery-area value becomes the delivery postcode, which
                // navigateToRestaurant prefers over the address postcode when USE_DELIVERY_ZIPCODE
                // is on.
                val partnerDeliveryPostcode = action.partnerDeliveryArea.orNull()?.value
                val partnerPostcode = action.partnerPostcode.value
                // A present product id becomes ProductAction.Product carrying its value; an absent
                // one gives ProductAction.Default.
                val productAction = action.productId.mapOr(ProductAction.Default, ::productActionOf)
                // The fulfillment type comes from the whole display state, not from the target.
                // Any state that isDelivery rejects is treated as collection, and that later
                // becomes COLLECTION_ONLY.
                val serviceType = if (isDelivery(displayState)) FulfillmentType.DELIVERY else FulfillmentType.COLLECTION
                val auctionId = action.auctionId.orNull()?.value

                // The auction id is passed only on this path. The view model path always passes
                // null.
                navigateToRestaurant(
                    partnerSeoName = partnerSeoName,
                    partnerName = partnerName,
                    partnerLogoUrl = partnerLogoUrl,
                    partnerCuisineTypes = partnerCuisineTypes,
                    partnerRatingAverage = partnerRatingAverage,
                    partnerRatingCount = partnerRatingCount,
                    partnerLatitude = partnerLatitude,
                    partnerLongitude = partnerLongitude,
                    partnerDeliveryPostcode = partnerDeliveryPostcode,
                    partnerPostcode = partnerPostcode,
                    productAction = productAction,
                    auctionId = auctionId,
                    serviceType = serviceType,
                    activity = activity,
                    featureFlagManager = featureFlagManager,
                    navigator = navigator)
            }

            is RestaurantList -> navigateToRestaurantList(navigator = navigator,
                                                          activity = activity,
                                                          countryCode = countryCode)

            is PartnerMenuScreenWithReorderInfo -> {
                // Only the unique name, coordinates and delivery area are read, so this target
                // opens the reduced partner screen.
                val partnerSeoName = action.partnerUniqueName.value
                val partnerLatitude = action.partnerLatitude.orNull()?.value
                val partnerLongitude = action.partnerLongitude.orNull()?.value
                val partnerDeliveryPostcode = action.partnerDeliveryArea.orNull()?.value

                // The delivery-area value goes straight into the screen's postcode here, whatever
                // the feature flag says.
                navigateToRestaurantByLocation(
                    partnerSeoName = partnerSeoName,
                    partnerLatitude = partnerLatitude,
                    partnerLongitude = partnerLongitude,
                    partnerDeliveryPostcode = partnerDeliveryPostcode,
                    activity = activity,
                    navigator = navigator
                )
            }

            is Home -> navigateToHome(activity = activity, navigator = navigator)
            is ChatAssistant -> navigateToIxteNix()
            // Only the search tracking reads this target; nothing here opens it.
            is PartnerMenuScreenWithChosenProduct -> Unit
            // A Triggered event may carry a null action. It is cleared above and then ignored.
            null -> Unit
        }
    }
}

/**
 * Maps a product id onto the product action that navigateToRestaurant turns back into the screen's
 * productId.
 */
private fun productActionOf(it: ProductId): ProductAction = ProductAction.Product(it.value)

/**
 * Handles one event from the view model. Null events are ignored, and every other event is cleared
 * before it is dispatched. OpenPartner looks up the partner in the current results to choose
 * between the full and the reduced partner screen.
 */
private suspend fun handleNavigationBasedOnViewModel(navigationEvent: NavigationEvent?,
                                                     results: FilterData?,
                                                     activity: AppCompatActivity,
                                                     countryCode: CountryCode,
                                                     navigator: IntentRouter,
                                                     featureFlagManager: FeatureFlagManager,
                                                     clearNavigation: suspend () -> Unit,
                                                     logDeeplinkLaunchFailure: (String, String) -> Unit,
                                                     navigateToIxteNix: () -> Unit) {
    // A null event triggers neither the clear step nor any navigation.
    if (navigationEvent == null) return

    // Clearing comes first here too, so the view model does not deliver the same event again once
    // it has been handled.
    clearNavigation()
    when (navigationEvent) {
        is OpenPartner -> {
            // The shown results hold the partner's details; the searched place gives the location.
            val restaurant = results?.restaurants?.find { it.id.value == navigationEvent.restaurantId }
            val location = results?.searchQuery?.location
            // A partner missing from the shown results opens via location and the searched postcode
            // only. Name, logo, cuisines and rating are not passed on this path.
            if (restaurant == null) {
                // The seo name comes from the event, while location and postcode come from the
                // search query. When results are null, all three location values are null and
                // become none() or an empty postcode.
                val partnerSeoName = navigationEvent.seoName
                val partnerLatitude = location?.latitude
                val partnerLongitude = location?.longitude
                val partnerDeliveryPostcode = results?.searchQuery?.postcode
                navigateToRestaurantByLocation(
                    partnerSeoName = partnerSeoName,
                    partnerLatitude = partnerLatitude,
                    partnerLongitude = partnerLongitude,
                    partnerDeliveryPostcode = partnerDeliveryPostcode,
                    activity = activity,
                    navigator = navigator
                )
            } else {
                // The partner was found by matching its id with the event's restaurantId, and the
                // first match is used. Its name, logo, cuisines, rating and postcodes fill the
                // screen, while the coordinates still come from the searched place rather than the
                // partner.
                val partnerSeoName = navigationEvent.seoName
                val partnerName = restaurant.name.value
                val partnerLogoUrl = restaurant.logoUrl.value
                val partnerCuisineTypes = restaurant.cuisineTypes.value
                val partnerRatingAverage = restaurant.rating.starRating
                val partnerRatingCount = restaurant.rating.count.orNull()
                val partnerLatitude = location?.latitude
                val partnerLongitude = location?.longitude
                // A delivery area the partner does not have gives a null delivery postcode. With
                // USE_DELIVERY_ZIPCODE on, that becomes an empty postcode even though the address
                // postcode is known.
                val partnerDeliveryPostcode = restaurant.deliveryArea.orNull()?.value
                val partnerPostcode = restaurant.address.postalCode.value
                // A null product id opens the menu without a chosen product.
                val productAction = navigationEvent.productId?.let { ProductAction.Product(it) } ?: ProductAction.Default
                // The event's own fulfillment type is used unchanged, and only COLLECTION turns
                // into a collection-only screen.
                val serviceType = navigationEvent.fulfillmentType
                navigateToRestaurant(
                    partnerSeoName = partnerSeoName,
                    partnerName = partnerName,
                    partnerLogoUrl = partnerLogoUrl,
                    partnerCuisineTypes = partnerCuisineTypes,
                    partnerRatingAverage = partnerRatingAverage,
                    partnerRatingCount = partnerRatingCount,
                    partnerLatitude = partnerLatitude,
                    partnerLongitude = partnerLongitude,
                    partnerDeliveryPostcode = partnerDeliveryPostcode,
                    partnerPostcode = partnerPostcode,
                    productAction = productAction,
                    auctionId = null,
                    serviceType = serviceType,
                    activity = activity,
                    featureFlagManager = featureFlagManager,
                    navigator = navigator)
            }
        }

        is Finish -> activity.finish()

        is NavigateHome -> navigateToHome(activity = activity, navigator = navigator)

        is NavigateToRestaurantList -> navigateToRestaurantList(navigator = navigator,
                                                                activity = activity,
                                                                countryCode = countryCode)

        is OpenChatAssistant -> navigateToIxteNix()

        is Deeplink -> {
            // A failed launch is logged with the card id and the deeplink, matching the order used
            // for promo banners in the state machine path.
            openDeeplink(
                url = navigationEvent.deeplink,
                navigator = navigator,
                activity = activity,
                logDeeplinkLaunchFailure = { logDeeplinkLaunchFailure(navigationEvent.cardId, navigationEvent.deeplink) })
        }
    }
}
