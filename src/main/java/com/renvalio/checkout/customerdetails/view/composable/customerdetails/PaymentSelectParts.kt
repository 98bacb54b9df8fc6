package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.checkout.state.CustomerDetailsUiState
import resources.R
import theme.CheckoutTheme

// The payment section's pieces, as PaymentSelect calls them.

/** A section's heading. */
@Composable
fun SectionHeader(modifier: Modifier, title: String) {
    Text(title, modifier = modifier, style = CheckoutTheme.typography.headingSmall, color = CheckoutTheme.colors.contentDefault)
}

/** The saved card line: whether the card paid with is saved for next time; [onToggle] gets the choice and whether the line shows. */
@Composable
fun PaymentCardDetailsLine(
    displayCustomerDetails: CustomerDetailsUiState,
    isVisible: Boolean,
    modifier: Modifier,
    onToggle: (Boolean, Boolean) -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = displayCustomerDetails.cardSaving.saveCard, onCheckedChange = { onToggle(it, isVisible) }, enabled = displayCustomerDetails.isEnabled)
        Text(stringResource(R.string.checkout_details_select_payment_saved_details_checkbox), style = CheckoutTheme.typography.bodyMedium)
    }
}

/** The payment method's icon (loaded from its URL) in its round container. */
@Composable
fun SelectionIcon(modifier: Modifier, painter: Painter, tint: Color, iconSize: Dp, containerSize: Dp) {
    Box(modifier.size(containerSize), contentAlignment = Alignment.Center) {
        Icon(painter, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}

/** An icon of the payment row, such as its chevron. */
@Composable
fun SelectionIcon(modifier: Modifier, imageVector: ImageVector, tint: Color) {
    Icon(imageVector, contentDescription = null, modifier = modifier.size(24.dp), tint = tint)
}

/** The badge of a subscription's card. */
@Composable
fun SubscriptionBadge(text: String) {
    Text(
        text,
        modifier = Modifier
            .background(CheckoutTheme.colors.warningBackground, RoundedCornerShape(CheckoutTheme.spacings.small))
            .padding(horizontal = CheckoutTheme.spacings.medium, vertical = CheckoutTheme.spacings.extraSmall),
        style = CheckoutTheme.typography.caption,
    )
}

/** Above the age check's row: the basket holds items sold only to customers of legal age. */
@Composable
fun AgeVerificationWarning(displayWarning: Boolean) {
    if (displayWarning) {
        Text(
            stringResource(R.string.age_verification_row_warning),
            modifier = Modifier.padding(horizontal = CheckoutTheme.spacings.large, vertical = CheckoutTheme.spacings.small),
            style = CheckoutTheme.typography.bodyMedium,
            color = CheckoutTheme.colors.contentDefault,
        )
    }
}
