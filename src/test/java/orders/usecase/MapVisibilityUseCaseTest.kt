/*
 * Checks when the map use case shows the map, using orders built locally with a chosen status and
 * fulfilment. Delivery and collection cases run first with no variations. Then the always-display
 * variation is switched on, and a cancelled order is still expected to have no map.
 */
package orders.usecase

import app.featureflags.ReleaseFeatureFlags
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.Feature
import dispatchers.CoroutineDispatchers
import featuremanagement.ExperimentImpressionLogger
import featuremanagement.FeatureManagement
import features.AlwaysDisplayMapFeature
import fulfilment.FulfilmentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ordermodel.Order
import ordermodel.OrderStatusInfo
import orderstatus.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import utils.OrderStatusUtils

/** The map on an order's details: shown for orders on their way, a processing collection, or always by the feature. */
class MapVisibilityUseCaseTest {

    /**
     * The same object is used by every use case built here, so setVariations reaches them.
     */
    private val featureManagement = FeatureManagement(object : ExperimentImpressionLogger {
        override fun log(type: ExperimentImpressionLogger.ExperimentLogType) = Unit
    })

    /**
     * The feature factory is built by hand with Unconfined dispatchers, and its variations come
     * from featureManagement.
     */
    private fun useCase() = MapVisibilityUseCase(
        OrderStatusUtils(),
        AlwaysDisplayMapFeature(
            Feature.FeatureFactory(
                FeatureFlagManager(ReleaseFeatureFlags), featureManagement,
                CoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined), ReleaseFeatureFlags,
            ),
        ),
    )

    /**
     * The state is always PLACED; only the status inside OrderStatusInfo and the fulfilment vary.
     */
    private fun order(status: OrderStatus, type: FulfilmentType = FulfilmentType.DELIVERY) =
        Order("o1", "Pizza", Order.State.PLACED, orderStatus = OrderStatusInfo(status), fulfilment = Order.Fulfilment(type))

    @Test
    fun mapFollowsStatusFulfilmentAndFeature() = runBlocking {
        val mapVisibility = useCase()
        assertEquals(true, mapVisibility(order(OrderStatus.ON_ITS_WAY), isOnlyForDelivery = true))
        // This uses the default isOnlyForDelivery, and an accepted delivery gets no map.
        assertEquals(false, mapVisibility(order(OrderStatus.ACCEPTED)))
        // An accepted collection shows the map.
        assertEquals(true, mapVisibility(order(OrderStatus.ACCEPTED, FulfilmentType.COLLECTION), isOnlyForDelivery = true))
        // A collection at DRIVER_AT_CUSTOMER does not show it.
        assertEquals(false, mapVisibility(order(OrderStatus.DRIVER_AT_CUSTOMER, FulfilmentType.COLLECTION), isOnlyForDelivery = true))

        featureManagement.setVariations(mapOf("orders_always_display_map" to FeatureManagement.Variation(true)))
        // The always-display variation makes an accepted delivery show the map.
        assertEquals(true, mapVisibility(order(OrderStatus.ACCEPTED)))
        // A canceled order gets no map even with the variation on.
        assertEquals(false, mapVisibility(order(OrderStatus.CANCELED)))
    }
}
