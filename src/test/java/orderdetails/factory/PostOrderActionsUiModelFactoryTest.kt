/*
 * Checks the buttons built under an order's details, with no server: orders are made locally in
 * each state. The navigator records each map or screen it opens into a list, and an event logger
 * records events that are never asserted. The feature factory is built by hand over a
 * FeatureManagement that a test can switch. JUnit makes a new instance for each test method, so
 * the recorded list and the variations start empty in each test.
 */
package orderdetails.factory

import analytics.OrderDetailsEventLogger
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.featureflags.ReleaseFeatureFlags
import app.review.ui.PostOrderActionsUiModel.PostOrderAction
import com.renvalio.analytics.EventLogger
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigator
import dispatchers.CoroutineDispatchers
import featuremanagement.ExperimentImpressionLogger
import featuremanagement.FeatureManagement
import fulfilment.FulfilmentType
import features.AlwaysDisplayOrderAgainFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import location.ResolvedLocation
import ordermodel.Order
import orders.usecase.OrderAgainVisibilityUseCase
import orders.usecase.OrderMapNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.CanceledOrderEventTracker
import tracking.ReorderEventTracker
import utils.OrderStatusUtils

/** The buttons under an order's details: try elsewhere after a cancellation, else review first, then reorder. */
@RunWith(RobolectricTestRunner::class)
class PostOrderActionsUiModelFactoryTest {

    /**
     * Each navigation is recorded as the route name plus the order id, for example "elsewhere o1".
     */
    private val opened = mutableListOf<String>()
    /**
     * The navigator is given to the factory both directly and wrapped in OrderMapNavigator, so map
     * openings land in the same list.
     */
    private val navigator = object : OrderDetailsNavigator {
        override fun navigateToDeliveryMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) { opened += "delivery ${order.id}" }
        override fun navigateToCollectionMap(context: Context, order: Order, resolvedLocation: ResolvedLocation?) { opened += "collection ${order.id}" }
        override fun navigateToTryElsewhere(context: Context, order: Order, resolvedLocation: ResolvedLocation?) { opened += "elsewhere ${order.id}" }
        override fun navigateToLogin() { opened += "login" }
        override fun openMapIssueReport(context: Context, order: Order) { opened += "map issue ${order.id}" }
        override fun navigateToMenu(context: Context, partner: model.Partner, displayBasket: ResolvedLocation?, topUpInfo: ordermodel.TopUpOrder, orderId: String) = Unit
    }
    private val events = mutableListOf<String>()
    private val logger = EventLogger { events += it.toString() }
    /**
     * Only variations set on this object are seen by the features. The impression logger drops
     * every log.
     */
    private val featureManagement = FeatureManagement(object : ExperimentImpressionLogger { override fun log(type: ExperimentImpressionLogger.ExperimentLogType) = Unit })
    /**
     * The Unconfined dispatchers let the feature reads run in the calling thread.
     */
    private val featureFactory = Feature.FeatureFactory(
        FeatureFlagManager(ReleaseFeatureFlags),
        featureManagement,
        CoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined), ReleaseFeatureFlags,
    )
    private val factory = PostOrderActionsUiModelFactory(
        navigator, OrderMapNavigator(navigator),
        OrderAgainVisibilityUseCase(OrderStatusUtils(), AlwaysDisplayOrderAgainFeature(featureFactory)),
        OrderStatusUtils(), OrderDetailsEventLogger(logger), ReorderEventTracker(logger), CanceledOrderEventTracker(logger),
    )
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun cancelledOrderOffersOnlyTryElsewhereAndDeliveredOrderReviewThenReorder() = runBlocking {
        // A cancelled order still gets a model, and the !! fails the test otherwise.
        val cancelled = factory.make(Order("o1", "Pizza", Order.State.CANCELLED), onReview = {}, resolvedLocation = null)!!.actions
        assertEquals(listOf(ordershared.R.string.orders_try_elsewhere_button), cancelled.map { it.label })
        // Running the only action records "elsewhere o1".
        cancelled.single().action(context)

        var reviewed = 0
        val delivered = factory.make(Order("o2", "Pizza", Order.State.DELIVERED), onReview = { reviewed++ }, resolvedLocation = null)!!.actions
        // The review button comes first and the reorder button second.
        assertEquals(listOf(ordershared.R.string.orders_leave_review_button, ordersui.R.string.orders_button_reorder), delivered.map { it.label })
        assertEquals(pie.R.drawable.ic_pie_restaurant_review, (delivered[0] as PostOrderAction.PrimaryAction).icon)
        // The review action calls the onReview lambda and records no navigation.
        delivered[0].action(context)
        // Reorder on a delivery opens the delivery map and records "delivery o2".
        delivered[1].action(context)
        assertEquals(1, reviewed)
        // Only the two navigations are listed, in the order they happened; the review added
        // nothing.
        assertEquals(listOf("elsewhere o1", "delivery o2"), opened)

        // Once reviewed, only reorder is left; an order on its way has no buttons.
        val rated = factory.make(Order("o3", "Pizza", Order.State.DELIVERED, rating = 5), onReview = {}, resolvedLocation = null)!!.actions
        // The expected action reuses rated[0].action, so the comparison checks only the reorder
        // label and the null third argument.
        assertEquals(listOf(PostOrderAction.PrimaryAction(ordersui.R.string.orders_button_reorder, rated[0].action, null)), rated)
        // An order on its way gets no model at all, not an empty list.
        assertEquals(null, factory.make(Order("o4", "Pizza", Order.State.ON_ITS_WAY), onReview = {}, resolvedLocation = null))
    }

    @Test
    fun aCollectedOrderOffersOrderAgainUnderOrdersAlwaysDisplayOrderAgain() = runBlocking {
        // The order is delivered, already rated and collected.
        val collected = Order("o5", "Pizza", Order.State.DELIVERED, rating = 5, fulfilment = Order.Fulfilment(FulfilmentType.COLLECTION))
        // With no variation set, the collected order gets no buttons.
        assertEquals(null, factory.make(collected, onReview = {}, resolvedLocation = null))

        // This switch reaches the factory through AlwaysDisplayOrderAgainFeature, which reads the
        // shared featureManagement.
        featureManagement.setVariations(mapOf("orders_always_display_order_again" to FeatureManagement.Variation(enabled = true)))
        // Running the single action opens the collection map.
        factory.make(collected, onReview = {}, resolvedLocation = null)!!.actions.single().action(context)
        // Only this navigation is recorded, because this test's list started empty.
        assertEquals(listOf("collection o5"), opened)
    }
}
