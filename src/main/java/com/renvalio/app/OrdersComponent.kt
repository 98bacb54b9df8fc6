package com.renvalio.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.work.ListenableWorker
import app.routing.AppLanguage
import handlers.Handler
import app.work.WorkerCreator
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import com.privomex.notifications.live.work.LiveOrderNotificationWorker
import com.privomex.singleactivity.ui.MainActivity
import connectivity.ConnectivityObserver
import courierchat.CourierChatFeature
import notificationlogging.LiveOrderNotificationLogger
import notificationmapping.NotificationMapper
import orderrepository.CourierChatEventRepository
import orderroute.OrderRoute
import permissions.PermissionsChecker
import androidx.lifecycle.ViewModel
import app.brand.CountryCode
import app.orders.paging.OrderHistoryPager
import app.orders2.OrderDataSource
import com.renvalio.experiment.fullstack.MenuReorderErrorMessagesFeature
import com.renvalio.orders.ui.main.OrdersViewModel
import com.renvalio.orders.ui.orderhistory.OrderHistoryViewModel
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import dispatchers.CoroutineDispatchers
import factory.ConsumerReviewRequestBodyFactory
import factory.OrderFactory
import factory.OrderHistoryFactory
import factory.TopUpOrderFactory
import javax.inject.Provider
import mapper.RouteMapper
import mapper.StatusMapper
import orders.tracking.OrderHistoryTracking
import reorder.ReorderTrackingMapper
import repository.OrdersRemoteRepository
import reviews.ReviewEventTracker
import uifactories.OrderHistoryItemUiModelFactory
import uifactories.OrderHistoryUiModelFactory

/**
 * The orders part's singletons (the order orchestrator on the program's server and the
 * repository over it), made once per application component.
 */
internal class OrdersSingletons(app: JEApplicationComponent) {
    val countryCode = CountryCode.UK

    val orderDataSource: OrderDataSource by lazy {
        OrderDataSource(
            orderOrchestratorService = app.retrofit.create(OrderOrchestratorService::class.java),
            crashLogger = app.crashLogger,
            coroutineDispatchers = CoroutineDispatchers(),
            countryCode = countryCode,
            orderHistoryFactory = OrderHistoryFactory(OrderFactory()),
            orderFactory = OrderFactory(),
            topUpOrderFactory = TopUpOrderFactory(),
            statusMapper = StatusMapper(),
            routeMapper = RouteMapper(),
            consumerReviewRequestBodyFactory = ConsumerReviewRequestBodyFactory(),
            menuBasketReorderErrorMessagesFeature = MenuReorderErrorMessagesFeature(
                app.featureFactory(),
                MenuReorderErrorMessagesFeature.AllCountriesConfig(countryCode),
            ),
        )
    }

    val ordersRepository: OrdersRemoteRepository by lazy { OrdersRemoteRepository(orderDataSource) }

    val orderHistoryTracking: OrderHistoryTracking by lazy {
        OrderHistoryTracking(app.eventLogger, ReorderTrackingMapper(), ReviewEventTracker(app.eventLogger))
    }
}

/** The orders screens' view models. */
internal fun JEApplicationComponent.ordersViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    OrdersViewModel::class.java to Provider { OrdersViewModel(handle.get<String>("orderId")) },
    OrderHistoryViewModel::class.java to Provider {
        OrderHistoryViewModel(
            orderHistoryPagingSource = OrderHistoryPager(orders.ordersRepository),
            orderNotificationRepository = orders.ordersRepository,
            orderHistoryItemUiModelFactory = OrderHistoryItemUiModelFactory(orders.orderHistoryTracking),
            orderHistoryUiModelFactory = OrderHistoryUiModelFactory(),
            orderHistoryEventLogger = orders.orderHistoryTracking,
            orderNotificationDebounce = 500L,
        )
    },
)

/** The orders part's workers, by class name: the live order's notification. */
internal fun JEApplicationComponent.ordersWorkers(): Map<String, dagger.internal.Provider<WorkerCreator<out ListenableWorker>>> = mapOf(
    LiveOrderNotificationWorker::class.java.name to dagger.internal.Provider {
        WorkerCreator { context, parameters ->
            LiveOrderNotificationWorker(
                appContext = context,
                workerParams = parameters,
                dispatchers = CoroutineDispatchers(),
                navigator = navigator(),
                orderNotificationRepository = orders.ordersRepository,
                notificationMapper = NotificationMapper(),
                liveOrderNotificationLogger = LiveOrderNotificationLogger(eventLogger),
                authStateProvider = authRepository,
                permissionsChecker = PermissionsChecker(context),
                ordersRepository = orders.ordersRepository,
                courierChatEventRepository = object : CourierChatEventRepository {},
                courierChatFeature = object : CourierChatFeature {},
                crashLogger = crashLogger,
                liveOrderNotificationWorkManager = liveOrderNotificationWorkManager,
                connectivityObserver = object : ConnectivityObserver {},
                timeProvider = object : TimeProvider { override fun currentTimeMillis() = System.currentTimeMillis() },
            )
        }
    },
)

/** Opens an order (a live order's notification, a chat event) on the main screen's Orders tab. */
internal class OrderRouteHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is OrderRoute

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val route = destination as OrderRoute
        return Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders"), context, MainActivity::class.java)
            .putExtra("orderId", route.orderId)
            .putExtra("screenType", "DETAILS")
            .apply { if (route.goToChatEvent) putExtra("chatId", route.orderId) }
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
