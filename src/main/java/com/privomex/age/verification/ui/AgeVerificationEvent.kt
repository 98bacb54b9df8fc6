package com.privomex.age.verification.ui

import ageverification.AgeVerificationIntentError

/**
 * What the flow's activity hears from outside the web view: MitID's redirect back to the app with
 * an exchange code or an error.
 */
sealed interface AgeVerificationEvent {
    data class ExchangeCodeEvent(val exchangeCode: String) : AgeVerificationEvent
    data class ErrorEvent(val ageVerificationIntentError: AgeVerificationIntentError) : AgeVerificationEvent

    /** The flow has ended; the screens have nothing left to do. */
    data object FinishedEvent : AgeVerificationEvent
}
