/*
 * Extension coroutines on CustomerDetailsViewModel that handle checkout actions: applying account
 * credit, sending membership consent to the checkout endpoint, emitting voucher and payment
 * tracking events, dismissing the voucher sheet and starting the Google Pay SDK. They read the
 * current display details through getDisplayCustomerDetails. They write compose state through
 * _customerDetailComposeUiState or updateComposeState. They push one-off UI events to the screen
 * and bottom-sheet event senders.
 */
package com.renvalio.checkout.customerdetails.viewmodel

import apiname.CheckoutApiName
import app.checkout.action.ApplyAccountCredit
import app.checkout.action.ComposeUiEvent
import app.checkout.action.ComposeUiState
import app.checkout.action.GooglePayPaymentCompose
import app.checkout.action.UpdateMembershipConsent
import outcome.Outcome.MembershipsError
import outcome.Outcome.MembershipsSuccess
import updatetype.CheckoutUpdateType.DELIVERY_OPTIONS_EXTENSION_ADD
import updatetype.CheckoutUpdateType.PAYMENT_OPTIONS

suspend fun CustomerDetailsViewModel.ApplyAccountCreditCoroutine(action: ApplyAccountCredit) {
    val accountCreditChecked = action.isAccountCreditChecked()
    val appliedByUser = action.isAppliedByUser()
    val displayDetails = getDisplayCustomerDetails()
    // The copy keeps every other display field and marks the credit section as loading with the
    // new checked state. It is shown at once only on the compose path below; otherwise it is only
    // handed to updateAppliedPaymentOptions.
    val updatedDetails = displayDetails.copy(
        accountCreditDisplay = displayDetails.accountCreditDisplay.copy(
            accountCreditChecked = accountCreditChecked,
            isLoading = true
        )
    )

    /**
     * When the feature is enabled, return early if applying account credit was not triggered by the user
     */
    if (checkoutFeatures.isComposeCheckoutEnabled()) {
        // With compose checkout enabled, credit applied without user action stops here, so neither
        // the loading state nor the payment-options update happens. With compose disabled, both
        // kinds of call go on to the update.
        if (appliedByUser) {
            _customerDetailComposeUiState.value = ComposeUiState.CustomerDetails(updatedDetails)
        } else {
            return
        }
    }

    /**
     * Collect the latest checkout information by updating the payment options on the checkout endpoint,
     * as applying account credit changes the payment methods.
     */
    updateAppliedPaymentOptions(action, updatedDetails, PAYMENT_OPTIONS)
}

suspend fun CustomerDetailsViewModel.UpdateMembershipConsentCoroutine(
    membershipId: String,
    membershipDuration: Int,
    sessionShouldUpdate: Boolean
) {
    // Consent is tracked only when the session is being updated, and before the checkout call, so
    // it is tracked even if the update then fails.
    if (sessionShouldUpdate) trackingHandler.trackMembershipConsent(membershipId)

    // Update the membership acceptance
    val consentSuccess =
        checkoutRepository.updateCheckout(
            dispatcherData.checkoutId(),
            displayDataMapper.mapMembershipConsentToCheckoutUpdateRequest(
                membershipId, sessionShouldUpdate
            ),
            DELIVERY_OPTIONS_EXTENSION_ADD
        )
    when (consentSuccess) {
        is MembershipsError -> {
            val error = consentSuccess.error()
            val errorDisplay = displayErrorCodeMapper.mapError(error)
            val errorCode = errorDisplay.first
            val errorMessage = errorDisplay.second
            val apiName = CheckoutApiName.UPDATE_CHECKOUT_VOUCHER_API.getApiName()
            // An empty mapped message falls back to the error code for the tracked error text.
            val error2 = errorMessage.ifEmpty { errorCode }
            trackingHandler.trackApiError(error.statusCode(), apiName, error2, errorCode)
        }
        is MembershipsSuccess -> {
            val response = consentSuccess.value()
            updatePaymentInfo(response.paymentInfo())
            // True when the response carries no issue asking for the membership consent
            val requiredConsent =
                response.issues().none { it.code() == "MEMBERSHIP_TERMS_AND_CONDITIONS_CONSENT_REQUIRED" }
            // For example, sessionShouldUpdate true while the response still carries the
            // consent-required issue gives requiredConsent false, so a mismatch is logged; the
            // state update below still runs.
            if (sessionShouldUpdate != requiredConsent) checkoutLogger.logMembershipConsentMismatch()
            // The state receives requiredConsent, derived from the response, not the requested
            // sessionShouldUpdate.
            updateComposeState(
                UpdateMembershipConsent(
                    membershipId,
                    membershipDuration,
                    requiredConsent
                )
            )
        }
    }
}

suspend fun CustomerDetailsViewModel.AddVoucherEventCoroutine() {
    _customerDetailComposeScreenEvents.send(ComposeUiEvent.TrackEvent("Checkout.AddVoucher"))
}

suspend fun CustomerDetailsViewModel.AddVoucherFailureEventCoroutine() {
    _customerDetailComposeScreenEvents.send(
        ComposeUiEvent.TrackEventFailure("Checkout.AddVoucher")
    )
}

/**
 * Sends the same TrackEvent name as AddVoucherEventCoroutine.
 */
suspend fun CustomerDetailsViewModel.AddVoucherSuccessEventCoroutine() {
    _customerDetailComposeScreenEvents.send(ComposeUiEvent.TrackEvent("Checkout.AddVoucher"))
}

suspend fun CustomerDetailsViewModel.DismissVoucherSheetCoroutine() {
    // The bottom sheet is told to dismiss before the main screen marks it hidden.
    _bottomSheetComposeScreenEvents.send(ComposeUiEvent.DismissBottomSheet)
    _customerDetailComposeScreenEvents.send(ComposeUiEvent.SetBottomSheetVisible(false))
}

/**
 * Sends a [ComposeUiEvent.TrackEvent] for the "Checkout.authPayment" event.
 */
suspend fun CustomerDetailsViewModel.AuthPaymentEventCoroutine() {
    _customerDetailComposeScreenEvents.send(ComposeUiEvent.TrackEvent("Checkout.authPayment"))
}

/**
 * Sends a [ComposeUiEvent.TrackEventFailure] for the "Checkout.authPayment" event.
 */
suspend fun CustomerDetailsViewModel.AuthPaymentFailureEventCoroutine() {
    _customerDetailComposeScreenEvents.send(
        ComposeUiEvent.TrackEventFailure("Checkout.authPayment")
    )
}

suspend fun CustomerDetailsViewModel.LoadGooglePaySdkCoroutine(redirectData: GooglePayPaymentCompose) {
    // The !! throws a NullPointerException when no activity is present, before any details are
    // read or the SDK is loaded.
    val activity = redirectData.getActivity()!!
    val details = getDisplayCustomerDetails()
    val total = details.orderSummary().total()
    // The SDK is loaded with the order total taken from the current display details.
    loadGooglePaySdk(activity, total)
}
