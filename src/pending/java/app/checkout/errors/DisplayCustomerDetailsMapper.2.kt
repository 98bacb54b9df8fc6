package app.checkout.errors

import app.tallevik.Binding
import app.tallevik.CourierMapper
import app.tallevik.CurrencyIconProvider
import app.tallevik.MaxLengthProvider
import app.tallevik.TipOptionProvider
import app.tallevik.TipSectionMapper
import app.tallevik.TippingSubtitleProvider
import app.tallevik.VoucherMapper
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.FulfilmentTime
import app.checkout.state.TippingOption
import app.checkout.state.TippingSection
import app.brand.CashFormatterSource
import checkout.customerdetails.handlers.CheckoutPaymentCalculator
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsReducer
import checkout.featureflags.CheckoutFeatures
import com.renvalio.checkout.api.model.domain.Tipping
import com.renvalio.checkout.api.model.response.CourierGet
import com.renvalio.checkout.api.model.response.Voucher
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeature
import resources.R
import tracking.CheckoutEventTracker
import tracking.TrackingEvent
import platform.LocaleProvider
import platform.ResourceProvider
import payment.PaymentCardDetails
import validation.ValidationUtil
import formatting.MoneyFormatter
import formatting.TimeFormatter
import text.LocalizedText
import address.Address2
import either.onFailure
import android.content.res.Resources
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

// Part of DisplayCustomerDetailsMapper: tip selection, voucher details and text formatting helpers.
// Members used here but declared in other parts of the class:
//   private fun buildTippingOptions(fixedAmount: FixedAmountGet?, selectedTippingAmount: Double?, clearTip: () -> Unit): List<TippingOption>
class DisplayCustomerDetailsMapper(
    private val timeFormatter: TimeFormatter,
    private val resourceProvider: ResourceProvider,
    private val localeProvider: LocaleProvider,
    private val bindingFactory: Binding.BindingFactory,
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
    private val checkoutPurchaseManager: CheckoutPaymentCalculator,
    private val customerDetailsFormatter: DisplayDataMapper,
    private val analyticsTracker: CheckoutTrackingHandler,
    private val basketBreakdownRepository: CustomerDetailsReducer,
    private val accountCreditMapper: MaxLengthProvider,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeature
) {

    private fun applyTipSelection(
        state: CustomerDetailsUiState,
        tippingDetails: CourierGet,
        selectedTipping: Tipping?,
        clearTip: () -> Unit
    ): CustomerDetailsUiState {
        // Tipping is shown only when the courier data is enabled and has both fixed and custom
        // amounts; otherwise the section is empty and tipping is tracked as not displayed.
        val fixedTippingAmount = tippingDetails.takeIf {
            it.isEnabled && it.fixedAmount != null && it.customAmount != null
        }
        return if (fixedTippingAmount != null) {
            analyticsTracker.trackComponent(TrackingEvent.TIP_SELECT_DEFAULT.componentName)
            // Bounds arrive in minor units and are divided by 100, so 250 becomes 2.5; a missing
            // bound falls back to 0.0.
            val minAmount = fixedTippingAmount.customAmount?.minAmount?.div(100) ?: 0.0
            val maxAmount = fixedTippingAmount.customAmount?.maxAmount?.div(100) ?: 0.0
            var updateTipCashAmount: Double? = null
            var customTipAmount: Double? = null
            var tipAmount = 0.0
            var enableSubmit = false
            var isCashTipActive = false
            selectedTipping?.courier?.apply {
                // A negative fixed tip is ignored, and a valid one is converted the same way, so
                // 150 becomes 1.5.
                customTipAmount = fixedAmount?.value
                    ?.takeIf { it >= 0 }
                    ?.div(100.0)

                // A custom amount outside minAmount..maxAmount is dropped, so it is treated as if
                // no custom tip was chosen.
                updateTipCashAmount = customAmount?.value
                    ?.div(100.0)
                    ?.takeIf { it in minAmount..maxAmount }

                // A fixed tip takes precedence over a custom amount when both are set.
                tipAmount = customTipAmount ?: updateTipCashAmount ?: 0.0
                enableSubmit = tipAmount > 0.0
                // The custom option counts as active only while its amount is within range, even
                // if a fixed tip is also set.
                isCashTipActive = updateTipCashAmount != null
            }

            checkoutEventTracker.setTippingDisplayed(true)
            checkoutEventTracker.onTippingDisplayed()

            val enterCustomAmount = LocalizedText.fromResource(R.string.customer_details_form_label_tipping_other_button)

            val allTipOptions = buildTippingOptions(fixedTippingAmount.fixedAmount, customTipAmount, clearTip)

            // The editable custom option always goes last. Its title shows the formatted custom
            // amount when there is one, otherwise the "other" label.
            val tippingOptions = allTipOptions + TippingOption(
                title = updateTipCashAmount?.let { currencyFormatter.format(it, isTruncated = false) }
                    ?.let {
                        LocalizedText.fromText(it)
                    }
                    ?: enterCustomAmount,
                description = enterCustomAmount,
                value = updateTipCashAmount ?: 0.00,
                isSelected = isCashTipActive,
                onUpdate = clearTip,
                isEditable = true
            )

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

            state.copy(tippingSection = tippingSection)
        } else {
            checkoutEventTracker.setTippingDisplayed(false)
            state.copy(tippingSection = TippingSection())
        }
    }

    private suspend fun mapVoucherDetails(
        state: CustomerDetailsUiState,
        voucher: Voucher?,
        isUnlimitedFreeDelivery: (String) -> Boolean
    ): CustomerDetailsUiState {
        val voucherCode = voucher?.code.orEmpty()
        val unlimitedFreeDeliveryAfterD20 = isUnlimitedFreeDelivery(voucherCode)
        // With the feature on and an unlimited free delivery voucher, the state is returned
        // unchanged, with no discount and the voucher not marked applied. A null voucher is
        // checked as an empty code.
        if (checkoutFeatures.isUnlimitedFreeDeliveryEnabled() && unlimitedFreeDeliveryAfterD20) return state
        val discount = voucher?.status?.discount
        // The discount is converted from minor units by dividing by 100; a missing discount gives
        // 0.00.
        val amount = if (discount != null) {
            (discount / 100)
        } else {
            0.00
        }

        // state.fees is updated before the copy so that calculateTotal and calculateAmountToPay,
        // which read state, include the new discount.
        state.fees = state.fees.copy(
            discount = amount
        )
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

    /**
     * An invalid name becomes an empty string rather than an error.
     */
    private fun validateName(name: String, validationUtil: ValidationUtil): String =
        if (validationUtil.isValidName(accountCreditMapper.get(), name)) name else ""


    /**
     * An invalid phone number becomes an empty string rather than an error.
     */
    private fun validatePhoneNumber(phoneNumber: String, validationUtil: ValidationUtil): String =
        if (validationUtil.isValidPhoneNumber(phoneNumber)) phoneNumber else ""


    private fun formatCashAmount(
        cashComposition: PaymentCardDetails?,
        resources: Resources
    ): String? {

        val amount = cashComposition?.cashAmount ?: return null
        val formatted = currencyFormatter.formatCash(amount)
        // An exact cash amount is wrapped in the exact-amount string; otherwise the plain
        // formatted amount is returned.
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

    private fun LocalDate.formatDate(): String {
        // The date is taken at midnight UTC, so the offset prints as Z.
        return OffsetDateTime.of(this, LocalTime.MIDNIGHT, ZoneOffset.UTC)
            .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    private fun containsFulfilmentTime(
        fulfilmentTimes: List<FulfilmentTime>,
        fulfilmentTimeDefaultFrom: String
    ): Boolean {
        // True only if the default is in the list and is not the last entry. An empty list never
        // reaches last(), because find returns null first.
        return fulfilmentTimes.find { it.from == fulfilmentTimeDefaultFrom } != null && fulfilmentTimeDefaultFrom != fulfilmentTimes.last()
            .from
    }

    private fun validateAddress(addressToDisplay: Address2?): LocalizedText {
        var validatedString = LocalizedText.fromResource(R.string.customer_details_form_validation_error_address_empty)

        // A null address keeps the empty-address message; only a failed validation replaces it
        // with the mapped error.
        addressToDisplay?.let {
            customerDetailsFormatter.mapAddressValidation(addressToDisplay)
                .onFailure {
                    validatedString = customerDetailsFormatter.mapAddressDisplayError(it)
                }
        }
        return validatedString
    }
}
