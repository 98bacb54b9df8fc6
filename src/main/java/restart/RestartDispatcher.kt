package restart

import android.app.Activity
import android.content.Intent
import android.os.Process
import androidx.core.net.toUri
import com.renvalio.countryswitcher.restart.RestartActivity

/**
 * Restarts the app from its launcher activity with a fresh task, as after switching country.
 */
class RestartDispatcher {
    fun restartApp(activity: Activity) {
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finishAffinity()
    }

    /** Restarts through [RestartActivity], which ends this process and opens [data] in the new start. */
    fun restart(activity: Activity, data: String? = null) {
        activity.startActivity(
            Intent(activity, RestartActivity::class.java)
                .setData(data?.toUri())
                .putExtra(RestartActivity.EXTRA_PREVIOUS_PID, Process.myPid())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
        activity.finishAffinity()
    }
}
