package app.checkout.state

/** The basket the checkout was opened with no longer stands: it differs from the server's, or its prices changed. */
sealed class InvalidBasketError : CheckoutError() {
    data object MismatchedBasket : InvalidBasketError()
    data object PriceChanged : InvalidBasketError()
}
