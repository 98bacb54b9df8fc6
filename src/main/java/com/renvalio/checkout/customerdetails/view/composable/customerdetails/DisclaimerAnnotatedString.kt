/*
 * Builds the legal disclaimer for the pay step as one AnnotatedString. The selected payment type
 * is lowercased once. It is then matched twice: to pick the button label that is shown in bold,
 * and to pick which disclaimer variant is appended. The Open Banking and Afterpay variants start
 * with a shared payments block and then add provider-specific sentences and links. Every other
 * type gets the default text. Each link is underlined and carries a string annotation whose tag
 * and value are the same constant.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.checkout.state.CustomerDetailsUiState as DisplayCustomerDetails
import app.checkout.state.PaymentMethod as PaymentType
import resources.R

@Composable
internal fun disclaimerAnnotatedString(displayCustomerDetails: DisplayCustomerDetails): AnnotatedString {
    return buildAnnotatedString {
        // Matching is exact string equality between this lowercased type and each PaymentType
        // value. A type that matches no branch falls through to the default label and disclaimer.
        val paymentMethod = displayCustomerDetails.paymentSelection.type.lowercase()
        // The label is resolved before the branch, so every variant bolds the same label.
        val buttonLabel = getPayButtonLabel(paymentMethod)
        when (paymentMethod) {
            PaymentType.OPEN_BANKING.value -> AppendOpenBankingDisclaimer(buttonLabel)
            PaymentType.AFTERPAY.value -> AppendAfterPayDisclaimer(buttonLabel)
            else -> AppendDefaultDisclaimer(buttonLabel)
        }
    }
}

/**
 * The else branch covers null and unrecognised types with the order-pay label. PAY_PAL and
 * PAY_PAL_BRAINTREE share the PayPal label.
 */
@Composable
private fun getPayButtonLabel(paymentMethod: String?): String =
    when (paymentMethod) {
        PaymentType.PAY_PAL.value,
        PaymentType.PAY_PAL_BRAINTREE.value,
        -> stringResource(id = R.string.customer_details_form_disclaimer_paypal_button_label)
        PaymentType.GOOGLE_PAY.value -> stringResource(id = R.string.customer_details_form_disclaimer_gpay_button_label)
        PaymentType.AMAZON_PAY.value -> stringResource(id = R.string.checkout_details_content_description_amazon_pay_button)
        PaymentType.OPEN_BANKING.value -> stringResource(id = R.string.customer_details_form_disclaimer_open_banking_button_label)
        PaymentType.AFTERPAY.value -> stringResource(id = R.string.customer_details_form_disclaimer_afterpay_button_label)
        else -> stringResource(id = R.string.customer_details_form_disclaimer_orderpay_button_label)
    }

@Composable
private fun AnnotatedString.Builder.AppendDefaultDisclaimer(buttonLabel: String) {
    // Splits the resource on the literal "%1$s" placeholder so the label can be inserted with its
    // own style. For example, "Tap %1$s to pay" becomes ["Tap ", " to pay"]. The string must
    // contain the placeholder, or the list has one element and splitText[1] throws.
    val splitText =
        stringResource(
            id = R.string.customer_details_form_disclaimer_1,
        ).split("%1\$s")

    append(splitText[0])
    AppendBoldText(buttonLabel)
    // Only the text before the first placeholder and the text between the first and second
    // placeholders are used. Anything after a second placeholder is never appended.
    append(splitText[1])

    append(" ")

    // The same privacy tag is used again in TermsTopCommonPart, so a given tag means the same link
    // in every variant.
    AppendClickableText(
        clickableText = stringResource(
            id = R.string.customer_details_form_disclaimer_2,
        ),
        tag = "TAG_WELCOME_PAYMENT_PRIVACY_URL",

    )

    append(" ")

    append(stringResource(id = R.string.customer_details_form_disclaimer_3))

    append(" ")

    AppendClickableText(
        clickableText = stringResource(
            id = R.string.customer_details_form_disclaimer_4,
        ),
        tag = "TAG_WELCOME_PAYMENT_TERMS_URL",
    )

    append(".")
}

@Composable
private fun AnnotatedString.Builder.AppendAfterPayDisclaimer(buttonLabel: String) {
    // Reuses the shared payments block, which already ends with a period. The Afterpay sentence
    // and its terms link are then appended after a space.
    TermsTopCommonPart(buttonLabel)

    append(" ")

    append(stringResource(id = R.string.customer_details_form_afterpay_disclaimer_1))

    append(" ")

    AppendClickableText(
        clickableText = stringResource(
            id = R.string.customer_details_form_afterpay_disclaimer_2,
        ),
        tag = "TAG_AFTERPAY_TERMS_URL",
    )

    append(".")
}

@Composable
private fun AnnotatedString.Builder.AppendOpenBankingDisclaimer(buttonLabel: String) {
    TermsTopCommonPart(buttonLabel)

    // A line break, not a space, puts the Open Banking provider terms on their own line.
    append("\n")

    append(stringResource(id = R.string.customer_details_form_open_banking_disclaimer_1))

    append(" ")

    AppendClickableText(
        clickableText = stringResource(
            id = R.string.customer_details_form_open_banking_disclaimer_2,
        ),
        tag = "TAG_WELCOME_TRUE_LAYER_TERMS_URL",
    )

    append(" ")

    append(stringResource(id = R.string.customer_details_form_open_banking_disclaimer_3))

    append(" ")

    // This variant ends with the privacy link and no closing period, unlike the default and
    // Afterpay variants.
    AppendClickableText(
        clickableText = stringResource(
            id = R.string.customer_details_form_open_banking_disclaimer_4,
        ),
        tag = "TAG_WELCOME_TRUE_LAYER_PRIVACY_URL",
    )
}

@Composable
private fun AnnotatedString.Builder.TermsTopCommonPart(buttonLabel: String) {
    // Has the same placeholder rule as the default disclaimer: the resource must contain "%1$s"
    // for splitText[1] to exist.
    val splitText =
        stringResource(id = R.string.customer_details_form_payments_disclaimer_1).split(
            "%1\$s",
        )

    append(splitText[0])
    AppendBoldText(buttonLabel)
    append(splitText[1])

    append(" ")

    AppendClickableText(
        clickableText = stringResource(
            id = R.string.customer_details_form_payments_disclaimer_2,
        ),
        tag = "TAG_WELCOME_PAYMENT_PRIVACY_URL",
    )

    append(" ")

    append(stringResource(id = R.string.customer_details_form_payments_disclaimer_3))

    append(" ")

    AppendClickableText(
        clickableText = stringResource(
            id = R.string.customer_details_form_payments_disclaimer_4,
        ),
        tag = "TAG_WELCOME_PAYMENT_TERMS_URL",
    )

    append(".")
}

@Composable
private fun AnnotatedString.Builder.AppendBoldText(text: String) {
    // withStyle pushes the bold span and pops it after the block, so only the label is bold.
    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
        append(text)
    }
}

// The tag is stored as both the annotation tag and its value, underlined in the text.
@Composable
private fun AnnotatedString.Builder.AppendClickableText(clickableText: String, tag: String) {
    // Every pushStringAnnotation must be matched by the pop() below. Otherwise the annotation
    // would also cover all text appended later.
    pushStringAnnotation(tag = tag, annotation = tag)
    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
        append(clickableText)
    }
    pop()
}
