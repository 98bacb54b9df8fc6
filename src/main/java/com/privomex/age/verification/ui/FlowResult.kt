package com.privomex.age.verification.ui

import ageverification.AgeVerificationIntentError

/**
 * Result of the age verification flow.
 */
sealed interface FlowResult {
    /** Final outcome for completed verification flow. */
    data class Finished(val isVerified: Boolean) : FlowResult

    /** The flow failed with the given error. */
    data class Error(val ageVerificationIntentError: AgeVerificationIntentError) : FlowResult

    /**
     * The flow was cancelled for the given [cancellationReason].
     */
    data class Cancelled(
        val shouldNavigateBackToBasket: Boolean,
        val cancellationReason: CancellationReason
    ) : FlowResult {
        /**
         * Lets callers tell a user dismissal apart from a failed page load. The failed load keeps
         * the URL that failed.
         */
        sealed interface CancellationReason {
            /** User closed the screen. */
            data object DismissedByUser : CancellationReason

            /** Loading the given URL failed. */
            data class RedirectUrlError(val url: String) : CancellationReason
        }
    }
}
