/*
 * Each public button builds its label and passes it with its flags to partnerButton, which trims
 * the label, draws a large fluid pie button and turns the two flags into a single state, with
 * loading taking precedence over enabled.
 */
package payments

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.components.toButtonState

// The checkout's buttons that pay with a wallet or a payment partner, each naming it: disabled
// unless [enabled], loading while [isButtonLoading].

@Composable
fun jetPayPalButton(onClick: () -> Unit, modifier: Modifier = Modifier, text: String = "", enabled: Boolean = true, isButtonLoading: Boolean = false) =
    partnerButton("$text PayPal", onClick, modifier, enabled, isButtonLoading)

/**
 * This is the only button drawn in the secondary style; every other button keeps the primary
 * default.
 */
@Composable
fun jetOutlinedGpayButton(onClick: () -> Unit, modifier: Modifier = Modifier, text: String = "", enabled: Boolean = true, isButtonLoading: Boolean = false) =
    partnerButton("$text Google Pay", onClick, modifier, enabled, isButtonLoading, ButtonStyle2.Secondary)

@Composable
fun jetAmazonPayButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, isButtonLoading: Boolean = false) =
    partnerButton("Amazon Pay", onClick, modifier, enabled, isButtonLoading)

/**
 * The label is only the caller's text, so with the default empty text the button shows an empty
 * label.
 */
@Composable
fun jetOpenBankingButton(onClick: () -> Unit, modifier: Modifier = Modifier, text: String = "", enabled: Boolean = true, isButtonLoading: Boolean = false) =
    partnerButton(text, onClick, modifier, enabled, isButtonLoading)

@Composable
fun jetAfterPayButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, isButtonLoading: Boolean = false) =
    partnerButton("Afterpay", onClick, modifier, enabled, isButtonLoading)

/**
 * Trimming removes the leading space left by an empty text: for example, "" in "$text PayPal"
 * gives " PayPal", which becomes "PayPal".
 */
@Composable
private fun partnerButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    isButtonLoading: Boolean,
    style: ButtonStyle2 = ButtonStyle2.Primary,
) = pieButtonWithLabel(
    label = label.trim(),
    onClick = onClick,
    modifier = modifier,
    style = style,
    size = ComponentSize2.Large,
    state = when {
        // This case is checked first, so a loading button shows the loading state even when
        // enabled is false.
        isButtonLoading -> ButtonState2.Loading()
        enabled -> ButtonState2.Enabled
        else -> ButtonState2.Disabled
    }.toButtonState(),
    sizing = Sizing.Fluid,
)
