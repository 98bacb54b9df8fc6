package app.checkout.action

/**
 * Sends both flags in one action, unlike the separate LanraLia and credit actions.
 */
internal data class ApplyPrePaymentCompose(
    val isLanraLiaChecked: Boolean,
    val isAccountCreditChecked: Boolean,
) : CheckoutAction()
