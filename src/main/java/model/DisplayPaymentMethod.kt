package model

/**
 * A saved payment method as the payment options list shows it: its name, and a subtitle (such as
 * the card's last digits) that is empty when there is none.
 */
class DisplayPaymentMethod(private val displayName: String, private val subtitle: String = "") {
    fun getDisplayName(): String = displayName

    fun getSubtitle(): String = subtitle
}
