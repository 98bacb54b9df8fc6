/*
 * Tests WorkerFactoryMapProvider, which builds a WorkManager worker factory from a map of worker
 * class names to providers of WorkerCreator, and tests cancelling work from its notification. The
 * first test builds WorkerParameters by hand and calls createWorker directly. The second
 * initializes a real WorkManager on a background executor and enqueues delayed work. It then posts
 * the work's foreground notification and feeds the notification's cancel intent to
 * CancelNotificationReceiver. resetWorkManager clears the static instance that initialize sets.
 */
package app.work

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.routing.IntentRouter
import app.work2.createForegroundInfo
import dagger.internal.Provider
import handlers.LaunchHandler
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import work.notification.CancelNotificationReceiver
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WorkerFactoryMapTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Runs each task on the calling thread, so work passed through parameters() completes before
     * the call returns.
     */
    private val direct = Executor { it.run() }

    // WorkManager keeps its instance in a static; later tests start from none.
    @After
    fun resetWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Succeeds at once. Both tests only need a concrete worker class.
     */
    class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork() = Result.success()
    }

    /**
     * Filled with neutral values: a random id, empty input, zero counts and direct executors. Both
     * updaters throw if called, since neither test reports progress or foreground state.
     */
    private fun parameters(): WorkerParameters = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
        Dispatchers.Unconfined, WorkManagerTaskExecutor(direct), WorkerFactoryMapProvider.provide(emptyMap()),
        ProgressUpdater { _, _, _ -> error("unused") }, ForegroundUpdater { _, _, _ -> error("unused") },
    )

    @Test
    fun createsTheMappedWorkerAndLeavesOthersToTheDefault() {
        var created: ListenableWorker? = null
        // Keeps the worker it builds, so the test can check that createWorker returns that same
        // instance.
        val creator = WorkerCreator { appContext, params -> SyncWorker(appContext, params).also { created = it } }
        val factory = WorkerFactoryMapProvider.provide(
            mapOf(SyncWorker::class.java.name to Provider<WorkerCreator<out ListenableWorker>> { creator })
        )

        val worker = factory.createWorker(context, SyncWorker::class.java.name, parameters())

        assertSame(created, worker)
        // A class name with no map entry yields null, which tells WorkManager to fall back to its
        // default factory.
        assertNull(factory.createWorker(context, "app.work.Unknown", parameters()))
    }

    @Test
    fun cancelReceiverCancelsTheWorkAndItsNotification() {
        val background = Executors.newSingleThreadExecutor()
        // The single background thread serves as both executor and task executor.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(background).setTaskExecutor(background).build())
        val workManager = WorkManager.getInstance(context)
        // A one-hour initial delay keeps the work enqueued but not running, so the cancel still
        // finds it pending.
        val request = OneTimeWorkRequestBuilder<SyncWorker>().setInitialDelay(1, TimeUnit.HOURS).build()
        // result.get() blocks until the enqueue has completed.
        workManager.enqueue(request).result.get()
        val manager = context.getSystemService(NotificationManager::class.java)
        val foregroundInfo = context.createForegroundInfo(IntentRouter().addHandler(LaunchHandler()), request.id)
        manager.notify(foregroundInfo.notificationId, foregroundInfo.notification)

        // The notification's cancel action broadcasts to CancelNotificationReceiver.
        val cancel = shadowOf(foregroundInfo.notification.actions.single().actionIntent).savedIntent
        assertEquals(CancelNotificationReceiver::class.java.name, cancel.component?.className)
        CancelNotificationReceiver().onReceive(context, cancel)

        // Both effects must hold: the notification is gone and the work's state is CANCELLED.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(request.id).get()?.state)
    }
}
