package server

import java.time.Duration
import java.time.Instant

/** A step of an order and when it is (or was) reached. */
data class OrderStep(val status: String, val at: Instant)

/**
 * An order's steps from its stored status on, with the time each is reached, those to come too: the
 * server stands in for the restaurant and the courier, with time as the actor. A delivery goes Placed,
 * Accepted, On its way, Delivered; a collection Placed, Accepted, Order ready, Delivered (the program
 * reads "Delivered" as collected); each step comes a third of the restaurant's delivery minutes after
 * the one before. An order moves on from its stored status from the time that status was set: a
 * seeded order's and a checkout's from when it was placed, a status written into the state later (or
 * an order added to it) from the first time the server reads it after that; an order awaiting payment
 * counts as Placed once its payment has succeeded (from when the server first sees that), and any
 * other status (Cancelled, AwaitingPayment...) stays as it is.
 */
fun ServerState.orderSteps(order: SeedOrder): List<OrderStep> {
    val stored = if (order.status == "AwaitingPayment" && payments.payments.any { it.orderId == order.id && it.status == "succeeded" }) "Placed" else order.status
    val since = order.statusSince?.takeIf { it.first == stored }?.second
        ?: clock.now().also { order.statusSince = stored to it }
    val steps = if (order.serviceType == "collection") COLLECTION_STEPS else DELIVERY_STEPS
    val from = steps.indexOf(stored)
    if (from < 0) return listOf(OrderStep(stored, since))
    val step = Duration.ofMinutes(restaurant(order.restaurantId)?.deliveryMinutes?.toLong() ?: 0L).dividedBy(3)
    return (from until steps.size).map { OrderStep(steps[it], since.plus(step.multipliedBy((it - from).toLong()))) }
}

/** The steps the order has reached by now, the first from its stored status. */
fun ServerState.stepsReached(order: SeedOrder): List<OrderStep> {
    val now = clock.now()
    return orderSteps(order).filterIndexed { index, it -> index == 0 || !it.at.isAfter(now) }
}

/** The order's status as it now is: what every answer that depends on the status reads. */
fun ServerState.statusOf(order: SeedOrder): String = stepsReached(order).last().status

private val DELIVERY_STEPS = listOf("Placed", "Accepted", "On its way", "Delivered")
private val COLLECTION_STEPS = listOf("Placed", "Accepted", "Order ready", "Delivered")
