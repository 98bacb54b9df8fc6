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
import domain.DomainLastUsedPayment
import checkout.featureflags.CheckoutFeatures
import features.CheckoutFulfilmentTimesRedesignFeature
import formatting.MoneyFormatter
import formatting.TimeFormatter
import handlers.CheckoutPurchaseManager
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsReducer
import app.brand.CashFormatterSource
import marketingconsent.LocaleProvider
import marketingconsent.ShouldCaptureMarketingConsentDefaultOptInUseCase
import mobileservices.MobileServicesChecker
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

// Maps domain customer details, notes, payments, fulfilment times, issues and tipping options
// into display models.
class DisplayCustomerDetailsMapper(
    private val prettyDateFormatter: TimeFormatter,
    private val shouldCaptureMarketingConsentDefaultOptInUseCase: ShouldCaptureMarketingConsentDefaultOptInUseCase,
    private val shouldCaptureMarketingConsentDefaultOptOutUseCase: LocaleProvider,
    private val marketingConsentInfo: MarketingConsentConfiguration.MarketingConsentInfo,
    private val moneyFormatter: MoneyFormatter,
    private val lanraLiaLabelConfiguration: CashFormatterSource,
    private val tippingCurrencySymbolConfiguration: CurrencyIconProvider,
    private val tippingInfoTextConfiguration: TippingSubtitleProvider,
    private val notesOrderStringIdConfiguration: TipOptionProvider,
    private val notesKitchenStringIdConfiguration: TipSectionMapper,
    private val freeDeliveryTermsAndConditionsConfiguration: VoucherMapper,
    private val depositFeeInfoTextLinkConfiguration: CourierMapper,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutPurchaseManager: CheckoutPurchaseManager,
    private val displayDataMapper: DisplayDataMapper,
    private val trackingHandler: CheckoutTrackingHandler,
    private val checkoutRestrictedVouchersFeature: CheckoutRestrictedVouchersFeature,
    private val validationHandler: CustomerDetailsReducer,
    private val mapDateOfBirth: TrackingHandler,
    private val mobileServicesChecker: MobileServicesChecker,
    private val checkoutFulfilmentTimesRedesignFeature: CheckoutFulfilmentTimesRedesignFeature,
    private val nameMaxLengthConfiguration: MaxLengthProvider,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeature,
    private val droneDeliveryAtCheckoutFeature: DroneDeliveryCheckoutFeature,
) {

    // Yields the quick collect promoted payment banner when the feature allows it for the given value.
    private var getDisplayPromotedPayment: suspend (String) -> DisplayPromotedPayment? = { value: String ->
        when {
            // An empty value returns null before the feature flag is queried, so no suspending
            // check runs for it.
            value.isEmpty() -> null
            !checkoutFeatures.isPromotedPaymentEnabled(value) -> null
            else -> DisplayPromotedPayment(PieR.drawable.ic_pie_payment_card_visa_filled, R.string.checkout_quick_collect_promoted_payment_banner)
        }
    }

    // Entries always come out in the order ORDER, COURIER, KITCHEN; a missing section or an empty
    // note adds nothing, so the list may be empty.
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
        // With no last used payment, a default PaymentSelection is returned instead of null, so
        // callers never see null here.
        return PaymentSelection()
    }

    // Keeps the input order; an empty input gives an empty list.
    private fun mapFulfilmentTimes(fulfilmentTimes: List<TimeFulfilment>): List<FulfilmentTime> {
        return fulfilmentTimes.map { FulfilmentTime(it.from, it.to) }
    }

    private fun mapIssues(issues: List<Issue>): List<IssueEntry> {
        return issues.map { IssueEntry(it.code) }
    }

    private fun buildTippingOptions(
        fixedAmount: FixedAmountGet?,
        selectedTippingAmount: Double?,
        clearTip: () -> Unit,
    ): List<TippingOption> {
        // Each option amount is divided by 100, so 500 becomes 5. A null fixedAmount or null
        // options gives an empty list.
        val tippingValuesInEuro =
            fixedAmount?.options?.map { it.amount / 100 } ?: emptyList()

        // Picks three values: the first option, the one at index size / 2 and the last. With
        // options [1, 2, 3, 5] that is 1, 3 and 5. With a single option all three are the same
        // value. first() and last() throw on an empty list, so at least one option is required.
        val recommendedTippingValuesInEuro = listOf(
            tippingValuesInEuro.first().toDouble(),
            tippingValuesInEuro[tippingValuesInEuro.size / 2].toDouble(),
            tippingValuesInEuro.last().toDouble()
        )

        // isSelected uses exact Double equality against selectedTippingAmount. A null selection
        // marks no option as selected. All options share the same clearTip callback.
        return recommendedTippingValuesInEuro.map { tipValue ->
            TippingOption(
                amount = LocalizedText.fromString(moneyFormatter.format(tipValue, autoCents = false)),
                valueInEuro = tipValue,
                isSelected = selectedTippingAmount == tipValue,
                onTipSelected = clearTip,
            )
        }
    }
}
