package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import com.renvalio.utilities.text.TextResource
import kotlinx.parcelize.Parcelize

// The parts of DisplayCustomerDetails: each a display value of the checkout's customer details,
// Parcelable like the details they belong to.

/** A fulfilment slot the customer may choose, from and to as the server sent them. */
@Parcelize
data class DisplayFulfilmentTime(val from: String, val to: String) : Parcelable

/** A fulfilment slot split into its day and its time, for the fulfilment time sheet. */
@Parcelize
data class NewDisplayFulfilmentDateTime(
    val date: TextResource,
    val time: TextResource,
    val value: String,
    val isSelected: Boolean = false,
) : Parcelable

/** An issue the server reports for the checkout, by its code. */
@Parcelize
data class DisplayIssue(val code: String) : Parcelable

/** A note of the order: its kind (order, kitchen or courier) and its text. */
@Parcelize
data class DisplayNote(val type: String, val note: String) : Parcelable

/** The wallet payment option: shown when available, applied or not, with its balance. */
@Parcelize
data class DisplayLanraLiaPaymentOption(
    val isVisible: Boolean = false,
    val isAvailable: Boolean = false,
    val isApplied: Boolean = false,
    val reference: String = "",
) : Parcelable

/** The customer's account credit: shown when there is credit, applied or not, and its amount. */
@Parcelize
data class DisplayAccountCredit(
    val isVisible: Boolean = false,
    val isAvailable: Boolean = false,
    val isApplied: Boolean = false,
    val amount: Double = 0.0,
    val amountFormatted: String = "",
    val reference: String? = null,
    val additionalInfo: String? = null,
) : Parcelable

/** The lines of the basket's price breakdown and its total, formatted for display. */
@Parcelize
data class DisplayBasketBreakdown(
    val lines: List<Line> = emptyList(),
    val total: String = "",
) : Parcelable {
    @Parcelize
    data class Line(val label: TextResource, val amount: String) : Parcelable
}

/** What the chosen payment covers: its label and the amount left to pay. */
@Parcelize
data class DisplayPaymentDetails(
    val label: TextResource = TextResource.fromString(""),
    val amountToPay: String = "",
) : Parcelable

/** The voucher applied to the checkout, if any, and its discount. */
@Parcelize
data class DisplayVoucher(
    val code: String = "",
    val isApplied: Boolean = false,
    val discount: String = "",
) : Parcelable

/** The customer's vouchers as the checkout offers them: none offered, or the codes to choose from. */
sealed class AllVouchers : Parcelable {
    @Parcelize
    data object Unavailable : AllVouchers()

    @Parcelize
    data class Available(val codes: List<String>) : AllVouchers()
}

/** The delivery options: hidden, or the options to choose from with the chosen one. */
sealed class DeliveryOptions : Parcelable {
    @Parcelize
    data object Hide : DeliveryOptions()

    @Parcelize
    data class Show(val titles: List<String>, val selectedIndex: Int = 0) : DeliveryOptions()
}

/** The delivery options section's state: hidden, loading or shown. */
sealed class DeliveryOptionsState : Parcelable {
    @Parcelize
    data object Hide : DeliveryOptionsState()

    @Parcelize
    data object Loading : DeliveryOptionsState()

    @Parcelize
    data class Show(val options: DeliveryOptions) : DeliveryOptionsState()
}

/** The courier tip: offered or not, the amounts to choose from and the chosen one. */
@Parcelize
data class DisplayTipping(
    val isEnabled: Boolean = false,
    val options: List<Double> = emptyList(),
    val selectedAmount: Double? = null,
    val isUpdating: Boolean = false,
) : Parcelable

/** The date-of-birth check at checkout: whether it is needed and what the customer entered. */
@Parcelize
data class DateOfBirthVerificationState(
    val isRequired: Boolean = false,
    val dateOfBirth: String? = null,
    val isVerified: Boolean = false,
) : Parcelable

/** The MitID age check at checkout: whether it is needed, running or done. */
@Parcelize
data class MitIdAgeVerificationState(
    val isRequired: Boolean = false,
    val isLoading: Boolean = false,
    val isVerified: Boolean = false,
) : Parcelable

/** The error dialog over the checkout: hidden, or shown with its title and message. */
sealed class DialogState : Parcelable {
    @Parcelize
    data object Hide : DialogState()

    @Parcelize
    data class Show(val title: TextResource, val message: TextResource) : DialogState()
}

/**
 * The consent a membership offered at checkout needs: its text, whether it is shown and given, its
 * error, the label of its terms link (the second value shown) and the terms page, and the
 * membership's id and duration that the consent is sent with.
 */
@Parcelize
data class MembershipConsentState(
    val text: String,
    val isChecked: Boolean = false,
    val isVisible: Boolean = true,
    val hasError: Boolean = false,
    val linkLabel: Pair<String, String>? = null,
    val voucher: Link? = null,
    val id: String = "",
    val duration: Int = 0,
) : Parcelable {
    @Parcelize
    data class Link(val url: String, val title: String) : Parcelable
}
