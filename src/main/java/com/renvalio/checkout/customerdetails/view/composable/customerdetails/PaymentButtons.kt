/*
 * Renders the pay button for the customer details screen. When the basket total is nonzero and the
 * lowercased payment selection matches one of six PaymentMethod values, a branded button for that
 * method is shown; otherwise a generic order-and-pay button is shown. Each button is wrapped in
 * PaymentButtonContainer, which fades it in and out, and takes its modifier from buttonModifier
 * and its accessibility text from getContentDescription. Every button sends the same Pair of the
 * lowercased method and the nonzero-total flag to onClick, and shows a loading state while the
 * state's isEnabled is false.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription as semanticsContentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.PaymentMethod
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.components.toButtonState
import payments.jetAfterPayButton
import payments.jetAmazonPayButton
import payments.jetOpenBankingButton
import payments.jetOutlinedGpayButton
import payments.jetPayPalButton
import resources.R

@Composable
internal fun PaymentButtons(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    onClick: (payment: Pair<String, Boolean>) -> Unit = { },
) {
    // These fade transitions are created here and shared by every container below, so all buttons
    // animate the same way.
    val enterFade = fadeIn()
    val exitFade = fadeOut()
    // The check is an exact comparison with 0.0, so any nonzero total sets this flag, and the flag
    // is also the second element of the Pair passed to onClick.
    val isOrderAmountGreaterThanZero = displayCustomerDetails.basket.total != 0.0
    // The type is lowercased before it is compared with each PaymentMethod value, and this
    // lowercased form is what onClick receives.
    val selectedPaymentMethod = displayCustomerDetails.paymentSelection.type.lowercase()
    // These are the six values that have a branded branch in the when below, and the set is what
    // hides the generic button. If a method gets a branch but is left out of this set, both
    // buttons would show together.
    val payPals = setOf(
        PaymentMethod.PAY_PAL.value,
        PaymentMethod.PAY_PAL_BRAINTREE.value,
        PaymentMethod.GOOGLE_PAY.value,
        PaymentMethod.AMAZON_PAY.value,
        PaymentMethod.OPEN_BANKING.value,
        PaymentMethod.AFTERPAY.value,
    )

    // With a zero total, no branded button is composed and isVisible comes out true, so only the
    // generic button shows, even when a wallet is selected.
    if (isOrderAmountGreaterThanZero) {
        when {
            // PayPal and PayPal Braintree share one button, and its content description is always
            // looked up with PAY_PAL.
            selectedPaymentMethod == PaymentMethod.PAY_PAL.value ||
                selectedPaymentMethod == PaymentMethod.PAY_PAL_BRAINTREE.value -> {
                PaymentButtonContainer(enterFade, exitFade, modifier) {
                    val text = stringResource(R.string.native_pay_with)
                    val testTag = "button_paypal_tag"
                    val contentDescription = getContentDescription(
                        paymentMethod = PaymentMethod.PAY_PAL.value,
                    )

                    // enabled is fixed to true, so whether the button is busy is signalled only
                    // through isButtonLoading, which is the inverse of the state's isEnabled.
                    jetPayPalButton(
                        onClick = { onClick(Pair(selectedPaymentMethod, isOrderAmountGreaterThanZero)) },
                        modifier = buttonModifier(testTag, contentDescription),
                        text = text,
                        enabled = true,
                        isButtonLoading = !displayCustomerDetails.isEnabled,
                    )
                }
            }

            selectedPaymentMethod == PaymentMethod.GOOGLE_PAY.value -> {
                PaymentButtonContainer(enterFade, exitFade, modifier) {
                    val text = stringResource(R.string.native_pay_with)
                    val testTag = "button_google_pay_tag"
                    val contentDescription = getContentDescription(
                        paymentMethod = PaymentMethod.GOOGLE_PAY.value,
                    )

                    jetOutlinedGpayButton(
                        onClick = { onClick(Pair(selectedPaymentMethod, isOrderAmountGreaterThanZero)) },
                        modifier = buttonModifier(testTag, contentDescription),
                        text = text,
                        enabled = true,
                        isButtonLoading = !displayCustomerDetails.isEnabled,
                    )
                }
            }

            selectedPaymentMethod == PaymentMethod.AMAZON_PAY.value -> {
                PaymentButtonContainer(enterFade, exitFade, modifier) {
                    val testTag = "button_amazon_pay_tag"
                    val contentDescription = getContentDescription(
                        paymentMethod = PaymentMethod.AMAZON_PAY.value,
                    )

                    // The Amazon Pay button takes no text argument, unlike the PayPal, Google Pay
                    // and Open Banking buttons.
                    jetAmazonPayButton(
                        onClick = { onClick(Pair(selectedPaymentMethod, isOrderAmountGreaterThanZero)) },
                        modifier = buttonModifier(testTag, contentDescription),
                        enabled = true,
                        isButtonLoading = !displayCustomerDetails.isEnabled,
                    )
                }
            }
            selectedPaymentMethod == PaymentMethod.OPEN_BANKING.value -> {
                PaymentButtonContainer(enterFade, exitFade, modifier) {
                    val text = stringResource(
                        R.string.customer_details_form_disclaimer_open_banking_button_label,
                    )
                    val testTag = "button_open_banking_tag"
                    val contentDescription = getContentDescription(
                        paymentMethod = PaymentMethod.OPEN_BANKING.value,
                    )

                    jetOpenBankingButton(
                        onClick = { onClick(Pair(selectedPaymentMethod, isOrderAmountGreaterThanZero)) },
                        modifier = buttonModifier(testTag, contentDescription),
                        text = text,
                        enabled = true,
                        isButtonLoading = !displayCustomerDetails.isEnabled,
                    )
                }
            }

            // getContentDescription has no Afterpay case, so this button gets an empty content
            // description.
            selectedPaymentMethod == PaymentMethod.AFTERPAY.value -> {
                PaymentButtonContainer(enterFade, exitFade, modifier) {
                    val testTag = "button_afterpay_tag"
                    val contentDescription = getContentDescription(
                        paymentMethod = PaymentMethod.AFTERPAY.value,
                    )

                    jetAfterPayButton(
                        onClick = { onClick(Pair(selectedPaymentMethod, isOrderAmountGreaterThanZero)) },
                        modifier = buttonModifier(testTag, contentDescription),
                        enabled = true,
                        isButtonLoading = !displayCustomerDetails.isEnabled,
                    )
                }
            }
        }
    }

    // The order-and-pay button shows when no dedicated payment button applies.
    val isVisible = !payPals.contains(selectedPaymentMethod) || !isOrderAmountGreaterThanZero

    // The generic button stays in composition and is toggled through visible. For example, if the
    // selected method is GOOGLE_PAY with a total of 12.5, isVisible is false and the button fades
    // out. If the total is 0.0, isVisible is true and the button shows.
    PaymentButtonContainer(enter = enterFade, exit = exitFade, modifier = modifier, visible = isVisible,) {
        val text = stringResource(id = R.string.customer_details_form_disclaimer_orderpay_button_label)
        val testTag = "button_order_and_pay_tag"

        // Its click sends the same Pair as the branded buttons, so the caller must use the boolean
        // to tell a zero-total order from a wallet payment.
        pieButtonWithLabel(
            label = text,
            onClick = {
                onClick(Pair(selectedPaymentMethod, isOrderAmountGreaterThanZero))
            },
            style = ButtonStyle2.Primary,
            modifier = buttonModifier(testTag, ""),
            size = ComponentSize2.Large,
            state = if (!displayCustomerDetails.isEnabled) {
                // Loading replaces Enabled for as long as the state's isEnabled is false, matching
                // the isButtonLoading flag on the branded buttons.
                ButtonState2.Loading()
            } else {
                ButtonState2.Enabled
            }.toButtonState(),
            sizing = Sizing.Fluid,
        )
    }
}

/**
 * The button fills the width and gets a shimmer placeholder only when LocalInspectionMode is true,
 * so the placeholder is not drawn at runtime. Its semantics contentDescription is always set, to
 * an empty string when none applies, and the test tag identifies the button in UI tests.
 */
@Composable
private fun buttonModifier(testTag: String, contentDescription: String) = Modifier
    .fillMaxWidth()
    .placeholder(
        visible = LocalInspectionMode.current,
        shape = RoundedCornerShape(32.dp),
        highlight = PlaceholderHighlight.shimmer(),
    )
    .semantics { this.semanticsContentDescription = contentDescription }
    .testTag(testTag)

/**
 * Maps a PaymentMethod value to an accessibility string resource. Any value without a case,
 * including PAY_PAL_BRAINTREE and AFTERPAY, yields an empty string.
 */
@Composable
private fun getContentDescription(paymentMethod: String) = when (paymentMethod) {
    PaymentMethod.PAY_PAL.value -> {
        stringResource(id = R.string.checkout_details_content_description_pay_pal_button)
    }

    PaymentMethod.GOOGLE_PAY.value -> {
        stringResource(id = R.string.checkout_details_content_description_google_pay_button)
    }

    PaymentMethod.AMAZON_PAY.value -> {
        stringResource(id = R.string.checkout_details_content_description_amazon_pay_button)
    }

    PaymentMethod.OPEN_BANKING.value -> {
        stringResource(id = R.string.customer_details_content_description_open_banking_button)
    }

    else -> ""
}

/**
 * Wraps content in AnimatedVisibility using the caller's transitions and lays it out inside
 * RowDetails. visible defaults to true, and only the generic button passes a computed value.
 */
@Composable
private fun PaymentButtonContainer(
    enter: EnterTransition,
    exit: ExitTransition,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is applied to the animated wrapper rather than to the button, while
    // buttonModifier styles the button itself.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit,
    ) {
        RowDetails {
            content()
        }
    }
}
