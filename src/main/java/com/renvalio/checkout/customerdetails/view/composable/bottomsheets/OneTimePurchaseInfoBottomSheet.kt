/*
 * Fills the shared DeliveryBenefitWithFaqSectionBottomSheet with data from a OneTimePurchase: FAQ
 * entries, prices, a description and callbacks. Every amount, including amounts the sheet formats
 * itself through formatAmount, goes through the sender's formatPrice with true. User actions for
 * purchase and terms are forwarded to CustomerDetailsEventSender.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.DeliveryBenefitWithFaqSectionBottomSheet
import com.renvalio.widgets.composable.FAQQuestionComponent
import customerdetails.events.CustomerDetailsEventSender
import jetplus.JetPlusStringRes
import localization.localizedString
import resources.StringRes
import state.OneTimePurchase

@Composable
fun OneTimePurchaseInfoBottomSheet(
    oneTimePurchase: OneTimePurchase,
    showQuestion3: Boolean,
    customerDetailComposeActions: CustomerDetailsEventSender,
    modifier: Modifier = Modifier,
    onDismissClick: () -> Unit = {}
) {
    // The terms title is resolved here in composable scope because stringResource cannot be called
    // inside the plain onLinkClick lambda.
    val termsAndConditionsText = stringResource(id = StringRes.checkout_terms_and_conditions)
    DeliveryBenefitWithFaqSectionBottomSheet(
        modifier = modifier,
        // The first two FAQ entries are fixed; the third is only shown on request.
        questions = listOf(
            OneTimePurchaseInfoSingletons.questionOne,
            OneTimePurchaseInfoSingletons.questionTwo,
            @Composable {
                // When showQuestion3 is false, the third lambda is still in the list but emits
                // nothing. The list passed on therefore always holds three entries.
                if (showQuestion3) {
                    // The question text puts the localized priceText into the resource's format
                    // argument.
                    val question3Answer1 = stringResource(
                        id = JetPlusStringRes.jet_plus_details_otp_modal_question_3,
                        localizedString(oneTimePurchase.priceText)
                    )
                    val answer3 = stringResource(id = JetPlusStringRes.jet_plus_details_otp_modal_answer_3)
                    // Only the third question is built here; the first two come ready-made from
                    // OneTimePurchaseInfoSingletons.
                    FAQQuestionComponent(
                        question = question3Answer1,
                        answer = answer3
                    )
                }
            }
        ),
        potentialSaving = customerDetailComposeActions.formatPrice(oneTimePurchase.price, true),
        savingsDetails = customerDetailComposeActions.formatPrice(oneTimePurchase.regularPrice, true),
        feeInformationLabel = stringResource(id = StringRes.checkout_details_otp_modal_description, oneTimePurchase.productName),
        title = oneTimePurchase.priceText,
        onFeeInfoClick = if (oneTimePurchase.isPurchasable && oneTimePurchase.isPurchased.not()) {
            { customerDetailComposeActions.onPurchaseClick(
                oneTimePurchase.purchaseId,
                oneTimePurchase.productName,
                oneTimePurchase.price,
                oneTimePurchase.purchaseType,
                oneTimePurchase.purchaseSource
            ) }
        } else {
            // For example, isPurchasable true with isPurchased true yields null, the same as
            // isPurchasable false. The purchase callback exists only for a purchasable item not
            // yet bought.
            null
        },
        onLinkClick = { customerDetailComposeActions.onTermsClick(oneTimePurchase.termsUrl, termsAndConditionsText) },
        onDismissClick = onDismissClick,
        formatAmount = { amount -> customerDetailComposeActions.formatPrice(amount, true) }
    )
}
