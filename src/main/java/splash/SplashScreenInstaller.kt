package splash

import android.app.Activity
import com.renvalio.app.R

object SplashScreenInstaller {
    /**
     * Called before super.onCreate(). The launcher starts with the splash theme, whose window shows
     * the splash until the first frame; the activity then takes the app's theme. Its content shows
     * the splash screen until it reports ready.
     */
    fun install(activity: Activity) {
        activity.setTheme(R.style.AppShell_Theme)
    }
}
