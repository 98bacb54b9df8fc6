/*
 * Payload-free singleton action; as a data object its toString prints its name.
 */
package app.checkout.action

data object DeleteReferenceCodeLanraLiaCompose : CheckoutAction()
