package app.checkout.state

import text.LocalizedText

/** The checkout's error dialog: none, or one with its texts and button actions. */
sealed class CheckoutDialog {

    data object None : CheckoutDialog()

    /**
     * A dialog with a heading, a body and a primary button; the tertiary (secondary) button shows
     * only when showTertiaryButton is set.
     */
    data class Content(
        val heading: LocalizedText,
        val body: LocalizedText,
        val primaryButtonText: LocalizedText = LocalizedText.fromStringRes(resources.R.string.ok),
        val showTertiaryButton: Boolean = false,
        val primaryButtonAction: () -> Unit = {},
        val tertiaryButtonAction: () -> Unit = {},
        val showCloseIcon: Boolean = false,
    ) : CheckoutDialog()
}
