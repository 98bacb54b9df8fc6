package checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What checkout hands to the payment options screen. */
object PaymentProviderArgs {

    /** The payment currently chosen for the order, with the order's amount. */
    @Parcelize
    data class PaymentProviderParams(
        val id: String = "",
        val name: String = "",
        val selectionReference: String? = null,
        val paymentType: String = "",
        val amount: Double = 0.0,
        val isAvailable: Boolean = true,
        val saveCard: Boolean? = null,
        val cardDetails: String? = null,
        val isPreferred: Boolean = false,
        val options: List<String> = emptyList(),
        val isSaveCardAvailable: Boolean = false,
        val selected: Boolean = false,
        val enabled: Boolean = true,
        val last4Digits: String? = null,
        val expiryDate: String? = null,
        val brand: String? = null,
        val paymentProviderAccountId: String? = null,
        val providerDetails: Map<String, String>? = null,
        val nonProviderPaymentDetails: NonProviderPaymentDetails? = null,
    ) : Parcelable

    /** A payment's details that no provider holds (cash change, a card's last digits). */
    @Parcelize
    data class NonProviderPaymentDetails(
        val paymentType: String?,
        val paymentSubType: String?,
        val last4Digits: String?,
    ) : Parcelable
}
