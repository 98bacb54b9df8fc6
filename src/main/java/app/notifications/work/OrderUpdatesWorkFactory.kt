/*
 * Builds the live order notification work manager. While a UI test runs it returns the no-op
 * instance; otherwise it returns a real implementation wired with the context, feature, crash
 * logger and permission checker. Callers get the interface type either way.
 */
package app.notifications.work

import android.content.Context
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManager
import com.privomex.notifications.live.work.LiveOrderNotificationWorkManagerImpl
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.PersistentOrderUpdatesNotificationFeature
import logging.CrashLogger
import permissions.PermissionsChecker

object OrderUpdatesWorkFactory {

    fun createWorker(
        context: Context,
        persistentOrderUpdatesNotificationFeature: PersistentOrderUpdatesNotificationFeature,
        crashLogger: CrashLogger,
        appComponentConfig: AppComponentConfig,
        permissionsChecker: PermissionsChecker,
    ): LiveOrderNotificationWorkManager {
        return when {
            // The UI test check comes first, so in those runs none of the other arguments are
            // used.
            appComponentConfig.isRunningUiTest() -> LiveOrderNotificationWorkManager.getNoOp()
            else -> LiveOrderNotificationWorkManagerImpl(
                context,
                persistentOrderUpdatesNotificationFeature,
                crashLogger,
                permissionsChecker,
            )
        }
    }
}
