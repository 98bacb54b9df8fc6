package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.checkout.state.AgeVerificationState
import app.checkout.state.CustomerDetailsUiState
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.renvalio.widgets.composable.PaymentDisclaimerClickableText
import customerdetails.events.CustomerDetailsEventSender
import theme.ThemeValues
import placeholder.shimmer
import placeholder.shimmerHighlight

/**
 * Renders the age-verification section, the payment buttons and the disclaimer, in that order,
 * from one state snapshot. Every user action is routed out through sender.
 */
class CustomerDetailsContentBlock(private val uiState: CustomerDetailsUiState, private val sender: CustomerDetailsEventSender){
    @Composable
    fun content() {

        // When the state has no age-verification data, the whole section is skipped.
        uiState.ageVerificationState?.let { ageVerificationState ->
            MembershipConsentSection(
                ageVerificationState,
                { supplied -> toggleDeliveryBenefit(sender, ageVerificationState, supplied) }
            ) { applyVoucher(ageVerificationState, sender) }
        }

        // Payment buttons are drawn whether or not the age-verification section is shown.
        DisplayPaymentButtons(uiState, onPaymentMethodSelected = sender::orderAndPay)

        PaymentDisclaimerClickableText(
            disclaimer = disclaimerAnnotatedString(uiState),
            style = ThemeValues.typography.disclaimer.copy(
                color = ThemeValues.colors.disclaimerText,
            ),
            onLinkClicked = sender::privacyPolicyClicked,
            onHelpClicked = sender::termsAndConditionsClicked,
            onInfoClicked = sender::openBankingPrivacyPolicyClicked,
            onBackPressed = sender::openBankingTermsAndConditionsClicked,
            onCloseClicked = sender::afterPayTermsClicked,
            // Shimmer placeholder over the disclaimer while loading
            modifier = Modifier.shimmer(
                isLoading.current,
                highlight = PlaceholderHighlight.shimmerHighlight()
            )
        )

    }

    companion object{

        /**
         * Does nothing when the state has no voucher, so no page is opened.
         */
        private fun applyVoucher(ageVerificationState: AgeVerificationState, sender: CustomerDetailsEventSender){

            ageVerificationState.run {
                if (voucher != null) {
                    sender.openWebPage(voucher.url, voucher.title)
                }
            }
        }

        /**
         * Sends the section's id and name together with the new toggle value.
         */
        private fun toggleDeliveryBenefit(sender: CustomerDetailsEventSender, ageVerificationState: AgeVerificationState, supplied: Boolean) = sender.onMembershipToggled(ageVerificationState.id, ageVerificationState.name, supplied)
    }
}
