/*
 * Defines the closed set of states the order-tracking area can render: an animated illustration, a
 * loading placeholder, a live map, or a static image. Because the interface is sealed, a when over
 * it can be exhaustive. The map variant carries marker, route and button data together with the
 * callbacks the rendering side invokes, so state and handlers travel as one value.
 */
package app.review.ui

import android.content.Context
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import orderdetails.factory.WelvaVexUiModelFactory

sealed interface OrderTrackingUiModel {
    data class OrderStatusIllustrationUiModel(
        val animation: String,
        val animationMarker: String? = null,
        val isOrderCancelled: Boolean = false,
    ) : OrderTrackingUiModel

    data object Loading : OrderTrackingUiModel {
        override fun toString(): String {
            return "Loading"
        }
    }

    /**
     * Equality on this class also compares the lambda fields by reference, so two models with
     * identical data but fresh lambda instances are not equal.
     */
    data class WelvaVexUiModel(
        val customerLocation: LatLng?,
        val restaurantMarker: RestaurantMarkerUiModel,
        val driverMarker: DriverMarkerUiModel?,
        val markersOrder: ImmutableList<WelvaVexUiModelFactory.MapParticipant>,
        val driverWaypoints: ImmutableList<LatLng>,
        val intermediateRoute: ImmutableList<LatLng>,
        val recenterButton: RecenterButtonUiModel,
        val feedbackButtonUiModel: FeedbackButtonUiModel,
        val mapSize: MapSize,
        val showGenericRoute: Boolean,
        val shouldAnimateIntermediateRoute: Boolean,
        val deliveryRoute: DeliveryRouteUiModel,
        val onMapLoadingStarted: () -> Unit,
        val onMapLoadingNotFinished: () -> Unit,
        val onMapLoadedSuccessfully: () -> Unit,
    ) : OrderTrackingUiModel {

        enum class MapSize { SMALL, MEDIUM, NONE }

        data class RestaurantMarkerUiModel(
            val location: LatLng,
            val iconUrl: String,
            val showPulseAnimation: Boolean,
        )

        /**
         * The icon is a drawable resource id, and the location may be null even when a marker
         * model exists.
         */
        data class DriverMarkerUiModel(
            @DrawableRes val icon: Int,
            val location: LatLng?,
            val isActive: Boolean,
        )

        /**
         * The action receives a Context only when it is invoked, so the model itself holds none.
         */
        data class FeedbackButtonUiModel(
            val isVisible: Boolean,
            val action: (Context) -> Unit,
        )

        data class RecenterButtonUiModel(
            val enabledPostAction: () -> Unit,
            val clickedPostAction: () -> Unit,
        )

        /**
         * The defaults describe a hidden route with no points.
         */
        data class DeliveryRouteUiModel(
            val isVisible: Boolean = false,
            val steps: ImmutableList<LatLng> = persistentListOf(),
            val bounds: ImmutableList<LatLng> = persistentListOf(),
        ) {
            /**
             * Returns true if any one signal is present; the default instance gives false, while a
             * hidden route with steps still gives true.
             */
            fun hasContent(): Boolean =
                isVisible || steps.isNotEmpty() || bounds.isNotEmpty()
        }
    }

    data class OrderStaticImageUiModel(
        val imageUrl: String? = null
    ) : OrderTrackingUiModel
}
