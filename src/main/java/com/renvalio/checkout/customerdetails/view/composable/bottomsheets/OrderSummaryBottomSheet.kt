/*
 * Renders an order summary inside a bottom sheet modal. The top row shows the restaurant's logo,
 * loaded asynchronously, beside its name and address. Below it, each basket item gets a block with
 * its quantity, name, description, options, an optional note, an optional voucher-exclusion
 * footnote and a formatted price. OrderSummaryBottomSheet works out both text colours and the logo
 * painter, then hands them to the private RestaurantDetails row, so the header and the item rows
 * use the same colours. Price strings come from the caller's formatPrice, and closing the sheet
 * calls onAction.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieIcon
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.DividerThin
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.Footnote
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.IconCheckout
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.LocalPlaceholderVisible
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.VoucherExclusions
import app.pie.PieDrawableIds
import app.resources.DrawableRes
import resources.StringRes
import textcolor.TextColors
import theme.ThemeValues
import com.google.accompanist.placeholder.material.placeholder
import ui.shimmer.shimmer

/**
 * Both callbacks have defaults. The default formatPrice returns an empty string for every price,
 * so a caller that omits it gets blank price cells. The default onAction does nothing, so in that
 * case closing the sheet triggers no caller code.
 */
@Composable
fun OrderSummaryBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    formatPrice: (Double, Boolean) -> String = { _, _ -> "" },
    onAction: () -> Unit = {},
) {
    // The Coil ImageRequest builder below needs a Context, so it is read from the composition
    // here.
    val cachedContext = LocalContext.current

    // Both text colours below are derived from this one flag, so the header and the item text
    // switch together between light and dark themes.
    val isDarkMode = displayCustomerDetails.isDarkTheme()
    val primaryTextColor = TextColors.pick(isDarkMode)
    val secondaryTextColor = TextColors.pick(isDarkMode, ThemeValues.colors.textSecondary)

    // rememberAsyncImagePainter keeps the painter across recompositions. The placeholder drawable
    // shows until the logo at summary.imageUrl has loaded.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(cachedContext)
            .data(data = displayCustomerDetails.summary.imageUrl)
            .placeholder(DrawableRes.iconography_jet_restaurant_logo_placeholder)
            .scale(Scale.FILL)
            .build(),
    )

    // All of the summary sits inside a single item block, so every item row is composed as part of
    // that one item rather than one lazy entry per row.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(text = stringResource(id = StringRes.customer_details_form_restaurant_order_summary_title)),
        ),
        onClose = { onAction() },
        modifier = modifier,
        content = {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Bottom padding keeps space between the restaurant header and the divider
                    // that follows it.
                    RestaurantDetails(
                        displayCustomerDetails,
                        primaryTextColor,
                        secondaryTextColor,
                        painter,
                        modifier = Modifier.padding(bottom = ThemeValues.spacings.f),
                    )
                    DividerThin(modifier = Modifier.padding(bottom = ThemeValues.spacings.d))

                    // Items render in list order, and each one becomes its own column of rows.
                    displayCustomerDetails.summary.items.forEach {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = ThemeValues.spacings.d),
                            ) {
                                // The quantity sits in a fixed left column, with end padding
                                // separating it from the item text.
                                Text(
                                    modifier = Modifier.padding(end = ThemeValues.spacings.f),
                                    text = it.quantity.toString(),
                                    color = primaryTextColor,
                                    style = ThemeValues.typography.body,
                                )

                                // weight(1f) gives the middle column all the width left over after
                                // the quantity and the price. This keeps the price pinned to the
                                // trailing edge however long the name or note is.
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        modifier = Modifier.padding(bottom = ThemeValues.spacings.e),
                                        text = it.name,
                                        color = primaryTextColor,
                                        style = ThemeValues.typography.body,
                                    )

                                    // The description is only shown when it is non-empty;
                                    // otherwise nothing is added under the name.
                                    if (it.description.isNotEmpty()) {
                                        Text(text = it.description, color = secondaryTextColor, style = ThemeValues.typography.caption)
                                    }

                                    // Each option becomes one caption line made of its name and
                                    // value joined by a space. For example, name "Size" with value
                                    // "Large" shows "Size Large".
                                    it.options.forEach { option ->
                                        Text(
                                            text = "${option.name} ${option.value}",
                                            color = secondaryTextColor,
                                            style = ThemeValues.typography.caption,
                                        )
                                    }

                                    // The note row appears only when the note is neither null nor
                                    // empty. When it does appear, it adds a document icon beside
                                    // the note text.
                                    if (!it.note.isNullOrEmpty()) {
                                        Row(
                                            modifier = Modifier.padding(
                                                top = ThemeValues.spacings.d,
                                                bottom = ThemeValues.spacings.e,
                                            ),
                                            verticalAlignment = Alignment.Top,
                                        ) {
                                            IconCheckout(
                                                modifier = Modifier.padding(end = ThemeValues.spacings.e),
                                                imageVector = ImageVector.vectorResource(id = PieDrawableIds.ic_pie_documents_document),
                                                width = 14.dp,
                                                height = 14.dp,
                                            )

                                            Column {
                                                // The elvis fallback gives Text the non-null String
                                                // it requires.
                                                Text(text = it.note ?: "", color = secondaryTextColor, style = ThemeValues.typography.caption)
                                            }
                                        }
                                    }

                                    // The footnote needs all three conditions. The item must be
                                    // flagged voucherExcluded, VoucherExclusions must judge the
                                    // current voucherState as excluded, and the state must allow
                                    // vouchers. If any one of them is false, the item shows no
                                    // footnote.
                                    if (it.voucherExcluded &&
                                        VoucherExclusions.isExcluded(displayCustomerDetails.voucherState) &&
                                        displayCustomerDetails.canApplyVouchers()
                                    ) {
                                        Footnote(
                                            modifier = Modifier.padding(vertical = ThemeValues.spacings.d),
                                            text = stringResource(StringRes.order_summary_bottom_sheet_restricted_vouchers_item_excluded_from_voucher),
                                        )
                                    }
                                }

                                // The price is formatted by the caller's formatter with false as
                                // its second argument. It is placed after the weighted column, in
                                // the Row's last position.
                                Text(
                                    text = formatPrice(it.price, false),
                                    color = primaryTextColor,
                                    style = ThemeValues.typography.caption,
                                )
                            }

                            // This compares the item's index in the list with the last index.
                            // Every item except the last gets a divider, and the last gets a
                            // spacer instead. With three items, for example, indices 0 and 1 get
                            // dividers and index 2 gets the spacer.
                            if (displayCustomerDetails.summary.items.indexOf(it) !=
                                displayCustomerDetails.summary.items.size - 1
                            ) {
                                DividerThin(modifier = Modifier.padding(bottom = ThemeValues.spacings.d))
                            } else {
                                Spacer(modifier = Modifier.height(ThemeValues.spacings.f))
                            }
                        }
                    }
                }
            }
        },
    )
}

/**
 * Draws the header row from the colours and painter already resolved by the caller. The caller's
 * modifier is applied to the outer Row, which is how it adds bottom padding.
 */
@Composable
private fun RestaurantDetails(
    displayCustomerDetails: CustomerDetailsUiState,
    primaryTextColor: Color,
    secondaryTextColor: Color,
    painter: Painter,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        // The 32dp logo shows a shimmer placeholder while LocalPlaceholderVisible is true. That
        // value is provided higher up the composition tree. The test tag lets UI tests locate the
        // icon.
        PieIcon(
            contentDescription = null,
            painter = painter,
            size = 32.dp,
            modifier = Modifier
                .padding(end = ThemeValues.spacings.f)
                .placeholder(
                    visible = LocalPlaceholderVisible.current,
                    highlight = PlaceholderHighlight.shimmer(),
                )
                .testTag("icon_order_summary_tag"),
        )
        // The weighted column fills the width beside the icon, so long names and addresses wrap
        // inside it instead of pushing past the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = ThemeValues.spacings.d),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Restaurant name
            Text(
                modifier = Modifier.testTag("text_order_summary_restaurant_name_tag"),
                text = displayCustomerDetails.summary.restaurantName,
                color = primaryTextColor,
                style = ThemeValues.typography.title,
            )

            // Restaurant address
            Text(
                modifier = Modifier.testTag("text_order_summary_restaurant_address_tag"),
                text = displayCustomerDetails.summary.address,
                color = secondaryTextColor,
                style = ThemeValues.typography.caption,
            )
        }
    }
}
