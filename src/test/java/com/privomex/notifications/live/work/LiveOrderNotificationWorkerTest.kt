/*
 * Robolectric tests for LiveOrderNotificationWorker, built by hand with inline executors, stub
 * repositories and a ForegroundUpdater that posts to the shadowed NotificationManager. runWorker
 * starts doWork, lets it run to its first suspension and then cancels it, so each test sees what
 * was posted before the worker waits for updates. The tests check the posted title and text, that
 * nothing is posted without the permission, that the notification id is the order id's hashCode,
 * that dismissing through LiveOrderReceiver cancels only that order's unique work, and that each
 * content intent carries its own order id. The WorkManager delegate is cleared after each test.
 */
package com.privomex.notifications.live.work

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.routing.AppLanguage
import app.routing.IntentRouter
import app.work.WorkerFactoryMapTest
import auth2.AuthRepository
import com.privomex.featuremanagement.core.internal.util.TimeProvider
import com.renvalio.analytics.EventLogger
import com.renvalio.app.JEApplication
import connectivity.ConnectivityObserver
import courierchat.CourierChatFeature
import dispatchers.CoroutineDispatchers
import either.Either
import handlers.Handler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.LogcatCrashLogger
import notificationlogging.LiveOrderNotificationLogger
import notificationmapping.NotificationMapper
import ordermodel.Order
import orderrepository.CourierChatEventRepository
import orderrepository.OrderNotificationRepository
import orderrepository.OrdersRepository
import orderroute.OrderRoute
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveOrderNotificationWorkerTest {

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    private val manager = app.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(manager)
    /**
     * Runs each task on the calling thread, so work handed to the worker's executors finishes
     * before the call returns.
     */
    private val direct = Executor { it.run() }

    @After
    fun resetWorkManager() {
        // Clears the instance that WorkManager.initialize left behind, so a later test can
        // initialize its own.
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * A dynamic proxy whose every method throws "unused", for dependencies these tests never
     * touch; T must be an interface for Proxy to accept it.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    // The order screen's activity is not in the build; a plain view intent with the order's id stands in for it.
    private val orderHandler = object : Handler {
        // Handles only OrderRoute destinations; the orderId extra is what the last test reads back
        // from the content intent.
        override fun canHandle(destination: AppLanguage) = destination is OrderRoute
        override fun createIntent(context: Context, destination: AppLanguage) =
            Intent(Intent.ACTION_VIEW).putExtra("orderId", (destination as OrderRoute).orderId)
    }

    private fun worker(order: Order): LiveOrderNotificationWorker {
        // The foreground service posts the worker's notification, as the system does.
        val foreground = ForegroundUpdater { _, _, info ->
            manager.notify(info.notificationId, info.notification)
            // An already completed future, so the worker's call to go to the foreground returns at
            // once.
            SettableFuture.create<Void>().apply { set(null) }
        }
        // The input data carries the order id under the key the worker reads; run attempt and
        // generation are both 0, and progress updates throw because none are expected.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.Builder().putString("LiveOrderNotification::OrderId", order.id).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, direct, Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            app.getDelegate(), ProgressUpdater { _, _, _ -> error("unused") }, foreground,
        )
        // fetchOrder always returns the given order and the update flow is empty, so the worker
        // shows just that state; every proxied dependency throws if called.
        return LiveOrderNotificationWorker(
            app, parameters, CoroutineDispatchers(io = Dispatchers.Unconfined), IntentRouter().addHandler(orderHandler),
            object : OrderNotificationRepository { override fun orderUpdates(orderId: String) = emptyFlow<Order>() },
            NotificationMapper(), LiveOrderNotificationLogger(EventLogger { }), unused<AuthRepository>(),
            permissions.PermissionsChecker(app),
            object : OrdersRepository { override suspend fun fetchOrder(orderId: String) = Either.Right(order) },
            unused<CourierChatEventRepository>(), unused<CourierChatFeature>(), LogcatCrashLogger(),
            LiveOrderNotificationWorkManager.getNoOp(), unused<ConnectivityObserver>(), unused<TimeProvider>(),
        )
    }

    /**
     * Runs the worker until it waits for the order's next update. An order in progress draws a
     * progress style, which needs Android 16's classes (not in Robolectric's SDK 35), so the
     * orders here have none.
     */
    private fun runWorker(order: Order) = runBlocking {
        // An unconfined launch runs doWork on this thread until it first suspends; cancel then
        // stops it, and runBlocking waits for the cancelled job to end.
        launch(Dispatchers.Unconfined) { worker(order).doWork() }.cancel()
    }

    @Test
    fun theWorkerPostsTheOrdersStatusAsItsNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        // A cancelled order is used so no progress style is drawn.
        runWorker(Order("order-1", "Pizza Place", Order.State.CANCELLED))

        val notification = notifications.allNotifications.single()
        assertEquals("Pizza Place", notification.extras.getCharSequence("android.title").toString())
        assertEquals("Your order was cancelled", notification.extras.getCharSequence("android.text").toString())
        // The notification id is the order id's hashCode, so each order gets its own notification
        // slot.
        assertEquals("order-1".hashCode(), notifications.activeNotifications.single().id)
    }

    @Test
    fun withoutTheNotificationPermissionNothingIsPosted() {
        // POST_NOTIFICATIONS is not granted here, so the worker is expected to post nothing.
        runWorker(Order("order-1", "Pizza Place", Order.State.CANCELLED))

        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun dismissingTheNotificationCancelsTheOrdersWork() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val background = Executors.newSingleThreadExecutor()
        // One single-thread executor serves as both executors of a fresh WorkManager instance.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
        // The one-hour delay keeps the request ENQUEUED, so only the receiver's cancel can change
        // its state.
        val request = OneTimeWorkRequestBuilder<WorkerFactoryMapTest.SyncWorker>().setInitialDelay(1, TimeUnit.HOURS).build()
        // Enqueued under the order id as the unique name, which the receiver is expected to cancel
        // by; result.get() blocks until the work is stored.
        WorkManager.getInstance(app).enqueueUniqueWork("order-2", androidx.work.ExistingWorkPolicy.KEEP, request).result.get()
        runWorker(Order("order-2", "Sushi Bar", Order.State.CANCELLED))

        // The notification's delete intent goes to LiveOrderReceiver, which hands it to the work manager.
        val delete = shadowOf(notifications.allNotifications.single().deleteIntent).savedIntent
        LiveOrderReceiver().onReceive(app, delete)

        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state)
    }

    @Test
    fun dismissingOneOrdersNotificationLeavesTheOtherOrdersWork() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val background = Executors.newSingleThreadExecutor()
        WorkManager.initialize(app, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
        val requests = listOf("order-1", "order-2").associateWith { id ->
            OneTimeWorkRequestBuilder<WorkerFactoryMapTest.SyncWorker>().setInitialDelay(1, TimeUnit.HOURS).build()
                .also { WorkManager.getInstance(app).enqueueUniqueWork(id, androidx.work.ExistingWorkPolicy.KEEP, it).result.get() }
        }
        runWorker(Order("order-1", "Pizza Place", Order.State.CANCELLED))
        runWorker(Order("order-2", "Sushi Bar", Order.State.CANCELLED))

        // Picked by id because both orders' notifications are active.
        val first = notifications.activeNotifications.single { it.id == "order-1".hashCode() }.notification
        LiveOrderReceiver().onReceive(app, shadowOf(first.deleteIntent).savedIntent)

        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfoById(requests.getValue("order-1").id).get()?.state)
        // The other order's work, enqueued under "order-2", must still be waiting.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfoById(requests.getValue("order-2").id).get()?.state)
    }

    @Test
    fun eachOrdersNotificationOpensItsOwnOrder() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runWorker(Order("order-1", "Pizza Place", Order.State.CANCELLED))
        runWorker(Order("order-2", "Sushi Bar", Order.State.CANCELLED))

        val first = notifications.activeNotifications.single { it.id == "order-1".hashCode() }.notification
        // The content intent is expected to carry the orderId extra that the order handler put on
        // it.
        assertEquals("order-1", shadowOf(first.contentIntent).savedIntent.getStringExtra("orderId"))
    }
}
