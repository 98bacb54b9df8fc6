package handlers

import android.content.Context
import android.content.Intent
import app.routing.AppLanguage
import com.privomex.tellenia.TelleNiaWebPageActivity
import navigation.Resource

/** Opens the stamp cards' terms and conditions page in its web page activity. */
class StampCardTermsHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is Resource

    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, TelleNiaWebPageActivity::class.java)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}
