/*
 * Builds a WorkManager Configuration with verbose minimum logging, a new instance on each call.
 */
package workconfig

import android.util.Log
import androidx.work.Configuration

object WorkConfigProvider {

    fun createConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.VERBOSE)
            .build()
    }
}
