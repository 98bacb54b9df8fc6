/*
 * Replaces the real Google sign-in with the launch of a fixed activity, and discards any result
 * passed to its callback by default.
 */
package social.google

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.Fragment
import events.ConsumableEvent
import auth.passwordless.LoginResult

object TestGoogleDelegate : GoogleDelegateBase() {

    /**
     * This object never calls resultCallback itself, so results arrive only if other code invokes
     * it.
     */
    override var resultCallback: (ConsumableEvent<LoginResult>) -> Unit = ::ignoreResult

    override suspend fun connect(fragment: Fragment) {
        Intent().apply {
            // The target is named by a class name string, resolved at runtime against the
            // application's package; if no such activity is declared, startActivity throws
            // ActivityNotFoundException.
            component = ComponentName(
                fragment.requireActivity().applicationContext,
                "com.renvalio.authorization.ui.platform.TestGoogleActivity"
            )
            fragment.startActivity(this)
        }
    }

    /**
     * Always returns false, whatever the request code, result code or data.
     */
    override suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    private fun ignoreResult(result: ConsumableEvent<LoginResult>) = Unit
}
