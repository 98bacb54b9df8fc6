package money

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats amounts of the market's currency for display.
 */
class MoneyFormatter(private val currency: Currency, private val locale: Locale = Locale.getDefault()) {

    /**
     * [autoCents]: a whole amount is shown without cents ("£5" rather than "£5.00").
     */
    fun format(amount: Double, autoCents: Boolean = false): String {
        val format = NumberFormat.getCurrencyInstance(locale).also { it.currency = currency }
        if (autoCents && amount % 1.0 == 0.0) format.maximumFractionDigits = 0
        return format.format(amount)
    }

    /** The amount of a saving or a fee, formatted as money. */
    fun formatAmount(amount: Double): String = format(amount)

    /** A price as a fee line shows it. */
    fun formatPrice(amount: Double): String = format(amount)
}
