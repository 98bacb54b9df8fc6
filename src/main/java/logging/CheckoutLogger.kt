package logging

/** Log lines of the checkout and payment screens. */
class CheckoutLogger {
    fun w(message: String) = Logger.w("Checkout", message)
}
