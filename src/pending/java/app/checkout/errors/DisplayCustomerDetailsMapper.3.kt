package app.checkout.errors

import app.address.Address2
import app.address.AddressType
import app.checkout.action.ComposeUiState
import app.checkout.state.BasketBreakdown
import app.checkout.state.CustomerDetailsEvent
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.FulfilmentTime
import app.checkout.state.MarketingDefaultOption
import app.checkout.state.OptInStatus
import app.checkout.tracking.CheckoutEventTracker
import app.tallevik.BindingFactory
import app.tallevik.CourierMapper
import app.tallevik.CurrencyIconProvider
import app.tallevik.MaxLengthProvider
import app.tallevik.TipSectionMapper
import app.tallevik.TippingSubtitleProvider
import app.brand.CashFormatterSource
import app.dispatch.DispatcherData
import app.formatting.MoneyFormatter
import app.payment.AppliedPaymentMethod
import app.providers.LocaleProvider
import app.providers.ResourceProvider
import app.result.Either
import app.validation.ValidationUtil
import auth2.AuthRepository
import auth2.userDetails
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsReducer
import checkout.domain.DomainCheckoutDetails
import checkout.domain.DomainLastUsedPayment
import checkout.featureflags.CheckoutFeatures
import checkout.featureflags.CheckoutFulfilmentTimesRedesignFeature
import com.renvalio.experiment.fullstack.CheckoutRestrictedVouchersFeature
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeature
import com.renvalio.experiment.fullstack.DroneDeliveryCheckoutFeature
import app.order2.FulfillmentType
import java.time.LocalDate
import java.time.OffsetDateTime

class DisplayCustomerDetailsMapper(
    private val resourceProvider: ResourceProvider,
    private val localeProvider: LocaleProvider,
    private val marketingConsentInfo: BindingFactory.MarketingConsentInfo,
    private val moneyFormatter: MoneyFormatter,
    private val cashFormatterSource: CashFormatterSource,
    private val currencyIconProvider: CurrencyIconProvider,
    private val tippingSubtitleProvider: TippingSubtitleProvider,
    private val tipSectionMapper: TipSectionMapper,
    private val courierMapper: CourierMapper,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val checkoutFeatures: CheckoutFeatures,
    private val displayDataMapper: DisplayDataMapper,
    private val checkoutTrackingHandler: CheckoutTrackingHandler,
    private val checkoutRestrictedVouchersFeature: CheckoutRestrictedVouchersFeature,
    private val customerDetailsReducer: CustomerDetailsReducer,
    private val trackingHandler: TrackingHandler,
    private val checkoutFulfilmentTimesRedesignFeature: CheckoutFulfilmentTimesRedesignFeature,
    private val maxLengthProvider: MaxLengthProvider,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeature,
    private val droneDeliveryAtCheckoutFeature: DroneDeliveryCheckoutFeature
) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var onFieldChanged: suspend (String) -> CustomerDetailsEvent

    /**
     * Both strings must be ISO offset date-times, or parse throws. Only the calendar date in each
     * string's own offset is kept, with no shift to the device zone.
     */
    private fun toDateStrings(startDateTimeStr: String, endDateTimeStr: String): List<String> {
        var startDate = OffsetDateTime.parse(startDateTimeStr).toLocalDate()
        val endDate = OffsetDateTime.parse(endDateTimeStr).toLocalDate()
        val dates = mutableListOf<LocalDate>()
        if (startDate.isAfter(endDate)) return dates.map { formatDate(it) }

        // The range includes both ends: an end two days after the start gives three strings. A
        // start after the end gives an empty list.
        while (!startDate.isAfter(endDate)) {
            dates.add(startDate)
            startDate = startDate.plusDays(1)
        }
        return dates.map { formatDate(it) }
    }

    private fun getFulfilmentTimeOrDefault(
        fulfilmentTimesDisplay: List<FulfilmentTime>,
        fulfilmentTimeExists: Boolean,
        fulfilmentTimeDefaultFrom: String
    ): String = if (fulfilmentTimesDisplay.isNotEmpty()) {
        // An empty list always gives "", even when a default exists. Otherwise the stored default
        // is used only when flagged as existing, else the first entry.
        if (fulfilmentTimeExists) fulfilmentTimeDefaultFrom else fulfilmentTimesDisplay[0].displayTime
    } else ""

    /**
     * Each field falls back to the signed-in user's value only when the checkout value is blank,
     * and is validated after the fallback. The result is ordered first name, last name, phone.
     */
    private fun resolveCustomerFieldDefaults(
        domainCheckoutDetails: DomainCheckoutDetails,
        authStateProvider: AuthRepository
    ): Triple<String, String, String> {
        val validationUtil = ValidationUtil()
        val firstNameFinal = domainCheckoutDetails.firstName.ifBlank {
            userDetails(authStateProvider.authState)?.userFirstName.orEmpty()
        }
        val firstNameValidated = validateName(firstNameFinal, validationUtil)
        val lastNameFinal = domainCheckoutDetails.lastName.ifBlank {
            userDetails(authStateProvider.authState)?.userSurname.orEmpty()
        }
        val lastNameValidated = validateName(lastNameFinal, validationUtil)
        val phoneNumberFinal = domainCheckoutDetails.phoneNumber.ifBlank {
            userDetails(authStateProvider.authState)?.userPhoneNumber.orEmpty()
        }
        val phoneNumberValidated = validatePhoneNumber(phoneNumberFinal, validationUtil)
        return Triple(firstNameValidated, lastNameValidated, phoneNumberValidated)
    }

    private fun getPhoneWarning(
        phoneNumberFinal: String,
        addressType: AddressType
    ): CustomerDetailsUiState.WarningLevel = if (phoneNumberFinal.isBlank()) {
        // A blank phone is never NO_WARNING; only recent-searched addresses escalate to
        // STRONG_WARNING.
        if (addressType == AddressType.RECENT_SEARCHED)
            CustomerDetailsUiState.WarningLevel.STRONG_WARNING
        else
            CustomerDetailsUiState.WarningLevel.SOFT_WARNING
    } else CustomerDetailsUiState.WarningLevel.NO_WARNING

    private fun getAddressWarning(addressToDisplay: Address2?): CustomerDetailsUiState.WarningLevel {
        // A null address or any type other than RECENT_SEARCHED gives no warning. A
        // recent-searched address always gets at least SOFT_WARNING, and STRONG_WARNING when
        // validation fails.
        if (addressToDisplay?.type != AddressType.RECENT_SEARCHED) return CustomerDetailsUiState.WarningLevel.NO_WARNING
        return when (val result = displayDataMapper.mapAddressValidation(addressToDisplay)) {
            is Either.MembershipsError -> CustomerDetailsUiState.WarningLevel.STRONG_WARNING
            is Either.MembershipsSuccess -> CustomerDetailsUiState.WarningLevel.SOFT_WARNING
        }
    }

    private fun areAllFieldsBlank(line1: String, line2: String, line3: String, line4: String) =
        line1.isBlank() && line2.isBlank() && line3.isBlank() && line4.isBlank()

    /**
     * This uses isEmpty, not isBlank, so a whitespace-only name or phone counts as filled, unlike
     * areAllFieldsBlank.
     */
    private fun isNameOrPhoneEmpty(firstNameFinal: String, phoneNumberFinal: String): Boolean =
        firstNameFinal.isEmpty() || phoneNumberFinal.isEmpty()

    /**
     * While the marketing consent flag is off, both default options yield false.
     */
    private suspend fun getMarketingOptIn(): Boolean = when (marketingConsentInfo.defaultOption) {
        MarketingDefaultOption.DEFAULT_OPT_IN -> {
            if (checkoutFeatures.isMarketingConsentEnabled()) resourceProvider.isOptedIn() else false
        }

        MarketingDefaultOption.DEFAULT_OPT_OUT -> {
            if (checkoutFeatures.isMarketingConsentEnabled()) localeProvider.isOptedIn() else false
        }
    }

    /**
     * Null address fields become empty strings. The tax id is copied only while its feature is
     * enabled, so a disabled feature clears any earlier value.
     */
    private fun withAddressDetails(
        displayCustomerDetails: CustomerDetailsUiState,
        address: Address2,
        isTaxIdFieldFeatureEnabled: Boolean
    ) = displayCustomerDetails.copy(
        fullAddress = address.fullAddress.orEmpty(),
        contactName = address.contactName.orEmpty(),
        contactAddressLine1 = address.contactAddressLine1.orEmpty(),
        deliveryInstructions = address.deliveryInstructions.orEmpty(),
        state = address.state.orEmpty(),
        subLocality = address.subLocality.orEmpty(),
        locality = address.locality.orEmpty(),
        postcode = address.postcode.orEmpty(),
        tracId = if (isTaxIdFieldFeatureEnabled) address.taxId.orEmpty() else "",
    )

    /**
     * With no credit method, the applied and tokenized flags are false and the credit is 0.0. An
     * amount of 250 becomes 2.5.
     */
    private fun CustomerDetailsUiState.withAccountCreditApplied(
        accountCreditAppliedMethod: AppliedPaymentMethod?
    ): CustomerDetailsUiState = copy(
        accountCreditDisplay = accountCreditDisplay.copy(
            isAppliedAccountCredit = accountCreditAppliedMethod != null,
            isTokenized = accountCreditAppliedMethod != null,
        ),
        basketBreakdown = basketBreakdown.copy(
            // amount is in minor units
            accountCredit = accountCreditAppliedMethod?.amount
                ?.toDouble()?.div(100) ?: 0.0
        )
    )

    /**
     * With no method, both flags are false, the contribution text is "" and the balance is 0.0. An
     * amount of 1250 becomes 12.5.
     */
    private fun CustomerDetailsUiState.withLanraLiaApplied(
        lanraLiaAppliedMethod: AppliedPaymentMethod?
    ): CustomerDetailsUiState = copy(
        customerInfoUpdate = customerInfoUpdate.copy(
            lanraLia = lanraLiaAppliedMethod != null,
            totalLanraLiaContribution = lanraLiaAppliedMethod?.details?.displayName ?: "",
            hasLanraLiaPayment = lanraLiaAppliedMethod != null
        ),
        basketBreakdown = basketBreakdown.copy(
            // amount is in minor units
            foodWalletBalance = lanraLiaAppliedMethod?.amount?.toDouble()?.div(100) ?: 0.0
        )
    )

    private fun CustomerDetailsUiState.withLastUsedPayment(
        domainLastUsedPayment: DomainLastUsedPayment?
    ) = copy(
        lastUsedPayment = mapLastUsedPayment(domainLastUsedPayment)
    )


    private fun getMarketingConsentState(hasMarketingConsentCheckbox: Boolean): OptInStatus {
        return when {
            // Whenever the checkbox is absent the result is OPT_IN_NOT_SHOWN, whatever the default
            // option.
            marketingConsentInfo.defaultOption == MarketingDefaultOption.DEFAULT_OPT_IN && hasMarketingConsentCheckbox -> OptInStatus.OPTED_IN
            marketingConsentInfo.defaultOption == MarketingDefaultOption.DEFAULT_OPT_OUT && hasMarketingConsentCheckbox -> OptInStatus.OPTED_OUT
            !hasMarketingConsentCheckbox -> OptInStatus.OPT_IN_NOT_SHOWN
            else -> OptInStatus.OPT_IN_NOT_SHOWN
        }
    }


    /**
     * This only wraps mapDomainToDisplay, so it always returns Success; any failure propagates as
     * an exception.
     */
    suspend fun mapDomainDetailToCustomerDetailState(
        authStateProvider: AuthRepository,
        domainCheckoutDetails: DomainCheckoutDetails,
        address: Address2,
        dateOfBirth: String,
        serviceType: FulfillmentType,
        displayBasketBreakdown: BasketBreakdown,
        braintreeClientToken: String,
        isUnlimitedFreeDelivery: (String) -> Boolean,
        isTaxIdFieldFeatureEnabled: Boolean,
        clearTip: () -> Unit,
        dispatcherData: DispatcherData
    ): ComposeUiState.Success {
        val displayCustomerDetails = mapDomainToDisplay(
            authStateProvider = authStateProvider,
            domainCheckoutDetails = domainCheckoutDetails,
            address = address,
            dateOfBirth = dateOfBirth,
            serviceType = serviceType,
            displayBasketBreakdown = displayBasketBreakdown,
            braintreeClientToken = braintreeClientToken,
            isUnlimitedFreeDelivery = isUnlimitedFreeDelivery,
            isTaxIdFieldFeatureEnabled = isTaxIdFieldFeatureEnabled,
            clearTip = clearTip,
            dispatcherData = dispatcherData
        )
        return ComposeUiState.Success(displayCustomerDetails)
    }
}
