package ui

/** An error as a screen tells it: what went wrong, in the user's terms. */
sealed class UiError {
    data object Network : UiError()

    data object AddressNotFound : UiError()

    data object Unknown : UiError()
}
