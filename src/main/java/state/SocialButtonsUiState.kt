package state

/** What the social buttons' host shows while a provider's sign-in runs. */
sealed interface SocialButtonsUiState {
    /** No sign-in is running; the host's controls are usable. */
    data object Idle : SocialButtonsUiState

    /** A provider's sign-in is running; the host shows it is busy. */
    data object Loading : SocialButtonsUiState
}
