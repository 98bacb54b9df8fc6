package money

/** Formats a price before discount, always with its cents, so that it reads as the exact amount struck through. */
class DiscountMoneyFormatter(private val moneyFormatter: MoneyFormatter) {
    fun format(amount: Double): String = moneyFormatter.format(amount, autoCents = false)
}
