package routes

import android.content.Context
import android.content.Intent
import app.routing.AppLanguage

/**
 * A destination that one of the app's activities opens, named by its route. The handler that opens
 * it lets the route add its own flags before the activity starts.
 */
open class ActivityRoute(val route: String) : AppLanguage {
    open fun prepareIntent(context: Context, intent: Intent) {}
}

/** The app's "about" page. */
class AboutRoute : ActivityRoute("about")

/** The terms and conditions page. */
class TermsRoute : ActivityRoute("terms")

/** The account deletion page outside the settings graph. */
class DeleteAccountRoute : ActivityRoute("delete-account")
