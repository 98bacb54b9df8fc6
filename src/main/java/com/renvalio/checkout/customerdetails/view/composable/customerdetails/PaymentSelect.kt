/*
 * Renders the "how to pay" section of checkout customer details entirely from one
 * CustomerDetailsUiState: a header, an optional saved-card line, a clickable payment row, and then
 * any warnings or badge that the state calls for. All values are derived at the top of
 * PaymentSelect and then used by the layout below. A zero amount due switches the section into a
 * paid mode: no remote icon, a paid text instead of the payment name, no chevron, and clicks that
 * do nothing. getPaymentPair supplies the shown name, and falls back to a select-payment prompt
 * when no payment type is set. Shimmer placeholders on the icon, texts and warnings follow
 * LocalPlaceholderVisible.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import colorstate.StateColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.widgets.composable.Pie2WarningMessage
import text.resolveText
import pie.R as PieR
import resources.R
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.PaymentMethod
import theme.CheckoutTheme

/**
 * onToggle is only handed on to the saved-card line, onClick runs only from the payment row, and
 * paymentLabel is shown only when it is non-empty and the payment-choice condition holds.
 */
@Composable
fun PaymentSelect(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    onToggle: (Boolean, Boolean) -> Unit = { _, _ -> },
    onClick: () -> Unit = {},
    paymentLabel: String = ""
) {
    // paymentName becomes the main row text while payment is required; paymentValue is never
    // displayed and only feeds the payment-choice condition below.
    val (paymentName, paymentValue) = getPaymentPair(displayCustomerDetails)

    // Both colors follow isEnabled; the icon passes iconDefault as its color for the enabled
    // state, while the text uses the StateColors default.
    val textColor = StateColors.contentColor(displayCustomerDetails.isEnabled)
    val iconColor = StateColors.contentColor(
        displayCustomerDetails.isEnabled,
        CheckoutTheme.colors.iconDefault
    )

    // Nothing is left to pay once the amount due is zero.
    val isPaymentRequired = displayCustomerDetails.totals.amountDue != 0.0

    // The URL is null when no type is chosen (blank type) or nothing is due, so no remote icon is
    // requested in those cases. The comparison is exact: 0.0 means paid, while any other amount,
    // negative ones included, counts as payment required.
    val imageUrl = if (
        displayCustomerDetails.paymentSelection.type.isNotBlank() && isPaymentRequired
    ) {
        displayCustomerDetails.paymentSelection.iconUrl
    } else {
        null
    }

    // The request is rebuilt on each recomposition with the current context. The SVG decoder lets
    // iconUrl point to SVG files, the wallet drawable shows while loading, and Scale.FIT keeps the
    // image inside the icon bounds.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .data(imageUrl)
            .placeholder(PieR.drawable.ic_pie_payment_card_wallet_filled)
            .scale(Scale.FIT)
            .build()
    )

    // When nothing is due, the paid string replaces the payment name, even if a payment is
    // selected.
    val displayPaymentType: String = run {
        if (isPaymentRequired) {
            paymentName
        } else {
            stringResource(R.string.checkout_form_how_to_pay_paid)
        }
    }

    // Each restriction is resolved to text and joined with ", ", so restrictions A and B give "A,
    // B". An empty list gives "", but the warning below is not shown in that case.
    val restrictionsString = displayCustomerDetails.paymentSelection.restrictions.map {
        resolveText(it)
    }.joinToString(", ")

    // All three must hold: the selection is not eligible, it has a non-empty name, and it has at
    // least one restriction.
    val shouldDisplayWarningMessage = displayCustomerDetails.paymentSelection.isEligible.not()
            && displayCustomerDetails.paymentSelection.name.isNotEmpty() &&
            displayCustomerDetails.paymentSelection.restrictions.isNotEmpty()

    // Any one of these is enough: a non-empty description, a non-empty secondary label, the cash
    // type, or nothing due. The label still also needs paymentLabel to be non-empty.
    val shouldDisplayPaymentChoice = paymentValue.isNotEmpty() ||
            displayCustomerDetails.paymentSelection.secondaryLabel.isNotEmpty() ||
            displayCustomerDetails.paymentSelection.type == PaymentMethod.CASH.value ||
            isPaymentRequired.not()

    // The warning appears only for cash when cashDetails exists but has no amount. A null
    // cashDetails gives no warning, and cashDetails with an amount of 20.0 gives none either.
    val shouldDisplayCashWarningMessage =
        (
            (displayCustomerDetails.paymentSelection.type == PaymentMethod.CASH.value) &&
                displayCustomerDetails.paymentSelection.cashDetails != null &&
                (
                    displayCustomerDetails.paymentSelection.cashDetails?.amount == null
                    )
            )

    // The badge needs both the credit-card type and the isPlusCard flag; a plus flag on any other
    // type is ignored.
    val isPlusCard = displayCustomerDetails.paymentSelection.type ==
        PaymentMethod.CREDIT_CARD.value &&
        displayCustomerDetails.paymentSelection.isPlusCard

    Column(
        modifier = modifier
            .background(color = CheckoutTheme.colors.backgroundDefault)
    ) {
        SectionHeader(
            Modifier.padding(
                start = CheckoutTheme.spacings.large,
                end = CheckoutTheme.spacings.large
            ),
            stringResource(R.string.checkout_form_how_to_pay)
        )

        // The visibility flag passed on here is always true, because the line is only composed
        // inside this check.
        if (displayCustomerDetails.savedPaymentCard.isVisible) {
            PaymentCardDetailsLine(
                displayCustomerDetails,
                displayCustomerDetails.savedPaymentCard.isVisible,
                Modifier.padding(
                    start = CheckoutTheme.spacings.large,
                    end = CheckoutTheme.spacings.large
                ),
                onToggle
            )

            Spacer(modifier = Modifier.size(size = CheckoutTheme.spacings.small))
        }

        // When isEnabled is false, clicks are turned off. When it is true but nothing is due, the
        // row still accepts clicks, yet onClick is not invoked. Padding comes after clickable, so
        // the padded area is part of the touch target.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = displayCustomerDetails.isEnabled,
                    onClick = {
                        if (isPaymentRequired) {
                            onClick.invoke()
                        }
                    }
                )
                .testTag(tag = "payment_selection_row_tag")
                .padding(all = CheckoutTheme.spacings.large)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the async painter built above, so it shows the placeholder or payment
                // icon in a 24dp icon inside a 32dp container.
                SelectionIcon(
                    modifier = Modifier
                        .padding(end = CheckoutTheme.spacings.large)
                        .placeholder(
                            visible = LocalPlaceholderVisible.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .testTag(tag = "icon_select_payment_tag"),
                    painter = painter,
                    tint = iconColor,
                    iconSize = 24.dp,
                    containerSize = 32.dp
                )

                // weight(1f) gives the text column the remaining width, which keeps the cash chip
                // and chevron pushed to the end of the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            end = CheckoutTheme.spacings.small
                        )
                ) {
                    Text(
                        text = displayPaymentType,
                        modifier = Modifier
                            .placeholder(
                                visible = LocalPlaceholderVisible.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag(tag = "text_payment_tag"),
                        color = textColor,
                        style = CheckoutTheme.typography.bodyMedium
                    )

                    // Both conditions are needed: the state must call for a choice line and the
                    // caller must supply a label.
                    if (shouldDisplayPaymentChoice && paymentLabel.isNotEmpty()) {
                        Text(
                            text = paymentLabel,
                            modifier = Modifier
                                .placeholder(
                                    visible = LocalPlaceholderVisible.current,
                                    highlight = PlaceholderHighlight.shimmer()
                                )
                                .testTag(tag = "text_payment_choice_tag"),
                            color = textColor,
                            style = CheckoutTheme.typography.bodyMedium
                        )
                    }
                }

                // A small warning chip inside the row asks for a cash amount; its rounded corners
                // reuse the small spacing value as their radius.
                if (shouldDisplayCashWarningMessage) {
                    Text(
                        text = stringResource(
                            R.string.checkout_form_cash_select_amount_message
                        ),
                        modifier = Modifier
                            .background(
                                color = CheckoutTheme.colors.warningBackground,
                                shape = RoundedCornerShape(CheckoutTheme.spacings.small)
                            )
                            .padding(
                                horizontal = CheckoutTheme.spacings.medium,
                                vertical = CheckoutTheme.spacings.extraSmall
                            ),
                        style = CheckoutTheme.typography.caption
                    )
                }

                // The chevron appears only when payment is required, which matches the click
                // handler doing nothing otherwise.
                if (isPaymentRequired) {
                    SelectionIcon(
                        modifier = Modifier
                            .testTag(tag = "icon_arrow_tag"),
                        imageVector = ImageVector.vectorResource(
                            PieR.drawable.ic_pie_chevron_chevron_right_large
                        ),
                        tint = textColor
                    )
                }
            }

            // The restriction warning sits below the row, separated by a large spacer, and its
            // title embeds the joined restrictions text.
            if (shouldDisplayWarningMessage) {
                Spacer(
                    modifier = Modifier
                        .size(
                            size = CheckoutTheme.spacings.large
                        )
                )

                Pie2WarningMessage(
                    titleStyle = CheckoutTheme.typography.headingSmall,
                    bodyStyle = CheckoutTheme.typography.bodyMedium,
                    textColor = CheckoutTheme.colors.contentDefault,
                    title = stringResource(
                        R.string.customer_details_warning_message_restriction,
                        restrictionsString
                    ),
                    isFullWidth = true,
                    errorIcon = PieR.drawable.ic_pie_alert_info_alert_triangle_large,
                    contentColor = CheckoutTheme.colors.warningContent,
                    backgroundColor = CheckoutTheme.colors.warningBackground,
                    verticalAlignment = Alignment.CenterVertically,
                    isLoading = LocalPlaceholderVisible.current
                )
            }

            // This error is driven only by the state flag, independent of the selection fields, so
            // it can appear together with the restriction warning.
            if (displayCustomerDetails.hasPaymentError) {
                Spacer(
                    modifier = Modifier
                        .size(
                            size = CheckoutTheme.spacings.large
                        )
                )
                Pie2WarningMessage(
                    contentColor = CheckoutTheme.colors.errorContent,
                    titleStyle = CheckoutTheme.typography.headingSmall,
                    bodyStyle = CheckoutTheme.typography.bodyMedium,
                    textColor = CheckoutTheme.colors.contentDefault,
                    title = stringResource(
                        R.string.customer_details_form_validation_selected_payment_empty
                    ),
                    isFullWidth = true,
                    backgroundColor = CheckoutTheme.colors.errorBackground,
                    verticalAlignment = Alignment.CenterVertically,
                    isLoading = LocalPlaceholderVisible.current
                )
            }

            // The plus-card badge is the last item and always shows the fixed "FoodCo+" text.
            if (isPlusCard) {
                Spacer(
                    modifier = Modifier
                        .size(
                            size = CheckoutTheme.spacings.large
                        )
                )
                SubscriptionBadge("FoodCo+")
            }
        }
    }
}

@Composable
private fun getPaymentPair(displayCustomerDetails: CustomerDetailsUiState): Pair<String, String> {
    return if (displayCustomerDetails.paymentSelection.type.isBlank()) {
        Pair(
            stringResource(R.string.checkout_details_select_payment),
            ""
        )
    } else {
        Pair(
            displayCustomerDetails.paymentSelection.name,
            displayCustomerDetails.paymentSelection.description
        )
    }
}
