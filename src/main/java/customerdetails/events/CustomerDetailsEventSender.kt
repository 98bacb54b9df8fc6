/*
 * Turns the customer-details checkout screen's callbacks into events for the view model, and
 * supplies the screen's date, money and percentage formatting. Most methods build one event and
 * pass it to sendUiEvent. Typed text goes through onInputEvent instead, and closing a sheet calls
 * dismissBottomSheetModal directly. The later groups are aliases that forward to the earlier
 * methods, so several callback names reach the same event: those of the form's sections, the nav
 * graph's sheet slots and the bound *Action classes. The sender keeps no mutable state, and its
 * methods need no order of calls.
 */
package customerdetails.events

import app.checkout.action.AddPaymentEvent
import app.checkout.action.AfterPayTermsClickedCompose
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.ApplyAccountCreditCompose as ApplyAccountCredit
import app.checkout.action.ApplyDeliveryBenefitCompose as ApplyDeliveryBenefit
import app.checkout.action.ApplyLanraLiaCompose as ApplyLanraLia
import app.checkout.action.ApplyOneTimePurchaseCompose as ApplyOneTimePurchase
import app.checkout.action.ApplyTippingCompose as ApplyTipping
import app.checkout.action.ApplyVoucherCompose as ApplyVoucher
import app.checkout.action.BottomSheetEvent
import app.checkout.action.ClearTipCompose as ClearTip
import app.checkout.action.ClearTippingErrorsCompose as ClearTippingErrors
import app.checkout.action.CustomerDetailsField
import app.checkout.action.DeleteNoteCompose as DeleteNote
import app.checkout.action.DeleteReferenceCodeLanraLiaCompose as DeleteReferenceCodeLanraLia
import app.checkout.action.DepositInfoClickedCompose as DepositInfoClicked
import app.checkout.action.FieldFocusedCompose as FieldFocused
import app.checkout.action.FreeDeliveryTermsAndConditionsClickedCompose as FreeDeliveryTermsAndConditionsClicked
import app.checkout.action.GooglePayPaymentCompose
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.OneTimePurchaseMoreInfoClicked
import app.checkout.action.OnClickVoucherSection
import app.checkout.action.OpenBankingPrivacyPolicyClickedCompose as OpenBankingPrivacyPolicyClicked
import app.checkout.action.OpenBankingTermsAndConditionsClickedCompose as OpenBankingTermsAndConditionsClicked
import app.checkout.action.PayPalEvent
import app.checkout.action.PaymentEvent
import app.checkout.action.PersonalDetailsEvent
import app.checkout.action.PrivacyPolicyClickedCompose
import app.checkout.action.ReferenceCopiedEvent
import app.checkout.action.RefreshEvent
import app.checkout.action.RemoveRenewalDeliveryBenefitCompose as RemoveRenewalDeliveryBenefit
import app.checkout.action.RemoveVoucherCompose as RemoveVoucher
import app.checkout.action.RenewDeliveryBenefitCompose as RenewDeliveryBenefit
import app.checkout.action.RetryLoadingCompose as RetryEvent
import app.checkout.action.ReturnToBasket
import app.checkout.action.SaveNotesCompose as SaveNotes
import app.checkout.action.SelectAddress
import app.checkout.action.SelectLocationOnMap
import app.checkout.action.SelectPaymentCompose
import app.checkout.action.SetComposeScrollPosition
import app.checkout.action.ShowOneTimePurchaseTermsAndConditions
import app.checkout.action.TermsAndConditionsClickedCompose
import app.checkout.action.UndoTipCompose
import app.checkout.action.UpdateCustomerDetailField
import app.checkout.action.UpdateCustomerDetailMarketingFlag
import app.checkout.action.UpdateDeliveryMethod
import app.checkout.action.UpdateFindOutMoreBottomSheet
import app.checkout.action.UpdateMembershipConsent
import app.checkout.action.VerifyAgeClickedCompose
import app.checkout.action.VerifyAgeViaMitIdClickedCompose
import app.checkout.action.VoucherApplyEvent
import app.checkout.action.VoucherSource
import app.checkout.action.VoucherSubmittedEvent
import androidx.fragment.app.FragmentActivity as CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsIcon
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import checkout.featureflags.CheckoutFeatures
import locale.AppLocaleManager
import money.MoneyFormatter
import checkout.customerdetails.nav.BottomSheetType
import notes.NoteType
import app.checkout.state.AgeVerificationState as AgeVerificationState2
import app.checkout.state.BenefitRenewal
import app.checkout.state.BenefitsType
import app.checkout.state.PaymentMethod
import app.checkout.state.PersonalDetails
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails
import java.text.NumberFormat
import app.checkout.action.CustomerDetailsInputEvent
import app.checkout.action.OrderAndPay
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The activity is kept only for the Google Pay event. The locale is read once, here, for the
 * percentage format.
 */
class CustomerDetailsEventSender(
    customerDetailActivity: CustomerDetailsActivity,
    customerDetailsViewModel: CustomerDetailsState,
    moneyFormatter: MoneyFormatter,
    checkoutFeatures: CheckoutFeatures,
    appLocaleManager: AppLocaleManager
) {
    /**
     * Only onPaymentMethodSelected uses this, handing it to GooglePayPaymentCompose.
     */
    private val activity = customerDetailActivity
    private val viewModel = customerDetailsViewModel
    private val moneyFormatter = moneyFormatter
    private val checkoutFeatures = checkoutFeatures
    /**
     * Built once from the app locale current at construction, so a later locale change does not
     * reach formatPercentage. It allows zero to two fraction digits, so in an English locale 12.0
     * formats as "12", 12.5 as "12.5" and 33.333 as "33.33".
     */
    private val numberFormat = NumberFormat.getNumberInstance(appLocaleManager.currentLocale.value.language.locale).apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }

    /**
     * A back press is reported as the open-banking terms-and-conditions click event, and no
     * navigation happens in this class.
     */
    fun onBackPressed() {
        viewModel.sendUiEvent(OpenBankingTermsAndConditionsClicked)
    }

    /**
     * onOrderOptionSelected, openBottomSheetModal and onBreakdownItemClicked all open their sheets
     * through this one event.
     */
    fun showBottomSheet(bottomSheetType: BottomSheetType) {
        viewModel.sendUiEvent(BottomSheetEvent(bottomSheetType))
    }

    /**
     * onUseCurrentLocation forwards here, so both the help click and the current-location request
     * send the map location event.
     */
    fun onHelpClicked() {
        viewModel.sendUiEvent(SelectLocationOnMap)
    }

    /**
     * The pair holds a payment method's string value and whether that method was just selected.
     */
    fun onPaymentMethodSelected(paymentInformation: Pair<String, Boolean>) {
        val (paymentMethod, isSelected) = paymentInformation

        // There are three outcomes. A selected Google Pay sends its event with the activity. A
        // selected PayPal Braintree sends PayPalEvent only while the feature flag is on; because
        // && stops early, the flag is read only for that value. Anything else sends PaymentEvent,
        // including any deselection and PayPal with the flag off.
        if (paymentMethod == PaymentMethod.GOOGLE_PAY.value && isSelected) {
            viewModel.sendUiEvent(GooglePayPaymentCompose(activity))
        } else if (paymentMethod == PaymentMethod.PAY_PAL_BRAINTREE.value &&
            checkoutFeatures.isPayPalBraintreeEnabled() && isSelected
        ) {
            viewModel.sendUiEvent(PayPalEvent)
        } else {
            // This fallback sends the same event that selectPaymentMethod sends without a pair.
            viewModel.sendUiEvent(PaymentEvent)
        }
    }

    fun onAddPaymentClicked() {
        viewModel.sendUiEvent(AddPaymentEvent)
    }

    /**
     * Removing a voucher sends no remove event. Instead it asks the find-out-more sheet, with the
     * voucher benefit type, to reload.
     */
    fun onVoucherRemoved() {
        viewModel.sendUiEvent(
            UpdateFindOutMoreBottomSheet(
                state = BenefitsType.BenefitsTypeVoucher,
                reload = true
            )
        )
    }

    /**
     * membershipId may be null and is passed through unchanged.
     */
    fun applyMembershipVoucher(
        voucher: String,
        source: VoucherSource,
        membershipId: String?
    ) {
        viewModel.sendUiEvent(VoucherApplyEvent(voucher, source, membershipId))
    }

    /**
     * The tracking may be null. This method and removeRenewDeliveryBenefit both send the
     * remove-renewal event.
     */
    fun trackBenefitRenewal(benefitRenewalTracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) {
        viewModel.sendUiEvent(RemoveRenewalDeliveryBenefit(trackingValues = benefitRenewalTracking))
    }

    fun removeVoucher(voucher: String, source: VoucherSource) {
        viewModel.sendUiEvent(RemoveVoucher(voucher, source))
    }

    /**
     * A dismissal sends the renew event, and renewDeliveryBenefit reaches it too.
     */
    fun onBenefitRenewalDismissed(benefitRenewalTracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) {
        viewModel.sendUiEvent(RenewDeliveryBenefit(trackingValues = benefitRenewalTracking))
    }

    /**
     * errorHeight may be null and goes into the event as is.
     */
    fun onErrorShown(errorHeight: Int?) {
        // With voucher error tracking off nothing is sent. With it on, a reload of all vouchers is
        // requested along with the error's height.
        if (checkoutFeatures.isVoucherErrorTrackingEnabled()) {
            viewModel.sendUiEvent(
                LoadAllVouchersCompose(reload = true, errorHeight = errorHeight)
            )
        }
    }

    /**
     * saveLanraLiaReference forwards here, so a reference entered in its sheet travels as the
     * copied-reference event.
     */
    fun onReferenceCopied(reference: String) {
        viewModel.sendUiEvent(
            ReferenceCopiedEvent(
                reference
            )
        )
    }

    /**
     * saveNoteChanges also arrives here. The field says which note the new text belongs to.
     */
    fun updateFieldNote(customerDetailsFieldNotes: CustomerDetailsField, noteNew: String) {
        viewModel.sendUiEvent(SaveNotes(customerDetailsFieldNotes, noteNew))
    }

    fun onPersonalDetailsDisplayed(displayPersonalDetails: PersonalDetails) {
        viewModel.sendUiEvent(PersonalDetailsEvent(displayPersonalDetails))
    }

    fun onContinueClicked() {
        viewModel.sendUiEvent(SelectPaymentCompose)
    }

    fun onDeliveryMethodChanged(deliveryMethod: CustomerDetailsIcon) {
        viewModel.sendUiEvent(UpdateDeliveryMethod(deliveryMethod))
    }

    /**
     * showDepositInfo forwards here. The url comes before the title, matching the event's argument
     * order.
     */
    fun openUrl(url: String, title: String) {
        viewModel.sendUiEvent(DepositInfoClicked(url, title))
    }

    fun onFreeDeliveryTermsAndConditionsClicked() {
        viewModel.sendUiEvent(FreeDeliveryTermsAndConditionsClicked)
    }

    /**
     * onTermsClick forwards here, so general terms links open through the one-time purchase terms
     * event.
     */
    fun openWebPage(url: String, title: String) {
        viewModel.sendUiEvent(
            ShowOneTimePurchaseTermsAndConditions(
                url, title
            )
        )
    }

    /**
     * storeScrollPosition forwards here. The position is paired with the field it belongs to.
     */
    fun onFieldScrolled(
        customerDetailsField: CustomerDetailsField,
        scrollPosition: Float
    ) {
        viewModel.sendUiEvent(
            SetComposeScrollPosition(
                customerDetailsField,
                scrollPosition
            )
        )
    }

    /**
     * The event arrives already built and is forwarded unchanged.
     */
    fun onAgeVerificationSubmitted(ageVerificationSubmitted: AgeVerificationSubmitted) {
        viewModel.sendUiEvent(ageVerificationSubmitted)
    }

    /**
     * The short localized style takes its locale from the formatter's default, not from the app
     * locale that numberFormat uses. The date's zone is kept as given.
     */
    fun formatDate(date: ZonedDateTime): String {
        return date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
    }

    /**
     * withTruncation goes to MoneyFormatter unchanged. formatPrice is the same call under another
     * name.
     */
    fun formatMoney(value: Double, withTruncation: Boolean): String {
        return moneyFormatter.format(value, withTruncation)
    }

    fun formatPrice(value: Double, withTruncation: Boolean): String = formatMoney(value, withTruncation)

    fun onTermsClick(url: String, title: String) = openWebPage(url, title)

    /** The one-time purchase is paid through the store's billing; once paid the checkout is read again. */
    fun onPurchaseClick(purchaseId: String, productName: String, price: Double, purchaseType: String, purchaseSource: String) {
        // Only a Paid result sends RefreshEvent, and any other result sends nothing.
        if (billing.PassBilling.purchase(purchaseId) is billing.PurchaseResult.Paid) viewModel.sendUiEvent(RefreshEvent)
    }

    /**
     * The sign is appended after formatting, with no space: 7.5 gives "7.5%". Grouping follows the
     * locale, so in English 1234.5 gives "1,234.5%".
     */
    fun formatPercentage(value: Double): String {
        return numberFormat.format(value) + "%"
    }

    /**
     * onMarketingConsentChanged and marketingCheckboxClicked also arrive here. The checked state
     * is sent as the marketing flag update.
     */
    fun onAgeVerificationToggled(isChecked: Boolean) {
        viewModel.sendUiEvent(UpdateCustomerDetailMarketingFlag(isChecked))
    }

    /**
     * Id, duration and checked state reach the consent event in the order they are received.
     */
    fun onMembershipToggled(membershipId: String, membershipDuration: Int, isChecked: Boolean) {
        viewModel.sendUiEvent(UpdateMembershipConsent(membershipId, membershipDuration, isChecked))
    }

    /**
     * MitID verification sends its own event. Every other verification method sends the general
     * verify-age event. onAgeVerificationChanged forwards here.
     */
    fun onAgeVerificationStateChanged(activeAgeVerificationState: AgeVerificationState2) {
        if (activeAgeVerificationState.verificationMethod == AgeVerificationState2.AgeVerificationMethod.MitIdVerification) {
            viewModel.sendUiEvent(VerifyAgeViaMitIdClickedCompose)
        } else {
            viewModel.sendUiEvent(VerifyAgeClickedCompose)
        }
    }

    /**
     * onClickOneTimePurchaseMoreInfo forwards here.
     */
    fun onAddressClicked() {
        viewModel.sendUiEvent(OneTimePurchaseMoreInfoClicked)
    }

    /**
     * onClickVouchersSection forwards here, so the phone click and the voucher section click send
     * one event.
     */
    fun onPhoneClicked() {
        viewModel.sendUiEvent(OnClickVoucherSection)
    }

    /**
     * onMarketingInfoClicked forwards here.
     */
    fun onEditClicked() {
        viewModel.sendUiEvent(TermsAndConditionsClickedCompose)
    }

    fun privacyPolicyClicked() {
        viewModel.sendUiEvent(PrivacyPolicyClickedCompose)
    }

    /**
     * The starting tip amount travels in the undo-tip event.
     */
    fun setInitialTip(tipAmountInitial: Double) {
        viewModel.sendUiEvent(UndoTipCompose(tipAmountInitial))
    }

    /**
     * The time is stored as the FULFILMENT_TIME field's value. onOrderOptionChanged and
     * updateFulfillmentTime arrive here too.
     */
    fun onFulfilmentTimeChanged(fulfilmentTime: String) {
        viewModel.sendUiEvent(
            UpdateCustomerDetailField(
                CustomerDetailsField.FULFILMENT_TIME,
                fulfilmentTime
            )
        )
    }

    /**
     * onApplyVoucher forwards typed codes here.
     */
    fun onVoucherSubmitted(voucher: String) {
        viewModel.sendUiEvent(VoucherSubmittedEvent(voucher))
    }

    /**
     * The three focus handlers further down call this only when focus is gained.
     */
    fun onFieldFocused(customerDetailsField: CustomerDetailsField) {
        viewModel.sendUiEvent(FieldFocused(customerDetailsField))
    }

    /**
     * Closing is reported as the AfterPay terms click event.
     */
    fun onCloseClicked() {
        viewModel.sendUiEvent(AfterPayTermsClickedCompose)
    }

    /**
     * applyAccountCredit forwards here with the same two flags.
     */
    fun onVoucherToggled(isChecked: Boolean, appliedByUser: Boolean) {
        viewModel.sendUiEvent(
            ApplyAccountCredit(
                isChecked,
                appliedByUser
            )
        )
    }

    /**
     * The event takes the amount before the source, unlike this method's parameters, and
     * isMembershipEnabled is fixed to false. applyDeliveryBenefit passes its isOneTimePurchase
     * flag into the isCommercialPartnership slot here.
     */
    fun applyVoucher(
        voucher: String,
        source: VoucherSource,
        voucherAmount: Double,
        isCommercialPartnership: Boolean
    ) {
        viewModel.sendUiEvent(
            ApplyDeliveryBenefit(
                voucher,
                voucherAmount,
                source,
                isCommercialPartnership,
                isMembershipEnabled = false
            )
        )
    }

    /**
     * applyLanraLia forwards here with the same two flags.
     */
    fun onMarketingToggled(isChecked: Boolean, appliedByUser: Boolean) {
        viewModel.sendUiEvent(
            ApplyLanraLia(
                isChecked,
                appliedByUser
            )
        )
    }

    /**
     * membershipId moves ahead of duration in the event, while price and isSubscription keep their
     * places. applyOneTimePurchase forwards its arguments in this method's order.
     */
    fun onMembershipSelected(
        voucher: String,
        duration: Int,
        price: Double,
        membershipId: String,
        isSubscription: Boolean
    ) {
        viewModel.sendUiEvent(
            ApplyOneTimePurchase(
                voucher,
                membershipId,
                duration,
                price,
                isSubscription
            )
        )
    }

    /**
     * onReturnToBasketClicked sends the same event without going through here.
     */
    fun onEmailClicked() {
        viewModel.sendUiEvent(ReturnToBasket)
    }

    /**
     * applyTippingAmount forwards here.
     */
    fun onTipUpdated(tipUpdateDetails: TipUpdateDetails) {
        viewModel.sendUiEvent(ApplyTipping(tipUpdateDetails))
    }

    /**
     * The defaults let a caller pass only the code and source, giving an amount of 0.00 and no
     * commercial partnership.
     */
    fun applyVoucherWithAmount(
        voucher: String,
        source: VoucherSource,
        voucherAmount: Double = 0.00,
        isCommercialPartnership: Boolean = false
    ) {
        viewModel.sendUiEvent(
            ApplyVoucher(
                voucher,
                source,
                voucherAmount,
                isCommercialPartnership
            )
        )
    }

    /**
     * onEditAddress forwards here. A new SelectAddress is built on each call.
     */
    fun onRefreshClicked() {
        viewModel.sendUiEvent(SelectAddress())
    }

    /**
     * clearTip forwards here.
     */
    fun onSaveClicked() {
        viewModel.sendUiEvent(ClearTip)
    }

    /**
     * Skipping clears the tipping errors, not the tip.
     */
    fun onSkipClicked() {
        viewModel.sendUiEvent(ClearTippingErrors)
    }

    fun onInfoClicked() {
        viewModel.sendUiEvent(OpenBankingPrivacyPolicyClicked)
    }

    /**
     * RetryEvent is the import alias of the retry-loading event.
     */
    fun onRetryClicked() {
        viewModel.sendUiEvent(RetryEvent)
    }

    /**
     * This is the same refresh event that a paid one-time purchase sends.
     */
    fun onDismissClicked() {
        viewModel.sendUiEvent(RefreshEvent)
    }

    fun onNoteTypeSelected(noteType: NoteType) {
        viewModel.sendUiEvent(DeleteNote(noteType))
    }

    /**
     * deleteProjectCode forwards here.
     */
    fun onConfirmClicked() {
        viewModel.sendUiEvent(DeleteReferenceCodeLanraLia)
    }

    // The form's sections report here (CustomerDetailsContent's callbacks).

    fun onOrderOptionSelected(bottomSheetType: BottomSheetType) = showBottomSheet(bottomSheetType)

    /**
     * Like onOrderOptionSelected above and onBreakdownItemClicked below, this only forwards to
     * showBottomSheet.
     */
    fun openBottomSheetModal(bottomSheetType: BottomSheetType) = showBottomSheet(bottomSheetType)

    fun onOrderOptionChanged(fulfilmentTime: String) = onFulfilmentTimeChanged(fulfilmentTime)

    /**
     * Typed text goes through onInputEvent rather than sendUiEvent. The courier note, order note
     * and phone handlers do the same.
     */
    fun onAddressFieldChanged(address: String) {
        viewModel.onInputEvent(CustomerDetailsInputEvent.AddressInput(address))
    }

    fun onUseCurrentLocation() = onHelpClicked()

    fun onEditAddress() = onRefreshClicked()

    fun onCourierNoteChanged(note: String) {
        viewModel.onInputEvent(CustomerDetailsInputEvent.NoteCourierInput(note))
    }

    /**
     * Losing focus sends nothing. The order note and phone handlers below follow the same rule.
     */
    fun onCourierNoteFocusChanged(focused: Boolean) {
        if (focused) onFieldFocused(CustomerDetailsField.NOTE_COURIER)
    }

    /** The checkout's data has no order options to toggle. */
    fun onOrderOptionToggled(checked: Boolean) = Unit

    fun onOrderNoteChanged(note: String) {
        viewModel.onInputEvent(CustomerDetailsInputEvent.NoteInput(note))
    }

    fun onOrderNoteFocusChanged(focused: Boolean) {
        if (focused) onFieldFocused(CustomerDetailsField.NOTE)
    }

    fun onPhoneNumberFocusChanged(focused: Boolean) {
        if (focused) onFieldFocused(CustomerDetailsField.PHONE)
    }

    fun onPhoneNumberChanged(number: String, prefix: String) {
        viewModel.onInputEvent(CustomerDetailsInputEvent.PhoneInput(number))
    }

    /**
     * Clearing is sent as an empty phone input, not as a separate clear event.
     */
    fun onPhoneNumberCleared() {
        viewModel.onInputEvent(CustomerDetailsInputEvent.PhoneInput(""))
    }

    // The server's checkout offers no membership upsell, so the upsell's callbacks have nothing to change.
    fun onUpsellToggled(checked: Boolean) = Unit
    fun onUpsellOptionSelected(option: String) = Unit
    fun onUpsellTermsClicked() = Unit
    fun onUpsellPlanSelected(plan: String) = Unit
    fun onUpsellDismissed() = Unit
    fun onUpsellDetailsClicked() = Unit
    fun onUpsellLinkClicked() = Unit
    fun onUpsellShown() = Unit

    fun onMarketingConsentChanged(checked: Boolean) = onAgeVerificationToggled(checked)

    fun onMarketingInfoClicked() = onEditClicked()

    /**
     * The marketing link goes through the open-banking privacy policy click.
     */
    fun onMarketingLinkClicked() = onInfoClicked()

    // Saving a card needs the card provider's SDK, which is not in the build.
    fun onSaveCardChanged(checked: Boolean) = Unit
    fun onCardNicknameChanged(nickname: String) = Unit
    fun onSaveCardInfoClicked() = Unit

    /** The voucher row's trash: the applied code comes off the checkout. */
    fun onVoucherCodeChanged(code: String) = removeVoucher(code, VoucherSource.UserTyped)

    fun onApplyVoucher(code: String) = onVoucherSubmitted(code)

    /**
     * The state is forwarded whole, and onAgeVerificationStateChanged picks the event from its
     * verification method.
     */
    fun onAgeVerificationChanged(verification: AgeVerificationState2) = onAgeVerificationStateChanged(verification)

    fun onBreakdownItemClicked(bottomSheetType: BottomSheetType) = showBottomSheet(bottomSheetType)

    /**
     * Expanding or collapsing the breakdown sends nothing.
     */
    fun onBreakdownExpanded(expanded: Boolean) = Unit

    /**
     * The order-and-pay action sends one event that carries no payload.
     */
    fun orderAndPay() {
        viewModel.sendUiEvent(OrderAndPay)
    }

    // The sheet slots of the customer details' nav graph (checkout.customerdetails.nav) report here.

    /** Closes the open sheet (the restricted vouchers info). */
    fun closeBottomSheetModal() = viewModel.dismissBottomSheetModal()

    /**
     * The field and text keep their order on the way to updateFieldNote.
     */
    fun saveNoteChanges(customerDetailsField: CustomerDetailsField, note: String) = updateFieldNote(customerDetailsField, note)

    fun setDeliveryMethod(deliveryMethod: CustomerDetailsIcon) = onDeliveryMethodChanged(deliveryMethod)

    fun updateFulfillmentTime(fulfilmentTime: String) = onFulfilmentTimeChanged(fulfilmentTime)

    /** The Jet Pay reference code entered in its sheet. */
    fun saveLanraLiaReference(reference: String) = onReferenceCopied(reference)

    /** The deposit return page: its slot hands over the page's address first, then its title. */
    fun showDepositInfo(url: String, title: String) = openUrl(url, title)

    fun showFreeDeliveryTermsAndConditions() = onFreeDeliveryTermsAndConditionsClicked()

    fun onClickVouchersSection() = onPhoneClicked()

    /**
     * This sends the same event as onEmailClicked.
     */
    fun onReturnToBasketClicked() = viewModel.sendUiEvent(ReturnToBasket)

    // The names the bound *Action classes call (each names its method and JVM signature): the
    // methods above that send the same events.

    fun applyLanraLia(isChecked: Boolean, appliedByUser: Boolean) = onMarketingToggled(isChecked, appliedByUser)

    fun applyAccountCredit(isChecked: Boolean, appliedByUser: Boolean) = onVoucherToggled(isChecked, appliedByUser)

    /**
     * This reaches onConfirmClicked, which sends the delete-reference-code event.
     */
    fun deleteProjectCode() = onConfirmClicked()

    fun applyTippingAmount(tipUpdateDetails: TipUpdateDetails) = onTipUpdated(tipUpdateDetails)

    fun clearTip() = onSaveClicked()

    fun marketingCheckboxClicked(isChecked: Boolean) = onAgeVerificationToggled(isChecked)

    fun onClickOneTimePurchaseMoreInfo() = onAddressClicked()

    /**
     * The fourth argument lands in applyVoucher's isCommercialPartnership parameter.
     */
    fun applyDeliveryBenefit(id: String, voucherSource: VoucherSource, discountAmount: Double, isOneTimePurchase: Boolean) =
        applyVoucher(id, voucherSource, discountAmount, isOneTimePurchase)

    fun applyOneTimePurchase(id: String, duration: Int, price: Double, membershipId: String, isSubscription: Boolean) =
        onMembershipSelected(id, duration, price, membershipId, isSubscription)

    /** The delivery options' fee choice takes the chosen benefit off (the membership id is not sent). */
    fun removeDeliveryBenefit(voucher: String, source: VoucherSource, membershipId: String?) = removeVoucher(voucher, source)

    /**
     * The renew alias goes through the dismissal handler, and the remove alias below goes through
     * trackBenefitRenewal.
     */
    fun renewDeliveryBenefit(tracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) = onBenefitRenewalDismissed(tracking)

    fun removeRenewDeliveryBenefit(tracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) = trackBenefitRenewal(tracking)

    /** Opens the payment options for the checkout's method. */
    fun selectPaymentMethod() = viewModel.sendUiEvent(PaymentEvent)

    /**
     * The field and position reach onFieldScrolled unchanged.
     */
    fun storeScrollPosition(customerDetailsField: CustomerDetailsField, scrollPosition: Float) = onFieldScrolled(customerDetailsField, scrollPosition)
}
