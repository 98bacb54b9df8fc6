/*
 * Checks two things about live order tracking. First, the app's worker factory builds the live
 * order notification worker, and that worker posts a notification for an order read from the
 * server. Second, the orders repository's update stream follows a status change until the order
 * ends. The worker test builds WorkerParameters by hand, with a same-thread executor and a
 * foreground updater that posts straight to the NotificationManager. It then polls the shadow
 * notification manager for the posted title.
 */
package com.renvalio.orders

import android.Manifest
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.privomex.notifications.live.work.LiveOrderNotificationWorker
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import ordermodel.Order
import repository.OrdersRemoteRepository
import androidx.work.CoroutineWorker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class LiveOrderWorkerWiringTest {

    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    /**
     * The shadow records every notification posted, so the test can read them back.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun theComponentsWorkerReadsTheOrderFromTheServerAndPostsItsStatus() {
        // Without this permission grant, posting notifications may be refused.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A status in progress draws a progress style (Android 16 classes, not in Robolectric's
        // SDK 35), so the order followed here was cancelled.
        val order = server.state.orders.first().apply { status = "Cancelled" }
        // Runs each task on the calling thread, so no worker threads are needed.
        val direct = Executor { it.run() }
        // Posts the foreground notification at once and hands back a future that is already
        // complete, so the worker can continue.
        val foreground = ForegroundUpdater { _, _, info ->
            app.getSystemService(NotificationManager::class.java).notify(info.notificationId, info.notification)
            SettableFuture.create<Void>().apply { set(null) }
        }
        // The order id goes in under the key the worker reads. The application's delegate is the
        // worker factory, and progress updates are not expected.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.Builder().putString("LiveOrderNotification::OrderId", order.id).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            app.getDelegate(), ProgressUpdater { _, _, _ -> error("unused") }, foreground,
        )
        // Built through the factory by class name, so the test covers the app's own wiring for
        // this worker.
        val worker = app.getDelegate().createWorker(app, LiveOrderNotificationWorker::class.java.name, parameters)
            as CoroutineWorker

        runBlocking {
            // doWork runs on IO as a child job. It is cancelled once the title shows, because
            // runBlocking would otherwise wait for it to end.
            val work = launch(Dispatchers.IO) { worker.doWork() }
            // Checks every 50 ms, for up to 10 s, for a notification titled with the restaurant's
            // name.
            withTimeout(10_000) { while (notifications.allNotifications.none { it.extras.getCharSequence("android.title")?.toString() == "Pizza Palace" }) delay(50) }
            work.cancel()
        }

        // The last notification posted is the one checked.
        val posted = notifications.allNotifications.last()
        assertEquals("Pizza Palace", posted.extras.getCharSequence("android.title").toString())
        assertEquals("Your order was cancelled", posted.extras.getCharSequence("android.text").toString())
    }

    @Test
    fun aLiveOrdersStatusChangeOnTheServerReachesItsUpdatesUntilTheOrderEnds() = runBlocking {
        val order = server.state.orders.first().apply { status = "On its way" }
        // Polls every 50 ms, using the app's own order data source.
        val repository = OrdersRemoteRepository((app.generatedComponent() as JEApplicationComponent).orders.orderDataSource, pollMillis = 50)
        val states = mutableListOf<Order.State>()

        // Each update records its state, then moves the server's order to Delivered. The first
        // update shows ON_ITS_WAY and the next poll DELIVERED. After that the stream has to end,
        // or collect never returns.
        repository.orderUpdates(order.id).collect { update ->
            states += update.state
            order.status = "Delivered"
        }

        assertEquals(listOf(Order.State.ON_ITS_WAY, Order.State.DELIVERED), states)
    }
}
