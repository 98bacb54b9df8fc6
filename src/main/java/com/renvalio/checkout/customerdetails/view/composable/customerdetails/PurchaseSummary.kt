/*
 * Builds the checkout purchase summary in Jetpack Compose. PurchaseSummary stacks an order
 * summary, a thin divider and one of two breakdowns, picked by the state's
 * isPurchaseBreakdownVisible flag. It passes its price formatter, sheet state and callbacks
 * through unchanged. DeliveryFeeWithInlineMessage and TextFee are row helpers for fee text that
 * keep no state of their own. Both read LocalShowPlaceholder, so their text is covered by a
 * shimmer while that local is true.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.checkout.state.CustomerDetailsUiState

import checkout.customerdetails.nav.BottomSheetType

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

import theme.ThemeValues
import loading.LocalShowPlaceholder

import com.renvalio.widgets.composable.TagWithGradient

import app.pie.PieDrawableIds

import strings.CheckoutStrings

/**
 * Shows fee text, optionally followed by an info icon and an inline label. onClick is attached
 * only to the icon-and-label group, never to the fee text itself. When showLabel and showIcon are
 * both false, only the text is drawn and onClick is never wired to anything.
 */
@Composable
fun DeliveryFeeWithInlineMessage(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = ThemeValues.typography.bodyMedium,
    showLabel: Boolean = false,
    showIcon: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The end padding is chained after the caller's modifier, so any background or size the caller
    // set includes this padding area.
    var buttonModifier =
        modifier
            .padding(end = ThemeValues.spacings.medium)

    Row(modifier = buttonModifier) {
        // While LocalShowPlaceholder.current is true, the shimmer placeholder hides the fee text;
        // when it is false, the text renders normally.
        Text(
            text,
            modifier = Modifier
                .padding(vertical = ThemeValues.spacings.small)
                .placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer()),
            style = textStyle,
        )
        // Either flag turns on the icon group, so showLabel true with showIcon false still draws
        // the icon, then the label after it.
        if (showLabel || showIcon) {
            Spacer(modifier = Modifier.width(ThemeValues.spacings.large))

            // The clickable wraps the icon and the label together, so a tap on either one calls
            // onClick.
            Row(
                modifier = Modifier
                    .clickable(
                        onClick = onClick
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The test tag lets UI tests find the icon; the icon is fixed at 20 by 20 dp.
                IconCheckout(
                    modifier = Modifier
                        .padding(vertical = ThemeValues.spacings.small)
                        .testTag("delivery_fee_icon_tag"),
                    imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_alert_info_info_circle),
                    color = ThemeValues.colors.textPrimary,
                    width = 20.dp,
                    height = 20.dp,
                )
                // The label text comes from a string resource and gets the same loading shimmer as
                // the fee text.
                if (showLabel) {
                    Spacer(modifier = Modifier.width(ThemeValues.spacings.large))
                    Text(
                        text = stringResource(CheckoutStrings.checkout_dynamic_delivery_fee_inline_label),
                        modifier = Modifier
                            .background(ThemeValues.colors.border, ThemeValues.shapes.small)
                            .padding(ThemeValues.spacings.small)
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()),
                        style = ThemeValues.typography.bodySmall,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the summary column and hands ignoredItems to whichever breakdown is shown, under that
 * breakdown's own parameter name. onItemIgnored serves both the order summary click and the
 * breakdown info click, so all of them report through one BottomSheetType callback.
 */
@Composable
public fun PurchaseSummary(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    formatPrice: (Double, Boolean) -> String = { _, _ -> "" },
    ignoredItems: SheetState? = null,
    onItemIgnored: (BottomSheetType) -> Unit = {},
    onToggleIgnored: (Boolean) -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(ThemeValues.colors.surface)
    ) {
        OrderSummary(
            displayCustomerDetails,
            onOrderSummaryClick = onItemIgnored,
        )
        // The divider is always drawn, whichever breakdown follows it.
        DividerThin()

        // Only one breakdown is composed at a time; changing the flag removes one and composes the
        // other.
        if (displayCustomerDetails.isPurchaseBreakdownVisible) {
            PurchaseBreakdown(
                displayCustomerDetails,
                formatter = formatPrice,
                colors = ignoredItems,
                onInfoClicked = onItemIgnored,
                onBooleanChanged = onToggleIgnored
            )
        } else {
            BasketBreakdown(
                displayCustomerDetails,
                formatPrice = formatPrice,
                smallOrderFeeStyle = ignoredItems,
                onInfoClick = onItemIgnored,
                onToggle = onToggleIgnored
            )
        }
    }
}

/**
 * Shows a fee label either inside a gradient tag or as plain styled text. An optional one-line
 * sub-text chip can follow it.
 */
@Composable
fun TextFee(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = ThemeValues.typography.bodyMedium,
    subText: String? = null,
    subTextStyle: TextStyle = ThemeValues.typography.bodySmall,
    showTag: Boolean = false,
    tagHighlighted: Boolean = false
) {
    Row(
        modifier = modifier.padding(bottom = ThemeValues.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In tag mode, textStyle is not used and the text gets bodyLarge instead, with no loading
        // placeholder on it.
        if (showTag) {
            TagWithGradient(showSignpost = false, highlighted = tagHighlighted) {
                Text(
                    text,
                    modifier = Modifier
                        .padding(horizontal = ThemeValues.spacings.small),
                    color = ThemeValues.colors.textPrimary,
                    style = ThemeValues.typography.bodyLarge,
                )
            }
        } else {
            Text(
                text,
                modifier = Modifier.placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer()),
                    style = textStyle,
            )
        }
        // A null subText leaves out both the spacer and the chip. Otherwise the chip is cut to one
        // line with an ellipsis, so a long sub-text cannot wrap the row.
        if (subText != null) {
            Spacer(modifier = Modifier.width(ThemeValues.spacings.small))
            Text(
                subText,
                modifier = Modifier
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer())
                    .background(ThemeValues.colors.border, ThemeValues.shapes.medium)
                    .padding(horizontal = ThemeValues.spacings.small),
                color = ThemeValues.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = subTextStyle,
            )
        }
    }
}
