package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.checkout.state.CustomerDetailsUiState
import checkout.R
import com.renvalio.checkout.api.model.response.LineItemType
import icons.IconResources
import state.isRestrictedVoucherEnabled
import theme.ThemeValues

/** A breakdown's text: a fee a benefit changed shows in its tag, highlighted when the benefit is. */
@Composable
internal fun textFee(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = ThemeValues.typography.bodyMedium,
    hasBenefit: Boolean = false,
    isHighlighted: Boolean = false,
) = TextFee(text = text, modifier = modifier, textStyle = style, showTag = hasBenefit, tagHighlighted = isHighlighted)

/** A fee's label with its info icon; tapping it opens the fee's info, or its legal information. */
@Composable
internal fun textFeeInfo(
    text: String,
    modifier: Modifier = Modifier,
    hasInfo: Boolean = false,
    isLegalInfo: Boolean = false,
    onInfoClick: () -> Unit = {},
) {
    Row(modifier.clickable(enabled = hasInfo || isLegalInfo, onClick = onInfoClick), verticalAlignment = Alignment.CenterVertically) {
        TextFee(text = text, modifier = Modifier.weight(1f, fill = false))
        if (hasInfo || isLegalInfo) {
            Spacer(Modifier.width(ThemeValues.spacings.small))
            IconCheckout(
                imageVector = ImageVector.vectorResource(IconResources.ic_pie_alert_info_info_circle),
                color = ThemeValues.colors.icon,
                width = 20.dp,
                height = 20.dp,
            )
        }
    }
}

/** The checkout's other lines after the basket's fees: tip, discounts and products bought with the order (lines without fee codes). */
@Composable
internal fun AdditionalFeesBreakdown(
    displayCustomerDetails: CustomerDetailsUiState,
    formatPrice: (Double, Boolean) -> String,
) {
    displayCustomerDetails.lineItems.filter { it.feeCodes.isEmpty() && it.type != LineItemType.SUBTOTAL.value }.forEach { line ->
        val amount = formatPrice(line.amount, false)
        Row(Modifier.clearAndSetSemantics { contentDescription = line.label + amount }, verticalAlignment = Alignment.CenterVertically) {
            TextFee(text = line.label, modifier = Modifier.weight(1f))
            TextFee(text = amount)
        }
    }
}

/** A purchase breakdown's text: a benefit's amount shows in its tag, highlighted while the benefit can be taken off; a subtitle beside it. */
@Composable
internal fun LineItemText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = ThemeValues.typography.bodyMedium,
    isBenefit: Boolean = false,
    isRemoveBenefitEnabled: Boolean = false,
    subtitle: String? = null,
) = TextFee(text = text, modifier = modifier, textStyle = style, subText = subtitle, showTag = isBenefit, tagHighlighted = isRemoveBenefitEnabled)

/** Under the purchase's total: the lines it takes in that have no row of their own (tip, discounts, products bought with the order), each with its amount. */
@Composable
internal fun PricingExplanationText(
    displayCustomerDetails: CustomerDetailsUiState,
    formatter: (Double, Boolean) -> String,
) {
    val lines = displayCustomerDetails.purchaseBreakdown.lineItems.filter { it.types.isEmpty() && it.type != LineItemType.SUBTOTAL.value }
    if (lines.isEmpty()) return
    TextFee(
        text = stringResource(R.string.checkout_details_pricing_explanation, lines.joinToString { it.label + " " + formatter(it.amount, false) }),
        textStyle = ThemeValues.typography.bodySmall,
    )
}

/** Under the breakdown, while a voucher is on an order with age-restricted items: the price of the items it leaves out. */
@Composable
internal fun TalkAboutRestrictedVouchersText(
    displayCustomerDetails: CustomerDetailsUiState,
    formatter: (Double, Boolean) -> String,
) {
    if (!isRestrictedVoucherEnabled(displayCustomerDetails) || !displayCustomerDetails.hasRestrictedVouchers || displayCustomerDetails.voucher.code.isEmpty()) return
    val leftOut = displayCustomerDetails.summary.items.filter { it.voucherExcluded }.sumOf { it.price }
    TextFee(
        text = stringResource(R.string.checkout_details_restricted_vouchers_left_out, formatter(leftOut, false)),
        modifier = Modifier.padding(horizontal = ThemeValues.spacings.medium),
        textStyle = ThemeValues.typography.bodySmall,
    )
}
