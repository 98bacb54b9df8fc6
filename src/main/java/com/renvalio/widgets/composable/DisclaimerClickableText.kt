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
import designsystem.AppTheme as AppBottomSheetTheme

/**
 * A composable that displays clickable text with terms and privacy policy links.
 * 
 * The text should contain string annotations with tags "TAG_WELCOME_TERMS_URL"
 * and "TAG_WELCOME_PRIVACY_URL" to identify clickable sections.
 * 
 * Features:
 * - Automatically detects terms and privacy policy links in the text
 * - Provides debounced click handling to ignore rapid successive clicks
 * 
 * @param disclaimerAnnotatedString The annotated text containing clickable sections
 * @param modifier Modifier to be applied to the text
 * @param style Text styling to apply
 * @param onTermsAndConditionsClicked Callback when terms and conditions link is clicked
 * @param onPrivacyPolicyClicked Callback when privacy policy link is clicked
 */
@Composable
fun DisclaimerClickableText(
    disclaimerAnnotatedString: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit
) {
    AppBottomSheetTheme {
        val debouncedAction = rememberDebouncedAction(
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked
        )

        // Both tags are checked at the tapped offset. If a range carries both, privacy runs first,
        // and the terms call is then dropped because the links share one debounce time. An offset
        // with neither tag does nothing.
        val onClick: (Int) -> Unit = remember(disclaimerAnnotatedString, debouncedAction) {
            { offset: Int ->
                // Check for privacy policy annotation
                disclaimerAnnotatedString.getStringAnnotations("TAG_WELCOME_PRIVACY_URL", offset, offset)
                    .firstOrNull()?.let {
                        debouncedAction.privacyPolicy()
                    }

                // Check for terms and conditions annotation
                disclaimerAnnotatedString.getStringAnnotations("TAG_WELCOME_TERMS_URL", offset, offset)
                    .firstOrNull()?.let {
                        debouncedAction.termsAndConditions()
                    }
            }
        }

        ClickableText(
            text = disclaimerAnnotatedString,
            modifier = modifier,
            style = style,
            onClick = onClick,
        )
    }
}

/**
 * Runs [block] unless less than 500 ms have passed since [lastClickTime],
 * recording the current time through [updateLastClickTime] before running it.
 */
private fun runDebounced(
    lastClickTime: Long,
    updateLastClickTime: (Long) -> Unit,
    block: () -> Unit
) {
    val currentTimeMillis = System.currentTimeMillis()
    // Example: if the last accepted click was at 1000 ms, a tap at 1400 ms is ignored and one at
    // 1500 ms runs. Ignored taps don't reset the window. If the wall clock moves backwards, the
    // difference goes negative and taps are ignored until it catches up.
    if (currentTimeMillis - lastClickTime < 500L) {
        return
    }
    // The time is stored before block runs, so it stays recorded even if block throws.
    updateLastClickTime(currentTimeMillis)
    block()
}

/**
 * Creates a remembered debounced action handler for disclaimer links.
 * 
 * Both links share the same last click time.
 * 
 * @param onTermsAndConditionsClicked Callback for terms link clicks
 * @param onPrivacyPolicyClicked Callback for privacy links clicks
 * @return DebouncedAction instance with debouncing applied
 */
@Composable
private fun rememberDebouncedAction(
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit
): DebouncedAction {
    // Starting at 0 means the first click always passes.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    val setLastClickTime: (Long) -> Unit = remember { { time: Long -> lastClickTime = time } }
    
    // The lambdas read lastClickTime from state on each call. This keeps the remembered instance
    // current without keying on the time.
    return remember(onTermsAndConditionsClicked, onPrivacyPolicyClicked) {
        DebouncedAction(
            termsAndConditions = {
                runDebounced(lastClickTime, setLastClickTime, onTermsAndConditionsClicked)
            },
            privacyPolicy = {
                runDebounced(lastClickTime, setLastClickTime, onPrivacyPolicyClicked)
            }
        )
    }
}
