/*
 * Returns to MainActivity, clearing the activities above it, for both a NavigationRequest and a
 * NavigationCancel.
 */
package handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.routing.AppLanguage
import cancel.NavigationCancel
import com.privomex.singleactivity.ui.MainActivity
import request.NavigationRequest

/**
 * Brings the main screen back after a redirect; a successful one opens its url there as a deep
 * link.
 */
class RedirectHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean =
        destination is NavigationRequest || destination is NavigationCancel

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A NavigationCancel gives null here, and so does a request whose result isn't Success;
        // both fall to the ACTION_MAIN branch.
        val result = (destination as? NavigationRequest)?.result
        return if (result is NavigationRequest.Result.Success) {
            // Success makes the intent ACTION_VIEW on the result's url, so MainActivity receives
            // it as a deep link.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(result.url))
        } else {
            intent.setAction(Intent.ACTION_MAIN)
        }
    }
}
