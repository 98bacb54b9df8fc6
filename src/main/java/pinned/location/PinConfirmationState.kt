package pinned.location

/** Confirmation state of the user's pinned location. */
enum class PinConfirmationState {
  /**
   * Maps to NOT_SHOWN for display; the other states map by name.
   */
  NOT_REQUIRED,
  UNCONFIRMED,
  EDIT_PINNED_LOCATION,
  UPDATE_PINNED_LOCATION,
}
