package app.checkout.action

/** The online payment went through and placed the order with this id. */
data class NativePollingSuccessEvent(val orderId: String) : CheckoutAction()
