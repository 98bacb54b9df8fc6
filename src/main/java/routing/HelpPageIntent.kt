package routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.routing.AppLanguage
import handlers.Handler

/** A help page by its address; [analytics] names where it was opened from. */
data class HelpPageIntent(val url: String, val analytics: String) : AppLanguage

/** Opens a help page in the browser. */
class HelpPageHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is HelpPageIntent

    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse((destination as HelpPageIntent).url))
}
