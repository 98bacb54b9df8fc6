package details

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The provider's own details of a payment (for example a wallet's account), as the provider sent
 * them.
 */
@Parcelize
data class PaymentDetails(val values: Map<String, String> = emptyMap()) : Parcelable {

    /** The payment types, by the value the server uses for them. */
    enum class PaymentType(val value: String) {
        CASH("cash"),
        CREDIT_CARD("creditcard"),
        PAYPAL("paypal"),
        GOOGLE_PAY("googlepay"),
        OPEN_BANKING("openbanking"),
        AFTERPAY("afterpay"),
    }

    /** Where a listed payment method comes from: the customer's saved ones or the available ones. */
    enum class Source(val value: String) {
        SAVED("saved"),
        AVAILABLE("available"),
    }

    companion object {
        /** Null when the provider sent no details. */
        fun create(details: Map<String, String>?): PaymentDetails? = details?.let { PaymentDetails(it) }
    }
}
