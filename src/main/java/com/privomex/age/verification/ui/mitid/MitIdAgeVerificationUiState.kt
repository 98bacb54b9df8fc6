package com.privomex.age.verification.ui.mitid

import ageverification.AgeVerificationRepository

/**
 * The MitID verification's screens' state: before anything is asked (Idle), while the server is
 * asked (Loading), the authorisation page to open (Redirect), the verification's result
 * (Verified), or how it failed.
 */
sealed interface MitIdAgeVerificationUiState {
    data object IdleState : MitIdAgeVerificationUiState
    data object LoadingState : MitIdAgeVerificationUiState
    data class RedirectState(val url: String) : MitIdAgeVerificationUiState
    data class VerifiedState(val verified: Boolean) : MitIdAgeVerificationUiState

    /** The server refused the request. */
    data class FailureState(val code: Int) : MitIdAgeVerificationUiState

    /** The server did not answer in time. */
    data object TimeoutState : MitIdAgeVerificationUiState

    /** The server could not be reached or failed. */
    data class ErrorOccurredState(val cause: Throwable) : MitIdAgeVerificationUiState

    /** The verification cannot go on: the redirect brought no code to exchange. */
    data object ErrorState : MitIdAgeVerificationUiState
}

/** The state that a failed server call leaves the screens in. */
fun toUiState(failure: AgeVerificationRepository.Failure): MitIdAgeVerificationUiState = when (failure) {
    is AgeVerificationRepository.Failure.Refused -> MitIdAgeVerificationUiState.FailureState(failure.code)
    AgeVerificationRepository.Failure.Timeout -> MitIdAgeVerificationUiState.TimeoutState
    is AgeVerificationRepository.Failure.Unavailable -> MitIdAgeVerificationUiState.ErrorOccurredState(failure.cause)
}
