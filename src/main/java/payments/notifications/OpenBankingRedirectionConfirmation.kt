/*
 * Draws a full-width continue-to-bank button only while visible is true; recomposing with false
 * removes it again.
 */
package payments.notifications

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import payments.R

/**
 * Once a bank is tapped ([visible]), the button that goes on to the bank's page ([onContinue]).
 */
@Composable
internal fun OpenBankingRedirectionNotification(visible: Boolean, onContinue: () -> Unit) {
    // When the button is hidden, nothing is composed, so no space is held for it.
    if (visible) {
        // A tap only calls onContinue; opening the bank's page is left to the caller.
        PieButton(
            label = stringResource(R.string.payment_options_open_banking_continue_to_bank),
            variant = ButtonVariant2.Primary,
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("open_banking_continue_tag"),
        )
    }
}
