package paymentmodels

import details.PaymentDetails
import model.DisplayItem
import model.DisplaySummary

/** A payment method that the order can be paid with, as the server lists it. */
data class PaymentMethod(
    val type: String,
    val name: String,
    val displayName: String,
    val logoUrl: String = "",
    val isNew: Boolean = false,
    val choices: PaymentChoices? = null,
    /** False when the customer's subscription partner does not take this method. */
    val isSupportedByPartner: Boolean = true,
    val isSaved: Boolean = false,
    val last4Digits: String? = null,
    val expiryDate: String? = null,
    val orderTotal: String? = null,
) : DisplaySummary {
    override fun getPaymentType(): String = type

    override fun getFormattedTotal(): String? = orderTotal

    val isCash: Boolean get() = type == PaymentDetails.PaymentType.CASH.value

    // What the options list and its rows read of a method. The server sends no
    // time a method was last chosen, and saving a method's details is not offered, so no row expands.
    val expiry: String? get() = expiryDate
    val selectedAt: String? get() = null
    val hasStoredDetails: Boolean get() = isSaved
    val storedCardData: String? get() = last4Digits
    val title: String get() = displayName
    val methodType: String get() = type
    val isExpandable: Boolean get() = false

    fun imageUrl(): String = logoUrl

    fun title(): String = displayName

    fun choiceId(): String = name
}

/** The choices under a payment method (banks for open banking). */
data class PaymentChoices(val items: List<DisplayItem>)

/** The customer's subscription partner (Jet+), whose benefits need a supported payment method. */
data class PaymentPartner(val id: String, val name: String, val supportedPaymentTypes: List<String>)

sealed interface PaymentPartnersUiState {
    data object Loading : PaymentPartnersUiState

    /** partner is null when the customer has no subscription. */
    data class Loaded(val partner: PaymentPartner?) : PaymentPartnersUiState

    data class Error(val message: String) : PaymentPartnersUiState
}

sealed interface PaymentOptionsUiState {
    data object Loading : PaymentOptionsUiState

    /**
     * The methods, saved ones and the others as the options list reads them. No server
     * answer saves, deletes or pays in one click, so those flags stay off.
     */
    data class Loaded(val methods: List<PaymentMethod>) : PaymentOptionsUiState {
        val savedPaymentMethods: List<PaymentMethod> get() = methods.filter { it.isSaved }
        val availablePaymentMethods: List<PaymentMethod> get() = methods.filterNot { it.isSaved }
        val isLoading = false
        val isDeleting = false
        val isSavedPaymentRemoved = false
        val shouldSelectSavedPayment = false
        val shouldDeselectOneClickPayment = false
        val isSaveDetailsEnabled = false
        val isSaveDetailsPreselected = false

        fun isRemovable() = false
    }

    data class Error(val message: String) : PaymentOptionsUiState
}

/** The bank list: the search query typed and the choices that match it. */
data class SubPaymentMethodUiModel(val searchQuery: String, val items: List<DisplayItem>)

/** The ways to pay cash for an order: the exact amount or a note to be given change for. */
data class PaymentCashUiState(
    val compositions: List<CashComposition>,
    val onUiAction: (CashComposition) -> Unit,
) {
    /** The composition chosen, if any. */
    val cashComposition: CashComposition? get() = compositions.firstOrNull { it.isSelected() }

    sealed interface CashComposition {
        val selected: Boolean

        fun isSelected(): Boolean = selected

        /** Pays exactly the order's amount (formatted). */
        data class ExactAmount(val amount: String, override val selected: Boolean) : CashComposition

        /** Pays with a note of [value], shown as [text]; change is given. */
        data class Plain(val text: String, val value: String, override val selected: Boolean) : CashComposition
    }
}
