package app.checkout.state

/** A fee on the checkout's basket: its type (the basket's fee type, e.g. ServiceFee), its label and amount. */
data class BasketFee(val type: String, val label: String, val amount: Double)

/** A line of the checkout's purchase as the delivery fee row reads it: its label, price and codes. */
data class BasketLineItem(val description: String, val price: Double, val tags: List<String>?)
