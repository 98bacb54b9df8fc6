package com.renvalio.app

import androidx.lifecycle.SavedStateHandle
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
