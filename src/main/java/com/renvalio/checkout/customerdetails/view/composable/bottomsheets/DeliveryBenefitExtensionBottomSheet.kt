/*
 * Builds the bottom sheet that offers a delivery benefit extension. It turns the option's expiry
 * date, fee and price and the free delivery threshold into display text, fills a localized title,
 * a description and four FAQ entries, and passes them all to
 * DeliveryBenefitWithFaqSectionBottomSheet. Money formatting and opening the terms page both go
 * through the CustomerDetailsEventSender, so the sheet keeps no state of its own. The terms title
 * is resolved during composition and carried into the click handler.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import checkoutstate.Spacing
import checkoutstate.TrackingHandler
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.toColoredText
import com.renvalio.widgets.composable.DeliveryBenefitWithFaqSectionBottomSheet
import com.renvalio.widgets.composable.FaqItem
import customerdetails.events.CustomerDetailsEventSender
import jetplus.CustomizationStatus
import resources.StringRes
import text.resolve
import java.time.format.DateTimeFormatter

@Composable
fun DeliveryBenefitExtensionSheet(
    benefitExtensionOption: TrackingHandler,
    freeDeliveryOption: Spacing,
    customerDetailComposeActions: CustomerDetailsEventSender,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    val termsConditionsText = stringResource(StringRes.checkout_terms_and_conditions)
    // The pattern gives a two-digit day, the full month name and a four-digit year; no locale is
    // passed, so the month name follows the formatter's default locale.
    val benefitExpiryDate =
        benefitExtensionOption.expiryDate().format(
            DateTimeFormatter.ofPattern("dd MMMM yyyy"),
        )
    // The fee stays unresolved because it is passed to the sheet as it is, and it is also resolved
    // separately for the description and the first FAQ answer.
    val fulfillmentFee = benefitExtensionOption.fee()
    val benefitPriceFormatted =
        customerDetailComposeActions.formatMoney(benefitExtensionOption.price(), true)
    val benefitThresholdText =
        customerDetailComposeActions.formatMoney(freeDeliveryOption.threshold(), true)
    val modalDescription =
        stringResource(
            StringRes.checkout_details_extension_modal_description,
            fulfillmentFee.resolve(),
            benefitExtensionOption.extensionName(),
            benefitExpiryDate,
        )
    // The title formats a fixed zero amount, so its placeholder always shows a free price in the
    // same money format as the other amounts.
    val modalTitle =
        stringResource(
            StringRes.checkout_details_extension_modal_title,
            customerDetailComposeActions.formatMoney(0.0, true),
        )
    // The description goes to the sheet only in this converted form, never as the raw resource
    // string.
    val htmlString = modalDescription.toColoredText()

    // Each FAQ entry is a composable lambda, so its stringResource calls run where the sheet
    // composes the entry. Only the first question and answer take arguments, namely the option's
    // description and the resolved fee.
    val faqItems =
        listOf<@Composable () -> Unit>(
            {
                FaqItem(
                    stringResource(
                        CustomizationStatus.jet_plus_details_extension_modal_question_1,
                        benefitExtensionOption.description(),
                    ),
                    stringResource(
                        CustomizationStatus.jet_plus_details_extension_modal_answer_1,
                        fulfillmentFee.resolve(),
                        benefitExtensionOption.description(),
                    ),
                )
            },
            {
                FaqItem(
                    stringResource(CustomizationStatus.jet_plus_details_extension_modal_question_2),
                    stringResource(CustomizationStatus.jet_plus_details_extension_modal_answer_2),
                )
            },
            {
                FaqItem(
                    stringResource(CustomizationStatus.jet_plus_details_extension_modal_question_3),
                    stringResource(CustomizationStatus.jet_plus_details_extension_modal_answer_3),
                )
            },
            {
                FaqItem(
                    stringResource(CustomizationStatus.jet_plus_details_extension_modal_question_4),
                    stringResource(CustomizationStatus.jet_plus_details_extension_modal_answer_4),
                )
            },
        )

    // These arguments are positional, so their order has to match the sheet's parameters:
    // threshold, price, fee, FAQ items, then the explicit null.
    DeliveryBenefitWithFaqSectionBottomSheet(
        benefitThresholdText,
        benefitPriceFormatted,
        fulfillmentFee,
        faqItems,
        null,
        modifier,
        subtitle = modalTitle,
        description = htmlString,
        onDismiss = onDismiss,
        onTermsClick = { onTermsAccepted(customerDetailComposeActions, benefitExtensionOption, termsConditionsText) },
    )
}

/**
 * The terms title arrives already resolved because stringResource works only during composition,
 * and this runs from a click callback.
 */
private fun onTermsAccepted(
    customerDetailComposeActions: CustomerDetailsEventSender,
    benefitExtensionOption: TrackingHandler,
    termsConditionsText: String,
) {
    customerDetailComposeActions.openWebPage(
        url = benefitExtensionOption.termsUrl(),
        title = termsConditionsText,
    )
}
