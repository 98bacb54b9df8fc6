/*
 * Loads order details, route, status, paged history and top-up orders from the order orchestrator
 * service, and sends consumer reviews, returning each outcome as an Either. On success, factories
 * and mappers turn the responses into domain models wrapped on the right. Any thrown error is
 * caught, logged to the crash logger and turned into an OrderErrorCode on the left by a per-call
 * pair of log and code helpers. Every service call except the route lookup passes the lowercased
 * country code. Only getOrderDetails switches to the io dispatcher; the other calls run in the
 * caller's coroutine context.
 */
package app.orders2

import com.renvalio.experiment.fullstack.MenuReorderErrorMessagesFeature
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import app.brand.CountryCode
import device.id.toLowerCaseName
import dispatchers.CoroutineDispatchers
import ordermodel.Order
import model.OrderErrorCode
import model.OrderHistory
import ordermodel.OrderRoute
import ordermodel.OrderStatus
import ordermodel.TopUpOrder
import either.Either
import either.Either.MembershipsSuccess
import either.left
import either.orderMembershipsSuccessEither
import factory.ConsumerReviewRequestBodyFactory
import factory.OrderFactory
import factory.OrderHistoryFactory
import factory.TopUpOrderFactory
import kotlinx.coroutines.withContext
import logging.CrashLogger
import mapper.RouteMapper
import mapper.StatusMapper
import responses.conversationId
import retrofit2.HttpException
import java.util.concurrent.CancellationException

@Suppress("TooManyFunctions")
class OrderDataSource(
    private val orderOrchestratorService: OrderOrchestratorService,
    private val crashLogger: CrashLogger,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val countryCode: CountryCode,
    private val orderHistoryFactory: OrderHistoryFactory,
    private val orderFactory: OrderFactory,
    private val topUpOrderFactory: TopUpOrderFactory,
    private val statusMapper: StatusMapper,
    private val routeMapper: RouteMapper,
    private val consumerReviewRequestBodyFactory: ConsumerReviewRequestBodyFactory,
    private val menuBasketReorderErrorMessagesFeature: MenuReorderErrorMessagesFeature,
) {

    /**
     * Recomputed from the injected country code on every access rather than cached.
     */
    private val countryCodeName: String
        get() = countryCode.toLowerCaseName()

    /**
     * Every call site passes the same throwable as receiver and argument. A 401 HttpException is
     * logged as a new IllegalAccessException in place of the original; any other error is logged
     * unchanged.
     */
    private infix fun Throwable.logOrderDetailsError(e: Throwable) {
        if (e is HttpException && e.code() == 401) {
            crashLogger.log(IllegalAccessException("401 Unauthorized: Invalid Auth token used in attempt to retrieve Order Details"))
        } else {
            crashLogger.log(e)
        }
    }

    /**
     * Ignores the throwable, so every details failure maps to ERROR_LOADING_ORDER_DETAILS_KONG,
     * whatever its type.
     */
    @Suppress("UNUSED", "UNUSED_PARAMETER", "unused_param")
    private infix fun Throwable.orderDetailsErrorCode(e: Throwable): OrderErrorCode {
        return OrderErrorCode.ERROR_LOADING_ORDER_DETAILS_KONG
    }

    private infix fun Throwable.logOrderRouteError(it: Throwable) {
        crashLogger.log(it)
    }

    /**
     * Cancellation gets its own IGNORE code, kept apart from a real route load failure; the same
     * split is used for status.
     */
    private infix fun Throwable.orderRouteErrorCode(it: Throwable): OrderErrorCode =
        when (it) {
            is CancellationException -> OrderErrorCode.ERROR_CANCELLING_JOB_IGNORE
            else -> OrderErrorCode.ERROR_LOADING_ORDER_ROUTE_KONG
        }

    private infix fun Throwable.logOrderStatusError(it: Throwable) {
        crashLogger.log(it)
    }

    private infix fun Throwable.orderStatusErrorCode(it: Throwable): OrderErrorCode =
        when (it) {
            is CancellationException -> OrderErrorCode.ERROR_CANCELLING_JOB_IGNORE
            else -> OrderErrorCode.ERROR_LOADING_ORDER_STATUS_KONG
        }

    private infix fun Throwable.logOrderHistoryError(it: Throwable) {
        crashLogger.log(it)
    }

    /**
     * An IllegalArgumentException, including the one thrown by the due-date check in getOrders, is
     * reported as BACKEND_ERROR; any other failure gets the history-list code.
     */
    private infix fun Throwable.orderHistoryErrorCode(it: Throwable): OrderErrorCode =
        when (it) {
            is IllegalArgumentException -> OrderErrorCode.BACKEND_ERROR
            else -> OrderErrorCode.ERROR_LOADING_ORDER_HISTORY_LIST_KONG
        }

    suspend fun getOrderDetails(orderNumber: String): Either<OrderErrorCode, Order> =
        withContext(coroutineDispatchers.io) {
            try {
                // The flag is read on each call and sent with the request, so a change in the flag
                // takes effect on the next load.
                val isMenuReorderErrorMessagesEnabled = menuBasketReorderErrorMessagesFeature.isFeatureEnabledSafe()

                val apiResponse = orderOrchestratorService.getOrderDetails(
                    countryCode = countryCodeName,
                    orderNumber = orderNumber,
                    isMenuReorderErrorMessagesEnabled = isMenuReorderErrorMessagesEnabled,
                )

                // A missing body skips the let block and reaches the outer elvis throw.
                apiResponse.body?.let {
                    val order = orderFactory.create(
                        response = it,
                        apiName = "OrderOrchestratorAPI",
                        conversationId = apiResponse.conversationId(),
                    )
                    // A null Order from the factory throws the same exception as a missing body.
                    // The catch below then turns either case into a left.
                    order ?: throw NoSuchElementException("Order Details response has no data")
                    // Returns straight out of withContext, so the outer elvis throw only runs when
                    // the body is null.
                    return@withContext orderMembershipsSuccessEither(order)
                } ?: throw NoSuchElementException("Order Details response has no data")
            } catch (e: Throwable) {
                // Logging happens before mapping, so every failure is recorded, including a 401.
                e.logOrderDetailsError(e)
                return@withContext left(e orderDetailsErrorCode e)
            }
        }

    /**
     * Unlike the other requests, the route request sends no country code.
     */
    suspend fun getOrderRoute(orderId: String): Either<OrderErrorCode, OrderRoute> =
        try {
            val response = orderOrchestratorService.getOrderRoute(orderId)
            orderMembershipsSuccessEither(routeMapper.map(response))
        } catch (e: Throwable) {
            e logOrderRouteError e
            left(e orderRouteErrorCode e)
        }

    suspend fun getOrderStatus(orderId: String): Either<OrderErrorCode, OrderStatus> =
        try {
            val response = orderOrchestratorService.getOrderStatus(countryCodeName, orderId)
            orderMembershipsSuccessEither(statusMapper.map(response))
        } catch (e: Throwable) {
            e logOrderStatusError e
            left(e orderStatusErrorCode e)
        }

    suspend fun getOrders(pageToken: String?): Either<OrderErrorCode, OrderHistory> =
        try {
            val isMenuReorderErrorMessagesEnabled = menuBasketReorderErrorMessagesFeature.isFeatureEnabledSafe()

            val apiResponse = orderOrchestratorService.getOrders(
                countryCode = countryCodeName,
                pageToken = pageToken,
                isMenuReorderErrorMessagesEnabled = isMenuReorderErrorMessagesEnabled,
            )

            // A null body throws NoSuchElementException, which orderHistoryErrorCode maps to the
            // history-list code, not to BACKEND_ERROR.
            val orderHistory = apiResponse.body?.let { historyResponse ->
                orderHistoryFactory.create(
                    response = historyResponse,
                    apiName = "OrderOrchestratorAPI",
                    conversationId = apiResponse.conversationId(),
                )
            } ?: throw NoSuchElementException("Order History response has no data")

            // Delivered orders skip the check. A single undelivered order with a null or blank due
            // date fails the whole page. For example, a page of ten orders where one such order
            // lacks a due date yields left(BACKEND_ERROR) rather than the other nine.
            orderHistory.items.forEach { order ->
                if (!order.isDeliveredOrder() && order.paymentDetails().dueDate().isNullOrBlank()) {
                    // a null or blank due date is treated as a backend error
                    throw IllegalArgumentException("Orders history: currentDueDate is coming null from backend")
                }
            }

            orderMembershipsSuccessEither(orderHistory)
        } catch (e: Throwable) {
            e logOrderHistoryError e
            left(e orderHistoryErrorCode e)
        }

    /**
     * Every failure here, cancellation included, becomes BACKEND_ERROR, and the result is wrapped
     * with MembershipsSuccess directly rather than through orderMembershipsSuccessEither.
     */
    suspend fun getTopUp(orderId: String): Either<OrderErrorCode, TopUpOrder> =
        try {
            val apiResponse = orderOrchestratorService.getTopUp(
                countryCode = countryCodeName,
                orderId = orderId,
            )

            val topUpOrder = apiResponse.let {
                // The whole service response goes to the factory, not its body. A null result
                // takes the elvis branch and throws.
                topUpOrderFactory.create(apiResponse)
            } ?: throw NoSuchElementException("Top Up Order response has no data")

            MembershipsSuccess(topUpOrder)
        } catch (e: Throwable) {
            crashLogger.log(e)
            left(OrderErrorCode.BACKEND_ERROR)
        }

    suspend fun sendConsumerReview(
        orderId: String,
        qualityRating: Float,
        experienceRating: Float,
        perceivedDeliveryTime: Int?,
        comments: String?,
    ): Either<OrderErrorCode, Unit> =
        try {
            // The request body is built inside the try, so a failure in the factory is also logged
            // and returned as ERROR_SENDING_CONSUMER_REVIEW.
            val body = consumerReviewRequestBodyFactory.create(
                qualityRating = qualityRating,
                experienceRating = experienceRating,
                perceivedDeliveryTime = perceivedDeliveryTime,
                comments = comments,
            )

            val response = orderOrchestratorService.sendConsumerReview(
                countryCode = countryCodeName,
                orderId = orderId,
                body = body,
            )

            // A non-successful HTTP status does not throw here. It returns the same error code as
            // a thrown failure, but without being logged.
            if (response.isSuccessful) {
                orderMembershipsSuccessEither(Unit)
            } else {
                left(OrderErrorCode.ERROR_SENDING_CONSUMER_REVIEW)
            }
        } catch (e: Throwable) {
            crashLogger.log(e)
            left(OrderErrorCode.ERROR_SENDING_CONSUMER_REVIEW)
        }
}
