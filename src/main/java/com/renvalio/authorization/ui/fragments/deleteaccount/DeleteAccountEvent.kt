package com.renvalio.authorization.ui.fragments.deleteaccount

/** The outcome of a delete account request. */
sealed interface DeleteAccountEvent {
    /** The request failed; the landing screen shows the generic error. */
    data object Generic : DeleteAccountEvent

    /** The account of [email] is deleted and the user is logged out. */
    data class Success(val email: String?) : DeleteAccountEvent
}
