package app.checkout.state

import address.AddressType
import app.order2.FulfillmentType
import text.LocalizedText

/**
 * What the checkout's customer details screen shows: the customer's details, the order's notes,
 * address and voucher as typed, each field's error, and what the order needs (fulfilment, fee,
 * age check, tip range). Each field's error flag and message are set by the input that made it;
 * [hasError] with [errorMessage] is the personal details' own error, outranking the phone's.
 */
data class CustomerDetailsUiState(
    val firstName: String = "",
    val firstNameError: Boolean = false,
    val firstNameErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val lastName: String = "",
    val lastNameError: Boolean = false,
    val lastNameErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val phoneNumber: String = "",
    val phoneNumberError: Boolean = false,
    val phoneNumberErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val tableNumber: String = "",
    val tableNumberError: Boolean = false,
    val tableNumberErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val customerDetailNotes: List<NoteEntry> = emptyList(),
    val noteError: Boolean = false,
    val noteErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val kitchenNotesError: Boolean = false,
    val noteKitchenErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val courierNotesError: Boolean = false,
    val noteCourierErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val fulfillmentType: FulfillmentType = FulfillmentType.DELIVERY,
    val addressLines: List<String> = emptyList(),
    val addressDetails: AddressDetails = AddressDetails(),
    val addressUpdate: AddressUpdate = AddressUpdate(),
    val addressError: Boolean = false,
    val selectedAddress: SelectedAddress? = null,
    val addressWarning: WarningLevel = WarningLevel.NO_WARNING,
    val voucherUpdate: VoucherUpdate = VoucherUpdate(),
    val voucherUpdateError: Boolean = false,
    val voucherDetailsErrorMessage: LocalizedText = LocalizedText.fromString(""),
    val orderSummary: OrderSummary = OrderSummary(),
    val ageVerification: AgeVerification? = null,
    val ageVerificationState: AgeVerificationState = AgeVerificationState(),
    val tipSettings: TipSettings = TipSettings(),
    val dineInInstructions: String = "",
    val isEditable: Boolean = true,
    val isReadOnly: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: LocalizedText = LocalizedText.fromString(""),
) {
    /** The delivery address as one line. */
    data class AddressDetails(val formattedAddress: String = "")

    /** The first address line as the customer types it. */
    data class AddressUpdate(val address1: String = "")

    /** The address chosen for the order, by where it came from. */
    data class SelectedAddress(val addressType: AddressType)

    /** The voucher code as the customer types it. */
    data class VoucherUpdate(val text: String = "")

    /** The order's fees that decide what the form requires. */
    data class OrderSummary(val deliveryFee: Double = 0.0)

    /** The age check of the order: shown when the basket holds restricted items, and whether it is done. */
    data class AgeVerification(val showCheck: Boolean = false, val isCompleted: Boolean = false)

    /** The range a custom tip must lie in. */
    data class TipSettings(val minAmount: Double = 0.0, val maxAmount: Double = 0.0)

    /** Entries are declared strongest first. */
    enum class WarningLevel {
        STRONG_WARNING,
        SOFT_WARNING,
        NO_WARNING,
    }
}
