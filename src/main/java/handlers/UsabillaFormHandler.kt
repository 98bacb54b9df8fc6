/*
 * Maps a UsabillaFormRoute to UsabillaFeedbackActivity and passes the form id under the activity's
 * EXTRA_FORM_ID key.
 */
package handlers

import android.content.Context
import android.content.Intent
import app.routing.AppLanguage
import com.renvalio.feedback.UsabillaFeedbackActivity
import usabilla.UsabillaFormRoute

/**
 * Opens the feedback form of a [UsabillaFormRoute] in its activity.
 */
class UsabillaFormHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is UsabillaFormRoute

    /**
     * The cast relies on canHandle having accepted the route; any other type throws
     * ClassCastException.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, UsabillaFeedbackActivity::class.java)
            .putExtra(UsabillaFeedbackActivity.EXTRA_FORM_ID, (destination as UsabillaFormRoute).formId)
}
