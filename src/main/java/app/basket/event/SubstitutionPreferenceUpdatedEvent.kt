/*
 * Snackbar event with the localized substitution message; label, duration and click keep defaults.
 */
package app.basket.event

import resources2.MenuStrings
import text.LocalizedText

data object SubstitutionPreferenceUpdatedEvent: SnackbarEvent(
    message = LocalizedText.fromResource(MenuStrings.substitution_toast)
)
