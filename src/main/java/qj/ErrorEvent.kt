package qj

/** What went wrong while starting the help chat. */
sealed interface ErrorEvent {
    /** No channel key is configured for the chat. */
    data object NoChannelKey : ErrorEvent

    /** The chat SDK could not be initialised. */
    data object InitialisationError : ErrorEvent

    data object NoAgentsAvailable : ErrorEvent

    data object None : ErrorEvent
}
