package checkoutstate

import text.LocalizedText
import java.time.LocalDate

/** The offer to extend the delivery benefit: its name, description, price, fee, end date and terms. */
interface TrackingHandler {
    fun expiryDate(): LocalDate
    fun fee(): LocalizedText
    fun price(): Double
    fun extensionName(): String
    fun description(): String
    fun termsUrl(): String
}

/** The free delivery option: the order value from which delivery is free. */
interface Spacing {
    fun threshold(): Double
}
