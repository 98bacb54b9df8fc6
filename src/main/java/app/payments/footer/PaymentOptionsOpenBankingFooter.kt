/*
 * Draws the open-banking footer: a row of four overlapping circular bank logos, the last one a
 * plus icon, handed as footer content to PaymentOptionsFooter with a find-out-more label. Logos
 * and their accessibility texts come from a fixed private list of drawable and string resource
 * pairs. Any click the footer reports reaches the caller as a PaymentUiEvent.FindOutMore.
 */
package app.payments.footer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import paymentevents.PaymentUiEvent
import paymentresources.R
import app.theme.AppTheme

/**
 * Each option pairs a drawable (first) with the string used as its content description (second).
 */
private val barclaysOption = Pair(
    R.drawable.ic_bank_barclays_with_gray_bg,
    R.string.payment_options_barclays_description,
)
private val natWestOption = Pair(
    R.drawable.ic_bank_natwest_with_gray_bg,
    R.string.payment_options_natwest_description,
)
private val lloydsOption = Pair(
    R.drawable.ic_lloyds_logo,
    R.string.payment_options_lloyds_description,
)
private val morePaymentOption = Pair(
    R.drawable.ic_plus_circle,
    R.string.payment_options_more_description,
)
/**
 * List order sets left-to-right placement. Later logos are placed later, so they draw over the one
 * before where they overlap. The index check below depends on the third entry staying at position
 * 2.
 */
private val bankOptions = listOf(
    barclaysOption, natWestOption, lloydsOption, morePaymentOption
)

@Composable
private fun OpenBankingFooterContent() {
    // Negative spacing makes the bank logos overlap each other
    Row(
        horizontalArrangement = Arrangement.spacedBy(-AppTheme.dimensions.logoOverlap.value),
    ) {
        bankOptions.forEachIndexed { index, option ->
            Image(
                painter = painterResource(option.first),
                contentDescription = stringResource(id = option.second),
                modifier = Modifier
                    .size(AppTheme.dimensions.logoSize.value)
                    .clip(CircleShape)
                    .let { optionModifier ->
                        optionModifier.then(
                            if (index == 2) {
                                // Only the third logo, index 2, gets a divider-coloured backdrop
                                // and a 1.dp inset. These sit inside the circular clip, so the
                                // backdrop shows as a thin ring around that logo.
                                optionModifier
                                    .background(AppTheme.colors.divider)
                                    .padding(1.dp)
                            } else {
                                optionModifier
                            }
                        )
                    },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
fun PaymentOptionsOpenBankingFooter(
    modifier: Modifier = Modifier,
    onClick: (PaymentUiEvent) -> Unit = { },
) {
    // The caller always receives FindOutMore for a footer click, and the default onClick does
    // nothing.
    PaymentOptionsFooter(
        text = R.string.payment_options_find_out_more,
        footerContent = { OpenBankingFooterContent() },
        modifier = modifier,
        onClick = { onClick(PaymentUiEvent.FindOutMore) }
    )
}
