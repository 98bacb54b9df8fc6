/*
 * Sends a LoginDestination to AccountActivity, where the boolean extra that is set tells sign-in
 * from account creation.
 */
package handlers

import android.content.Context
import android.content.Intent
import app.routing.AppLanguage
import com.renvalio.authorization.ui.activity.AccountActivity
import destinations.LoginDestination

/** Opens sign-in, or account creation, in the account activity. */
class LoginHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is LoginDestination

    /**
     * Only one key is set to true, chosen by createAccount; NEW_TASK is added only for a
     * non-Activity context, which needs it to start an activity.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, AccountActivity::class.java)
            .putExtra(if ((destination as LoginDestination).createAccount) "key.create.account" else "key.login", true)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}
