package app.checkout.state

import address.Address2
import address.AddressType
import basket.FeeCode
import app.order2.FulfillmentType
import text.LocalizedText
import com.renvalio.app.R
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CourierDeliveryMethod
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsIcon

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
    /**
     * The voucher section and sheet: the voucher the checkout took, the code sent from the sheet
     * (and where it came from), why the checkout refused it, the customer's vouchers to choose from,
     * whether vouchers leave restricted items out, the section's warning level, the payment
     * methods' image URLs and what the checkout supports.
     */
    val voucher: Voucher = Voucher(),
    val voucherInput: VoucherInput = VoucherInput(),
    val voucherError: LocalizedText = LocalizedText.fromString(""),
    val vouchersState: details.VouchersState = details.VouchersState.Unavailable,
    val hasRestrictedVouchers: Boolean = false,
    val showRestrictedItemsWarning: Boolean = true,
    val warningLevel: WarningLevel = WarningLevel.NO_WARNING,
    val paymentImageUrls: Map<String, String>? = null,
    val checkoutState: CheckoutState = CheckoutState(),
    val orderSummary: OrderSummary = OrderSummary(),
    val ageVerification: AgeVerification? = null,
    val ageVerificationState: AgeVerificationState = AgeVerificationState(),
    /** The consent a membership offered with the order needs (the footer's consent section); null while the checkout asks none. */
    val membershipConsentState: com.renvalio.checkout.customerdetails.model.MembershipConsentState? = null,
    /** The date of birth given for the age check, as the checkout keeps it (empty until given), and why the check failed. */
    val dateOfBirth: String = "",
    val error: LocalizedText = LocalizedText.fromString(""),
    val tipSettings: TipSettings = TipSettings(),
    val dineInInstructions: String = "",
    val isEditable: Boolean = true,
    val isReadOnly: Boolean = false,
    val hasError: Boolean = false,
    val errorMessage: LocalizedText = LocalizedText.fromString(""),
    val header: String = "",
    val basket: Basket = Basket(),
    val shouldLoadExtraInfo: Boolean = false,
    val hasCourierNote: Boolean = false,
    val hasOrderNote: Boolean = false,
    val hasKitchenNote: Boolean = false,
    val payment: Payment = Payment(),
    val phonePrefix: String = "",
    val upsell: state.UpsellState = state.UpsellState.Hidden,
    val marketing: Marketing = Marketing(),
    /** The marketing consent's answer: under the opt-in default in [marketingOptIn], under the opt-out default in [marketingOptOut]. */
    val marketingOptIn: OptInStatus = OptInStatus.OPT_IN_NOT_SHOWN,
    val marketingOptOut: OptInStatus = OptInStatus.OPT_IN_NOT_SHOWN,
    val cardSaving: CardSaving = CardSaving(),
    val isDateOfBirthVerificationEnabled: Boolean = false,
    val isTippingAvailable: Boolean = false,
    val tipping: Tipping = Tipping(),
    val lineItems: List<LineItem> = emptyList(),
    val total: Double = 0.0,
    val currency: String = "",
    val fulfilmentTimes: List<String> = emptyList(),
    val fulfilmentTime: String? = null,
    val benefitsType: BenefitsType? = null,
    val isCommercialPartnership: Boolean = false,
    val shouldShowFreeDeliveryTermsAndConditions: Boolean = false,
    val deliveryMethod: CustomerDetailsIcon = CourierDeliveryMethod(),
    val hasDepositReturnUrl: Boolean = false,
    val lanraLiaReference: LanraLiaReference = LanraLiaReference(),
    val summary: Summary = Summary(),
    val isLoading: Boolean = false,
    val voucherState: AppliedVoucherState = AppliedVoucherState.NONE,
    val hasVouchers: Boolean = false,
    val deliveryOptions: DeliveryOptions = DeliveryOptions.Hidden,
    val hasFreeDelivery: Boolean = false,
    /** The delivery options offered with a delivery benefit (DeliveryOptionsSection); null while none is offered. */
    val deliveryOptionsState: BenefitRenewal? = null,
    /** The pass the one-time purchase info sheet describes. */
    val oneTimePurchase: state.OneTimePurchase? = null,
    /** The order and kitchen notes sheet's title, label and hint. */
    val title: LocalizedText = LocalizedText.fromStringRes(R.string.checkout_details_restaurant_notes),
    val label: LocalizedText = LocalizedText.fromStringRes(R.string.customer_details_form_label_leave_note_restaurant_compose),
    val hint: LocalizedText = LocalizedText.fromStringRes(R.string.customer_details_form_hint_add_note_restaurant_compose),
    /** Whether the delivery fee's info is its legal information (`DeliveryFeeLegalFeature`, "delivery_fee_legal"). */
    val isDeliveryFeeLegalEnabled: Boolean = false,
    /**
     * The Jet Pay wallet (the checkout's "jetpay" payment option): whether the checkout offers it,
     * the customer's wallet account, whether the checkout refuses it, and the toggle's state.
     */
    val isLanraLiaEnabled: Boolean = false,
    val customer: Customer = Customer(),
    val isLanraLiaBlocked: Boolean = false,
    val lanraLiaState: LanraLiaState = LanraLiaState(),
    /** The checkout's Braintree client token, which starts PayPal (null while the checkout gives none). */
    val braintreeClientToken: String? = null,
) {
    fun paymentToken(): String? = braintreeClientToken

    /** The payment methods' image URLs, by payment type. */
    val paymentMethodImages: Map<String, String>? get() = paymentImageUrls

    /** The customer's Jet Pay account: whether the customer holds one (its id, empty when none). */
    data class Customer(val isLanraLiaEligible: Boolean = false, val lanraLiaAccountId: String = "")

    /**
     * The Jet Pay toggle: whether the wallet is being applied or is applied, its label and name, and
     * whether the account takes a reference code with the order, with the code given (empty while none).
     */
    data class LanraLiaState(
        val isLoading: Boolean = false,
        val isSelected: Boolean = false,
        val lanraLiaLabel: LocalizedText = LocalizedText.fromString(""),
        val lanraLiaName: String = "",
        val hasReference: Boolean = false,
        val referenceCode: String = "",
    )

    /** The table, the last name's error flag and the phone's and table's errors, as the details sheet reads them. */
    val table: String get() = tableNumber
    val lastNameHasError: Boolean get() = lastNameError
    val phoneError: LocalizedText get() = phoneNumberErrorMessage
    val tableError: LocalizedText get() = tableNumberErrorMessage

    /** The notes the customer wrote, as the notes sheet reads them. */
    val notes: List<NoteEntry> get() = customerDetailNotes

    /** The fulfilment slots offered, each named by its time as the checkout gives it. */
    fun availableDates(): List<model.SearchDistrict> = fulfilmentTimes.map { model.SearchDistrict(it) }

    /** The fulfilment slots as the sheet shows them. */
    fun availableTimes(): List<LocalizedText> = fulfilmentTimes.map { LocalizedText.fromString(it) }

    fun selectedDate(): String? = fulfilmentTime

    fun selectedTime(): LocalizedText? = fulfilmentTime?.let { LocalizedText.fromString(it) }

    fun fulfilmentType(): FulfillmentType = fulfillmentType

    /** The new fulfilment times sheet's dates: the offered times grouped by their day, each shown by its clock time. */
    val availableDates: List<uistate.ModifierGroup>
        get() = fulfilmentTimes.groupBy { java.time.OffsetDateTime.parse(it).toLocalDate() }.map { (day, times) ->
            uistate.ModifierGroup(
                label = LocalizedText.fromString(day.format(java.time.format.DateTimeFormatter.ofPattern("EEEE"))),
                subLabel = LocalizedText.fromString(day.format(java.time.format.DateTimeFormatter.ofPattern("d MMM"))),
                slots = times.map { uistate.ModifierGroup.Slot(it, LocalizedText.fromString(java.time.OffsetDateTime.parse(it).toLocalTime().toString())) },
            )
        }

    /** The days of the new sheet, each named by its earliest time: the first day's stands for "as soon as possible". */
    val days: List<uistate.SearchDistrict> get() = availableDates.map { uistate.SearchDistrict(it.slots.first().id) }

    /** The time chosen, else the earliest one offered (as soon as possible). */
    val selectedText: String get() = fulfilmentTime ?: days.firstOrNull()?.label.orEmpty()

    /** Whether "as soon as possible" can be chosen: the checkout offers a time at all. */
    val isSelected: Boolean get() = fulfilmentTimes.isNotEmpty()

    /** Collection or delivery, as the new times sheet titles itself. */
    val fulfilmentType: fulfilment.FulfilmentType
        get() = if (fulfillmentType == FulfillmentType.COLLECTION) fulfilment.FulfilmentType.COLLECTION else fulfilment.FulfilmentType.DELIVERY

    /** The checkout shows in the app's light theme. */
    fun isDarkTheme(): Boolean = false

    /** The form can be used while the checkout isn't being read or changed. */
    val isEnabled: Boolean get() = !isLoading && isEditable

    /** A code can be sent from the voucher sheet: the checkout takes vouchers, holds none yet and isn't busy with one. */
    val canApplyVoucher: Boolean get() = checkoutState.isVoucherSupported && voucher.code.isEmpty() && !voucherInput.isLoading

    /** The voucher the checkout took (empty code while none): its code, its discount as shown, and the row's text without one. */
    data class Voucher(
        val code: String = "",
        val discountAmount: String = "",
        val isEditable: Boolean = true,
        val isUnavailable: Boolean = false,
        val selectionText: LocalizedText = LocalizedText.fromStringRes(R.string.checkout_details_add_voucher),
    )

    /** The code sent from the voucher sheet, where it came from, and whether the checkout is still taking it. */
    data class VoucherInput(
        val code: String = "",
        val source: app.checkout.action.VoucherSource = app.checkout.action.VoucherSource.AutoApply,
        val isLoading: Boolean = false,
    )

    /** What the checkout supports: the server's checkout takes a voucher code on every checkout. */
    data class CheckoutState(val isVoucherSupported: Boolean = true)

    /** Vouchers can be used on this order: the checkout offers voucher payment. */
    fun canApplyVouchers(): Boolean = hasVouchers

    /** The order summary: the restaurant, the basket's items and their amount (the purchase's subtotal). */
    data class Summary(val restaurantName: String = "", val address: String = "", val imageUrl: String? = null, val items: List<SummaryItem> = emptyList(), val restaurantId: String = "", val amount: Double = 0.0)

    /** One item of the order with its chosen options, note and price. */
    data class SummaryItem(
        val quantity: Int, val name: String, val description: String, val options: List<SummaryOption>,
        val note: String?, val voucherExcluded: Boolean, val price: Double,
    )

    /** An option chosen for an item: the option's name and the choice. */
    data class SummaryOption(val name: String, val value: String)

    /** The delivery section: the method the order comes by. */
    fun delivery(): Delivery = Delivery(deliveryMethod)

    /** What the tipping info sheet says. */
    fun tippingInfo(): TippingInfo = TippingInfo(LocalizedText.fromStringRes(R.string.customer_details_form_label_tipping_info_subtitle))

    class Delivery(private val method: CustomerDetailsIcon) {
        fun method(): CustomerDetailsIcon = method
    }

    class TippingInfo(private val message: LocalizedText) {
        fun message(): LocalizedText = message
    }

    /** The Jet Pay reference code of the order and its sheet's title, in two parts. */
    data class LanraLiaReference(
        val code: String = "",
        val firstTitlePart: LocalizedText = LocalizedText.fromStringRes(R.string.checkout_details_add_jet_pay_reference_code),
        val secondTitlePart: LocalizedText = LocalizedText.fromString(""),
    )

    /** The phone as its section shows it: always shown, with the number and its country prefix. */
    val phone: PhoneNumber get() = PhoneNumber(isVisible = true, number = phoneNumber, prefix = phonePrefix)

    /** The note the customer wrote for [type], empty when none. */
    fun note(type: notes.NoteType): String = customerDetailNotes.firstOrNull { it.type == type }?.note.orEmpty()

    /** What the additional info section shows for the basket: the dine-in instructions, when any. */
    fun loadExtraInfo(basketId: String): state.AdditionalInfo? =
        dineInInstructions.takeIf { it.isNotBlank() && basketId == basket.id }?.let { state.AdditionalInfo(it) }

    /**
     * The basket the checkout is for, with its price as the checkout's purchase gives it: the
     * subtotal, the basket's fees (the lines with fee codes, the delivery fee apart), whether the
     * service fee is waived (its line charges nothing), the transaction costs (the server's
     * checkout charges none) and the order's total.
     */
    data class Basket(
        val id: String = "",
        val subtotal: Double = 0.0,
        val fees: List<BasketFee> = emptyList(),
        val serviceFeeEnabled: Boolean = false,
        val transactionCost: Double = 0.0,
        val total: Double = 0.0,
    )

    /** The delivery fee's line shows its legal information in place of the fee's info. */
    fun showsLegalInfo(): Boolean = isDeliveryFeeLegalEnabled

    fun getDeliveryOptionsType(): FulfillmentType = fulfillmentType

    /**
     * The checkout breakdown (CBO): the checkout's purchase prices the order by its line items, the
     * fees carrying their codes, and a fee's line already holds what a benefit took off.
     */
    fun isCboEnabled(): Boolean = lineItems.isNotEmpty()

    /** A benefit on the fee is highlighted when it made delivery free. */
    fun isHighlighted(): Boolean = hasFreeDelivery

    /**
     * The delivery fee of the checkout's lines (its info sheet explains a fee charged) and the
     * membership bought with it. The server's checkout takes a benefit off by dropping the fee's
     * line, so no discount is given apart.
     */
    fun getTotals(): Totals {
        val fee = lineItems.filter { FeeCode.DELIVERY_FEE.value in it.feeCodes }.sumOf { it.amount }
        val membership = lineItems.filter { FeeCode.MEMBERSHIP.value in it.feeCodes }.sumOf { it.amount }
        return Totals(originalFee = fee, fee = membership, feeDiscount = 0.0, defaultFeeDiscount = 0.0, hasFeeInfo = fee > 0.0, amountDue = total)
    }

    data class Totals(val originalFee: Double, val fee: Double, val feeDiscount: Double, val defaultFeeDiscount: Double, val hasFeeInfo: Boolean, val amountDue: Double = 0.0)

    /** The checkout's totals as the payment section reads them: [Totals.amountDue] is the order's total still to pay. */
    @get:JvmName("totalsDue")
    val totals: Totals get() = getTotals()

    /** A discount on the fee is possible while the checkout offers a delivery benefit. */
    fun getDeliveryFeeConfig(): DeliveryFeeConfig = DeliveryFeeConfig(isDiscountEnabled = deliveryOptionsState != null)

    data class DeliveryFeeConfig(val isDiscountEnabled: Boolean)

    /** The delivery fee of a delivery order as its option: free when a benefit took it off. */
    fun getDeliveryOptions(): DeliveryOptionsData = (deliveryOptions as? DeliveryOptions.Display)?.spacing?.let { fee ->
        DeliveryOptionsData.Loaded(emptyList(), DeliveryOptionsData.Option(LocalizedText.fromStringRes(R.string.checkout_details_delivery_fee_label), fee.isFree), null)
    } ?: DeliveryOptionsData.Unavailable

    /** The delivery fee charged. */
    val deliveryFee: DeliveryFee get() = DeliveryFee(getTotals().originalFee)

    data class DeliveryFee(val amount: Double)

    /** The service fee's info sheet opens from its line when the basket is charged one. */
    val isServiceFeeInfoAvailable: Boolean get() = basket.fees.any { it.type.lowercase() == checkoutstate.BasketFeeType.SERVICE_FEE.text }

    /** The order's total as the checkout gives it (the server's checkout words no total of its own). */
    val basketBreakdown: BasketTotals get() = BasketTotals(total)

    class BasketTotals(private val total: Double, private val customTotal: CustomTotal? = null) {
        fun hasCustomTotal(): Boolean = customTotal != null
        fun customTotal(): CustomTotal = customTotal!!
        fun total(): Double = total
    }

    class CustomTotal(private val label: String, private val value: String) {
        fun label(): String = label
        fun value(): String = value
    }

    /** The transaction costs of the order. */
    fun breakdown(): TransactionCosts = TransactionCosts(basket.transactionCost)

    data class TransactionCosts(val fee: Double)

    /** A purchase without basket items (a product bought alone) shows its purchase breakdown; a basket's checkout the basket's. */
    val isPurchaseBreakdownVisible: Boolean get() = summary.items.isEmpty() && lineItems.isNotEmpty()

    /** The phone field: whether it shows, the number and its prefix. */
    data class PhoneNumber(val isVisible: Boolean = true, val number: String = "", val prefix: String = "")

    /** The payment method section: the method chosen (null until one is), whether it loads and can be changed. */
    data class Payment(
        val isVisible: Boolean = true,
        val selectedMethod: SelectedPayment? = null,
        val isLoading: Boolean = false,
        val isEnabled: Boolean = true,
        val available: List<SelectedPayment> = emptyList(),
    )

    /**
     * The payment method chosen, as the payment section shows it: its type (blank while none is chosen),
     * its name and its icon from the checkout's payment images. The server's checkout gives a method no
     * description, secondary label, restrictions, cash amount or subscription card.
     */
    val paymentSelection: PaymentSelection
        get() = PaymentSelection(payment.selectedMethod?.type.orEmpty(), payment.selectedMethod?.name.orEmpty(), paymentImageUrls?.get(payment.selectedMethod?.type))

    data class PaymentSelection(
        val type: String,
        val name: String,
        val iconUrl: String?,
        val description: String = "",
        val secondaryLabel: String = "",
        val restrictions: List<LocalizedText> = emptyList(),
        val isEligible: Boolean = true,
        val cashDetails: CashDetails? = null,
        val isPlusCard: Boolean = false,
    )

    /** The cash the customer pays with (null until an amount is chosen). */
    data class CashDetails(val amount: Double?)

    /** The saved card line shows while a card paid with can be saved. */
    val savedPaymentCard: SavedPaymentCard
        get() = SavedPaymentCard(cardSaving.isAvailable && payment.selectedMethod?.type == PaymentMethod.CREDIT_CARD.value)

    data class SavedPaymentCard(val isVisible: Boolean)

    /** The payment section shows its error while the checkout offers no method to pay with. */
    val hasPaymentError: Boolean get() = payment.isVisible && !payment.isLoading && payment.selectedMethod == null

    /** A payment method of the checkout: its type as the server names it and its name to show. */
    open class SelectedPayment(val type: String, val name: String) {
        override fun equals(other: Any?) = other is SelectedPayment && other.type == type && other.name == name
        override fun hashCode() = type.hashCode() * 31 + name.hashCode()
    }

    /** The marketing consent checkbox. */
    data class Marketing(val isVisible: Boolean = false, val isChecked: Boolean = false)

    /** Whether a card paid with can be saved, and the customer's choice. */
    data class CardSaving(val isAvailable: Boolean = false, val saveCard: Boolean = false, val nickname: String = "")

    /**
     * The courier tip: the options offered (the fixed amounts, then the custom tip), the amount
     * chosen, whether an update is on its way, the custom tip's error, hint and icon.
     */
    data class Tipping(
        val options: List<model.TipOption> = emptyList(),
        val selected: Double? = null,
        val isUpdating: Boolean = false,
        val isError: Boolean = false,
        val errorMessage: LocalizedText = LocalizedText.fromString(""),
        val hintText: LocalizedText = LocalizedText.fromStringRes(R.string.customer_details_form_tipping_custom_tip_hint),
        @androidx.annotation.DrawableRes val iconRes: Int = R.drawable.img_pie_money_small,
    ) {
        /** Whether a tip above zero is chosen. */
        fun isSet(): Boolean = amount() > 0

        fun amount(): Double = selected ?: 0.0
    }

    /** Tipping shows where it is offered. */
    val showTipping: Boolean get() = isTippingAvailable

    /** One line of the price breakdown, with the checkout's codes of its fees. */
    data class LineItem(val label: String, val amount: Double, val feeCodes: List<String> = emptyList(), val type: String = "") {
        /** The line's codes as the purchase breakdown reads them (`LineItemTypeWithVouchers`' values): its fees' codes. */
        val types: List<String> get() = feeCodes

        /** The amount as the line words it (the server's checkout gives no text of its own). */
        val displayValue: String get() = String.format(java.util.Locale.UK, "%.2f", amount)
    }

    /**
     * The purchase's breakdown as `PurchaseBreakdown` draws it: the checkout's lines and total, not
     * detailed (the lines without a row of their own, tip, discounts and products bought with the
     * order, are explained under the total), a waived service fee shown as nothing.
     */
    val purchaseBreakdown: PurchaseBreakdown get() = PurchaseBreakdown(lineItems, total, isDetailed = false, showZeroServiceFee = basket.serviceFeeEnabled)

    data class PurchaseBreakdown(val lineItems: List<LineItem>, val total: Double, val isDetailed: Boolean, val showZeroServiceFee: Boolean)

    /** A benefit on the order can be taken off: the checkout offers delivery options, whose fee choice takes a pass off. */
    val canRemoveBenefit: Boolean get() = deliveryOptionsState != null

    /** The delivery address as one line, and what the checkout adds to it (a flat, a floor). */
    data class AddressDetails(val formattedAddress: String = "", val additionalInformation: String? = null)

    /** The first address line as the customer types it. */
    data class AddressUpdate(val address1: String = "")

    /** The address chosen for the order, by where it came from. */
    data class SelectedAddress(val addressType: AddressType)

    /** The address the order goes to as the address section shows it: its lines, where it came from and its name. */
    data class DeliveryAddress(val address: Address2, val type: AddressType, val label: String? = null) {
        fun type(): AddressType = type
        fun label(): String? = label
    }

    // The address section's reads (Address).
    fun isAddressClickable(): Boolean = isEditable
    fun isAddressReadOnly(): Boolean = isReadOnly
    fun addressText(): String = addressDetails.formattedAddress
    fun addressDetails(): String? = addressDetails.additionalInformation
    fun addressWarning(): WarningLevel = addressWarning

    /** An address with no lines is missing, which blocks the order (the reducer's isComplete); the reducer's own flag has no text. */
    fun hasAddressError(): Boolean = addressError || addressLines.all { it.isBlank() }
    fun addressError(): LocalizedText = LocalizedText.fromStringRes(R.string.customer_details_address_missing)

    /** The address the order goes to, null while it has no lines. */
    fun consumerAddress(): DeliveryAddress? = addressLines.takeIf { lines -> lines.any { it.isNotBlank() } }?.let { lines ->
        DeliveryAddress(
            Address2(null, null, lines.getOrNull(0), lines.getOrNull(1), lines.getOrNull(2), lines.getOrNull(3), null, null, null, null, null, null, null, null, null, null, null, null, false),
            selectedAddress?.addressType ?: AddressType.STORED_ADDRESS,
        )
    }

    /** The checkout's address names no company, asks for no tax id and has no pin-distance check. */
    fun companyName(): String? = null
    fun requiresTaxId(): Boolean = false
    fun hasProximityWarning(): Boolean = false

    /** The voucher code as the customer types it. */
    data class VoucherUpdate(val text: String = "")

    /** The order's fees that decide what the form requires, and the order summary row: the restaurant and how many items. */
    data class OrderSummary(val deliveryFee: Double = 0.0, val restaurantName: String = "", val logoUrl: String? = null, val itemCount: Int = 0)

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
