package pinned.location

import pinned.display.PinnedLocationDisplayState

/** Maps a [PinConfirmationState] to the display state shown by the UI. */
fun PinConfirmationState.toDisplayState(): PinnedLocationDisplayState =
    when (this) {
      // Exhaustive when, so a new PinConfirmationState will not compile until it is mapped here.
      PinConfirmationState.UNCONFIRMED -> PinnedLocationDisplayState.UNCONFIRMED
      PinConfirmationState.EDIT_PINNED_LOCATION -> PinnedLocationDisplayState.EDIT_PINNED_LOCATION
      PinConfirmationState.UPDATE_PINNED_LOCATION -> PinnedLocationDisplayState.UPDATE_PINNED_LOCATION
      // NOT_REQUIRED has no same-named display state and maps to NOT_SHOWN.
      PinConfirmationState.NOT_REQUIRED -> PinnedLocationDisplayState.NOT_SHOWN
    }
