/*
 * Builds Android intents for the help centre: a plain view intent for a URI, an explicit intent
 * that opens the help form carrying its extras, and a view intent limited to this app's own
 * package. The companion's key constants are the names the receiving screen must use to read the
 * extras back.
 */
package app.help

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import java.util.ArrayList
import yj.Article
import yj.Query
import Zj.ContactOrigin

class HelpCentreIntentCreator {

    /**
     * No package or component is set, so the system may route this to any app that handles the
     * URI.
     */
    fun createViewIntent(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Suppress("LongParameterList")
    fun createHelpFormIntent(
        context: Context,
        initialMessage: String? = null,
        queries: List<Query> = emptyList(),
        orderId: String? = null,
        contactReason: String? = null,
        contactReasonId: String? = null,
        origin: String? = ContactOrigin.HelpCenter.value,
        article: Article? = null,
    ): Intent = Intent(context, HelpFormActivity::class.java).apply {
        // Null arguments are still written, so each key is present even when its value is null.
        putExtra(EXTRA_MESSAGE, initialMessage)
        putExtra(EXTRA_ORDER_ID, orderId)
        putExtra(EXTRA_CONTACT_ORIGIN, origin)
        putExtra(EXTRA_CONTACT_REASON, contactReason)
        putExtra(EXTRA_CONTACT_REASON_ID, contactReasonId)
        putExtra(EXTRA_ARTICLE, article)
        // The list is copied into an ArrayList because that is the type this call takes; an empty
        // list gives an empty extra rather than a missing one.
        putParcelableArrayListExtra(EXTRA_HELP_QUERIES, ArrayList(queries))
    }

    fun createAppViewIntent(context: Context, url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        // Limiting the intent to this application's package means only this app's own activities
        // can match the URL.
        setPackage(context.applicationContext.packageName)
    }

    companion object {
        /**
         * The key strings do not all share one prefix, so readers should use these constants
         * rather than retyping the values.
         */
        const val EXTRA_MESSAGE = "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_MESSAGE"
        const val EXTRA_HELP_QUERIES = "com.renvalio.dispatcher.help.EXTRA_HELP_QUERIES"
        const val EXTRA_ORDER_ID = "com.renvalio.dispatcher.help.EXTRA_ORDER_ID"
        const val EXTRA_CONTACT_ORIGIN = "com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN"
        const val EXTRA_CONTACT_REASON = "com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON"
        const val EXTRA_CONTACT_REASON_ID = "com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON_ID"
        const val EXTRA_ARTICLE = "com.renvalio.dispatcher.help.EXTRA_ARTICLE"
    }
}
