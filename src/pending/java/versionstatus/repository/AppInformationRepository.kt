/*
 * Fetches two remote JSON documents, app update info and offline statuses, and turns each into a
 * domain model. Each method takes its file name from its own configuration object. Both follow the
 * same path: switch to the IO dispatcher, call the service with that file name, convert the
 * response, and wrap the outcome in an Either so errors come back as a value.
 */
package versionstatus.repository

import dispatchers.CoroutineDispatchers
import com.renvalio.versionstatus.api.client.AppUpdateService
import com.renvalio.versionstatus.api.client.OfflineStatusService
import versionstatus.config.AppUpdateFileNameConfiguration
import versionstatus.config.OfflineStatusFileNameConfiguration
import versionstatus.domain.model.AppUpdateInfo
import versionstatus.domain.model.OfflineStatuses
import versionstatus.domain.model.toAppUpdateInfo
import versionstatus.domain.model.toOfflineStatuses
import either.Either
import either.runCatching
import kotlinx.coroutines.withContext

internal class AppInformationRepository(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val appUpdateService: AppUpdateService,
    private val appUpdateFileNameConfiguration: AppUpdateFileNameConfiguration,
    private val offlineStatusService: OfflineStatusService,
    private val offlineStatusFileNameConfiguration: OfflineStatusFileNameConfiguration
) {
    suspend fun getApplicationVersionInfo(): Either<Throwable, AppUpdateInfo> {
        // The service call and the conversion both run on the IO dispatcher, and the caller's
        // context returns when the block ends.
        return withContext(coroutineDispatchers.io) {
            runCatching {
                val appUpdateInfo =
                    appUpdateService.getAppUpdateInfo(
                        fileName = appUpdateFileNameConfiguration.get()
                    )

                // The conversion sits inside runCatching too, so a failure while mapping also ends
                // up on the Left side.
                appUpdateInfo.toAppUpdateInfo()
            }
        }
    }

    suspend fun getOfflineStatuses(): Either<Throwable, OfflineStatuses> {
        return withContext(coroutineDispatchers.io) {
            runCatching {
                val offlineStatuses = offlineStatusService.getOfflineStatus(
                    fileName = offlineStatusFileNameConfiguration.get()
                )

                offlineStatuses.toOfflineStatuses()
            }
        }
    }
}
