/*
 * Builds the orders activity's dependencies and sets them on the activity's fields. The builder
 * only keeps the application component, and build() needs it. inject() then casts it to
 * JEApplicationComponent to reach the crash logger, the order data source, the navigator and the
 * orders factories. Both view model factories come from one SavedStateHandle that holds the
 * intent's "orderId" extra, so the orders view model and the order details view model read the
 * same order id.
 */
package ordersdi

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import appnavigation.Navigator
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.ordersAssistedFactories
import com.renvalio.app.ordersViewModels
import com.renvalio.di.AppComponent
import com.renvalio.orders.ui.main.OrdersActivity
import com.renvalio.orders.ui.main.composable.OrdersSinglePaneComposables
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel
import factories.ViewModelFactory
import features.OrdersFeature
import inappreview.InAppReviewManager
import orders.config.CountryOrdersConfig
import ordershome.OrdersScreenLifecycleLogger
import orderstatus.OrderStatusRefreshReceiver
import permissions.PermissionsChecker
import usabilla.UsabillaDirector

interface OrdersComponent {
    fun inject(activity: OrdersActivity)
}

/**
 * The orders screen's component, written in the shape Dagger generates: built from the activity
 * and the application's component, whose orders factories make the orders view model and an
 * order's details' view model, as for the Orders tab.
 */
class DaggerOrdersComponent private constructor(private val appComponent: AppComponent) : OrdersComponent {

    override fun inject(activity: OrdersActivity) {
        // This cast throws ClassCastException when the builder was given an AppComponent of any
        // other kind.
        val app = appComponent as JEApplicationComponent
        activity.inAppReviewManager = InAppReviewManager(activity)
        activity.crashLogger = app.crashLogger
        activity.ordersFeature = OrdersFeature()
        activity.ordersDataSource = app.orders.orderDataSource
        activity.navigator = Navigator(app.navigator())
        activity.countryOrdersConfig = CountryOrdersConfig(mapFeedbackUrl = null)
        activity.permissionsChecker = PermissionsChecker(activity)
        activity.usabillaDirector = UsabillaDirector()
        activity.ordersScreenLifecycleLogger = OrdersScreenLifecycleLogger()
        activity.orderStatusRefreshReceiver = OrderStatusRefreshReceiver()
        // getStringExtra returns null when the intent has no "orderId" extra, so the handle can
        // map "orderId" to null.
        val handle = SavedStateHandle(mapOf("orderId" to activity.intent.getStringExtra("orderId")))
        activity.viewModelFactory = ViewModelFactory(app.ordersViewModels(handle))
        // getValue throws NoSuchElementException when the assisted factories have no entry for
        // OrderDetailsViewModel.
        activity.orderDetailsViewModelFactory =
            app.ordersAssistedFactories(handle).getValue(OrderDetailsViewModel::class.java) as OrderDetailsViewModel.OrderDetailsViewModelFactory
        activity.postOrderContent = OrdersSinglePaneComposables.bottomBarLambda
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        /**
         * The activity is ignored here; inject receives it later instead.
         */
        fun activity(activity: AppCompatActivity): Builder = this

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * Throws IllegalStateException with this message when appComponent() was not called before
         * build().
         */
        fun build(): OrdersComponent = DaggerOrdersComponent(checkNotNull(appComponent) { "appComponent must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
