package handlers

import android.content.Context
import android.content.Intent
import app.routing.AppLanguage
import com.privomex.singleactivity.ui.MainActivity
import routes.LaunchRoute

/**
 * Opens the app at its start, bringing the running main screen forward.
 */
class LaunchHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is LaunchRoute

    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
}
