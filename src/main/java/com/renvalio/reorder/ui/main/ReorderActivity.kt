package com.renvalio.reorder.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.display.CuisineTypes
import app.partnerlist.state.PartnerMenuScreen
import app.restaurant.Latitude
import app.restaurant.LogoUrl
import app.restaurant.Longitude
import app.restaurant.PartnerUniqueName
import app.restaurant.PostalCode
import app.restaurant.Restaurant
import app.restaurant.RestaurantName
import app.routing.IntentRouter
import banner.BannerState
import basketdata.BasketRepository
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.reorder.api.ReorderService
import com.renvalio.reorder.api.model.ServiceType
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import navigation.RestaurantsPayload
import options.none
import options.some
import ordermodel.Order
import reorder.composable.errors.ReorderScreen
import reorderoutcome.ReorderOutcome
import serialization.AppJson

/**
 * Reorders a past order: the server fills a new basket at the order's restaurant with the order's
 * items, the app takes that basket as its current one, and the outcome says where to go next.
 */
class ReorderUseCase(
    private val reorderService: ReorderService,
    private val basketRepository: BasketRepository,
    private val countryCode: String,
) {
    private val errorMapper = app.reorder.error.ReorderErrorMapper(AppJson)
    private val outcomeMapper = app.reorder.error2.ReorderErrorMapper()

    suspend operator fun invoke(params: RestaurantsPayload.Params): ReorderOutcome = try {
        val response = reorderService.reorder(countryCode, params.orderId)
        if (basketRepository.fetchBasket(response.basketId) is either.Either.Left) throw IOException("basket ${response.basketId} unreadable")
        outcomeMapper.responseState(response, params)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        outcomeMapper.toErrorState(errorMapper.toReorderError(e), params)
    }
}

/**
 * Runs a reorder over the screen it came from ([ReorderScreen]): loading, then the restaurant's
 * menu with the filled basket, or why the restaurant can't take it (with other restaurants to
 * browse when only the service or the place is the problem).
 */
class ReorderActivity : ComponentActivity() {
    /** The reorder and its state, kept over a rotation so that the reorder is posted once. */
    class Reorder : ViewModel() {
        val state = mutableStateOf<BannerState>(BannerState.Loading)
        var started = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (application as JEApplication).generatedComponent() as JEApplicationComponent
        val reorder = ViewModelProvider(this)[Reorder::class.java]
        val state = reorder.state
        setContent { ReorderScreen(state.value, ::finish) }
        if (reorder.started) return
        // A screen restored after its process ended has lost its reorder; posting again would create another basket.
        if (savedInstanceState != null) {
            finish()
            return
        }
        reorder.started = true
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID).orEmpty()
        reorder.viewModelScope.launch {
            val order = (component.orders.ordersRepository.fetchOrder(orderId) as? either.Either.Right)?.value
            if (order == null) {
                state.value = BannerState.ErrorState.Generic(null)
                return@launch
            }
            val params = RestaurantsPayload.Params(
                order.id, order.restaurantName, order.restaurantId, order.deliveryLocation,
                if (order.fulfilment.isDelivery) ServiceType.DELIVERY else ServiceType.COLLECTION,
            )
            state.value = when (val outcome = component.orders.reorderUseCase(params)) {
                is ReorderOutcome.ResponseState -> BannerState.Completion(null) { openOrderMenu(it, component.navigator(), order) }
                is ReorderOutcome.ErrorState.Loading -> BannerState.Loading
                is ReorderOutcome.ErrorState.Closed, is ReorderOutcome.ErrorState.Offline ->
                    BannerState.ErrorState.PartnerUnavailable(order.restaurantName, null)
                is ReorderOutcome.ErrorState.TempOfflineDelivery ->
                    BannerState.ErrorState.PartnerUnavailable(order.restaurantName) { browseRestaurants(it, outcome.forward.location) }
                is ReorderOutcome.ErrorState.LocationUndeliverable ->
                    BannerState.ErrorState.PartnerUnavailable(order.restaurantName) { browseRestaurants(it, outcome.forward.location) }
                is ReorderOutcome.ErrorState.General -> BannerState.ErrorState.Generic(null)
            }
        }
    }

    companion object {
        const val EXTRA_ORDER_ID = "orderId"

        /** Reorders [order] (from the history's or the details' "Reorder"). */
        fun start(context: Context, order: Order) =
            context.startActivity(Intent(context, ReorderActivity::class.java).putExtra(EXTRA_ORDER_ID, order.id))
    }
}

/**
 * Opens [order]'s restaurant's menu ([PartnerMenuScreen]) at the order's place, for its service:
 * a collection order opens the menu for collection.
 */
internal fun openOrderMenu(context: Context, router: IntentRouter, order: Order) {
    val screen = PartnerMenuScreen(
        partnerUniqueName = PartnerUniqueName(order.restaurantSeoName.ifEmpty { order.restaurantId }),
        partnerName = RestaurantName(order.restaurantName),
        partnerLogo = LogoUrl(order.restaurantLogoUrl),
        partnerCuisineTypes = CuisineTypes(""),
        partnerRatingAverage = 0.0,
        partnerRatingCount = none(),
        partnerLatitude = order.deliveryLocation?.let { some(Latitude(it.latitude)) } ?: none(),
        partnerLongitude = order.deliveryLocation?.let { some(Longitude(it.longitude)) } ?: none(),
        partnerServiceType = if (order.fulfilment.isDelivery) Restaurant.ServiceType2.DELIVERY_AND_COLLECTION else Restaurant.ServiceType2.COLLECTION_ONLY,
        partnerDeliveryArea = none(),
        partnerPostcode = PostalCode((order.deliveryAddress ?: order.restaurantAddress)?.postcode.orEmpty()),
        productId = none(),
        auctionId = none(),
    )
    context.startActivity(router.createIntent(context, screen))
}

/** The Home tab's restaurants around [location] (the `serp` link), or at the most recent search's place. */
internal fun browseRestaurants(context: Context, location: Order.Coordinates?) {
    val link = Uri.parse("renvalio://serp").buildUpon()
        .apply { location?.let { appendQueryParameter("lat", it.latitude.toString()).appendQueryParameter("long", it.longitude.toString()) } }
    context.startActivity(Intent(Intent.ACTION_VIEW, link.build(), context, MainActivity::class.java))
}
