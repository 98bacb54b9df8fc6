/*
 * Shows the AfterPay version of the shared payment options footer. `PaymentOptionsAfterPayFooter`
 * passes `PaymentOptionsFooter` the AfterPay instructions string and the cached lambda from
 * `PaymentOptionsAfterPayFooterComposables`, and that lambda calls `AfterPayFooterContent` to draw
 * the trailing info icon. A click on the footer is turned into `AfterPayInstructionsClicked` and
 * sent to `onEvent`.
 */
package app.payments.footer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import paymentevents.PaymentUiEvent
import app.payments.R
import app.theme.AppTheme
import icon.DrawableResources

@Composable
internal fun AfterPayFooterContent() {
  val icon = painterResource(DrawableResources.ic_pie_alert_info_info_circle_large)
  // The icon's content description reuses the footer's own text string.
  val contentDescription = stringResource(R.string.payment_options_afterpay_instructions_bottom_sheet_toggle)

  Image(
    painter = icon,
    contentDescription = contentDescription,
    modifier = Modifier
      .size(24.dp)
      .offset(x = -AppTheme.spacing.iconOffset.size),
    contentScale = ContentScale.Fit,
    colorFilter = ColorFilter.tint(AppTheme.colors.link),
  )
}

@Composable
fun PaymentOptionsAfterPayFooter(
  modifier: Modifier = Modifier,
  onEvent: (PaymentUiEvent) -> Unit = {},
) {
  // `onEvent` defaults to a no-op, so clicks are dropped unless the caller supplies a handler.
  PaymentOptionsFooter(
    text = R.string.payment_options_afterpay_instructions_bottom_sheet_toggle,
    footerContent = PaymentOptionsAfterPayFooterComposables.afterPayFooterContent,
    modifier = modifier,
    onClick = { onEvent(PaymentUiEvent.AfterPayInstructionsClicked) },
  )
}
