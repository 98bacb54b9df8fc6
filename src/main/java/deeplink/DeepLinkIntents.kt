package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import logging.CrashLogger

object DeepLinkIntents {
    /**
     * An intent that opens [url] in this app, marked with where the link came from; null for a
     * link that is not a valid URI.
     */
    fun create(context: Context, url: String, source: String, crashLogger: CrashLogger): Intent? {
        val uri = Uri.parse(url)
        if (uri.scheme.isNullOrEmpty()) {
            crashLogger.logException(IllegalArgumentException("Not a deep link: $url"))
            return null
        }
        return Intent(Intent.ACTION_VIEW, uri)
            .setPackage(context.packageName)
            .putExtra("deep_link_source", source)
    }
}
