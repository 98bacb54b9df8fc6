package app.processdeath

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.process.death.api.internal.ProcessDeathActivity
import experiment.ExperimentLoadingScreen
import logging.AccountLog

private const val TAG = "ProcessDeathLogger"

/**
 * Checks if the main process is ready. If it is "not ready", it will redirect to [ProcessDeathActivity]
 * and finish the current Activity.
 * @param superOnCreateNull the function that's passed `null` for the `savedInstanceState` parameter when calling
 * `super.onCreate()`.
 * @return `true` if main process was not ready.
 */
@Deprecated("Blocking call")
fun AppCompatActivity.rerouteIfNotReady(superOnCreateNull: () -> Unit): Boolean {

    // Method to only be used in activities that are *not* loading screens.
    if (this is ExperimentLoadingScreen) {
        throw IllegalArgumentException("An ExperimentLoadingScreen (e.g SplashActivity) should not be checking for readiness")
    }

    val activityName = javaClass.simpleName

    // Read once so that the log, the reroute and the return value all agree.
    val isReady = ProcessReadiness.readyState.value

    if (!isReady) {
        AccountLog.log(TAG, "$activityName: attempt to start when not ready. Rerouting to ProcessDeathActivity.")
        val pendingIntent = Intent(this, ProcessDeathActivity::class.java)

        // Pass on any args from the attempted entry-point if/when available
        pendingIntent.putExtra("EXTRA_REROUTE_ARGS", intent)
        pendingIntent.putExtra("EXTRA_REROUTE_ACTIVITY_NAME", activityName)

        // Android requires super.onCreate before onCreate returns. Passing null means no saved
        // state is restored into this Activity.
        superOnCreateNull()
        startActivity(pendingIntent)
        // Finishing removes this Activity from the back stack, so back does not return to it.
        this.finish()
    } else {
        AccountLog.log(TAG, "$activityName ready to be initialised")
    }

    // When this is true the caller should return from onCreate at once, since the Activity is
    // already finishing.
    return !isReady
}
