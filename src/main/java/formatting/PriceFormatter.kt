package formatting

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Formats an amount in a currency ("GBP") for the user's locale. */
object PriceFormatter {
    fun format(amount: Double, currencyCode: String): String =
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { currency = Currency.getInstance(currencyCode) }.format(amount)

    /** The amount as a price of [locale] ("£12.50" in en-GB). */
    fun formatPrice(amount: Double, locale: Locale): String = NumberFormat.getCurrencyInstance(locale).format(amount)

    /** The amount with two decimals after [customCurSymbol] ("£12.50"). */
    fun Double.toPriceString(customCurSymbol: String): String = customCurSymbol + String.format(Locale.getDefault(), "%.2f", this)
}
