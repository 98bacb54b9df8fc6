package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.routing.AppLanguage
import com.privomex.singleactivity.ui.MainActivity
import destinations.HomeDestination
import destinations.LoginDestination

/**
 * Opens the main screen at Home, or at the account tab for sign-in, through its deep-link hosts.
 */
class AccountEntryHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean =
        destination is HomeDestination || destination is LoginDestination

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val host = if (destination is LoginDestination) "settings" else "home"
        return Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://$host"), context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
