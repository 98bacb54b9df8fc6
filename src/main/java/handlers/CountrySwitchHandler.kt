/*
 * Two handlers: one opens CountrySwitchActivity with a CountrySwitchDestination's args as an
 * extra; the other turns a NavigationRequest's url target into a view intent, preferring this
 * app's own activities.
 */
package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.routing.AppLanguage
import com.renvalio.countryswitcher.ui.CountrySwitchActivity
import destination.CountrySwitchDestination
import destination.NavigationRequest
import destination.NavigationTarget

/** Opens the country switcher. */
class CountrySwitchHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is CountrySwitchDestination

    /**
     * The cast assumes canHandle accepted the destination; any other type throws
     * ClassCastException.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, CountrySwitchActivity::class.java)
            .putExtra(CountrySwitchActivity.EXTRA_ARGS, (destination as CountrySwitchDestination).args)
}

/**
 * Opens a [NavigationRequest]'s link inside the app when one of the app's activities handles it,
 * else with whatever handles the link.
 */
class NavigationRequestHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is NavigationRequest

    /**
     * setPackage limits resolution to this app; when resolveActivity finds nothing there, the
     * package is cleared so any installed app may take the link.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        when (val target = (destination as NavigationRequest).target) {
            is NavigationTarget.Url -> Intent(Intent.ACTION_VIEW, Uri.parse(target.url)).setPackage(context.packageName)
                .let { inApp -> if (inApp.resolveActivity(context.packageManager) != null) inApp else inApp.setPackage(null) }
        }
}
