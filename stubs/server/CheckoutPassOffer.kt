package server

import java.time.LocalDateTime

/**
 * The free-delivery pass the checkout offers (its options' deliveryOptions and additionalProducts):
 * a delivery order of a customer who holds no running pass is offered the pass on sale beside the
 * delivery fee, as the loyalty service sells it (its length in days as the option's description,
 * its price, its minimum order and terms). A pass chosen in the checkout
 * ([SeedCheckout.pass]) is charged with the order and takes the delivery fee off an order that reaches
 * its minimum. A customer whose pass still runs is offered its extension instead (the same plan,
 * [SeedCheckout.extension]), charged with the order when chosen.
 */
object CheckoutPassOffer {
    /** Whether the customer holds a pass that still runs. */
    fun running(state: ServerState): Boolean = synchronized(state) {
        val own = state.memberships.firstOrNull { it.customerId == state.customer.id }
        own != null && own.cancellationRequestDate == null && own.endDate?.let { LocalDateTime.parse(it).isAfter(LocalDateTime.now()) } == true
    }

    /** The pass on sale, unless the customer holds one that still runs. */
    fun plan(state: ServerState): SeedMembership? = synchronized(state) { state.memberships.firstOrNull { it.customerId == null } }?.takeIf { !running(state) }

    /** The extension of the customer's running pass: the plan on sale. */
    fun extension(state: ServerState): SeedMembership? = synchronized(state) { state.memberships.firstOrNull { it.customerId == null } }?.takeIf { running(state) }

    /** The options' delivery choices for a delivery order offered the pass; nothing otherwise. */
    fun options(state: ServerState, delivery: Boolean, deliveryFee: Double): Map<String, Any?> {
        val plan = (plan(state) ?: extension(state))?.takeIf { delivery } ?: return emptyMap()
        val title = "${plan.durationDays}-day free delivery pass"
        val options = if (extension(state) != null) {
            listOf(mapOf("isDefault" to false, "title" to "Extend your free delivery pass", "description" to "${plan.durationDays}", "membership" to mapOf("id" to plan.id), "products" to listOf("MEMBERSHIP_EXTENSION")))
        } else {
            listOf(
                mapOf("isDefault" to true, "title" to "Delivery fee", "fee" to mapOf("amount" to Math.round(deliveryFee * 100)), "products" to listOf("DELIVERY_FEE")),
                mapOf("isDefault" to false, "title" to title, "description" to "${plan.durationDays}", "membership" to mapOf("id" to plan.id), "products" to listOf("MEMBERSHIP")),
            )
        }
        return mapOf(
            "deliveryOptions" to mapOf("options" to options),
            "additionalProducts" to mapOf(
                "memberships" to listOf(
                    mapOf(
                        "id" to plan.id, "active" to false, "benefits" to emptyList<Any>(),
                        "plan" to mapOf(
                            "name" to mapOf("value" to title, "consent" to plan.termsUrl?.let { mapOf("required" to true, "text" to title, "link" to mapOf("url" to it)) }),
                            "price" to mapOf("amount" to plan.price),
                            "benefits" to listOf(
                                mapOf("type" to "UNLIMITED_FREE_DELIVERY", "restrictions" to listOf(mapOf("type" to "ORDER_VALUE", "minimum" to (plan.minimumAmount ?: 0)))),
                            ),
                        ),
                    ),
                ),
            ),
        )
    }

    /** The pass chosen in [checkout], while it is still on sale. */
    fun chosen(state: ServerState, checkout: SeedCheckout): SeedMembership? = plan(state)?.takeIf { it.id == checkout.pass }

    /** The extension chosen in [checkout], while the customer's pass still runs. */
    fun chosenExtension(state: ServerState, checkout: SeedCheckout): SeedMembership? = extension(state)?.takeIf { it.id == checkout.extension }

    /** Whether the chosen pass takes the delivery fee off an order of [subTotal]. */
    fun freeDelivery(state: ServerState, checkout: SeedCheckout, subTotal: Double): Boolean =
        chosen(state, checkout)?.let { subTotal * 100 >= (it.minimumAmount ?: 0) } == true
}
