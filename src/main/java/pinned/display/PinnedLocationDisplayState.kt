package pinned.display

/** How the delivery address's pinned location shows on the checkout. */
enum class PinnedLocationDisplayState {
    UNCONFIRMED,
    EDIT_PINNED_LOCATION,
    UPDATE_PINNED_LOCATION,
    NOT_SHOWN,
}
