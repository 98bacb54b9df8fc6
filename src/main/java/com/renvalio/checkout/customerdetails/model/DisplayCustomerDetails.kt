/*
 * Holds the whole state of a checkout customer-details form as one Parcelable value: contact and
 * address fields, fulfilment times, notes, marketing consent, per-field validation flags with
 * their error texts, and nested payment, voucher, tipping and verification sub-states. Every
 * constructor parameter has a default, so DisplayCustomerDetails() yields a blank form, and a new
 * state can be built with copy() naming only the fields that change. @Parcelize generates the
 * parcel code, so the value can be written to a Parcel and read back; only the function-typed
 * property at the end is left out of it. A new property needs a type Parcelize can write, or
 * @IgnoredOnParcel, for that generated code to build. A nested WarningLevel enum grades the
 * address-prefill and phone-number warnings.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcelable
import consumer.ConsumerAddress
import com.renvalio.location.api.model.domain.DeliveryAddressGeolocation
import com.renvalio.location.api.model.domain.Location
import com.renvalio.payments.paymentproviders.model.DisplayPaymentSelection
import com.renvalio.utilities.text.TextResource
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import marketing.MarketingOptIn
import basket.ServiceType

/**
 * Equality, hashCode and copy() cover every constructor property, including the var ones. Several
 * properties are var: the payment option, account credit, basket breakdown, return deep link,
 * scroll positions, toolbar title, age-verification texts and flag, and the empty-payment-type
 * flag. So an instance can change after construction, every holder of that reference sees the
 * change, copy() carries the current values forward, and hashCode shifts, so a mutated instance
 * must not sit as a key in a hash-based set or map. Some defaults are not neutral: hasOrderNotes
 * and isCheckoutEnabled start true, serviceType starts as DELIVERY, and the two marketing opt-in
 * fields start at different values.
 */
@Parcelize
data class DisplayCustomerDetails(
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val addressLines: List<String> = emptyList(),
    val postalCode: String? = null,
    val dateOfBirth: String? = null,
    val fulfilmentTimes: List<DisplayFulfilmentTime> = emptyList(),
    val fulfilmentTimesFormatted: List<TextResource> = emptyList(),
    val newFulfilmentTimesFormatted: List<NewDisplayFulfilmentDateTime> = emptyList(),
    val braintreeClientToken: String? = "",
    val braintreePayPalMerchantId: String = "",
    val issues: List<DisplayIssue> = emptyList(),
    val deliveryAddressGeolocation: DeliveryAddressGeolocation? = null,
    val isMapPreviewAtCheckoutFeatureEnabled: Boolean = false,
    val isGooglePlayServicesAvailable: Boolean = false,
    val isFulfilmentAsapAvailable: Boolean = false,
    val serviceType: ServiceType = ServiceType.DELIVERY,
    val hasMarketingConsentCheckbox: Boolean = false,
    val customerDetailsMarketingOptIn: MarketingOptIn = MarketingOptIn.OPT_IN_NOT_SHOWN,
    val customerDetailsMarketingOptInLtkwy: MarketingOptIn = MarketingOptIn.OPTED_OUT,
    val marketingConsentText: TextResource = TextResource.fromString(""),
    val table: String = "",
    val initialAddress: ConsumerAddress? = null,
    val selectedAddress: ConsumerAddress? = null,
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val addressLine4: String = "",
    val entrance: String = "",
    val floor: String = "",
    val door: String = "",
    val companyName: String = "",
    val intercom: String = "",
    val apartmentName: String = "",
    val flatNumber: String = "",
    val accessCode: String = "",
    val taxNumber: String? = "",
    val fulfilmentTime: String? = null,
    val fulfilmentTimeFormatted: TextResource = TextResource.fromString(""),
    val city: String? = null,
    val area: String = "",
    val notesTemp: List<DisplayNote> = emptyList(),
    val notes: List<DisplayNote> = emptyList(),
    val hasOrderNotes: Boolean = true,
    val hasKitchenNotes: Boolean = false,
    val hasCourierNotes: Boolean = false,
    val notesOrderKitchenTitle: TextResource = TextResource.fromString(""),
    val notesOrderKitchenLabel: TextResource = TextResource.fromString(""),
    val notesOrderKitchenPlaceholder: TextResource = TextResource.fromString(""),
    val isMainDetailsInitiallyEmpty: Boolean = false,
    val isFirstNameError: Boolean = false,
    val isLastNameError: Boolean = false,
    val isPhoneNumberError: Boolean = false,
    val isTableError: Boolean = false,
    val isAddressError: Boolean = false,
    val isOrderNoteError: Boolean = false,
    val isKitchenNoteError: Boolean = false,
    val isCourierNoteError: Boolean = false,
    val isLanraLiaReferenceError: Boolean = false,
    val isVoucherError: Boolean = false,
    val isVoucherLengthError: Boolean = false,
    val firstNameErrorText: TextResource = TextResource.fromString(""),
    val lastNameErrorText: TextResource = TextResource.fromString(""),
    val phoneErrorText: TextResource = TextResource.fromString(""),
    val phoneErrorMinimumText: TextResource = TextResource.fromString(""),
    val tableErrorText: TextResource = TextResource.fromString(""),
    val addressErrorText: TextResource = TextResource.fromString(""),
    val addressValidationErrorText: TextResource = TextResource.fromString(""),
    val isUsingPrefilledAddress: Boolean = false,
    val prefillAddressWarningType: WarningLevel = WarningLevel.NO_WARNING,
    val phoneNumberWarningType: WarningLevel = WarningLevel.NO_WARNING,
    val showTaxIdWarning: Boolean = false,
    val orderNoteErrorText: TextResource = TextResource.fromString(""),
    val shouldShowProximityWarning: Boolean = false,
    val kitchenNoteErrorText: TextResource = TextResource.fromString(""),
    val courierNoteErrorText: TextResource = TextResource.fromString(""),
    val voucherErrorText: TextResource = TextResource.fromString(""),
    var displayLanraLiaPaymentOption: DisplayLanraLiaPaymentOption = DisplayLanraLiaPaymentOption(),
    var displayAccountCredit: DisplayAccountCredit = DisplayAccountCredit(),
    val displayPaymentSelection: DisplayPaymentSelection = DisplayPaymentSelection(),
    var displayBasketBreakdown: DisplayBasketBreakdown = DisplayBasketBreakdown(),
    val displayPaymentDetails: DisplayPaymentDetails = DisplayPaymentDetails(),
    val displayVoucher: DisplayVoucher = DisplayVoucher(),
    val allVouchers: AllVouchers = AllVouchers.Unavailable,
    val deliveryOptions: DeliveryOptions = DeliveryOptions.Hide,
    val displayTipping: DisplayTipping = DisplayTipping(),
    var pspReturnUrlDeepLink: String = "",
    val isCheckoutEnabled: Boolean = true,
    val paymentTypeIconMap: Map<String, String>? = null,
    var scrollPositionFirstName: Float = 0f,
    var scrollPositionAddress: Float = 0f,
    var scrollPositionNotes: Float = 0f,
    var scrollPositionSelectPayment: Float = 0f,
    var toolbarTitle: TextResource = TextResource.fromString(""),
    var ageVerificationErrorText: TextResource = TextResource.fromString(""),
    var isAgeVerificationLoading: Boolean = false,
    var dobErrorText: TextResource = TextResource.fromString(""),
    val conversationIdGetCheckout: String = "",
    var isPaymentTypeEmptyError: Boolean = false,
    val hasDeliveryFeeChangeBottomSheetDisplayed: Boolean = false,
    val shouldShowFreeDeliveryTermsAndConditions: Boolean = false,
    val shouldShowDepositInfoLinkText: Boolean = false,
    val dateOfBirthVerificationState: DateOfBirthVerificationState = DateOfBirthVerificationState(),
    val mitIdAgeVerificationState: MitIdAgeVerificationState = MitIdAgeVerificationState(),
    val isRestrictedVouchersEnabled: Boolean = false,
    val deliveryOptionsState: DeliveryOptionsState = DeliveryOptionsState.Hide,
    val errorDialogState: DialogState = DialogState.Hide,
    val savedCoordinates: Location? = null,
    val isCBOEnabled: Boolean = false,
    val isTopUpOrder: Boolean = false,
    val membershipConsentState: MembershipConsentState? = null,
    val isRedesignTagEnabled: Boolean = false,
    val isLegallyCompliantServiceFeeModalEnabled: Boolean = false,
    val isPromotedPaymentEnabled: Boolean = false,
    // Not written to the parcel; restored instances fall back to the default.
    @IgnoredOnParcel
    val displayPromotedPayment: suspend (String) -> DisplayPromotedPayment = { DisplayPromotedPayment() },
) : Parcelable {
    // Grades how strongly a warning is shown; prefillAddressWarningType and phoneNumberWarningType
    // both default to NO_WARNING. Declaration order fixes ordinal and compareTo, giving
    // STRONG_WARNING < SOFT_WARNING < NO_WARNING, so reordering the constants changes the result
    // of any comparison or ordinal-based use of these values.
    enum class WarningLevel {
        STRONG_WARNING,
        SOFT_WARNING,
        /**
         * Default level for both warning properties, so a fresh instance carries no warning until
         * one is set.
         */
        NO_WARNING,
    }
}
