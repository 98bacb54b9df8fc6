/*
 * Builds the checkout customer-details screen state from domain checkout details. It also supplies
 * helpers for later screen updates: applied payment methods, tipping, notes labels,
 * fulfilment-time lists and the label that says how the order is paid. The main path runs from
 * mapDomainDetailToCustomerDetailState into mapDomainToDisplay. That method gathers contact
 * fields, address lines, fulfilment times, offers and feature flags into one
 * CustomerDetailsUiState. It then layers payment methods, address details, drone delivery, tipping
 * and voucher details on top through successive copy calls. updateAppliedPaymentOptions reapplies
 * the tipping logic and applied-payment amounts to an existing state and hands the result to the
 * purchase manager. Amounts that arrive in minor units are divided by 100 before display.
 */
package app.checkout.errors

import com.renvalio.checkout.api.model.response.FixedAmountGet
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.Notes
import com.renvalio.checkout.api.model.response.TimeFulfilment
import com.renvalio.experiment.fullstack.CheckoutRestrictedVouchersFeature
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeature
import com.renvalio.experiment.fullstack.DroneDeliveryCheckoutFeature
import app.tallevik.CourierMapper
import app.tallevik.CurrencyIconProvider
import configuration.MarketingConsentConfiguration
import app.tallevik.MaxLengthProvider
import app.tallevik.TipOptionProvider
import app.tallevik.TipSectionMapper
import app.tallevik.TippingSubtitleProvider
import app.tallevik.VoucherMapper
import checkout.domain.DomainLastUsedPayment
import checkout.featureflags.CheckoutFeatures
import checkout.featureflags.CheckoutFulfilmentTimesRedesignFeature
import money.MoneyFormatter
import formatting.TimeFormatter
import checkout.customerdetails.handlers.CheckoutPurchaseManager
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsReducer
import app.brand.CashFormatterSource
import services.MobileServicesChecker
import notes.NoteCategory
import payments.PaymentSelection
import pie.R as PieR
import resources.R
import state.DisplayPromotedPayment
import app.checkout.state.FulfilmentTime
import state.IssueEntry
import app.checkout.state.NoteEntry
import app.checkout.state.TippingOption
import text.LocalizedText
import tracking.CheckoutEventTracker
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.TippingSection
import com.renvalio.checkout.api.model.domain.Tipping
import com.renvalio.checkout.api.model.response.CourierGet
import com.renvalio.checkout.api.model.response.Voucher
import tracking.TrackingEvent
import providers.LocaleProvider
import providers.ResourceProvider
import payment.PaymentCardDetails
import validation.ValidationUtil
import address.Address2
import either.onFailure
import android.content.res.Resources
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import address.AddressType
import app.checkout.action.ComposeUiState
import app.checkout.state.BasketBreakdown
import app.checkout.state.CustomerDetailsEvent
import app.checkout.state.MarketingDefaultOption
import app.checkout.state.OptInStatus
import dispatch.DispatcherData
import app.payment.AppliedPaymentMethod
import app.result.Either
import auth2.AuthRepository
import auth2.userDetails
import checkout.domain.DomainCheckoutDetails
import app.order2.FulfillmentType
import app.checkout.action.CustomerDetailsInputEvent
import address.Address
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CourierDeliveryMethod
import constants.NoteType
import constants.VoucherState
import tallevik.MarketingConsent
import datetime.parseDateTime
import display.ActionResult
import display.AddressFormState
import display.DroneDeliveryState
import display.OfferTimerState
import location.Coordinates
import location.isValid
import payment.PaymentOption
import text.TextResource
import kotlin.time.Duration
import app.checkout.state.AccountCreditDisplay
import app.checkout.state.AvatarVariant
import app.checkout.state.CustomerInfoUpdate
import app.checkout.state.ModifierGroup
import app.checkout.state.PaymentDetailsState
import app.checkout.state.PaymentMethod
import checkout.domain.LastUsedPayment
import com.renvalio.checkout.api.model.response.Purchase
import payments.Payment
import payments.PaymentDetails
import timeparsing.TimeParser
import resources.StringRes
import text.FeeTextResolver
import java.text.ParseException

// Maps domain customer details, notes, payments, fulfilment times, issues and tipping options
// into display models.
class DisplayCustomerDetailsMapper(
    private val timeFormatter: TimeFormatter,
    private val resourceProvider: ResourceProvider,
    private val localeProvider: LocaleProvider,
    private val marketingConsentInfo: MarketingConsentConfiguration.MarketingConsentInfo,
    private val bindingFactory: MarketingConsent.Factory,
    private val currencyFormatter: MoneyFormatter,
    private val cashFormatter: CashFormatterSource,
    private val fulfilmentMapper: CurrencyIconProvider,
    private val deliveryTimeMapper: TippingSubtitleProvider,
    private val addressMapper: TipOptionProvider,
    private val addressDisplayMapper: TipSectionMapper,
    private val freeDeliveryTermsAndConditionsConfiguration: VoucherMapper,
    private val courierMapper: CourierMapper,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutPurchaseManager: CheckoutPurchaseManager,
    private val customerDetailsFormatter: DisplayDataMapper,
    private val analyticsTracker: CheckoutTrackingHandler,
    private val checkoutRestrictedVouchersFeature: CheckoutRestrictedVouchersFeature,
    private val basketBreakdownRepository: CustomerDetailsReducer,
    private val locationMapper: TrackingHandler,
    private val connectivityChecker: MobileServicesChecker,
    private val checkoutFulfilmentTimesRedesignFeature: CheckoutFulfilmentTimesRedesignFeature,
    private val accountCreditMapper: MaxLengthProvider,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeature,
    private val droneDeliveryAtCheckoutFeature: DroneDeliveryCheckoutFeature,
) {

    // Yields the quick collect promoted payment banner when the feature allows it for the given value.
    private var getDisplayPromotedPayment: suspend (String) -> DisplayPromotedPayment? = { value: String ->
        when {
            // An empty value returns null before the feature lookup, so the feature flag is only
            // queried for a non-empty value.
            value.isEmpty() -> null
            !checkoutFeatures.isPromotedPaymentEnabled(value) -> null
            else -> DisplayPromotedPayment(PieR.drawable.ic_pie_payment_card_visa_filled, R.string.checkout_quick_collect_promoted_payment_banner)
        }
    }

    // Collects notes in a fixed order: order, courier, kitchen. A missing note or an empty text is
    // skipped, so the result can be an empty list.
    private fun buildNotes(notes: Notes): List<NoteEntry> {
        return mutableListOf<NoteEntry>().apply {
            notes.order?.note?.takeIf { it.isNotEmpty() }?.let {
                add(NoteEntry(NoteCategory.ORDER, it))
            }
            notes.courier?.note?.takeIf { it.isNotEmpty() }?.let {
                add(NoteEntry(NoteCategory.COURIER, it))
            }
            notes.kitchen?.note?.takeIf { it.isNotEmpty() }?.let {
                add(NoteEntry(NoteCategory.KITCHEN, it))
            }
        }
    }

    // Copies every field of the last used payment into a PaymentSelection. A null input yields a
    // default PaymentSelection rather than null, so callers always get a value to place in the
    // state.
    private fun mapLastUsedPayment(domainLastUsedPayment: DomainLastUsedPayment?): PaymentSelection {
        if (domainLastUsedPayment != null) {
            return PaymentSelection(
                domainLastUsedPayment.paymentTypeId,
                domainLastUsedPayment.methodId,
                domainLastUsedPayment.methodType,
                domainLastUsedPayment.label,
                domainLastUsedPayment.brandDrawableId,
                domainLastUsedPayment.labelColor,
                domainLastUsedPayment.textColor,
                domainLastUsedPayment.paymentMethodReference,
                domainLastUsedPayment.deliveryChargePercentage,
                domainLastUsedPayment.recurringFrequency,
                domainLastUsedPayment.deviceId,
                paymentAuthorizationToken = domainLastUsedPayment.paymentAuthorizationToken,
                text = domainLastUsedPayment.text,
                id = domainLastUsedPayment.id,
                isSelected = domainLastUsedPayment.isSelected,
                paymentMethodWithDeliveryFeeReference = domainLastUsedPayment.paymentMethodWithDeliveryFeeReference,
                deliveryFeeDetailsType = domainLastUsedPayment.deliveryFeeDetailsType,
            )
        }
        // Reached only when there is no last used payment.
        return PaymentSelection()
    }

    // Maps one-to-one, keeping the order and any duplicate slots. Only the from and to bounds are
    // carried over.
    private fun mapFulfilmentTimes(fulfilmentTimes: List<TimeFulfilment>): List<FulfilmentTime> {
        return fulfilmentTimes.map { FulfilmentTime(it.from, it.to) }
    }

    // Only the code of each issue reaches the display; everything else on the issue is dropped.
    private fun mapIssues(issues: List<Issue>): List<IssueEntry> {
        return issues.map { IssueEntry(it.code) }
    }

    // Produces exactly three preset tip options, whatever the number of options the server sends.
    // The caller passes clearTip as the selection callback of every option.
    private fun buildTippingOptions(
        fixedAmount: FixedAmountGet?,
        selectedTippingAmount: Double?,
        clearTip: () -> Unit,
    ): List<TippingOption> {
        // Converts each option amount from minor units by dividing by 100. A null fixedAmount or a
        // null options list gives an empty list here.
        val tippingValuesInEuro =
            fixedAmount?.options?.map { it.amount / 100 } ?: emptyList()

        // Picks the first, the middle (index size / 2) and the last amount. For example, with 1,
        // 2, 3, 4 the indices are 0, 2 and 3, giving 1, 3 and 4. With a single option all three
        // are the same value. first() and last() throw NoSuchElementException on an empty list, so
        // at least one option must be present.
        val recommendedTippingValuesInEuro = listOf(
            tippingValuesInEuro.first().toDouble(),
            tippingValuesInEuro[tippingValuesInEuro.size / 2].toDouble(),
            tippingValuesInEuro.last().toDouble()
        )

        // An option is marked selected only when its value equals selectedTippingAmount exactly,
        // as a Double comparison. A null selection therefore selects none of the options.
        return recommendedTippingValuesInEuro.map { tipValue ->
            TippingOption(
                amount = LocalizedText.fromString(currencyFormatter.format(tipValue, autoCents = false)),
                valueInEuro = tipValue,
                isSelected = selectedTippingAmount == tipValue,
                onTipSelected = clearTip,
            )
        }
    }


    // Tipping is shown only when the courier tipping data is enabled and carries both a fixed and
    // a custom amount. Otherwise the tracker is told tipping is not displayed, and the section is
    // reset to an empty TippingSection.
    private fun applyTipSelection(
        state: CustomerDetailsUiState,
        tippingDetails: CourierGet,
        selectedTipping: Tipping?,
        clearTip: () -> Unit
    ): CustomerDetailsUiState {
        val fixedTippingAmount = tippingDetails.takeIf {
            it.isEnabled && it.fixedAmount != null && it.customAmount != null
        }
        return if (fixedTippingAmount != null) {
            // Reports the default tip-select component every time tipping is built, including on
            // rebuilds from updateAppliedPaymentOptions.
            analyticsTracker.trackComponent(TrackingEvent.TIP_SELECT_DEFAULT.componentName)
            // The custom-amount bounds come from minor units. A missing bound becomes 0.0, and if
            // both are missing the allowed range collapses to 0.0..0.0.
            val minAmount = fixedTippingAmount.customAmount?.minAmount?.div(100) ?: 0.0
            val maxAmount = fixedTippingAmount.customAmount?.maxAmount?.div(100) ?: 0.0
            // These locals keep their defaults (no tip, nothing active) when the customer has not
            // selected a courier tip.
            var updateTipCashAmount: Double? = null
            var customTipAmount: Double? = null
            var tipAmount = 0.0
            var enableSubmit = false
            var isCashTipActive = false
            // The fixed tip is accepted when it is non-negative. The custom tip is accepted only
            // inside [min, max]. For example, bounds of 100 and 5000 minor units give 1.0..50.0: a
            // custom value of 250 becomes 2.5 and is kept, while 6000 becomes 60.0 and is dropped
            // to null.
            selectedTipping?.courier?.apply {
                customTipAmount = fixedAmount?.value
                    ?.takeIf { it >= 0 }
                    ?.div(100.0)

                updateTipCashAmount = customAmount?.value
                    ?.div(100.0)
                    ?.takeIf { it in minAmount..maxAmount }

                // The fixed tip takes precedence over the custom one. With a fixed 200 and a
                // custom 300 in range, tipAmount is 2.0, yet isCashTipActive is still true because
                // the custom value passed its check. enableSubmit is true only for a positive
                // amount.
                tipAmount = customTipAmount ?: updateTipCashAmount ?: 0.0
                enableSubmit = tipAmount > 0.0
                isCashTipActive = updateTipCashAmount != null
            }

            // Marks tipping as displayed before the display event fires, so the tracker's flag is
            // already set when onTippingDisplayed runs.
            checkoutEventTracker.setTippingDisplayed(true)
            checkoutEventTracker.onTippingDisplayed()

            // The same text serves as both the fallback title and the description of the editable
            // custom option.
            val enterCustomAmount = LocalizedText.fromResource(R.string.customer_details_form_label_tipping_other_button)

            // Presets are matched against the fixed tip (customTipAmount), not the custom cash
            // amount, so a custom tip never highlights a preset.
            val allTipOptions = buildTippingOptions(fixedTippingAmount.fixedAmount, customTipAmount, clearTip)

            // Appends one editable option after the presets. Its title shows the formatted custom
            // amount when it was in range, and the "other" label otherwise. Its value falls back
            // to 0.00.
            val tippingOptions = allTipOptions + TippingOption(
                title = updateTipCashAmount?.let { currencyFormatter.format(it, isTruncated = false) }
                    ?.let {
                        // Wraps the already formatted amount as literal text, so it is shown
                        // without further lookup.
                        LocalizedText.fromText(it)
                    }
                    ?: enterCustomAmount,
                description = enterCustomAmount,
                value = updateTipCashAmount ?: 0.00,
                isSelected = isCashTipActive,
                onUpdate = clearTip,
                isEditable = true
            )

            // The main list includes the custom option, while the card and pay-point lists hold
            // only the presets. The section counts as enabled only when the global tipping feature
            // and the data's own flag are both on.
            val tippingSection = TippingSection(
                fulfilmentType = fulfilmentMapper.get().toInt(),
                isEnabled = checkoutFeatures.isTippingEnabled() && fixedTippingAmount.isEnabled,
                tippingOptions = tippingOptions,
                cardTippingOptions = allTipOptions,
                payPointTippingOptions = allTipOptions,
                tippingAmount = tipAmount,
                minTippingAmount = minAmount,
                maxCashTippingAmount = maxAmount,
                minCashTippingAmount = customerDetailsFormatter.calculateMinCashTip(minAmount, maxAmount),
                isCashTipEligible = enableSubmit,
                isCashTipActive = isCashTipActive,
                deliveryTime = LocalizedText.fromResource(deliveryTimeMapper.get())
            )

            // Only tippingSection changes; all other state fields are carried over.
            state.copy(tippingSection = tippingSection)
        } else {
            // Records that tipping is hidden, so the tracker's flag matches the empty section set
            // below.
            checkoutEventTracker.setTippingDisplayed(false)
            state.copy(tippingSection = TippingSection())
        }
    }

    // Applies a voucher's discount to the fees and voucher display. The one exception is an
    // unlimited free-delivery code while that feature is enabled, in which case the state is
    // returned untouched.
    private suspend fun mapVoucherDetails(
        state: CustomerDetailsUiState,
        voucher: Voucher?,
        isUnlimitedFreeDelivery: (String) -> Boolean
    ): CustomerDetailsUiState {
        // A missing voucher or code becomes an empty string, so the predicate below always
        // receives a non-null code.
        val voucherCode = voucher?.code.orEmpty()
        val unlimitedFreeDeliveryAfterD20 = isUnlimitedFreeDelivery(voucherCode)
        // Both conditions are needed to skip: a qualifying code with the feature off still gets
        // the discount applied.
        if (checkoutFeatures.isUnlimitedFreeDeliveryEnabled() && unlimitedFreeDeliveryAfterD20) return state
        // The discount is converted from minor units. A missing voucher status or discount leaves
        // a zero discount.
        val discount = voucher?.status?.discount
        val amount = if (discount != null) {
            (discount / 100)
        } else {
            0.00
        }

        // Assigns the new discount onto the incoming state itself, so calculateTotal and
        // calculateAmountToPay, which read state, see the discount. The caller's object is changed
        // as well as the returned copy.
        state.fees = state.fees.copy(
            discount = amount
        )
        // The displayed code is uppercased, and isVoucherApplied is always true on this path.
        // Callers only reach here for a valid voucher.
        return state.copy(
            voucherDetails = state.voucherDetails.copy(
                voucherCode = voucher?.code?.uppercase().orEmpty(),
                formattedDiscount = currencyFormatter.format(amount, isTruncated = true),
                isVoucherApplied = true,
                isUnlimitedSchemeApplied = unlimitedFreeDeliveryAfterD20
            ),
            fees = state.fees.copy(
                total = checkoutPurchaseManager.calculateTotal(state),
                amountToPay = checkoutPurchaseManager.calculateAmountToPay(state)
            ),
        )
    }

    // Returns the name unchanged when it is valid against the value from accountCreditMapper, and
    // an empty string otherwise. Later emptiness checks then treat an invalid name as missing.
    private fun validateName(name: String, validationUtil: ValidationUtil): String =
        if (validationUtil.isValidName(accountCreditMapper.get(), name)) name else ""


    // An invalid phone number becomes an empty string in the same way as an invalid name.
    private fun validatePhoneNumber(phoneNumber: String, validationUtil: ValidationUtil): String =
        if (validationUtil.isValidPhoneNumber(phoneNumber)) phoneNumber else ""


    // Returns null when there are no card details or no cash amount, and callers replace that with
    // an empty string.
    private fun formatCashAmount(
        cashComposition: PaymentCardDetails?,
        resources: Resources
    ): String? {

        // The elvis return ends the method with null before any formatting happens.
        val amount = cashComposition?.cashAmount ?: return null
        val formatted = currencyFormatter.formatCash(amount)
        // For an exact-amount cash payment, the formatted amount is inserted into the exact-amount
        // resource string. Otherwise the bare formatted amount is returned.
        return if (cashComposition.isExactAmount) {
            resources.getString(R.string.checkout_form_cash_exact_amount, formatted)
        } else {
            formatted
        }

    }

    /**
     * Maps the timestamp to a localized text version
     */
    private fun Long.toTimeDisplay() = LocalizedText.fromText(timeFormatter.formatTime(this))

    // Renders the date at midnight in UTC as an ISO offset date-time string. With a zero offset
    // the formatter writes the offset as "Z".
    private fun LocalDate.formatDate(): String {
        return OffsetDateTime.of(this, LocalTime.MIDNIGHT, ZoneOffset.UTC)
            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    // True only when some slot starts at the default time and that slot is not the last one. For
    // an empty list find returns null, so the && short-circuits before last() can throw.
    private fun containsFulfilmentTime(
        fulfilmentTimes: List<FulfilmentTime>,
        fulfilmentTimeDefaultFrom: String
    ): Boolean {
        return fulfilmentTimes.find { it.from == fulfilmentTimeDefaultFrom } != null && fulfilmentTimeDefaultFrom != fulfilmentTimes.last()
            .from
    }

    // Starts from the "address empty" message, which is what a null address returns. For a
    // non-null address, a failed validation replaces it with the mapped error, and a successful
    // one leaves the starting message in place.
    private fun validateAddress(addressToDisplay: Address2?): LocalizedText {
        var validatedString = LocalizedText.fromResource(R.string.customer_details_form_validation_error_address_empty)

        addressToDisplay?.let {
            customerDetailsFormatter.mapAddressValidation(addressToDisplay)
                .onFailure {
                    validatedString = customerDetailsFormatter.mapAddressDisplayError(it)
                }
        }
        return validatedString
    }


    // lateinit: reading it before assignment throws UninitializedPropertyAccessException.
    private lateinit var onFieldChanged: suspend (String) -> CustomerDetailsEvent

    // Lists every calendar day from the start date to the end date inclusive, each taken from its
    // timestamp in that timestamp's own offset. For example, a start late on day D and an end
    // early on day D+2 give three entries. A start after the end gives an empty list. Malformed
    // input throws DateTimeParseException.
    private fun toDateStrings(startDateTimeStr: String, endDateTimeStr: String): List<String> {
        var startDate = OffsetDateTime.parse(startDateTimeStr).toLocalDate()
        val endDate = OffsetDateTime.parse(endDateTimeStr).toLocalDate()
        val dates = mutableListOf<LocalDate>()
        if (startDate.isAfter(endDate)) return dates.map { formatDate(it) }

        // The loop is inclusive of endDate because it only stops once startDate has moved past it.
        while (!startDate.isAfter(endDate)) {
            dates.add(startDate)
            startDate = startDate.plusDays(1)
        }
        return dates.map { formatDate(it) }
    }

    // An empty slot list gives an empty string. Otherwise the default start is used when it exists
    // among the slots, and the first slot's display time is used when it does not.
    private fun getFulfilmentTimeOrDefault(
        fulfilmentTimesDisplay: List<FulfilmentTime>,
        fulfilmentTimeExists: Boolean,
        fulfilmentTimeDefaultFrom: String
    ): String = if (fulfilmentTimesDisplay.isNotEmpty()) {
        if (fulfilmentTimeExists) fulfilmentTimeDefaultFrom else fulfilmentTimesDisplay[0].displayTime
    } else ""

    // Each field falls back to the signed-in user's details when blank, and is then validated so
    // that an invalid value becomes empty. The Triple order is first name, last name, phone
    // number.
    private fun resolveCustomerFieldDefaults(
        domainCheckoutDetails: DomainCheckoutDetails,
        authStateProvider: AuthRepository
    ): Triple<String, String, String> {
        // A new validator is created per call; only the name and phone checks use it.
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

    // A blank phone number gives a STRONG warning for a recent-searched address and a SOFT one
    // otherwise. A non-blank number never warns.
    private fun getPhoneWarning(
        phoneNumberFinal: String,
        addressType: AddressType
    ): CustomerDetailsUiState.WarningLevel = if (phoneNumberFinal.isBlank()) {
        if (addressType == AddressType.RECENT_SEARCHED)
            CustomerDetailsUiState.WarningLevel.STRONG_WARNING
        else
            CustomerDetailsUiState.WarningLevel.SOFT_WARNING
    } else CustomerDetailsUiState.WarningLevel.NO_WARNING

    // Any address that is not recent-searched, including a null one, gets no warning. A
    // recent-searched address gets STRONG when validation fails and SOFT when it passes, so it
    // always gets some warning.
    private fun getAddressWarning(addressToDisplay: Address2?): CustomerDetailsUiState.WarningLevel {
        if (addressToDisplay?.type != AddressType.RECENT_SEARCHED) return CustomerDetailsUiState.WarningLevel.NO_WARNING
        return when (val result = customerDetailsFormatter.mapAddressValidation(addressToDisplay)) {
            is Either.MembershipsError -> CustomerDetailsUiState.WarningLevel.STRONG_WARNING
            is Either.MembershipsSuccess -> CustomerDetailsUiState.WarningLevel.SOFT_WARNING
        }
    }

    // True only when all four lines are blank; lines holding only whitespace count as blank.
    private fun areAllFieldsBlank(line1: String, line2: String, line3: String, line4: String) =
        line1.isBlank() && line2.isBlank() && line3.isBlank() && line4.isBlank()

    // Uses isEmpty rather than isBlank, so a value of only spaces counts as filled here.
    private fun isNameOrPhoneEmpty(firstNameFinal: String, phoneNumberFinal: String): Boolean =
        firstNameFinal.isEmpty() || phoneNumberFinal.isEmpty()

    // With the consent feature off, the result is false for either default. With it on, the
    // opted-in value comes from resourceProvider for a default opt-in and from localeProvider for
    // a default opt-out.
    private suspend fun getMarketingOptIn(): Boolean = when (marketingConsentInfo.defaultOption) {
        MarketingDefaultOption.DEFAULT_OPT_IN -> {
            if (checkoutFeatures.isMarketingConsentEnabled()) resourceProvider.isOptedIn() else false
        }

        MarketingDefaultOption.DEFAULT_OPT_OUT -> {
            if (checkoutFeatures.isMarketingConsentEnabled()) localeProvider.isOptedIn() else false
        }
    }

    // Copies the address's own fields onto the state, turning nulls into empty strings. The tax id
    // is copied only when the feature flag is on; otherwise it is cleared to "".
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

    // Both flags follow only whether a credit method was applied. The amount is divided by 100, so
    // 1250 becomes 12.5. No method gives 0.0.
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

    // The applied flags follow only whether the method exists. The contribution text comes from
    // the method's display name, or "" when it is absent. The wallet balance uses the same
    // divide-by-100 rule as account credit.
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

    // Always replaces lastUsedPayment; a null input sets a default PaymentSelection.
    private fun CustomerDetailsUiState.withLastUsedPayment(
        domainLastUsedPayment: DomainLastUsedPayment?
    ) = copy(
        lastUsedPayment = mapLastUsedPayment(domainLastUsedPayment)
    )


    // When the checkbox is shown, the status follows the configured default option. When it is not
    // shown, the status is OPT_IN_NOT_SHOWN. The else branch also returns OPT_IN_NOT_SHOWN.
    private fun getMarketingConsentState(hasMarketingConsentCheckbox: Boolean): OptInStatus {
        return when {
            marketingConsentInfo.defaultOption == MarketingDefaultOption.DEFAULT_OPT_IN && hasMarketingConsentCheckbox -> OptInStatus.OPTED_IN
            marketingConsentInfo.defaultOption == MarketingDefaultOption.DEFAULT_OPT_OUT && hasMarketingConsentCheckbox -> OptInStatus.OPTED_OUT
            !hasMarketingConsentCheckbox -> OptInStatus.OPT_IN_NOT_SHOWN
            else -> OptInStatus.OPT_IN_NOT_SHOWN
        }
    }


    // Public entry point: it takes non-null address, date of birth, service type and token, and
    // wraps the mapped state as a successful UI state.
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

    // Null unless assigned elsewhere; the current value is copied into each state built by
    // mapDomainToDisplay.
    private var onValueSubmitted: (suspend (String) -> ActionResult)? = null

    // Builds the full state in a fixed order. First the base state from domain fields, then
    // payment methods loaded from that state. Next come address details and drone delivery, then
    // tipping. Voucher details are applied last, and only for a valid voucher at a restaurant not
    // known to be closed.
    internal suspend fun mapDomainToDisplay(
        authStateProvider: AuthRepository,
        domainCheckoutDetails: DomainCheckoutDetails,
        address: Address?,
        dateOfBirth: String?,
        serviceType: FulfillmentType?,
        displayBasketBreakdown: BasketBreakdown,
        braintreeClientToken: String?,
        isUnlimitedFreeDelivery: (String) -> Boolean,
        isTaxIdFieldFeatureEnabled: Boolean,
        clearTip: () -> Unit,
        dispatcherData: DispatcherData,
    ): CustomerDetailsUiState {
        // The destructuring follows the Triple order: first name, last name, phone number.
        val (firstName, lastName, phoneNumber) = getCustomerContactDetails(domainCheckoutDetails, authStateProvider)
        val userDetails = userDetails(authStateProvider.getAuthState())
        val userEmail = userDetails?.userEmail.orEmpty()

        // Read once here. This flag decides which of the two fulfilment-time lists is filled and
        // how the fulfilment text is chosen.
        val isFulfilmentTimesRedesignEnabled = checkoutFulfilmentTimesRedesignFeature.isFeatureEnabledSafe()
        val fulfilmentTimes = mapFulfilmentTimes(domainCheckoutDetails.fulfilmentTimes)
        val addressLines = customerDetailsFormatter.getAddressLines(domainCheckoutDetails.customerAddress, address)
        val displayAddressLines = customerDetailsFormatter.getDisplayAddressLines(addressLines)
        // Indices 0 to 3 assume the formatter returns at least four display lines; fewer would
        // throw IndexOutOfBoundsException.
        val addressLine1 = displayAddressLines[0]
        val addressLine2 = displayAddressLines[1]
        val addressLine3 = displayAddressLines[2]
        val addressLine4 = displayAddressLines[3]
        val cityAndPostcode = customerDetailsFormatter.getCityAndPostcode(addressLines)
        // The city and postcode list is read by position: index 0 is the city and index 1 is the
        // postcode.
        val city = cityAndPostcode[0]
        val postcode = cityAndPostcode[1]
        val ageVerificationRequired = isAgeVerificationRequired()

        val fulfilmentTime = domainCheckoutDetails.timeFulfilment.from
        // Decides whether the domain's chosen start can be kept as the default; the last slot's
        // start never counts.
        val fulfilmentTimeExists = isFulfilmentTimeAvailable(fulfilmentTimes, fulfilmentTime)
        val resolvedAddress = customerDetailsFormatter.resolveAddress(domainCheckoutDetails, address)
        // The warning is based on the resolved address, which may differ from the address
        // parameter.
        val addressWarning = getAddressWarning(resolvedAddress)
        val isTaxIdRequired = customerDetailsFormatter.shouldShowTaxIdField(resolvedAddress, isTaxIdFieldFeatureEnabled)
        // Takes the first option whose lowercased type matches the credit-card value and which is
        // marked available.
        val creditCardOption = domainCheckoutDetails.paymentOptions.paymentMethods.options.firstOrNull { option ->
            option.type.lowercase() == PaymentOption.PaymentType.CREDIT_CARD.value &&
                option.availability == PaymentOption.Availability.AVAILABLE
        }
        // Card payment needs both the feature flag and such an option.
        val isCardPaymentAvailable = checkoutFeatures.isCardPaymentEnabled() && creditCardOption != null

        // A missing restaurant status is treated as open. The form is told whether the address
        // warning is STRONG.
        val addressFormState = customerDetailsFormatter.mapAddressForm(
            domainCheckoutDetails.isAddressRequired,
            serviceType,
            resolvedAddress,
            domainCheckoutDetails.restaurantStatus?.isOpen ?: true,
            AddressFormState(isPaymentSelected = domainCheckoutDetails.selectedPaymentOption?.isSelected == true),
            addressWarning == CustomerDetailsUiState.WarningLevel.STRONG_WARNING,
        )

        // Coordinates are only kept for a stored address with a valid location.
        val coordinates = address?.let {
            Coordinates(it.latitude, it.longitude).takeIf { coords ->
                coords.isValid() && it.type == AddressType.STORED_ADDRESS
            }
        }

        // Email resolution weighs the domain email, the signed-in user's email, the date of birth
        // and the prefill flag.
        val email = locationMapper.resolveEmail(
            domainCheckoutDetails.customerEmail,
            userEmail,
            dateOfBirth,
            checkoutFeatures.isEmailPrefillEnabled(),
        )
        val addressLinesDisplay = listOf(addressLine1, addressLine2, addressLine3, addressLine4)
        val cityDisplay = customerDetailsFormatter.formatCity(domainCheckoutDetails.city, city, address)
        val postcodeDisplay = customerDetailsFormatter.formatPostcode(domainCheckoutDetails.postcode, postcode, address)
        val addressName = customerDetailsFormatter.formatAddressName(domainCheckoutDetails.addressName, address)
        val entrance = domainCheckoutDetails.addressAdditionalInformation?.entrance.orEmpty()
        val staircase = domainCheckoutDetails.addressAdditionalInformation?.staircase.orEmpty()
        val floor = domainCheckoutDetails.addressAdditionalInformation?.floor.orEmpty()
        val doorCode = domainCheckoutDetails.addressAdditionalInformation?.doorCode.orEmpty()
        val landmark = domainCheckoutDetails.addressAdditionalInformation?.landmark.orEmpty()
        val buildingName = domainCheckoutDetails.addressAdditionalInformation?.buildingName.orEmpty()
        val intercom = domainCheckoutDetails.addressAdditionalInformation?.intercom.orEmpty()
        val apartmentNumber = domainCheckoutDetails.addressAdditionalInformation?.apartmentNumber.orEmpty()
        // Tax id taken from the resolved address, and cleared to "" when the feature is off.
        val taxId = if (isTaxIdFieldFeatureEnabled) resolvedAddress?.taxId.orEmpty() else ""
        val instructions = domainCheckoutDetails.instructions
        // Exactly one of the two fulfilment lists is filled: day groups when the redesign is off,
        // slots when it is on. The other stays empty.
        val fulfilmentTimeOptions = if (!isFulfilmentTimesRedesignEnabled) {
            groupFulfilmentTimesByDay(domainCheckoutDetails.fulfilmentTimes, domainCheckoutDetails.isAsap)
        } else {
            emptyList()
        }
        val fulfilmentTimeSlots = if (isFulfilmentTimesRedesignEnabled) {
            mapFulfilmentTimeSlots(domainCheckoutDetails.fulfilmentTimes, domainCheckoutDetails.isAsap)
        } else {
            emptyList()
        }
        val deliveryNote = domainCheckoutDetails.deliveryNote
        val issues = mapIssues(domainCheckoutDetails.issues)
        val isAsap = domainCheckoutDetails.isAsap
        val ageVerificationState = getAgeVerificationState(ageVerificationRequired)
        val marketingConsentText = bindingFactory.create()
        val defaultFulfilmentTime = getFulfilmentTimeOrDefault(fulfilmentTimes, fulfilmentTimeExists, fulfilmentTime)
        // An existing default slot is formatted first. Otherwise, for a non-ASAP order with the
        // redesign on, the first slot is used, and first() throws on an empty slot list. Every
        // other case gives empty text.
        val fulfilmentTimeText = when {
            fulfilmentTimeExists -> formatFulfilmentTime(parseDateTime(fulfilmentTime))
            !domainCheckoutDetails.isAsap && isFulfilmentTimesRedesignEnabled ->
                formatFulfilmentTime(parseDateTime(domainCheckoutDetails.fulfilmentTimes.first().from))
            else -> TextResource.fromString("")
        }
        val isDeliveryAvailable = domainCheckoutDetails.isDeliveryAvailable
        val isCollectionAvailable = domainCheckoutDetails.isCollectionAvailable
        val isDineInAvailable = domainCheckoutDetails.isDineInAvailable
        val serviceTitle = getServiceTitle(domainCheckoutDetails.isDeliveryAvailable)
        val serviceSubtitle = getServiceSubtitle(
            serviceType,
            domainCheckoutDetails.isDeliveryAvailable,
            domainCheckoutDetails.isCollectionAvailable,
        )
        val serviceDescription = getServiceDescription(
            serviceType,
            domainCheckoutDetails.isDeliveryAvailable,
            domainCheckoutDetails.isCollectionAvailable,
        )
        val isContactComplete = hasContactDetails(firstName, phoneNumber)
        val basketBreakdown = displayBasketBreakdown.copy(isSummaryEnabled = checkoutFeatures.isBasketSummaryEnabled())

        val lastUsedPayment = mapLastUsedPayment(domainCheckoutDetails.lastUsedPaymentOption)
        val restaurant = mapRestaurant(domainCheckoutDetails.restaurantDetails)
        val trackingAttributes = domainCheckoutDetails.trackingAttributes
        // Without domain notes, a single empty ORDER note is supplied, so the notes list is never
        // empty here.
        val notes = domainCheckoutDetails.notes?.let { buildNotes(it) } ?: listOf(NoteEntry(NoteType.ORDER, ""))
        val isFirstNameEmpty = firstName.isEmpty()
        val isPhoneNumberEmpty = phoneNumber.isEmpty()
        val isAddressIncomplete = isAddressIncomplete(addressLine1, addressLine2, addressLine3, addressLine4)
        val phoneNumberError = TextResource.fromResource(R.string.checkout_form_invalid_phone_number)
        // The email error is computed by validating an empty email input, independent of the
        // resolved email.
        val emailError = basketBreakdownRepository.validate(CustomerDetailsInputEvent.EmailChanged(""))
        val firstNameError = TextResource.fromResource(R.string.customer_details_form_validation_first_name_empty)
        val addressError = TextResource.fromResource(R.string.customer_details_form_validation_address_empty)
        val addressDisplay = formatAddress(resolvedAddress)
        val isRecentSearchedAddress = resolvedAddress?.type == AddressType.RECENT_SEARCHED
        // An address with no type is treated as a stored address for the phone warning.
        val phoneNumberWarning = validatePhoneNumber(phoneNumber, address?.type ?: AddressType.STORED_ADDRESS)
        val checkoutId = domainCheckoutDetails.checkoutId
        val isFreeDeliveryTermsEnabled: Boolean = freeDeliveryTermsAndConditionsConfiguration.get()
        val isCourierEnabled: Boolean = courierMapper.get()
        val isRestrictedVouchersEnabled = checkoutRestrictedVouchersFeature.isFeatureEnabledSafe()
        val isPaymentRedesignEnabled = checkoutFeatures.isPaymentRedesignEnabled()
        val isMobileServicesAvailable = connectivityChecker.isAvailable()
        val isOrderNotesEnabled = checkoutFeatures.isOrderNotesEnabled()

        // The first offer that carries a timer drives the countdown shown at checkout.
        val offerTimer = domainCheckoutDetails.offers?.firstNotNullOfOrNull { it.timer }
        val offerDetails = offerTimer?.details
        // A timer is only shown when it has details. Its duration string is parsed with Kotlin's
        // Duration.parse and kept as whole seconds, defaulting to 0. A malformed duration throws
        // IllegalArgumentException. A link pairs the URL with the timer's link text.
        val offerTimerState = if (offerTimer != null && offerDetails != null) {
            OfferTimerState(
                offerTimer.title,
                offerTimer.duration?.let { Duration.parse(it).inWholeSeconds.toInt() } ?: 0,
                false,
                false,
                offerDetails.description,
                offerDetails.linkUrl?.let { it to offerTimer.linkText },
                false,
            )
        } else {
            null
        }

        val isSmsUpdatesEnabled = checkoutFeatures.isSmsUpdatesEnabled()
        // Captures the current handler value once, so the state holds whatever was set at this
        // moment.
        val valueSubmittedHandler = onValueSubmitted
        val isDeliveryFeeLegalEnabled = deliveryFeeLegalFeature.isFeatureEnabledSafe()

        // The first twelve arguments are positional and must stay in the constructor's parameter
        // order.
        val uiState = CustomerDetailsUiState(
            firstName,
            lastName,
            phoneNumber,
            addressLinesDisplay,
            addressName,
            email,
            fulfilmentTimes,
            fulfilmentTimeOptions,
            fulfilmentTimeSlots,
            braintreeClientToken,
            deliveryNote,
            issues,
            isPaymentRedesignEnabled = isPaymentRedesignEnabled,
            isMobileServicesAvailable = isMobileServicesAvailable,
            isAsap = isAsap,
            serviceType = serviceType,
            isAgeVerificationRequired = ageVerificationRequired,
            ageVerificationState = ageVerificationState,
            marketingConsentText = marketingConsentText,
            instructions = instructions,
            address = resolvedAddress,
            initialAddress = resolvedAddress,
            addressLine1 = addressLine1,
            addressLine2 = addressLine2,
            addressLine3 = addressLine3,
            addressLine4 = addressLine4,
            entrance = entrance,
            staircase = staircase,
            floor = floor,
            doorCode = doorCode,
            landmark = landmark,
            buildingName = buildingName,
            intercom = intercom,
            apartmentNumber = apartmentNumber,
            taxId = taxId,
            defaultFulfilmentTime = defaultFulfilmentTime,
            fulfilmentTimeText = fulfilmentTimeText,
            city = cityDisplay,
            postcode = postcodeDisplay,
            notes = notes,
            isDeliveryAvailable = isDeliveryAvailable,
            isCollectionAvailable = isCollectionAvailable,
            isDineInAvailable = isDineInAvailable,
            serviceTitle = serviceTitle,
            serviceSubtitle = serviceSubtitle,
            serviceDescription = serviceDescription,
            isContactComplete = isContactComplete,
            isFirstNameEmpty = isFirstNameEmpty,
            isPhoneNumberEmpty = isPhoneNumberEmpty,
            isAddressIncomplete = isAddressIncomplete,
            firstNameError = firstNameError,
            phoneNumberError = phoneNumberError,
            emailError = emailError,
            addressError = addressError,
            addressDisplay = addressDisplay,
            isRecentSearchedAddress = isRecentSearchedAddress,
            addressWarning = addressWarning,
            phoneNumberWarning = phoneNumberWarning,
            isTaxIdRequired = isTaxIdRequired,
            restaurant = restaurant,
            lastUsedPayment = lastUsedPayment,
            basketBreakdown = basketBreakdown,
            addressFormState = addressFormState,
            trackingAttributes = trackingAttributes,
            checkoutId = checkoutId,
            isLoading = false,
            isFreeDeliveryTermsEnabled = isFreeDeliveryTermsEnabled,
            isCourierEnabled = isCourierEnabled,
            isRestrictedVouchersEnabled = isRestrictedVouchersEnabled,
            coordinates = coordinates,
            isOrderNotesEnabled = isOrderNotesEnabled,
            offerTimer = offerTimerState,
            isSmsUpdatesEnabled = isSmsUpdatesEnabled,
            isDeliveryFeeLegalEnabled = isDeliveryFeeLegalEnabled,
            isCardPaymentAvailable = isCardPaymentAvailable,
            onValueSubmitted = valueSubmittedHandler,
            restaurantStatusSection = mapRestaurantStatus(domainCheckoutDetails.restaurantStatus),
        )

        // Payment methods are loaded from the base state, so they see every field set above.
        var customerDetails = uiState.copy(
            paymentSection = uiState.paymentSection.copy(
                paymentMethods = customerDetailsFormatter.loadPaymentMethods(uiState),
            ),
        )
        // Address fields are copied from the address parameter only when the domain has no
        // additional address info. In that case the address's contact, locality, postcode and tax
        // fields overwrite those on the state.
        if (domainCheckoutDetails.addressAdditionalInformation == null && address != null) {
            customerDetails = withAddressDetails(customerDetails, address, isTaxIdFieldFeatureEnabled)
        }
        // Drone delivery is always set from the feature flag with a default courier method.
        customerDetails = customerDetails.copy(
            droneDelivery = DroneDeliveryState(
                droneDeliveryAtCheckoutFeature.isFeatureEnabledSafe(),
                CourierDeliveryMethod(),
            ),
        )

        // Tipping is applied before the voucher check, so even the early returns below carry the
        // tip section.
        val withTip = applyTipSelection(
            customerDetails,
            domainCheckoutDetails.paymentOptions,
            domainCheckoutDetails.tipping,
            clearTip,
            domainCheckoutDetails.checkoutOptions?.tipping?.courier,
            domainCheckoutDetails.restaurantStatus,
            domainCheckoutDetails.purchase,
            dispatcherData,
        )

        // Voucher details are only applied to a valid voucher.
        val voucherState = domainCheckoutDetails.voucher?.status?.code
        // Any voucher status other than VALID, including no voucher, returns the state without
        // voucher details.
        if (voucherState != VoucherState.VALID.value) {
            return withTip
        }
        // A missing restaurant status lets the voucher through; only a known status that is not
        // open blocks it.
        if (domainCheckoutDetails.restaurantStatus != null && domainCheckoutDetails.restaurantStatus?.isOpen != true) {
            return withTip
        }
        // The voucher step can also return the tipped state unchanged for unlimited free-delivery
        // codes.
        return mapVoucherDetails(withTip, domainCheckoutDetails.voucher, isUnlimitedFreeDelivery)
    }


    private lateinit var textHandler: suspend (String) -> Unit

    // Produces one label per slot in order; the first slot becomes the ASAP label when ASAP is
    // available. For example, three slots with ASAP give [ASAP, second time, third time]. Parsing
    // failures surface as ParseException.
    @Throws(ParseException::class)
    fun mapFulfilmentTimes(
        times: List<TimeFulfilment>,
        isFulfilmentAsapAvailable: Boolean,
    ): List<LocalizedText> {
        val parsedTimes = times.map { fulfilment -> TimeParser.parse(fulfilment.time) }
        return parsedTimes.mapIndexed { index, parsedTime ->
            if (index == 0) {
                if (isFulfilmentAsapAvailable) {
                    LocalizedText.fromResource(StringRes.customer_details_fulfilment_time_asap)
                } else {
                    toTimeDisplay(parsedTime)
                }
            } else {
                toTimeDisplay(parsedTime)
            }
        }
    }

    // Balances come in minor units and are divided by 100. The same value feeds both the number
    // and the formatted text. A null input yields a default CustomerInfoUpdate.
    fun toLanraLiaDetails(lanraLiaDetails: PaymentDetails?): CustomerInfoUpdate = if (lanraLiaDetails != null) {
        CustomerInfoUpdate(
            isCardAssociated = true,
            isLanraLiaAvailable = lanraLiaDetails.isAvailable,
            lanraLiaBalance = lanraLiaDetails.amount.toDouble() / 100.0,
            lanraLiaBalanceFormatted = currencyFormatter.format(lanraLiaDetails.amount.toDouble() / 100.0, false),
            lanraLiaReference = lanraLiaDetails.reference,
            lanraLiaLabel = LocalizedText.fromResource(cashFormatter.get()),
            lanraLiaReferenceLabel = LocalizedText.fromResource(StringRes.checkout_details_jet_pay_reference_label),
        )
    } else {
        CustomerInfoUpdate()
    }

    // Pre-creates one empty group per calendar day from the first to the last slot, so the result
    // keeps date order through the LinkedHashMap. Then it files each slot into the group built
    // from that slot's own date and time. An empty list throws NoSuchElementException at first().
    @Throws(ParseException::class)
    fun groupFulfilmentTimesByDay(
        times: List<TimeFulfilment>,
        isFulfilmentAsapAvailable: Boolean,
    ): List<ModifierGroup> {
        val groupedMap = LinkedHashMap<ModifierGroup, MutableList<AvatarVariant>>()
        val dateRange = toDateStrings(times.first().time, times.last().time)
        dateRange.forEach { date ->
            val parsedTime = TimeParser.parse(date)
            val group = ModifierGroup(
                date = LocalizedText.fromString(timeFormatter.formatDate(parsedTime)),
                time = LocalizedText.fromString(timeFormatter.formatTime(parsedTime)),
            )
            // Duplicate keys from the date range overwrite an earlier entry but keep its original
            // position.
            groupedMap[group] = mutableListOf()
        }

        times.forEachIndexed { index, fulfilment ->
            val parsedTime = TimeParser.parse(fulfilment.time)
            // The first slot is shown as "ASAP" instead when that is available
            if (index == 0 && isFulfilmentAsapAvailable) return@forEachIndexed
            // The display text is computed before the group key, and the id keeps the raw slot
            // time string.
            val timeDisplay = timeFormatter.formatDisplay(parsedTime)

            val group = ModifierGroup(
                date = LocalizedText.fromString(timeFormatter.formatDate(parsedTime)),
                time = LocalizedText.fromString(timeFormatter.formatTime(parsedTime)),
            )
            val avatarVariant = AvatarVariant(
                id = fulfilment.time,
                text = LocalizedText.fromString(timeDisplay),
            )
            // The slot is added only when a group with an equal key was pre-created; for a missing
            // key, ?.add does nothing.
            groupedMap[group]?.add(avatarVariant)
        }
        // Rebuilds each group with its collected options, as an immutable list copy.
        return groupedMap.map { entry ->
            ModifierGroup(
                date = entry.key.date,
                time = entry.key.time,
                options = entry.value.toList(),
            )
        }
    }

    // Order notes take priority over kitchen notes. Dine-in gets its own label, other services get
    // the provider's resource, kitchen-only gets a second provider's resource, and no notes gives
    // empty text.
    fun getOrderNotesLabel(
        serviceType: FulfillmentType,
        hasOrderNotes: Boolean,
        hasKitchenNotes: Boolean,
    ): LocalizedText = if (hasOrderNotes) {
        if (serviceType == FulfillmentType.DINE_IN) {
            LocalizedText.fromResource(StringRes.customer_details_form_label_leave_note_dine_in_compose)
        } else {
            LocalizedText.fromResource(addressMapper.get())
        }
    } else if (hasKitchenNotes) {
        LocalizedText.fromResource(addressDisplayMapper.get())
    } else {
        LocalizedText.fromString("")
    }

    // Follows the same priority as the label: order notes, with a dine-in variant, then kitchen
    // notes, then empty.
    fun getOrderNotesHint(
        serviceType: FulfillmentType,
        hasOrderNotes: Boolean,
        hasKitchenNotes: Boolean,
    ): LocalizedText = if (hasOrderNotes) {
        if (serviceType == FulfillmentType.DINE_IN) {
            LocalizedText.fromResource(StringRes.customer_details_form_hint_add_note_dine_in_compose)
        } else {
            LocalizedText.fromResource(StringRes.customer_details_form_hint_add_note_compose)
        }
    } else if (hasKitchenNotes) {
        LocalizedText.fromResource(StringRes.customer_details_form_hint_add_note_kitchen_compose)
    } else {
        LocalizedText.fromString("")
    }

    // Only two titles exist; anything without order notes gets the kitchen notes title.
    fun getNotesTitle(
        hasOrderNotes: Boolean,
    ): LocalizedText = if (hasOrderNotes) {
        LocalizedText.fromResource(StringRes.checkout_details_order_notes)
    } else {
        LocalizedText.fromResource(StringRes.checkout_details_kitchen_notes)
    }

    // Re-applies the applied payment methods, tipping and last used payment to an existing state.
    // The purchase manager then adjusts the result with the dispatcher data and amount.
    suspend fun updateAppliedPaymentOptions(
        displayCustomerDetails: CustomerDetailsUiState,
        paymentInfo: Payment?,
        tipping: Tipping,
        clearTip: () -> Unit,
        tippingCourierGet: com.renvalio.checkout.api.model.response.CourierGet?,
        domainLastUsedPayment: LastUsedPayment,
        purchase: Purchase,
        dispatcherData: DispatcherData,
    ): CustomerDetailsUiState {
        // Each payment type takes only its first matching method; a null payment or method list
        // gives none.
        val lanraLiaMethod = paymentInfo?.methods?.firstOrNull { method -> method.type == PaymentDetails.Type.JET_PAY.value }
        val accountCreditMethod = paymentInfo?.methods?.firstOrNull { method -> method.type == PaymentDetails.Type.ACCOUNT_CREDIT.value }
        // Without courier tipping data, rebuild it from the displayed tipping section (amounts back in minor units)
        val tipResults = tippingCourierGet ?: run {
            // Amounts are multiplied by 100 because applyTipSelection divides them again. For
            // example, a displayed option of 2 becomes 200 and maps back to 2.
            com.renvalio.checkout.api.model.response.CourierGet(
                isEnabled = displayCustomerDetails.tippingSection.isEnabled,
                fixedAmount = com.renvalio.checkout.api.model.response.FixedAmountGet(
                    options = displayCustomerDetails.tippingSection.options.map { option -> com.renvalio.checkout.api.model.response.OptionsGet(amount = option.amount * 100) },
                ),
                customAmount = com.renvalio.checkout.api.model.response.CustomAmountGet(min = displayCustomerDetails.tippingSection.customMin * 100.0, max = displayCustomerDetails.tippingSection.customMax * 100.0),
            )
        }
        // The layering order is: wallet, then account credit, then tip, then last used payment.
        // Each step copies the previous result, so later steps never undo earlier ones.
        return checkoutPurchaseManager.applyDispatcherData(
            purchaseDetails = PaymentDetailsState.PurchaseDetails(
                purchase = purchase,
            ),
            modifiedCustomerDetails = displayCustomerDetails
                .withLanraLiaApplied(lanraLiaMethod)
                .withAccountCreditApplied(accountCreditMethod)
                .applyTipSelection(
                    tippingDetails = tipResults,
                    selectedTipping = tipping,
                    clearTip = clearTip,
                )
                .withLastUsedPayment(domainLastUsedPayment),
            dispatcherData = dispatcherData,
            dispatcherSelection = dispatcherData.amount,
        )
    }

    // With a non-zero basket total, the label names the chosen payment. With a zero total, it
    // names whichever of discount, payment fee and vouchers add up to the order's non-tip total.
    fun getPaymentMethodsLabel(
        displayCustomerDetails: CustomerDetailsUiState,
        resources: Resources,
    ): String {
        val paymentLabel = displayCustomerDetails.customerInfo.paymentLabel
        val fallbackLabel = displayCustomerDetails.customerInfo.fallbackLabel
        val basket = displayCustomerDetails.basketBreakdown
        // Exact Double comparison: only a total of exactly 0.0 counts as empty.
        val isBasketTotalEmpty = basket.total == 0.0
        val isDelivery = displayCustomerDetails.isDelivery
        // For delivery, the delivery fee and tip are added to the discounted subtotal; otherwise
        // the tip is subtracted. The flags below compare this figure by exact equality.
        val paymentTotalNonTip = checkoutPurchaseManager.getDiscountedTotal(
            isDelivery,
            basket,
            basket.subtotal,
        ) + if (isDelivery) basket.delivery + basket.tip else -basket.tip
        val isFullPaymentFee = basket.paymentFee == paymentTotalNonTip
        val isFullDiscount = basket.discount == paymentTotalNonTip
        val isFullVoucherDiscount = basket.delivery == paymentTotalNonTip
        val isFullDiscountVouchers = basket.discount + basket.delivery == paymentTotalNonTip
        val isFullDiscountPaymentFee = basket.discount + basket.paymentFee == paymentTotalNonTip
        val isFullVoucherPaymentFee = basket.delivery + basket.paymentFee == paymentTotalNonTip

        // When nothing is left to pay, name the sources that cover the whole order instead of the payment method
        return when {
            // Cash shows the formatted cash amount, or "" when it has none. Other methods show the
            // payment label, falling back to the fallback label when it is empty.
            !isBasketTotalEmpty -> {
                if (displayCustomerDetails.customerInfo.paymentMethod == PaymentMethod.CASH.value) {
                    formatCashAmount(
                        displayCustomerDetails.customerInfo.cashComposition,
                        resources,
                    ) ?: ""
                } else if (paymentLabel.isEmpty()) {
                    fallbackLabel
                } else {
                    paymentLabel
                }
            }

            // The branches are checked in order and the first match wins, so single sources come
            // before combinations.
            isFullPaymentFee -> {
                FeeTextResolver.resolve(
                    displayCustomerDetails.paymentSummary.label,
                    resources,
                )
            }

            isFullDiscount -> {
                displayCustomerDetails.orderSummary.text
            }

            isFullVoucherDiscount -> {
                FeeTextResolver.resolve(
                    LocalizedText.fromResource(StringRes.customer_details_form_label_vouchers),
                    resources,
                )
            }

            // For example, a non-tip total of 10.0 with discount 7.0 and delivery 3.0 fails the
            // single checks and lands here. The label then becomes the order summary text and the
            // vouchers label, joined by " and ".
            isFullDiscountVouchers -> {
                "${displayCustomerDetails.orderSummary.text} and ${FeeTextResolver.resolve(
                    LocalizedText.fromResource(StringRes.customer_details_form_label_vouchers),
                    resources,
                )}"
            }

            isFullDiscountPaymentFee -> {
                "${displayCustomerDetails.orderSummary.text} and ${FeeTextResolver.resolve(displayCustomerDetails.paymentSummary.label, resources)}"
            }

            isFullVoucherPaymentFee -> {
                "${FeeTextResolver.resolve(displayCustomerDetails.paymentSummary.label, resources)} and ${FeeTextResolver.resolve(
                    LocalizedText.fromResource(StringRes.customer_details_form_label_vouchers),
                    resources,
                )}"
            }

            else -> {
                "${displayCustomerDetails.orderSummary.text} and ${FeeTextResolver.resolve(displayCustomerDetails.paymentSummary.label, resources)} and ${FeeTextResolver.resolve(
                    LocalizedText.fromResource(StringRes.customer_details_form_label_vouchers),
                    resources,
                )}"
            }
        }
    }

    // Positional arguments: associated flag, availability, a false flag, the balance divided by
    // 100, its formatted text, reference and additional info. A null input yields a default
    // AccountCreditDisplay.
    fun toAccountCreditDetails(accountCreditDetails: PaymentDetails?): AccountCreditDisplay = if (accountCreditDetails != null) {
        AccountCreditDisplay(
            true,
            accountCreditDetails.isAvailable,
            false,
            accountCreditDetails.amount.toDouble() / 100.0,
            currencyFormatter.format(accountCreditDetails.amount.toDouble() / 100.0, false),
            accountCreditDetails.reference,
            accountCreditDetails.additionalInfo,
        )
    } else {
        AccountCreditDisplay()
    }
}
