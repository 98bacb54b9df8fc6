package restart

import android.app.Activity
import android.content.Intent

/**
 * Restarts the app from its launcher activity with a fresh task, as after switching country.
 */
class RestartDispatcher {
    fun restartApp(activity: Activity) {
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finishAffinity()
    }
}
