package app.checkout.action

import app.checkout.state.CheckoutDialog

/** Shows the checkout's error dialog; [CheckoutDialog.None] closes it. */
data class ShowDialogEvent(val dialog: CheckoutDialog) : CheckoutAction()
