package app.checkout.action

import errorcode.VerificationError

/** The age verification screen came back with the reason it failed. */
data class AgeVerificationErrorEvent(val errorCode: VerificationError) : CheckoutAction()
