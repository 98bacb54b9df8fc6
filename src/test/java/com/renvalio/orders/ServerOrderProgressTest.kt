/*
 * Checks that an order's status, read through the remote orders repository, follows the test
 * server, whose own clock moves each order on. The first test collects the live update stream and
 * moves the server clock on after each update. The collection must end by itself within 20
 * seconds, or the test fails with a timeout. It then checks the timestamps in the order's status
 * history. The second test writes statuses and payments straight into the server state and reads
 * the order again after each clock step.
 */
package com.renvalio.orders

import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import either.Either
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ordermodel.Order
import orderstatus.OrderStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.OrdersRemoteRepository
import server.SeedPayment
import server.ServerRule

/** The server moves an order on with its clock; the program reads each step from it. */
@RunWith(RobolectricTestRunner::class)
class ServerOrderProgressTest {

    @get:Rule
    val server = ServerRule(liveOrder = true)

    /**
     * Built lazily from the application's generated component, so it is made on first use inside a
     * test body, after the rule has been applied; it polls every 50 ms.
     */
    private val repository by lazy {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        OrdersRemoteRepository((app.generatedComponent() as JEApplicationComponent).orders.orderDataSource, pollMillis = 50)
    }

    /**
     * Reads the order once and casts the result to its Right side, so a failed fetch throws
     * ClassCastException instead of returning a value.
     */
    private fun order(id: String): Order = runBlocking { (repository.fetchOrder(id) as Either.Right).value }

    @Test
    fun theSeededOrderOnItsWayIsDeliveredAsTheClockMovesOn() = runBlocking {
        val states = mutableListOf<Order.State>()
        // Sakura Sushi delivers in 40 minutes: the order, placed 28 minutes before the start, is on its way until then.
        withTimeout(20_000) {
            repository.orderUpdates("order-5003").collect { update ->
                states += update.state
                // From 28 minutes after placing, one 14-minute step reaches 42, which is past the
                // 40-minute delivery time, so the next update is DELIVERED.
                server.state.clock.advance(Duration.ofMinutes(14))
            }
        }
        assertEquals(listOf(Order.State.ON_ITS_WAY, Order.State.DELIVERED), states)

        // Its four steps, each a third of the delivery time after the one before, newest first.
        val placed = Instant.parse(server.state.orders.single { it.id == "order-5003" }.placedAt)
        // 2400, 1600, 800 and 0 seconds are 40, about 26.7, about 13.3 and 0 minutes after
        // placing, each a third of 40 minutes apart.
        assertEquals(listOf(2400L, 1600L, 800L, 0L).map { placed.plusSeconds(it).toString() }, order("order-5003").orderStatus.statusHistory.map { it.changedAt })
    }

    @Test
    fun aWrittenStatusMovesOnFromWhenTheServerReadsItAndAnUnpaidOrderWaitsForItsPayment() {
        // Pizza Palace delivers in 30 minutes: ten a step.
        val pizza = server.state.orders.single { it.id == "order-5001" }.apply { status = "Accepted" }
        assertEquals(OrderStatus.ACCEPTED, order("order-5001").orderStatus.status)
        // Steps count from the first read of the written status, so ten minutes after that read
        // the order has moved from ACCEPTED to ON_ITS_WAY.
        server.state.clock.advance(Duration.ofMinutes(10))
        assertEquals(OrderStatus.ON_ITS_WAY, order("order-5001").orderStatus.status)

        server.state.orders += pizza.copy(id = "order-6001", status = "AwaitingPayment")
        server.state.payments.payments += SeedPayment("pay-order-6001", "order-6001", 23.0, "pending")
        // An hour is six ten-minute steps, yet the unpaid copy stays in AWAITING_PAYMENT while its
        // payment is pending.
        server.state.clock.advance(Duration.ofHours(1))
        assertEquals(OrderStatus.AWAITING_PAYMENT, order("order-6001").orderStatus.status)
        // Once the payment succeeds the order reads as PLACED, and one ten-minute step later it is
        // ACCEPTED.
        server.state.payments.payment("pay-order-6001")!!.status = "succeeded"
        assertEquals(Order.State.PLACED, order("order-6001").state)
        server.state.clock.advance(Duration.ofMinutes(10))
        assertEquals(OrderStatus.ACCEPTED, order("order-6001").orderStatus.status)
    }
}
