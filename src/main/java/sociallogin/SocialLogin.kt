package sociallogin

import auth.passwordless.LoginResult
import events.ConsumableEvent
import social.SocialDelegate

/** The social providers' sign-ins, started from a fragment, that the device offers. */
interface SocialLogin {
    /** One delegate a provider offered; each reports its outcome once to [onResult]. */
    fun createDelegates(onResult: (ConsumableEvent<LoginResult>) -> Unit): Map<IdentityProvider, SocialDelegate>
}
