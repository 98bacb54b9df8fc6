package wallet.model

import java.time.Instant

/** A voucher of the customer's wallet, by its [code]. */
sealed class VoucherItem {
    abstract val code: String

    /** A voucher worth [amount] off an order. */
    data class Voucher(override val code: String, val amount: Double) : VoucherItem()

    /** A voucher for free delivery until [expiryDate], of the membership benefit [benefitId]. */
    data class UnlimitedFreeDeliveryVoucher(
        override val code: String,
        val title: String,
        val description: String,
        val expiryDate: Instant,
        val formattedExpiryDate: String,
        val benefitId: String?,
        val isActive: Boolean,
        val type: String,
    ) : VoucherItem()
}
