/*
 * Starts, cancels and checks WorkManager jobs that drive a live order notification, using the
 * order ID as the unique work name. The initialize method starts work only when the feature flag
 * is on, the order ID is not blank and notification permission is granted, and then calls
 * startWork. The WorkManager calls are default constructor lambdas, so they can be swapped out.
 * Messages go to an internal shared flow that keeps no replay.
 */
package com.privomex.notifications.live.work

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.renvalio.experiment.fullstack.Feature as FullStackFeature
import logging.CrashLogger
import liveorder.SdkCheck
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import permissions.PermissionsChecker

internal class LiveOrderNotificationWorkManagerImpl(
    private val context: Context,
    private val persistentOrderUpdatesNotificationFeature: FullStackFeature,
    private val crashLogger: CrashLogger,
    private val permissionsChecker: PermissionsChecker,
    private val startWork: (orderId: String) -> Unit = { orderId ->
        if (SdkCheck.isSupported()) {
            // KEEP means a second initialize for the same order leaves the existing work in place
            // instead of replacing it; on unsupported SDKs nothing is enqueued, yet initialize
            // still returns true.
            WorkManager.getInstance(context).enqueueUniqueWork(
                orderId,
                ExistingWorkPolicy.KEEP,
                LiveOrderNotificationWorker.createWorkRequest(orderId),
            )
        }
    },
    private val checkIsActive: suspend () -> Boolean = {
        if (!SdkCheck.isSupported()) {
            false
        } else {
            // Reports active when any work tagged GLOBAL_TAG_LIVE_ORDER is running, whatever its
            // order; first() takes only the current snapshot of the flow.
            WorkManager
                .getInstance(context)
                .getWorkInfosFlow(
                    WorkQuery.Builder
                        .fromTags(listOf("GLOBAL_TAG_LIVE_ORDER"))
                        .addStates(listOf(WorkInfo.State.RUNNING))
                        .build(),
                ).first()
                .isNotEmpty()
        }
    },
    private val cancelAllWork: (orderId: String) -> Unit = {
        WorkManager.getInstance(context).cancelUniqueWork(it)
    },
) : LiveOrderNotificationWorkManager {
    // With no subscribers, an emitted message is dropped; with subscribers, emit suspends until
    // each one has received it.
    private val updateEvents = MutableSharedFlow<LiveOrderNotificationWorkManager.Message>()

    private val updateEventsFlow = updateEvents.asSharedFlow()

    override fun cancelWork(orderId: String) = cancelAllWork(orderId)

    override suspend fun isActive(): Boolean = checkIsActive()

    override suspend fun sendMessage(message: LiveOrderNotificationWorkManager.Message) {
        updateEvents.emit(message)
    }

    override suspend fun initialize(orderId: String): Boolean {
        if (!persistentOrderUpdatesNotificationFeature.isFeatureEnabledSafe()) return false

        if (orderId.isBlank()) {
            crashLogger.logException(
                IllegalStateException("Tried to start a work request with blank Order ID"),
            )
            return false
        }

        if (!permissionsChecker.hasNotificationPermission()) return false

        startWork(orderId)
        return true
    }
}
