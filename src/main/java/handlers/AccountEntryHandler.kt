package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.routing.AppLanguage
import com.privomex.singleactivity.ui.MainActivity
import destinations.HomeDestination

/**
 * Opens the main screen at Home through its deep-link host.
 */
class AccountEntryHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean =
        destination is HomeDestination

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        // CLEAR_TOP drops activities above an existing MainActivity, and NEW_TASK lets a
        // non-activity context start it.
        return Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://home"), context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
