/*
 * Renders the customer-details checkout content from a UI state snapshot and routes every user
 * action to the event sender. The content composable emits, in order, an optional membership
 * consent section, the payment buttons and a disclaimer text with clickable links. The companion's
 * private helpers turn membership toggles and voucher taps into sender calls, using the consent
 * state that was current when the section was built.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.checkout.customerdetails.model.MembershipConsentState as AgeVerificationState
import app.checkout.state.CustomerDetailsUiState
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.widgets.composable.PaymentDisclaimerClickableText
import customerdetails.events.CustomerDetailsEventSender
import loading.LocalShowPlaceholder as isLoading
import theme.ThemeValues

class CustomerDetailsContentBlock(private val uiState: CustomerDetailsUiState, private val sender: CustomerDetailsEventSender){
    @Composable
    fun content() {

        // The consent section is emitted only when membershipConsentState is non-null; the toggle
        // lambda supplies the new toggle value and the trailing lambda handles voucher taps.
        uiState.membershipConsentState?.let { ageVerificationState ->
            MembershipConsentSection(
                ageVerificationState,
                { supplied -> toggleDeliveryBenefit(sender, ageVerificationState, supplied) }
            ) { applyVoucher(ageVerificationState, sender) }
        }

        PaymentButtons(uiState, onClick = { sender.orderAndPay() })

        // Each disclaimer link is bound by method reference to its own sender handler, and
        // isLoading.current reads the composition-local loading flag that turns the shimmer on.
        PaymentDisclaimerClickableText(
            disclaimerAnnotatedString = disclaimerAnnotatedString(uiState),
            style = ThemeValues.typography.disclaimer.copy(
                color = ThemeValues.colors.disclaimerText,
            ),
            onPaymentPrivacyPolicyClicked = sender::privacyPolicyClicked,
            onPaymentTermsAndConditionsClicked = sender::onEditClicked,
            onTrueLayerPrivacyPolicyClicked = sender::onInfoClicked,
            onTrueLayerTermsAndConditionsClicked = sender::onBackPressed,
            onAfterpayTermsClicked = sender::onCloseClicked,
            // Shimmer placeholder over the disclaimer while loading
            modifier = Modifier.placeholder(
                isLoading.current,
                highlight = PlaceholderHighlight.shimmer()
            )
        )

    }

    companion object{

        private fun applyVoucher(ageVerificationState: AgeVerificationState, sender: CustomerDetailsEventSender){

            ageVerificationState.run {
                // With no voucher in the consent state a tap does nothing; otherwise the voucher's
                // url and title are opened as a web page.
                if (voucher != null) {
                    sender.openWebPage(voucher.url, voucher.title)
                }
            }
        }

        /**
         * Sends the section's id and duration together with the new toggle value.
         */
        private fun toggleDeliveryBenefit(sender: CustomerDetailsEventSender, ageVerificationState: AgeVerificationState, supplied: Boolean) = sender.onMembershipToggled(ageVerificationState.id, ageVerificationState.duration, supplied)
    }
}
