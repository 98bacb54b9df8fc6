package model

/** What a payment method's row summarises of the order: its payment type and the order's total. */
interface DisplaySummary {
    fun getPaymentType(): String

    /** The order's total, formatted; null when it is not known. */
    fun getFormattedTotal(): String?
}
