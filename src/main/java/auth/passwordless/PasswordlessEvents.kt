package auth.passwordless

import android.os.Bundle

/** What the passwordless screen acts on once: a page to open, a toast to show, or leaving. */
sealed interface Event {
    data object SocialLoginSuccess : Event
    data object GenericError : Event
}

/** Open account creation. */
data object CreateAccountRequest : Event

/** A code was sent: open the code page with [mfaToken] (the page's arguments). */
data class MfaRequired(val mfaToken: Bundle) : Event

data object FacebookNotAuthorized : Event
data object FacebookNotConnected : Event
data object GoogleNotConnected : Event
