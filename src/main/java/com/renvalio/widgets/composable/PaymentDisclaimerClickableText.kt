/*
 * Renders a payment disclaimer in which annotated spans act as links. Each tap offset is checked
 * against five string-annotation tags, and each match runs its callback. The five callbacks are
 * wrapped by rememberDebouncedAction into a PaymentClickableTextAction. Every member of that
 * action goes through debouncedClick and shares one remembered lastClickTime, so a tap within 500
 * ms of the last accepted tap is dropped, whichever link it hits.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import designsystem.AppTheme as AppBottomSheet

/**
 * The caller must attach annotations with exactly the tags checked below to the link ranges. A tap
 * on text with none of these annotations does nothing.
 */
@Composable
internal fun PaymentDisclaimerClickableText(
    disclaimerAnnotatedString: AnnotatedString,
    style: TextStyle,
    onPaymentPrivacyPolicyClicked: () -> Unit,
    onPaymentTermsAndConditionsClicked: () -> Unit,
    onTrueLayerPrivacyPolicyClicked: () -> Unit,
    onTrueLayerTermsAndConditionsClicked: () -> Unit,
    onAfterpayTermsClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppBottomSheet {
        val clickAction = rememberDebouncedAction(
            onPaymentPrivacyPolicyClicked,
            onPaymentTermsAndConditionsClicked,
            onTrueLayerPrivacyPolicyClicked,
            onTrueLayerTermsAndConditionsClicked,
            onAfterpayTermsClicked,
        )
        // All five lookups run on every tap. Start and end are both the offset, so a span matches
        // when its range covers the tapped character. If spans with two of the tags overlap, both
        // match, but the first one accepted sets the shared time and the second is then dropped by
        // the debounce.
        ClickableText(
            text = disclaimerAnnotatedString,
            modifier = modifier,
            style = style,
            onClick = { offset ->
                disclaimerAnnotatedString.getStringAnnotations(
                    tag = "TAG_WELCOME_PAYMENT_PRIVACY_URL",
                    start = offset,
                    end = offset,
                ).firstOrNull()?.let {
                    clickAction.onPaymentPrivacyPolicy()
                }

                disclaimerAnnotatedString.getStringAnnotations(
                    tag = "TAG_WELCOME_PAYMENT_TERMS_URL",
                    start = offset,
                    end = offset,
                ).firstOrNull()?.let {
                    clickAction.onPaymentTermsAndConditions()
                }

                disclaimerAnnotatedString.getStringAnnotations(
                    tag = "TAG_WELCOME_TRUE_LAYER_PRIVACY_URL",
                    start = offset,
                    end = offset,
                ).firstOrNull()?.let {
                    clickAction.onTrueLayerPrivacyPolicy()
                }

                disclaimerAnnotatedString.getStringAnnotations(
                    tag = "TAG_WELCOME_TRUE_LAYER_TERMS_URL",
                    start = offset,
                    end = offset,
                ).firstOrNull()?.let {
                    clickAction.onTrueLayerTermsAndConditions()
                }

                disclaimerAnnotatedString.getStringAnnotations(
                    tag = "TAG_AFTERPAY_TERMS_URL",
                    start = offset,
                    end = offset,
                ).firstOrNull()?.let {
                    clickAction.onAfterpayTerms()
                }
            },
        )
    }
}

// Runs the block only if at least 500 ms have passed since the last accepted click
private fun debouncedClick(
    lastClickTime: Long,
    updateLastClickTime: (Long) -> Unit,
    block: () -> Unit,
) {
    // Example: if the last accepted tap was at 10,000 ms, a tap at 10,300 gives 300 < 500 and is
    // ignored, while a tap at 10,500 gives exactly 500 and runs. The initial lastClickTime is 0,
    // so the first tap passes.
    val currentTimeMillis = System.currentTimeMillis()
    if (currentTimeMillis - lastClickTime < 500L) {
        return
    }
    // The time is recorded before block runs, so the window starts even if block throws.
    updateLastClickTime.invoke(currentTimeMillis)
    block.invoke()
}

@Composable
private fun rememberDebouncedAction(
    onPaymentPrivacyPolicyClicked: () -> Unit,
    onPaymentTermsAndConditionsClicked: () -> Unit,
    onTrueLayerPrivacyPolicyClicked: () -> Unit,
    onTrueLayerTermsAndConditionsClicked: () -> Unit,
    onAfterpayTermsClicked: () -> Unit,
): PaymentClickableTextAction {
    // Held in remembered mutable state, so it survives recomposition and a write made through
    // setLastClickTime is seen by the next read in any of the lambdas.
    var lastClickTime by remember {
        mutableLongStateOf(0L)
    }
    // one shared click time for all actions, so only one of them fires per debounce window
    val setLastClickTime: (Long) -> Unit = remember { { lastClickTime = it } }

    // Keyed on all five callbacks, so passing a new callback rebuilds the action object. The
    // lambdas read lastClickTime when they are invoked, not when they are built, so a rebuild
    // keeps the current debounce window.
    val paymentPrivacyAction = remember(
        onPaymentPrivacyPolicyClicked,
        onPaymentTermsAndConditionsClicked,
        onTrueLayerPrivacyPolicyClicked,
        onTrueLayerTermsAndConditionsClicked,
        onAfterpayTermsClicked,
    ) {
        PaymentClickableTextAction(onPaymentTermsAndConditions = {
            debouncedClick(lastClickTime =
            lastClickTime,
                updateLastClickTime = setLastClickTime,
                block = onPaymentTermsAndConditionsClicked
            )
        }, onPaymentPrivacyPolicy = {
            debouncedClick(lastClickTime =
            lastClickTime, updateLastClickTime = setLastClickTime, block = onPaymentPrivacyPolicyClicked)
        }, onTrueLayerTermsAndConditions = {
            debouncedClick(lastClickTime =
            lastClickTime,
                updateLastClickTime = setLastClickTime,
                block = onTrueLayerTermsAndConditionsClicked
            )
        }, onTrueLayerPrivacyPolicy = {
            debouncedClick(lastClickTime =
            lastClickTime,
                updateLastClickTime = setLastClickTime,
                block = onTrueLayerPrivacyPolicyClicked
            )
        }, onAfterpayTerms = {
            debouncedClick(lastClickTime = lastClickTime,
                updateLastClickTime = setLastClickTime,
                block = onAfterpayTermsClicked
            )
        }) }
    return paymentPrivacyAction
}
