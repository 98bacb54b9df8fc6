package social

import android.content.Intent
import androidx.fragment.app.Fragment
import auth.passwordless.LoginResult
import events.ConsumableEvent

/**
 * A fragment-started social sign-in: [connect] starts it, the activity result comes back through
 * [handleActivityResult], and the outcome goes to [resultCallback].
 */
abstract class SocialDelegate {
    abstract var resultCallback: (ConsumableEvent<LoginResult>) -> Unit

    abstract suspend fun connect(fragment: Fragment)

    /** True when the result was this delegate's own. */
    abstract suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
