package formatting

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Formats an amount in a currency ("GBP") for the user's locale. */
object PriceFormatter {
    fun format(amount: Double, currencyCode: String): String =
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { currency = Currency.getInstance(currencyCode) }.format(amount)
}
