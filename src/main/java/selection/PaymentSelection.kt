package selection

import android.os.Parcelable
import details.PaymentDetails
import kotlinx.parcelize.Parcelize

/**
 * The payment chosen for an order: what checkout hands to the payment options screen and what that
 * screen hands back (under the same extra) once one is chosen.
 */
@Parcelize
data class PaymentSelection(
    val id: String = "",
    val name: String = "",
    val selectionReference: String? = null,
    val paymentType: String = "",
    val amount: Double = 0.0,
    val isAvailable: Boolean = true,
    val isSaved: Boolean = false,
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
    val paymentProviderDetails: PaymentDetails? = null,
    val nonProviderPaymentDetails: PaymentCardDetails? = null,
    val subPaymentMethodId: String? = null,
    val subPaymentMethodName: String? = null,
    val isSubPaymentMethodSelectable: Boolean = true,
    val isRecurring: Boolean = false,
    val isJetPlusSkipped: Boolean = false,
) : Parcelable {
    /** The name that tracking reports for this selection: its payment type, else its name. */
    val trackingName: String get() = paymentType.ifEmpty { name }

    /** A saved card's name and masked number, as the options list shows the chosen one. */
    val title: String get() = name
    val maskedNumber: String get() = last4Digits?.let { "•••• $it" }.orEmpty()
}

/**
 * Details of a payment that no provider holds: a cash payment's change (subType: the note the
 * customer pays with, or [EXACT_AMOUNT]) or a card's last four digits.
 */
@Parcelize
data class PaymentCardDetails(
    val type: String?,
    val subType: String?,
    val last4: String?,
) : Parcelable {
    /** The cash the customer pays with; null unless this is a cash payment with a chosen amount. */
    fun getCashAmount(): String? = subType?.takeIf { type == PaymentDetails.PaymentType.CASH.value && it.isNotEmpty() }

    fun isExactAmount(): Boolean = subType == EXACT_AMOUNT

    companion object {
        const val EXACT_AMOUNT = "exact"
    }
}

/** The bank (or other sub-payment method) chosen under a payment method: its id and name. */
typealias SelectedSubPaymentMethod = payments.subpayment.SubPaymentSelection
