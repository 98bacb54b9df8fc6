package appnavigation

import android.content.Context
import app.routing.AppLanguage
import app.routing.IntentRouter

/** Opens the app's destinations through its router. */
class AppNavigator(private val router: IntentRouter) {
    fun navigate(context: Context, destination: AppLanguage) = router.navigate(context, destination)
}
