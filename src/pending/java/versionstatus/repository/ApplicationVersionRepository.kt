/*
 * Fetches service information for the current country and maps it to ApplicationVersionDomain,
 * wrapping the result in an Either. It also reports the app's own version code from AppInfo.
 */
package versionstatus.repository

import dispatchers.CoroutineDispatchers
import com.renvalio.versionstatus.api.client.ApplicationVersionServiceProvider
import app.brand.AppInfo
import versionstatus.domain.model.ApplicationVersionDomain
import versionstatus.repository.ApplicationVersionMapper
import either.Either
import either.mapRight
import either.right
import either.runCatching
import kotlinx.coroutines.withContext

internal class ApplicationVersionRepository(
    private val coroutineDispatchers: CoroutineDispatchers,
    private val applicationVersionService: ApplicationVersionServiceProvider,
    private val serviceInformationFileNameConfiguration: ServiceInformationFileNames,
    private val appInfo: AppInfo
) {
    suspend fun getApplicationVersionInfo(): Either<Throwable, ApplicationVersionDomain> {
        return withContext(coroutineDispatchers.io) {
            runCatching {
                // getService() is called again on each request before getInformation runs with the
                // country's file name.
                val getInformation = applicationVersionService.getService().getInformation(
                    fileName = serviceInformationFileNameConfiguration.get()
                )

                getInformation
            }
                .mapRight(ApplicationVersionMapper::map)
        }
    }

    /**
     * Always returns the Right side, since it only reads AppInfo and does no IO or dispatcher
     * switch.
     */
    fun getAppVersionCode(): Either<Throwable, Long> {
        return appInfo.versionCode.right()
    }
}
