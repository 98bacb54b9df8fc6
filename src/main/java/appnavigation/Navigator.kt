package appnavigation

import android.app.Activity
import app.routing.AppLanguage
import app.routing.IntentRouter

/** The orders screen's navigator over the app's router. */
class Navigator(private val router: IntentRouter) {
    /** Opens where a closed screen goes back to, when the app has a handler for [destination]; else nothing opens. */
    fun navigateBack(activity: Activity, destination: AppLanguage) {
        runCatching { router.navigate(activity, destination) }
    }
}
