/*
 * Maps any HelpRoute to a plain intent for FaqActivity; the route carries no data, so the intent
 * has no extras and no flags.
 */
package handlers

import android.content.Context
import android.content.Intent
import app.routing.AppLanguage
import com.renvalio.helpcentre.ui.faq.FaqActivity
import helproute.HelpRoute

/**
 * Opens the help centre: its FAQ.
 */
class HelpHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is HelpRoute

    override fun createIntent(context: Context, destination: AppLanguage): Intent = Intent(context, FaqActivity::class.java)
}
