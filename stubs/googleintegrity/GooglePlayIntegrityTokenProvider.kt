// Stand-in for the Play Integrity token provider (Google Play services), which can't be had here:
// it reports the integrity service available when Google Play services is installed on the device.
package googleintegrity

import android.content.Context

class GooglePlayIntegrityTokenProvider(private val context: Context) {
    fun isAvailable(): Boolean =
        runCatching { context.packageManager.getPackageInfo("com.google.android.gms", 0) }.isSuccess
}
