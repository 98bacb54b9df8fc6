package app.checkout.action

/**
 * The payment disclaimer's privacy statement link was tapped; click signal only.
 */
data object PrivacyPolicyClickedCompose : CheckoutAction()
