package app.checkout.errors

import providers.LocaleProvider
import providers.ResourceProvider
import app.tallevik.CourierMapper
import app.tallevik.CurrencyIconProvider
import app.tallevik.MaxLengthProvider
import app.tallevik.TipOptionProvider
import app.tallevik.TipSectionMapper
import analytics.CheckoutEventTracker
import checkout.customerdetails.handlers.CheckoutPaymentCalculator
import checkout.customerdetails.handlers.CustomerDetailsReducer
import services.MobileServicesChecker
import formatting.MoneyFormatter
import formatting.TimeFormatter
import app.brand.CashFormatterSource
import app.checkout.state.AccountCreditDisplay
import app.checkout.state.AvatarVariant
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.CustomerInfoUpdate
import app.checkout.state.ModifierGroup
import app.checkout.state.PaymentDetailsState
import app.checkout.state.PaymentMethod
import checkout.domain.LastUsedPayment
import com.renvalio.checkout.api.model.domain.Tipping
import com.renvalio.checkout.api.model.response.Purchase
import com.renvalio.checkout.api.model.response.TimeFulfilment
import com.renvalio.experiment.fullstack.DeliveryFeeLegalFeature
import com.renvalio.experiment.fullstack.DroneDeliveryCheckoutFeature
import dispatcher.DispatcherData
import payments.Payment
import payments.PaymentDetails
import timeparsing.TimeParser
import android.content.res.Resources
import app.order2.FulfillmentType
import resources.StringRes
import text.FeeTextResolver
import text.LocalizedText
import java.text.ParseException

internal class DisplayCustomerDetailsMapper(
    private val timeFormatter: TimeFormatter,
    private val dateFormatter: ResourceProvider,
    private val localeProvider: LocaleProvider,
    private val currencyFormatter: MoneyFormatter,
    private val cashFormatter: CashFormatterSource,
    private val fulfilmentMapper: CurrencyIconProvider,
    private val addressMapper: TipOptionProvider,
    private val addressDisplayMapper: TipSectionMapper,
    private val courierMapper: CourierMapper,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val checkoutPurchaseManager: CheckoutPaymentCalculator,
    private val basketBreakdownRepository: CustomerDetailsReducer,
    private val connectivityChecker: MobileServicesChecker,
    private val accountCreditMapper: MaxLengthProvider,
    private val deliveryFeeLegalFeature: DeliveryFeeLegalFeature,
    private val droneDeliveryAtCheckoutFeature: DroneDeliveryCheckoutFeature,
) {

    private lateinit var textHandler: suspend (String) -> Unit

    @Throws(ParseException::class)
    fun mapFulfilmentTimes(
        times: List<TimeFulfilment>,
        isFulfilmentAsapAvailable: Boolean,
    ): List<LocalizedText> {
        // All times are parsed before mapping, so one unparsable time throws ParseException for
        // the whole list.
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
        // Without details, the update keeps its defaults.
        CustomerInfoUpdate()
    }

    @Throws(ParseException::class)
    fun groupFulfilmentTimesByDay(
        times: List<TimeFulfilment>,
        isFulfilmentAsapAvailable: Boolean,
    ): List<ModifierGroup> {
        val groupedMap = LinkedHashMap<ModifierGroup, MutableList<AvatarVariant>>()
        // `first()` and `last()` throw NoSuchElementException on an empty list, so callers must
        // pass at least one slot. Groups for every date in the range are created up front, in
        // order.
        val dateRange = toDateStrings(times.first().time, times.last().time)
        dateRange.forEach { date ->
            val parsedTime = TimeParser.parse(date)
            val group = ModifierGroup(
                date = LocalizedText.fromString(timeFormatter.formatDate(parsedTime)),
                time = LocalizedText.fromString(timeFormatter.formatTime(parsedTime)),
            )
            // LinkedHashMap keeps the insertion order of the date range. A date with no slots
            // still produces a group with no options.
            groupedMap[group] = mutableListOf()
        }

        times.forEachIndexed { index, fulfilment ->
            val parsedTime = TimeParser.parse(fulfilment.time)
            // The first slot is shown as "ASAP" instead when that is available
            if (index == 0 && isFulfilmentAsapAvailable) return@forEachIndexed
            val timeDisplay = timeFormatter.formatDisplay(parsedTime)

            val group = ModifierGroup(
                date = LocalizedText.fromString(timeFormatter.formatDate(parsedTime)),
                time = LocalizedText.fromString(timeFormatter.formatTime(parsedTime)),
            )
            val avatarVariant = AvatarVariant(
                id = fulfilment.time,
                text = LocalizedText.fromString(timeDisplay),
            )
            // A slot is added only when a group key equal to it (same date and time text) was
            // created from the range. Any other slot is dropped without an error.
            groupedMap[group]?.add(avatarVariant)
        }
        // Groups are rebuilt so that each one carries the options collected for it.
        return groupedMap.map { entry ->
            ModifierGroup(
                date = entry.key.date,
                time = entry.key.time,
                options = entry.value.toList(),
            )
        }
    }

    fun getOrderNotesLabel(
        serviceType: FulfillmentType,
        hasOrderNotes: Boolean,
        hasKitchenNotes: Boolean,
    ): LocalizedText = if (hasOrderNotes) {
        // Order notes take priority over kitchen notes. Dine-in has its own label.
        if (serviceType == FulfillmentType.DINE_IN) {
            LocalizedText.fromResource(StringRes.customer_details_form_label_leave_note_dine_in_compose)
        } else {
            LocalizedText.fromResource(addressMapper.get())
        }
    } else if (hasKitchenNotes) {
        LocalizedText.fromResource(addressDisplayMapper.get())
    } else {
        // Neither kind of note gives an empty label.
        LocalizedText.fromString("")
    }

    fun getOrderNotesHint(
        serviceType: FulfillmentType,
        hasOrderNotes: Boolean,
        hasKitchenNotes: Boolean,
    ): LocalizedText = if (hasOrderNotes) {
        // Same priority as the label: order notes first, dine-in separately, then kitchen notes.
        if (serviceType == FulfillmentType.DINE_IN) {
            LocalizedText.fromResource(StringRes.customer_details_form_hint_add_note_dine_in_compose)
        } else {
            LocalizedText.fromResource(StringRes.customer_details_form_hint_add_note_compose)
        }
    } else if (hasKitchenNotes) {
        LocalizedText.fromResource(StringRes.customer_details_form_hint_add_note_kitchen_compose)
    } else {
        // Neither kind of note gives an empty hint.
        LocalizedText.fromString("")
    }

    fun getNotesTitle(
        hasOrderNotes: Boolean,
    ): LocalizedText = if (hasOrderNotes) {
        // Without order notes, the title is always the kitchen notes title, even when kitchen
        // notes are off.
        LocalizedText.fromResource(StringRes.checkout_details_order_notes)
    } else {
        LocalizedText.fromResource(StringRes.checkout_details_kitchen_notes)
    }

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
        // Only the first method of each type is used. A null payment info leaves both as null.
        val lanraLiaMethod = paymentInfo?.methods?.firstOrNull { method -> method.type == PaymentDetails.Type.JET_PAY.value }
        val accountCreditMethod = paymentInfo?.methods?.firstOrNull { method -> method.type == PaymentDetails.Type.ACCOUNT_CREDIT.value }
        // Without courier tipping data, rebuild it from the displayed tipping section (amounts back in minor units)
        val tipResults = tippingCourierGet ?: run {
            // Displayed amounts are in major units. For example, a 2 option becomes 200, and
            // customMin 1.5 becomes 150.0.
            com.renvalio.checkout.api.model.response.CourierGet(
                isEnabled = displayCustomerDetails.tippingSection.isEnabled,
                fixedAmount = com.renvalio.checkout.api.model.response.FixedAmountGet(
                    options = displayCustomerDetails.tippingSection.options.map { option -> com.renvalio.checkout.api.model.response.OptionsGet(amount = option.amount * 100) },
                ),
                customAmount = com.renvalio.checkout.api.model.response.CustomAmountGet(min = displayCustomerDetails.tippingSection.customMin * 100.0, max = displayCustomerDetails.tippingSection.customMax * 100.0),
            )
        }
        // The steps apply in this order: Jet Pay, account credit, tip selection, then last used
        // payment. The tip step may call clearTip. The dispatcher selection is always the
        // dispatcher data's own amount.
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

    fun getPaymentMethodsLabel(
        displayCustomerDetails: CustomerDetailsUiState,
        resources: Resources,
    ): String {
        val paymentLabel = displayCustomerDetails.customerInfo.paymentLabel
        val fallbackLabel = displayCustomerDetails.customerInfo.fallbackLabel
        val basket = displayCustomerDetails.basketBreakdown
        // An exact 0.0 means nothing is left to pay. Only then are the covering sources named. Any
        // other total shows the payment method.
        val isBasketTotalEmpty = basket.total == 0.0
        val isDelivery = displayCustomerDetails.isDelivery
        // Discounted total plus delivery and tip for delivery orders, or minus the tip otherwise.
        // Every "full" test below is compared against this value.
        val paymentTotalNonTip = checkoutPurchaseManager.getDiscountedTotal(
            isDelivery,
            basket,
            basket.subtotal,
        ) + if (isDelivery) basket.delivery + basket.tip else -basket.tip
        // These exact Double equalities decide which sources cover the whole non-tip total. The
        // `when` below takes the first true case, so its order sets the label when more than one
        // test holds.
        val isFullPaymentFee = basket.paymentFee == paymentTotalNonTip
        val isFullDiscount = basket.discount == paymentTotalNonTip
        val isFullVoucherDiscount = basket.delivery == paymentTotalNonTip
        val isFullDiscountVouchers = basket.discount + basket.delivery == paymentTotalNonTip
        val isFullDiscountPaymentFee = basket.discount + basket.paymentFee == paymentTotalNonTip
        val isFullVoucherPaymentFee = basket.delivery + basket.paymentFee == paymentTotalNonTip

        // When nothing is left to pay, name the sources that cover the whole order instead of the payment method
        return when {
            // With an amount still due, cash shows its formatted composition. Other methods show
            // their label, or the fallback label when that is empty.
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
        // Without details, the display keeps its defaults.
        AccountCreditDisplay()
    }
}
