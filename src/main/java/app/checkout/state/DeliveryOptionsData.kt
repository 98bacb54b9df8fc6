package app.checkout.state

/** The delivery options offered at checkout: none while the checkout offers no delivery benefit. */
sealed class DeliveryOptionsData {
    data object Unavailable : DeliveryOptionsData()
}
