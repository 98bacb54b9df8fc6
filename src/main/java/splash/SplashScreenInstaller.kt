package splash

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.processdeath.ProcessReadiness
import com.renvalio.app.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import startup.ReadyStateProvider

object SplashScreenInstaller {
    /**
     * Called before super.onCreate(). The launcher starts with the splash theme, whose window shows
     * the splash until the first frame; the activity then takes the app's theme. Its content shows
     * the splash screen until it reports ready; from then on the process is ready, and activities
     * started later are no longer rerouted.
     */
    fun install(activity: Activity) {
        activity.setTheme(R.style.AppShell_Theme)
        if (activity is ReadyStateProvider && activity is LifecycleOwner) {
            activity.lifecycleScope.launch {
                activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    activity.getReadyState().first { it }
                    ProcessReadiness.setReady(true)
                }
            }
        }
    }
}
