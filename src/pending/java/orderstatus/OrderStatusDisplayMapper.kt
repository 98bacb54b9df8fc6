/*
 * Maps an order to the text resources and strings for its status screen, packed into a
 * SearchDistrict. getOrderStatusDisplay is the only public method. It returns the thank-you state
 * when that applies. Otherwise it builds a title, a subtitle, a grocery completion text and a
 * secondary text from the order's status. Title and subtitle each split three ways on the pooled
 * and grocery flags. The feature flags and the pooled status use case are only reached through the
 * two pooled subtitle branches.
 */
package orderstatus

import Av.DateUtils
import com.renvalio.experiment.fullstack.CheckoutDenmarkAgeVerificationFeature
import dr.R
import gv.DeviceChecker
import Gv.VariantStringPicker
import mr.EstimatedCompletion
import mr.ItemTag
import mr.Order
import mr.OrderRoute
import mr.SearchDistrict
import rr.AppLanguage
import sr.OrderStatus
import sr.PooledStatusType
import sr.StatusReason
import tr.StatusUtils

class OrderStatusDisplayMapper(
    private val pooledOrderStatusTypeUseCase: PooledOrderStatusTypeUseCase,
    private val dateTimeResolver: DeviceChecker,
    private val statusUtils: StatusUtils,
    private val variantStringPicker: VariantStringPicker,
    private val deliveryCodeFeature: AppLanguage,
    private val checkoutDenmarkAgeVerificationFeature: CheckoutDenmarkAgeVerificationFeature,
) {

    /**
     * route is read only by the pooled subtitle branches. isForHelp only swaps the average
     * delivery time subtitle for its without-ETA variant.
     */
    fun getOrderStatusDisplay(
        order: Order,
        route: OrderRoute? = null,
        isForHelp: Boolean = false
    ): SearchDistrict {
        val orderStatusInfo = order.n()
        val status = orderStatusInfo.k()
        val nextOpensAt = orderStatusInfo.g()
        // The date string is built only for PRE_ORDER_PENDING with a non-empty nextOpensAt, and
        // every other case gets null. A NumberFormatException from DateUtils.f is not caught here,
        // unlike in SafeDateParser, so it reaches the caller.
        val nextOpensAtDateString = if (status == OrderStatus.PRE_ORDER_PENDING
            && !nextOpensAt.isNullOrEmpty()
        ) {
            dateTimeResolver.d(
                DateUtils.f(nextOpensAt),
                order.k().k()
            )
        } else {
            null
        }
        // The thank-you check short-circuits the four-part display. When it matches, only a title
        // and subtitle are set, through the two-argument SearchDistrict constructor.
        getThankYouState(order)?.let { return it }
        return SearchDistrict(
            getTitle(status, order),
            getSubtitle(
                status,
                order,
                nextOpensAtDateString,
                route,
                isForHelp
            ),
            getAssumedCompletedGroceryText(
                status,
                order.k().m()
            ),
            getSecondaryText(
                status,
                order,
                nextOpensAtDateString
            )
        )
    }

    // Shown when the order has no delivery and no collection details yet
    private fun getThankYouState(order: Order): SearchDistrict? {
        val status = order.n().k()
        val isDeliveryEmpty = order.n().h().isEmpty()
        val isCollectionEmpty = order.n().o().isEmpty()
        // All three conditions must hold: both lists empty and statusUtils.c accepting the status.
        // A non-empty delivery or collection list always falls through to the regular display.
        return if (isDeliveryEmpty && isCollectionEmpty && statusUtils.c(status)) {
            SearchDistrict(
                R.string.orders_status_title_thanks_for_order,
                R.string.orders_status_subtitle_order_received
            )
        } else {
            null
        }
    }

    private fun getTitle(
        status: OrderStatus,
        order: Order,
    ): Int {
        val isPooledOrder = order.h().i()
        val isGrocery = order.k().m()
        // Pooled grocery orders use getDeliveryTitle and pooled non-grocery orders use
        // getCollectionTitle. Every non-pooled order uses getDefaultTitle, whatever its grocery
        // flag.
        return when {
            isPooledOrder && !isGrocery -> getCollectionTitle(status)
            isPooledOrder && isGrocery -> getDeliveryTitle(status)
            else -> getDefaultTitle(status)
        }
    }

    /**
     * Reached for pooled grocery orders. There is no else branch, so a new OrderStatus value must
     * be added to this and each similar mapping for the when to compile.
     */
    private fun getDeliveryTitle(status: OrderStatus): Int = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        -> R.string.orders_status_title_thanks_for_order

        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        -> R.string.orders_status_title_preparing_order

        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> R.string.orders_status_title_delivering

        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        -> R.string.orders_status_title_thanks_for_choosing_brand

        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> R.string.orders_status_title_delivered

        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> R.string.orders_status_title_cancelled
    }

    /**
     * Reached for pooled non-grocery orders. Unlike getDeliveryTitle, ACCEPTED through
     * DUE_DATE_DELAYED stay on the thanks title, and only DRIVER_ASSIGNED and DRIVER_AT_RESTAURANT
     * show preparing.
     */
    private fun getCollectionTitle(status: OrderStatus): Int = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.PROCESSING,
        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.UNKNOWN,
        -> R.string.orders_status_title_thanks_for_order

        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        -> R.string.orders_status_title_preparing_order

        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> R.string.orders_status_title_delivering

        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        -> R.string.orders_status_title_enjoy_your_food

        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> R.string.orders_status_title_delivered

        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> R.string.orders_status_title_cancelled
    }

    /**
     * Reached for every non-pooled order. All in-progress statuses, including ON_ITS_WAY and
     * DRIVER_AT_CUSTOMER, keep the thanks title.
     */
    private fun getDefaultTitle(
        status: OrderStatus,
    ): Int = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.PROCESSING,
        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.UNKNOWN,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> R.string.orders_status_title_thanks_for_order

        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        -> R.string.orders_status_title_ready_for_collection

        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> R.string.orders_status_title_order_collected

        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> R.string.orders_status_title_cancelled
    }

    private fun getSubtitle(
        status: OrderStatus,
        order: Order,
        nextOpensAt: String?,
        orderRoute: OrderRoute?,
        isForHelp: Boolean,
    ): Int? {
        // The reason is parsed once here and passed down, so the cancellation and
        // driver-assignment helpers see the same value.
        val statusReason = StatusReason.from(order.n().l())
        val isAsap = order.h().h()
        val isPooledOrder = order.h().i()
        val isGrocery = order.k().m()
        // isPooledCollection, not isPooledOrder, is what the pooled helpers receive as their
        // isPooledOrder argument and later hand to resolvePooledStatusType.
        val isPooledCollection = order.n().q()
        // A single item tagged ALCOHOL is enough to make this true. It drives the age-verification
        // choice in getCourierNearbySubtitle.
        val containsAlcohol = order.d().i().any {
            it.b()
                .contains(ItemTag.ALCOHOL)
        }
        val deliveryCode = order.h().d()
        val averageDeliveryTime = order.n().f()

        // This is the same three-way split as getTitle. The default branch ignores route,
        // isForHelp and both feature flags.
        return when {
            isPooledOrder && !isGrocery -> getCollectionSubtitle(status, containsAlcohol, isAsap, isForHelp, isPooledCollection, statusReason, nextOpensAt, averageDeliveryTime, orderRoute, deliveryCode)
            isPooledOrder && isGrocery -> getDeliverySubtitle(status, containsAlcohol, isAsap, isForHelp, isPooledCollection, statusReason, nextOpensAt, averageDeliveryTime, orderRoute, deliveryCode)
            else -> getDefaultSubtitle(status, isGrocery, statusReason)
        }
    }

    /**
     * Pooled grocery branch. It passes true as isGrocery to the driver-assignment and pooled-route
     * helpers, which then give store wording, or null instead of order received when the driver is
     * not delayed.
     */
    private fun getDeliverySubtitle(
        status: OrderStatus,
        containsAlcohol: Boolean,
        isAsap: Boolean,
        isForHelp: Boolean,
        isPooledOrder: Boolean,
        statusReason: StatusReason,
        nextOpensAt: String?,
        averageDeliveryTime: EstimatedCompletion?,
        orderRoute: OrderRoute?,
        deliveryCode: String?
    ) = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PROCESSING,
        -> getAverageDeliveryTimeSubtitle(isAsap, isForHelp, averageDeliveryTime)

        // Because the status is PRE_ORDER_PENDING here, a null nextOpensAt means the raw value was
        // null or empty, and the subtitle is omitted.
        OrderStatus.PRE_ORDER_PENDING -> if (nextOpensAt != null) {
            R.string.orders_status_subtitle_store_will_confirm_order_soon
        } else {
            null
        }

        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.UNKNOWN,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> null

        OrderStatus.ASSIGNING_DRIVER -> getDriverAssignmentSubtitle(true, statusReason)

        OrderStatus.DUE_DATE_DELAYED -> R.string.orders_status_subtitle_delivery_time_changed

        // Both statuses share the pooled helper. They differ only when the type resolves to
        // DISABLED: DRIVER_AT_RESTAURANT then shows courier-at-location and ON_ITS_WAY shows
        // nothing.
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        -> getPooledOrderSubtitle(true, isPooledOrder, orderRoute, deliveryCode, status)

        OrderStatus.DRIVER_AT_CUSTOMER ->
            getCourierNearbySubtitle(deliveryCode, containsAlcohol)

        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> getCancelledSubtitle(statusReason)
    }

    /**
     * Pooled non-grocery branch. It mirrors getDeliverySubtitle but passes false as isGrocery, and
     * it shows order received for ACCEPTED, DUE_DATE_CHANGED and UNKNOWN instead of null.
     */
    private fun getCollectionSubtitle(
        status: OrderStatus,
        containsAlcohol: Boolean,
        isAsap: Boolean,
        isForHelp: Boolean,
        isPooledOrder: Boolean,
        statusReason: StatusReason,
        nextOpensAt: String?,
        averageDeliveryTime: EstimatedCompletion?,
        orderRoute: OrderRoute?,
        deliveryCode: String?
    ) = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PROCESSING,
        -> getAverageDeliveryTimeSubtitle(isAsap, isForHelp, averageDeliveryTime)

        OrderStatus.PRE_ORDER_PENDING -> if (nextOpensAt != null) {
            R.string.orders_status_subtitle_restaurant_will_confirm_order_soon
        } else {
            null
        }

        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.UNKNOWN,
        -> R.string.orders_status_subtitle_order_received

        OrderStatus.ASSIGNING_DRIVER -> getDriverAssignmentSubtitle(false, statusReason)

        OrderStatus.DUE_DATE_DELAYED -> R.string.orders_status_subtitle_delivery_time_changed

        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> null

        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        -> getPooledOrderSubtitle(false, isPooledOrder, orderRoute, deliveryCode, status)

        OrderStatus.DRIVER_AT_CUSTOMER -> getCourierNearbySubtitle(deliveryCode, containsAlcohol)

        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> getCancelledSubtitle(statusReason)
    }

    /**
     * Non-pooled branch, driven only by status, grocery flag and reason. ACCEPTED,
     * DUE_DATE_CHANGED and UNKNOWN show order received only for non-grocery orders.
     */
    private fun getDefaultSubtitle(
        status: OrderStatus,
        isGrocery: Boolean,
        statusReason: StatusReason,
    ): Int? = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PROCESSING,
        -> R.string.orders_status_subtitle_order_received

        OrderStatus.PRE_ORDER_PENDING -> if (isGrocery) {
            R.string.orders_status_subtitle_store_will_confirm_order_soon
        } else {
            R.string.orders_status_subtitle_restaurant_will_confirm_order_soon
        }

        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.UNKNOWN,
        -> if (isGrocery) null else R.string.orders_status_subtitle_order_received

        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> null

        // Non-pooled orders get collection wording for a delay, while both pooled branches use the
        // delivery-time-changed text.
        OrderStatus.DUE_DATE_DELAYED -> R.string.orders_status_subtitle_collection_time_changed

        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> getCancelledSubtitle(statusReason)
    }

    /**
     * Age verification takes precedence. With an alcohol item, the age flag on, and a non-null
     * code with its flag on, the with-code variant is chosen. Without the code, the without-code
     * variant is chosen. Without alcohol, only the delivery-code text remains.
     */
    private fun getCourierNearbySubtitle(
        deliveryCode: String?,
        containsAgeRestrictedItems: Boolean
    ): Int {
        val isAgeVerificationEnabled =
            containsAgeRestrictedItems && checkoutDenmarkAgeVerificationFeature.isFeatureEnabled()
        val isDeliveryCodeEnabled = deliveryCode != null && deliveryCodeFeature.isFeatureEnabled()
        return when {
            isAgeVerificationEnabled && isDeliveryCodeEnabled -> R.string.orders_status_subtitle_courier_nearby_age_restricted_with_code
            isAgeVerificationEnabled -> R.string.orders_status_subtitle_courier_nearby_age_restricted_without_code
            isDeliveryCodeEnabled -> R.string.orders_status_subtitle_courier_nearby_delivery_code
            else -> R.string.orders_status_subtitle_courier_nearby
        }
    }

    /**
     * isGrocery only picks store versus restaurant wording in the DISABLED case. The other
     * arguments go to resolvePooledStatusType, which returns DISABLED whenever orderRoute is null.
     */
    private fun getPooledOrderSubtitle(
        isGrocery: Boolean,
        isPooledOrder: Boolean,
        orderRoute: OrderRoute?,
        deliveryCode: String?,
        status: OrderStatus
    ) =
        when (pooledOrderStatusTypeUseCase.resolvePooledStatusType(
            isPooledOrder,
            orderRoute,
            deliveryCode
        )) {
            PooledStatusType.ANOTHER_ORDER -> R.string.orders_status_subtitle_pooled_order_another_order
            PooledStatusType.YOUR_ORDER_NEXT -> R.string.orders_status_subtitle_pooled_order_you_are_next
            PooledStatusType.YOUR_ORDER_NEXT_CODE -> {
                R.string.orders_status_subtitle_courier_almost_there_delivery_code
            }
            PooledStatusType.DISABLED -> {
                if (status == OrderStatus.DRIVER_AT_RESTAURANT) {
                    getCourierAtLocationSubtitle(isGrocery)
                } else {
                    null
                }
            }
        }

    private fun getCourierAtLocationSubtitle(isGrocery: Boolean) = if (isGrocery) {
        R.string.orders_status_subtitle_courier_at_store
    } else {
        R.string.orders_status_subtitle_courier_at_restaurant
    }

    /**
     * Paired reasons share one text: CUSTOMER_CANCELED and CUSTOMER_DECLINED both give
     * customer-cancelled. Any unlisted reason, such as DRIVER_ASSIGNMENT_DELAYED, gets the generic
     * cancelled text.
     */
    private fun getCancelledSubtitle(statusReason: StatusReason) =
        when (statusReason) {
            StatusReason.CUSTOMER_ABSENT -> R.string.orders_status_subtitle_cancelled_customer_absent
            StatusReason.CUSTOMER_CANCELED,
            StatusReason.CUSTOMER_DECLINED,
            -> R.string.orders_status_subtitle_cancelled_customer_cancelled

            StatusReason.CUSTOMER_UNREACHABLE -> R.string.orders_status_subtitle_cancelled_customer_unreachable

            StatusReason.DRIVER_UNAVAILABLE -> R.string.orders_status_subtitle_cancelled_courier_unavailable

            StatusReason.RESTAURANT_BUSY -> R.string.orders_status_subtitle_cancelled_restaurant_busy

            StatusReason.RESTAURANT_CANCELED,
            StatusReason.RESTAURANT_DECLINED,
            -> R.string.orders_status_subtitle_cancelled_restaurant_cancelled

            StatusReason.RESTAURANT_REJECTED,
            StatusReason.SYSTEM_CANCELED,
            -> R.string.orders_status_subtitle_cancelled_system_cancelled

            else -> R.string.orders_status_subtitle_cancelled
        }

    /**
     * Returns the restaurant name only for these four reasons. Any other reason, or a null name,
     * yields null.
     */
    private fun getCancellationDetail(statusReason: StatusReason, restaurantName: String?) =
        when (statusReason) {
            StatusReason.CUSTOMER_UNREACHABLE,
            StatusReason.RESTAURANT_BUSY,
            StatusReason.RESTAURANT_REJECTED,
            StatusReason.SYSTEM_CANCELED,
            -> restaurantName

            else -> null
        }

    /**
     * The takeIf check passes only when isAsap is true, so this needs a non-null time on an ASAP
     * order. A scheduled order or a missing time falls back to order received.
     */
    private fun getAverageDeliveryTimeSubtitle(
        isAsap: Boolean,
        isForHelp: Boolean,
        averageDeliveryTime: EstimatedCompletion?,
    ) = if (averageDeliveryTime != null && (averageDeliveryTime.takeIf { isAsap } != null)) {
        when {
            isForHelp -> R.string.orders_status_subtitle_average_delivery_time_without_eta
            else -> R.string.orders_status_subtitle_average_delivery_time
        }
    } else {
        R.string.orders_status_subtitle_order_received
    }

    /**
     * A delayed assignment always shows delivery time changed. Otherwise the non-grocery caller
     * gets order received and the grocery caller gets no subtitle.
     */
    private fun getDriverAssignmentSubtitle(
        isGrocery: Boolean,
        statusReason: StatusReason,
    ) =
        if (statusReason == StatusReason.DRIVER_ASSIGNMENT_DELAYED) {
            R.string.orders_status_subtitle_delivery_time_changed
        } else {
            when (isGrocery) {
                false -> R.string.orders_status_subtitle_order_received
                else -> null
            }
        }

    /**
     * Unlike title and subtitle, this is a plain String and not a resource id. It is null for
     * every in-progress and completed status.
     */
    private fun getSecondaryText(
        status: OrderStatus,
        order: Order,
        nextOpensAt: String?
    ): String? {
        val statusReason = StatusReason.from(order.n().l())
        val restaurantName = order.k().f()
        val averageDeliveryTime = order.n().f()
        return when (status) {
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PROCESSING,
            -> {
                // The two values are joined b() first, then a(), with a spaced hyphen: 20 and 35
                // give "20 - 35". A null averageDeliveryTime gives null.
                averageDeliveryTime?.let {
                    "${it.b()} - ${it.a()}"
                }
            }

            // Reuses the string formatted in getOrderStatusDisplay, so it is null unless the
            // pre-order had an opening time.
            OrderStatus.PRE_ORDER_PENDING -> nextOpensAt

            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.UNKNOWN,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER,
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.ORDER_READY,
            OrderStatus.COMPLETED,
            OrderStatus.DELIVERED,
            OrderStatus.DUE_DATE_DELAYED,
            -> null

            OrderStatus.CANCELED,
            OrderStatus.DECLINED,
            -> getCancellationDetail(statusReason, restaurantName)
        }
    }

    /**
     * Only ASSUMED_COMPLETED grocery orders get text from variantStringPicker.a(). Every other
     * combination returns null.
     */
    private fun getAssumedCompletedGroceryText(
        status: OrderStatus,
        isGrocery: Boolean
    ): String? =
        if (status == OrderStatus.ASSUMED_COMPLETED && isGrocery) {
            variantStringPicker.a()
        } else {
            null
        }
}
