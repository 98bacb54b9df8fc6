/*
 * Maps the orders API's responses onto the app's order models. OrderHistoryFactory hands each
 * order of a page to OrderFactory and keeps only the orders it builds. TopUpOrderFactory maps
 * top-up answers the same way. ConsumerReviewRequestBodyFactory builds the body for a review being
 * sent.
 */
package factory

import com.renvalio.ordersapi.data.remote.service.ConsumerReviewRequestBody
import com.renvalio.ordersapi.data.remote.service.OrderHistoryResponse
import com.renvalio.ordersapi.data.remote.service.OrderResponse
import com.renvalio.ordersapi.data.remote.service.TopUpResponse
import app.orders.model.SnowplowPipelineExperimentImpressionsFeature
import model.OrderHistory
import ordermodel.Order
import ordermodel.TopUpOrder

/** Builds an Order from the orchestrator's answer; null when the answer names no order. */
class OrderFactory {
    fun create(response: OrderResponse, apiName: String, conversationId: String): Order? {
        // An orderId that is empty or only whitespace makes the whole answer unreadable, so it
        // yields null.
        if (response.orderId.isBlank()) return null
        // Absent lists become empty, and absent logo or image URLs become empty strings. itemCount
        // adds up the quantities, so lines of 2 and 3 give 5. An unknown serviceType falls back to
        // DELIVERY. A review can be left only when the status maps to DELIVERED. An order counts
        // as reviewed when it has either a rating or a review.
        return Order(
            id = response.orderId,
            restaurantName = response.restaurantName,
            state = Order.stateOf(response.status),
            orderStatus = ordermodel.OrderStatusInfo(
                orderstatus.OrderStatus.of(response.status),
                statusHistory = response.statusHistory.orEmpty().map {
                    // Each history entry maps its status with the same OrderStatus.of as the
                    // current status and keeps its changedAt time.
                    ordermodel.OrderStatusInfo.StatusChange(orderstatus.OrderStatus.of(it.status), it.changedAt)
                },
            ),
            collectionStaticMapUrl = response.collectionStaticMapUrl,
            deliveryAddress = response.deliveryAddress?.let { Order.Address(it.line1, it.city, it.postcode) },
            restaurantAddress = response.restaurantAddress?.let { Order.Address(it.line1, it.city, it.postcode) },
            restaurantId = response.restaurantId,
            restaurantLogoUrl = response.restaurantLogoUrl.orEmpty(),
            restaurantImageUrl = response.restaurantImageUrl.orEmpty(),
            placedAt = response.placedAt,
            itemCount = response.items.sumOf { it.quantity },
            payment = Order.PaymentDetails(response.total, response.currency, response.dueDate),
            rating = response.rating,
            items = response.items.map { Order.Item(it.name, it.quantity, it.price, it.itemId) },
            deliveryFee = response.deliveryFee,
            charges = response.charges.orEmpty().map { Order.Charge(it.name, it.amount) },
            restaurantSeoName = response.restaurantSeoName.orEmpty(),
            restaurantLocation = response.restaurantLocation?.let { Order.Coordinates(it.latitude, it.longitude) },
            deliveryLocation = response.deliveryLocation?.let { Order.Coordinates(it.latitude, it.longitude) },
            fulfilment = Order.Fulfilment(fulfilment.FulfilmentType.values().firstOrNull { it.rawValue == response.serviceType } ?: fulfilment.FulfilmentType.DELIVERY),
            qrCode = response.qrCode,
            paymentMethod = response.payment?.let { Order.PaymentMethod(it.type, it.displayName, it.last4Digits) },
            refunds = Order.Refunds(response.refunds.orEmpty().map { Order.Item(it.name, it.quantity, it.price) }),
            review = model.OrderFeedback(
                isLeavable = Order.stateOf(response.status) == Order.State.DELIVERED,
                isReviewed = response.rating != null || response.review != null,
                title = response.restaurantName,
                date = response.review?.createdAt.orEmpty(),
                scores = response.review?.let { SnowplowPipelineExperimentImpressionsFeature(it.qualityRating, it.experienceRating) },
                comment = response.review?.comments,
            ),
        )
    }
}

/** Builds a history page; orders the factory can't read are left out. */
class OrderHistoryFactory(private val orderFactory: OrderFactory) {
    /**
     * Orders keep the response's order, minus those that create rejects. An empty page still
     * carries nextPageToken as given.
     */
    fun create(response: OrderHistoryResponse, apiName: String, conversationId: String): OrderHistory =
        OrderHistory(
            items = response.orders.mapNotNull { orderFactory.create(it, apiName, conversationId) },
            pagination = OrderHistory.Pagination(response.nextPageToken),
        )
}

class TopUpOrderFactory {
    /**
     * A null response gives null. Absent partners become an empty list.
     */
    fun create(response: TopUpResponse?): TopUpOrder? =
        response?.let { TopUpOrder(it.orderId, it.amount, it.dueDate, it.partners.orEmpty()) }
}

class ConsumerReviewRequestBodyFactory {
    /**
     * Comments are trimmed, and a result with nothing left is sent as null: "  " becomes null and
     * " ok " becomes "ok". The ratings and perceivedDeliveryTime pass through unchanged.
     */
    fun create(
        qualityRating: Float,
        experienceRating: Float,
        perceivedDeliveryTime: Int?,
        comments: String?,
    ): ConsumerReviewRequestBody =
        ConsumerReviewRequestBody(qualityRating, experienceRating, perceivedDeliveryTime, comments?.trim()?.ifEmpty { null })
}
