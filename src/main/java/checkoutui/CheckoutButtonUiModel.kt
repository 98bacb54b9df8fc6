package checkoutui

/** The basket's checkout button (label, whether it can be used, what it does), as the group basket names it. */
typealias CheckoutButtonUiModel = basket.checkout.model.BasketToCheckoutUiModel
