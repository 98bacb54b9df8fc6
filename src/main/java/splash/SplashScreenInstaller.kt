package splash

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import startup.ReadyStateProvider

object SplashScreenInstaller {
    /**
     * Called before super.onCreate(). A [ReadyStateProvider] activity draws its first frame only
     * once it reports ready, so the system splash screen stays until then.
     */
    fun install(activity: Activity) {
        if (activity !is ReadyStateProvider) return
        val content: View = activity.findViewById<View>(android.R.id.content)!!
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val ready = activity.getReadyState().value
                    if (ready) content.viewTreeObserver.removeOnPreDrawListener(this)
                    return ready
                }
            },
        )
    }
}
