package ordermodel

import fulfilment.FulfilmentType

/**
 * An order: what the history, the details and the live notification show of it.
 */
data class Order(
    val id: String,
    val restaurantName: String,
    val state: State,
    val restaurantId: String = "",
    val restaurantLogoUrl: String = "",
    val restaurantImageUrl: String = "",
    val placedAt: String = "",
    val itemCount: Int = 0,
    private val payment: PaymentDetails = PaymentDetails(0.0, "", null),
    val rating: Int? = null,
    val reviewId: String = id,
    val orderStatus: OrderStatusInfo = OrderStatusInfo(statusOf(state)),
    val fulfilment: Fulfilment = Fulfilment(),
    val menu: Menu = Menu(),
    val isExpired: Boolean = false,
    val review: model.OrderFeedback = model.OrderFeedback(isLeavable = state == State.DELIVERED, isReviewed = rating != null),
    // The number the customer quotes to the help centre; the orchestrator numbers orders by their id.
    val orderNumber: String = id,
    val items: List<Item> = emptyList(),
    val deliveryFee: Double = 0.0,
    // What the order was charged beyond its items and delivery fee (fees, tip, a voucher's discount), as its checkout listed them.
    val charges: List<Charge> = emptyList(),
    val isGroceryStorefront: Boolean = false,
    // A collection order's priority (expedited) service.
    val isExpedited: Boolean = false,
    // The code a collection order shows at the counter; null when its restaurant takes none.
    val qrCode: String? = null,
    // The time zone the order's dates are shown in.
    val timeZone: String = java.util.TimeZone.getDefault().id,
    // Items the restaurant could not supply and refunded (a drone delivery's refunds apart).
    val refunds: Refunds = Refunds(),
    // Where the restaurant stands and where the order goes, for the order's map; null when unknown.
    val restaurantSeoName: String = "",
    val restaurantLocation: Coordinates? = null,
    val deliveryLocation: Coordinates? = null,
    // The static map image of a collection order's collection point; null when there is none.
    val collectionStaticMapUrl: String? = null,
    // Where the order is delivered, and where the restaurant stands (a collection's pick-up).
    val deliveryAddress: Address? = null,
    val restaurantAddress: Address? = null,
    val type: model.OrderType = model.OrderType.STANDARD,
    // The customer's sign-in must be synced when they leave the order's details (the server asks for it).
    val refreshRequired: Boolean = false,
    // How the order was paid (the payment option's type and name, a card's last digits); null when unknown.
    val paymentMethod: PaymentMethod? = null,
) {
    data class PaymentMethod(val type: String, val displayName: String, val last4Digits: String? = null)

    data class Coordinates(val latitude: Double, val longitude: Double)

    data class Address(val line1: String, val city: String, val postcode: String)

    data class Refunds(val items: List<Item> = emptyList(), val droneRefund: Refunds? = null)

    /** A charge of the order under its checkout's name; a discount is negative. */
    data class Charge(val name: String, val amount: Double)

    /** A line of the order: what was ordered, how many, and its price for one. */
    data class Item(val name: String, val quantity: Int, val price: Double, val itemId: String? = null)

    /**
     * The steps of an order, in the order they happen; CANCELLED ends it early.
     */
    enum class State { PLACED, CONFIRMED, ON_ITS_WAY, DELIVERED, CANCELLED }

    data class PaymentDetails(val total: Double, val currency: String, private val dueDate: String?) {
        fun dueDate(): String? = dueDate
    }

    fun paymentDetails(): PaymentDetails = payment

    /** How the order reaches the customer; a delivery by the platform's couriers shows their map. */
    data class Fulfilment(
        val type: FulfilmentType = FulfilmentType.DELIVERY,
        val isDeliveryService: Boolean = type == FulfilmentType.DELIVERY,
        val isDeliveryMap: Boolean = isDeliveryService,
        // The code the customer gives the courier on delivery, if the order has one.
        val deliveryCode: String? = null,
        // When the order is due to arrive (or be ready), and the customer's note for it.
        val arrivalWindow: String? = null,
        val specialInstruction: String? = null,
    ) {
        val isDelivery: Boolean get() = type == FulfilmentType.DELIVERY

        /** Delivered by the restaurant's own drivers rather than the platform's couriers. */
        val isMarketplace: Boolean get() = isDelivery && !isDeliveryService
    }

    /** What the restaurant's menu allows for this order. */
    data class Menu(val isOrderAgainDisallowed: Boolean = false, val settings: Settings = Settings()) {
        data class Settings(val tracking: Tracking = Tracking())
        data class Tracking(val isEnabled: Boolean = false)
    }

    fun isDeliveredOrder(): Boolean = state == State.DELIVERED

    /** The orchestrator names an order by its id alone: the id is its token. */
    val token: String get() = id

    /** The order's restaurant as a partner: its id, its access key (the SEO name its menu opens by) and name; the server's orders name no brand. */
    val partner: Partner get() = Partner(restaurantId, restaurantSeoName, restaurantName)

    data class Partner(val id: String, val accessKey: String, val name: String, val profile: Profile? = null) {
        data class Profile(val brand: Brand?)
        data class Brand(val name: String)
    }

    /** The order's restaurant, as its details' brand signup reads it; the server's orders name no brand. */
    val restaurant: model.DisplayMenu
        get() = model.DisplayMenu(restaurantId, restaurantName, restaurantName, brandKey = null, brandName = null, isCancelled = state == State.CANCELLED)

    /** A live order (not yet delivered or cancelled) gets status updates. */
    fun notificationKey(): NotificationKey =
        NotificationKey(id, isPubNubEnabled = state != State.DELIVERED && state != State.CANCELLED)

    companion object {
        /**
         * Reads the server's status text ("Placed", "Accepted", "On its way", "ON_ITS_WAY"...) as the step it
         * belongs to, as the status card's steps group the tracker's statuses (OrderStatusProgressStatusFactory).
         */
        fun stateOf(status: String): State = when (orderstatus.OrderStatus.of(status)) {
            orderstatus.OrderStatus.ACCEPTED, orderstatus.OrderStatus.DUE_DATE_CHANGED, orderstatus.OrderStatus.DUE_DATE_DELAYED,
            orderstatus.OrderStatus.ASSIGNING_DRIVER, orderstatus.OrderStatus.DRIVER_ASSIGNED,
            orderstatus.OrderStatus.DRIVER_AT_RESTAURANT -> State.CONFIRMED
            orderstatus.OrderStatus.ON_ITS_WAY, orderstatus.OrderStatus.DRIVER_AT_CUSTOMER, orderstatus.OrderStatus.ORDER_READY -> State.ON_ITS_WAY
            orderstatus.OrderStatus.ASSUMED_COMPLETED, orderstatus.OrderStatus.COMPLETED, orderstatus.OrderStatus.DELIVERED -> State.DELIVERED
            orderstatus.OrderStatus.CANCELED, orderstatus.OrderStatus.DECLINED -> State.CANCELLED
            else -> State.PLACED
        }

        /** The tracker status of a step, for orders built without the server's status text. */
        fun statusOf(state: State): orderstatus.OrderStatus = when (state) {
            State.PLACED -> orderstatus.OrderStatus.PROCESSING
            State.CONFIRMED -> orderstatus.OrderStatus.ACCEPTED
            State.ON_ITS_WAY -> orderstatus.OrderStatus.ON_ITS_WAY
            State.DELIVERED -> orderstatus.OrderStatus.DELIVERED
            State.CANCELLED -> orderstatus.OrderStatus.CANCELED
        }
    }
}

/** Which order's updates to follow, and whether it has any. */
data class NotificationKey(val orderId: String, val isPubNubEnabled: Boolean)

/** The tracker's status of an order, and whether its courier's route can be shown. */
data class OrderStatusInfo(
    val status: orderstatus.OrderStatus,
    val isRouteAvailable: Boolean = false,
    val showDeliveryCode: Boolean = status == orderstatus.OrderStatus.ON_ITS_WAY || status == orderstatus.OrderStatus.DRIVER_AT_CUSTOMER,
    // The courier carries other orders on the same route.
    val isPooled: Boolean = false,
    // Why a cancelled or declined order ended (the tracker's reason text).
    val cancellationReason: String? = null,
    val isPaid: Boolean = true,
    // The statuses the order went through, newest first.
    val statusHistory: List<StatusChange> = emptyList(),
    // The tracker still follows the order: it has not ended (delivered, completed, cancelled or declined).
    val isTrackingActive: Boolean = status !in setOf(
        orderstatus.OrderStatus.DELIVERED, orderstatus.OrderStatus.COMPLETED, orderstatus.OrderStatus.ASSUMED_COMPLETED,
        orderstatus.OrderStatus.CANCELED, orderstatus.OrderStatus.DECLINED,
    ),
) {
    /** A status the order reached, and when. */
    data class StatusChange(val status: orderstatus.OrderStatus, val changedAt: String)
}

/** The status of an order as last read from the server. */
data class OrderStatus(val orderId: String, val state: Order.State, val updatedAt: String) {
    /** The tracker's status of the new state. */
    val statusInfo: OrderStatusInfo get() = OrderStatusInfo(Order.statusOf(state))
}

/** The way from the restaurant to the customer. */
data class OrderRoute(val orderId: String, val waypoints: List<Waypoint>, val orders: List<String> = listOf(orderId)) {
    data class Waypoint(val latitude: Double, val longitude: Double)
}

/** An order's top-up: the minimum order value of a second order from one of its partners, until the offer's due date. */
data class TopUpOrder(val orderId: String, val amount: Double, val dueDate: String?, val partners: List<model.Partner> = emptyList())
