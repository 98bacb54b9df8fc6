package states

/** The delete account landing screen: waiting for the tap, or the request on its way. */
sealed interface DeleteAccountState {
    data object Idle : DeleteAccountState
    data object Submitting : DeleteAccountState
}
