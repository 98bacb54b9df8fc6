package customerdetails.events

import app.checkout.action.AddPaymentEvent
import app.checkout.action.AfterPayTermsClickedCompose
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.ApplyAccountCredit
import app.checkout.action.ApplyDeliveryBenefit
import app.checkout.action.ApplyLanraLia
import app.checkout.action.ApplyOneTimePurchase
import app.checkout.action.ApplyTipping
import app.checkout.action.ApplyVoucher
import app.checkout.action.BottomSheetEvent
import app.checkout.action.ClearTip
import app.checkout.action.ClearTippingErrors
import app.checkout.action.CustomerDetailsField
import app.checkout.action.DeleteNote
import app.checkout.action.DeleteReferenceCodeLanraLia
import app.checkout.action.DepositInfoClicked
import app.checkout.action.FieldFocused
import app.checkout.action.FreeDeliveryTermsAndConditionsClicked
import app.checkout.action.GooglePayPaymentCompose
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.OneTimePurchaseMoreInfoClicked
import app.checkout.action.OnClickVoucherSection
import app.checkout.action.OpenBankingPrivacyPolicyClicked
import app.checkout.action.OpenBankingTermsAndConditionsClicked
import app.checkout.action.PayPalEvent
import app.checkout.action.PaymentEvent
import app.checkout.action.PersonalDetailsEvent
import app.checkout.action.ReferenceCopiedEvent
import app.checkout.action.RefreshEvent
import app.checkout.action.RemoveRenewalDeliveryBenefit
import app.checkout.action.RemoveVoucher
import app.checkout.action.RenewDeliveryBenefit
import app.checkout.action.RetryEvent
import app.checkout.action.ReturnToBasket
import app.checkout.action.SaveNotes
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
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsIcon
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import checkout.featureflags.CheckoutFeatures
import locale.AppLocaleManager
import money.MoneyFormatter
import checkout.customerdetails.nav.BottomSheetType
import notes.NoteType
import app.checkout.state.AgeVerificationState2
import app.checkout.state.BenefitRenewal
import app.checkout.state.BenefitsType
import app.checkout.state.PaymentMethod
import app.checkout.state.PersonalDetails
import app.checkout.state.TipUpdateDetails
import java.text.NumberFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Turns UI callbacks from the customer details screen into events sent to the state holder through
 * sendUiEvent. Apart from the three format helpers, no method returns a value; each sends its
 * event immediately.
 */
class CustomerDetailsEventSender(
    customerDetailActivity: CustomerDetailsActivity,
    customerDetailsViewModel: CustomerDetailsState,
    moneyFormatter: MoneyFormatter,
    checkoutFeatures: CheckoutFeatures,
    appLocaleManager: AppLocaleManager
) {
    private val activity = customerDetailActivity
    private val viewModel = customerDetailsViewModel
    private val moneyFormatter = moneyFormatter
    private val checkoutFeatures = checkoutFeatures
    /**
     * Built once, from the app locale at construction time, so a later locale change does not
     * reach formatPercentage until a new sender is made.
     */
    private val numberFormat = NumberFormat.getNumberInstance(appLocaleManager.currentAppLocale().value.language().toLocale()).apply {
        // Whole numbers drop the decimals and others keep at most two: 10.0 gives "10" and 33.333
        // gives "33.33".
        minimumFractionDigits = 0
        maximumFractionDigits = 2
    }

    fun onBackPressed() {
        viewModel.sendUiEvent(OpenBankingTermsAndConditionsClicked)
    }

    fun showBottomSheet(bottomSheetType: BottomSheetType) {
        viewModel.sendUiEvent(BottomSheetEvent(bottomSheetType))
    }

    fun onHelpClicked() {
        viewModel.sendUiEvent(SelectLocationOnMap)
    }

    /**
     * The pair holds the payment method's value string and whether it is now selected.
     */
    fun onPaymentMethodSelected(paymentInformation: Pair<String, Boolean>) {
        val (paymentMethod, isSelected) = paymentInformation

        // Google Pay needs the activity to launch its sheet, so the activity travels inside the
        // event.
        if (paymentMethod == PaymentMethod.GOOGLE_PAY.value && isSelected) {
            viewModel.sendUiEvent(GooglePayPaymentCompose(activity))
        } else if (paymentMethod == PaymentMethod.PAY_PAL_BRAINTREE.value &&
            checkoutFeatures.isPayPalBraintreeEnabled() && isSelected
        ) {
            viewModel.sendUiEvent(PayPalEvent)
        } else {
            viewModel.sendUiEvent(PaymentEvent)
        }
    }

    fun onAddPaymentClicked() {
        viewModel.sendUiEvent(AddPaymentEvent)
    }

    fun onVoucherRemoved() {
        viewModel.sendUiEvent(
            UpdateFindOutMoreBottomSheet(
                benefitsType = BenefitsType.BenefitsTypeVoucher,
                isShow = true
            )
        )
    }

    fun applyMembershipVoucher(
        voucher: String,
        source: VoucherSource,
        membershipId: String?
    ) {
        viewModel.sendUiEvent(VoucherApplyEvent(voucher, source, membershipId))
    }

    fun trackBenefitRenewal(benefitRenewalTracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) {
        viewModel.sendUiEvent(RemoveRenewalDeliveryBenefit(benefitRenewalTracking = benefitRenewalTracking))
    }

    fun removeVoucher(voucher: String, source: VoucherSource) {
        viewModel.sendUiEvent(RemoveVoucher(voucher, source))
    }

    fun onBenefitRenewalDismissed(benefitRenewalTracking: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking?) {
        viewModel.sendUiEvent(RenewDeliveryBenefit(benefitRenewalTracking = benefitRenewalTracking))
    }

    /**
     * Nothing is sent unless voucher error tracking is enabled. errorHeight may be null and is
     * passed on as given.
     */
    fun onErrorShown(errorHeight: Int?) {
        if (checkoutFeatures.isVoucherErrorTrackingEnabled()) {
            viewModel.sendUiEvent(
                LoadAllVouchersCompose(vouchersErrorShown = true, errorHeight = errorHeight)
            )
        }
    }

    fun onReferenceCopied(reference: String) {
        viewModel.sendUiEvent(
            ReferenceCopiedEvent(
                reference
            )
        )
    }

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

    fun openUrl(url: String, title: String) {
        viewModel.sendUiEvent(DepositInfoClicked(url, title))
    }

    fun onFreeDeliveryTermsAndConditionsClicked() {
        viewModel.sendUiEvent(FreeDeliveryTermsAndConditionsClicked)
    }

    fun openWebPage(url: String, title: String) {
        viewModel.sendUiEvent(
            ShowOneTimePurchaseTermsAndConditions(
                url, title
            )
        )
    }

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

    fun onAgeVerificationSubmitted(ageVerificationSubmitted: AgeVerificationSubmitted) {
        viewModel.sendUiEvent(ageVerificationSubmitted)
    }

    /**
     * Uses the short localized style for the formatter's default locale, not the app locale used
     * for percentages. The date is printed in its own zone and is not converted first.
     */
    fun formatDate(date: ZonedDateTime): String {
        return date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
    }

    /**
     * withTruncation is handed straight to the money formatter, which decides how it shortens the
     * amount.
     */
    fun formatMoney(value: Double, withTruncation: Boolean): String {
        return moneyFormatter.format(value, withTruncation)
    }

    /**
     * The percent sign is always appended after the number, whatever the locale: 12.5 gives
     * "12.5%" and 7.0 gives "7%".
     */
    fun formatPercentage(value: Double): String {
        return numberFormat.format(value) + "%"
    }

    fun onAgeVerificationToggled(isChecked: Boolean) {
        viewModel.sendUiEvent(UpdateCustomerDetailMarketingFlag(isChecked))
    }

    fun onMembershipToggled(membershipId: String, membershipDuration: Int, isChecked: Boolean) {
        viewModel.sendUiEvent(UpdateMembershipConsent(membershipId, membershipDuration, isChecked))
    }

    fun onAgeVerificationStateChanged(activeAgeVerificationState: AgeVerificationState2) {
        if (activeAgeVerificationState.verificationMethod() == AgeVerificationState2.AgeVerificationMethod.MitIdVerification) {
            viewModel.sendUiEvent(VerifyAgeViaMitIdClickedCompose)
        } else {
            viewModel.sendUiEvent(VerifyAgeClickedCompose)
        }
    }

    fun onAddressClicked() {
        viewModel.sendUiEvent(OneTimePurchaseMoreInfoClicked)
    }

    fun onPhoneClicked() {
        viewModel.sendUiEvent(OnClickVoucherSection)
    }

    fun onEditClicked() {
        viewModel.sendUiEvent(TermsAndConditionsClickedCompose)
    }

    fun setInitialTip(tipAmountInitial: Double) {
        viewModel.sendUiEvent(UndoTipCompose(tipAmountInitial))
    }

    fun onFulfilmentTimeChanged(fulfilmentTime: String) {
        viewModel.sendUiEvent(
            UpdateCustomerDetailField(
                CustomerDetailsField.FULFILMENT_TIME,
                fulfilmentTime
            )
        )
    }

    fun onVoucherSubmitted(voucher: String) {
        viewModel.sendUiEvent(VoucherSubmittedEvent(voucher))
    }

    fun onFieldFocused(customerDetailsField: CustomerDetailsField) {
        viewModel.sendUiEvent(FieldFocused(customerDetailsField))
    }

    fun onCloseClicked() {
        viewModel.sendUiEvent(AfterPayTermsClickedCompose)
    }

    fun onVoucherToggled(isChecked: Boolean, appliedByUser: Boolean) {
        viewModel.sendUiEvent(
            ApplyAccountCredit(
                isChecked,
                appliedByUser
            )
        )
    }

    fun applyVoucher(
        voucher: String,
        source: VoucherSource,
        voucherAmount: Double,
        isCommercialPartnership: Boolean
    ) {
        // The event takes the amount before the source, which is the reverse of this method's
        // parameters. isGuidAddress is always false from here.
        viewModel.sendUiEvent(
            ApplyDeliveryBenefit(
                voucher,
                voucherAmount,
                source,
                isCommercialPartnership,
                isGuidAddress = false
            )
        )
    }

    fun onMarketingToggled(isChecked: Boolean, appliedByUser: Boolean) {
        viewModel.sendUiEvent(
            ApplyLanraLia(
                isChecked,
                appliedByUser
            )
        )
    }

    fun onMembershipSelected(
        voucher: String,
        duration: Int,
        price: Double,
        membershipId: String,
        isSubscription: Boolean
    ) {
        // The event takes membershipId before duration, which differs from this method's parameter
        // order, so a reorder here must follow the event's constructor.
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

    fun onEmailClicked() {
        viewModel.sendUiEvent(ReturnToBasket)
    }

    fun onTipUpdated(tipUpdateDetails: TipUpdateDetails) {
        viewModel.sendUiEvent(ApplyTipping(tipUpdateDetails))
    }

    /**
     * Callers that know no amount get 0.00 and a non-partnership voucher by default.
     */
    fun applyVoucherWithAmount(
        voucher: String,
        source: VoucherSource,
        voucherAmount: Double = 0.00,
        isCommercialPartnership: Boolean = false
    ) {
        // Unlike applyVoucher, this keeps the source before the amount and has no isGuidAddress
        // flag.
        viewModel.sendUiEvent(
            ApplyVoucher(
                voucher,
                source,
                voucherAmount,
                isCommercialPartnership
            )
        )
    }

    fun onRefreshClicked() {
        viewModel.sendUiEvent(SelectAddress())
    }

    fun onSaveClicked() {
        viewModel.sendUiEvent(ClearTip)
    }

    fun onSkipClicked() {
        viewModel.sendUiEvent(ClearTippingErrors)
    }

    fun onInfoClicked() {
        viewModel.sendUiEvent(OpenBankingPrivacyPolicyClicked)
    }

    fun onRetryClicked() {
        viewModel.sendUiEvent(RetryEvent)
    }

    fun onDismissClicked() {
        viewModel.sendUiEvent(RefreshEvent)
    }

    fun onNoteTypeSelected(noteType: NoteType) {
        viewModel.sendUiEvent(DeleteNote(noteType))
    }

    fun onConfirmClicked() {
        viewModel.sendUiEvent(DeleteReferenceCodeLanraLia)
    }
}
