/*
 * Renders the voucher row of the customer-details form and turns taps on it into callbacks for the
 * caller. All state comes in through displayCustomerDetails; the only state kept here is the
 * remembered image URL and the saveable warning flag. One derived flag, voucherValid, gates
 * clickability, text colour and the plus icon, while isVoucherApplied chooses between the applied
 * layout (check icon, code, discount, trash) and the selection layout. Opening a sheet always
 * calls onSheetEvent, then onVisibilityChanged(true), then launches sheetState.show() on the
 * remembered scope.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import checkoutcolors.EnabledStateColors
import checkoutres.R
import checkout.customerdetails.nav.BottomSheetType
import app.checkout.state.CustomerDetailsUiState
import checkoutstate.hasRestrictedItems
import checkoutstate.isApplied
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import loading.LocalShowPlaceholder
import com.renvalio.widgets.composable.pie2WarningMessage
import haptics.performHaptic
import hapticstyle.HapticType
import kotlinx.coroutines.launch
import payment.PaymentDetails
import pieres.R as PieR
import theme.PieTheme
import textresource.resolveString

/**
 * Every callback defaults to a no-op and sheetState to null, so a caller that wires none of them
 * gets a row that only draws and, on an unavailable tap, shows the warning.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VoucherUpdate(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null,
    onSheetEvent: (BottomSheetType) -> Unit = {},
    onVisibilityChanged: (Boolean) -> Unit = {},
    onVoucherCodeChanged: (String) -> Unit = {},
    onUnavailableClick: () -> Unit = { },
) {
    // The host view is needed only as the target of performHaptic in the two click handlers.
    val view = LocalView.current
    val context = LocalContext.current
    // True only in inspection mode, where the icon uses the local vector instead of the Coil
    // painter.
    val displayFlag = LocalInspectionMode.current
    // SheetState.show() suspends, so click handlers launch it on this composition-bound scope
    // rather than calling it directly.
    val coroutineScope = rememberCoroutineScope()
    // All four conditions must hold; for example isEnabled true, voucher supported and editable
    // but warningLevel STRONG_WARNING yields false, so the row stops reacting to taps, the text is
    // drawn in the disabled colour and the plus icon is hidden.
    val voucherValid =
        displayCustomerDetails.isEnabled && displayCustomerDetails.checkoutState.isVoucherSupported &&
            displayCustomerDetails.voucher.isEditable &&
            displayCustomerDetails.warningLevel != CustomerDetailsUiState.WarningLevel.STRONG_WARNING
    val textColorState = EnabledStateColors.animateColor(voucherValid)
    // Keyed on isEnabled alone, so the unapplied voucher icon keeps the interactive tint even when
    // voucherValid is false for another reason.
    val interactableStateColor =
        EnabledStateColors.animateColor(displayCustomerDetails.isEnabled, PieTheme.colors.contentInteractive)
    // Despite its name this colour tints the check icon shown for an applied voucher, not the plus
    // icon.
    val arrowColorState = EnabledStateColors.animateColor(voucherValid, PieTheme.colors.positiveIcon)
    val isVoucherApplied = displayCustomerDetails.voucher.isApplied()
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics blocks that use them.
    val cancelButton = stringResource(R.string.checkout_details_add_voucher_sheet_cancel_button)
    val addVoucher = stringResource(R.string.checkout_details_add_voucher)
    // Read from paymentImageUrls. remember is keyed on the map, so a later URL for the voucher
    // slot is picked up while this stays in the composition.
    var voucherCode by remember(displayCustomerDetails.paymentImageUrls) {
        mutableStateOf(displayCustomerDetails.paymentImageUrls?.get(PaymentDetails.Type.VOUCHER.value))
    }
    // The request is rebuilt on every recomposition from the remembered URL;
    // rememberAsyncImagePainter then loads it, showing the voucher card drawable as its
    // placeholder.
    val imageRequest = ImageRequest.Builder(context)
        .data(voucherCode)
        .placeholder(PieR.drawable.ic_pie_payment_card_voucher_filled)
        .scale(Scale.FILL)
        .build()
    val painterVoucherImage = rememberAsyncImagePainter(imageRequest)
    // Saveable, so a shown warning survives configuration changes until the check below clears it.
    var showWarningMessage by rememberSaveable {
        mutableStateOf(false)
    }
    // Hide the warning again once vouchers are no longer unavailable.
    if (showWarningMessage && !displayCustomerDetails.voucher.isUnavailable) {
        showWarningMessage = false
    }
    Column(
        modifier = modifier
            .background(PieTheme.colors.background)
            .padding(
                start = PieTheme.spacing.regular,
                end = PieTheme.spacing.regular,
                bottom = PieTheme.spacing.regular,
            )
    ) {
        // The section label sits above the row, inside the same padded background column.
        SectionLabel(text = stringResource(R.string.customer_details_form_label_voucher_discounts))
        // The whole row is one click target; when voucherValid is false nothing on it reacts,
        // including the unavailable warning.
        Row(
            modifier = Modifier
                .clickable(
                    enabled = voucherValid
                ) {
                    // Unavailable takes precedence over applied state: the warning flag is set, a
                    // warning haptic fires and the caller is told, but no sheet opens.
                    if (displayCustomerDetails.voucher.isUnavailable) {
                        showWarningMessage = true
                        performHaptic(
                            view,
                            HapticType.Warning,
                            "Vouchers.Unavailable",
                        )
                        onUnavailableClick()
                    } else {
                        // Tapping the row of an already applied voucher does nothing; removal goes
                        // through the trash icon instead.
                        if (!isVoucherApplied) {
                            onSheetEvent(BottomSheetType.VOUCHER)
                            onVisibilityChanged(true)
                            // If sheetState is null the safe call skips show(), but onSheetEvent
                            // and onVisibilityChanged have already fired.
                            coroutineScope.launch {
                                sheetState?.show()
                            }
                        }
                    }
                }
                .testTag("voucher_row_tag"),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Placeholder shimmer on every icon and text follows LocalShowPlaceholder, so a
            // loading state overlays the same layout rather than replacing it.
            if (isVoucherApplied) {
                CustomerDetailsIcon(
                    modifier = Modifier
                        .padding(end = PieTheme.spacing.regular)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("icon_voucher_checked_tag"),
                    imageVector = ImageVector.vectorResource(PieR.drawable.ic_pie_functionality_check_circle_filled_large),
                    tint = arrowColorState,
                )
            } else {
                // In inspection mode the local vector is shown instead of the loaded image.
                CustomerDetailsIcon(
                    modifier = Modifier
                        .padding(end = PieTheme.spacing.regular)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                        .testTag("icon_select_voucher_tag"),
                    painter = if (!displayFlag) {
                        painterVoucherImage
                    } else {
                        null
                    },
                    imageVector = if (displayFlag) {
                        ImageVector.vectorResource(PieR.drawable.ic_pie_payment_card_voucher_filled)
                    } else {
                        null
                    },
                    tint = interactableStateColor,
                    iconSize = 24.dp,
                    boxSize = 32.dp,
                )
            }
            // Weight 1f lets the text column take the remaining width, pushing the trailing icon
            // to the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = PieTheme.spacing.small)
            ) {
                // Applied state shows two lines: the voucher code and a formatted string built
                // from discountAmount.
                if (isVoucherApplied) {
                    Text(
                        text = displayCustomerDetails.voucher.code,
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                            .testTag("text_voucher_tag"),
                        color = textColorState,
                        style = PieTheme.typography.body,
                    )
                    Text(
                        text = stringResource(
                            R.string.checkout_details_add_voucher_applied,
                            displayCustomerDetails.voucher.discountAmount
                        ),
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                            .testTag("text_voucher_amount_tag"),
                        color = textColorState,
                        style = PieTheme.typography.body,
                    )
                } else {
                    // selectionText is a text resource resolved at composition time, so the caller
                    // decides what the unapplied row says.
                    Text(
                        text = resolveString(displayCustomerDetails.voucher.selectionText),
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer(),
                            )
                            .testTag("text_voucher_selection_tag"),
                        color = textColorState,
                        style = PieTheme.typography.body,
                    )
                }
            }
            // The trailing icon has three outcomes: trash when applied, plus when unapplied and
            // voucherValid, and nothing otherwise.
            if (isVoucherApplied) {
                CustomerDetailsIcon(
                    modifier = Modifier
                        .clickable(enabled = voucherValid) {
                            performHaptic(
                                view,
                                HapticType.Soft,
                                "Vouchers.Remove",
                            )
                            // Reports the currently applied code to the caller after a soft
                            // haptic; this composable does not change the voucher itself.
                            onVoucherCodeChanged(displayCustomerDetails.voucher.code)
                        }
                        .semantics { contentDescription = cancelButton }
                        .testTag("icon_delete_voucher_tag"),
                    imageVector = ImageVector.vectorResource(PieR.drawable.ic_pie_functionality_trash_large),
                    tint = textColorState,
                )
            } else {
                // The plus icon is decorative with a content description only; the tap is handled
                // by the row's clickable.
                if (voucherValid) {
                    CustomerDetailsIcon(
                        modifier = Modifier
                            .semantics { contentDescription = addVoucher }
                            .testTag("icon_arrow_voucher_tag"),
                        imageVector = ImageVector.vectorResource(PieR.drawable.ic_pie_functionality_plus_circle),
                        tint = PieTheme.colors.interactive,
                    )
                }
            }
        }
        // Appears only after an unavailable tap and is hidden again once the voucher stops being
        // unavailable.
        if (showWarningMessage) {
            pie2WarningMessage(
                message = stringResource(R.string.vouchers_warning_message),
                modifier = Modifier.padding(top = PieTheme.spacing.regular),
                showIcon = true,
                icon = PieR.drawable.ic_pie_alert_info_alert_triangle_large,
                containerColor = PieTheme.colors.warningBackground,
                contentColor = PieTheme.colors.warningContent,
            )
        }
        // Independent of the unavailable warning, so both messages can show together; it needs an
        // applied voucher, restricted items and the showRestrictedItemsWarning flag all true.
        if (displayCustomerDetails.voucher.isApplied() && displayCustomerDetails.hasRestrictedItems() &&
            displayCustomerDetails.showRestrictedItemsWarning
        ) {
            // The button opens the restricted-items info sheet through the same event, visibility
            // and show() sequence as the row tap.
            pie2WarningMessage(
                message = stringResource(R.string.checkout_form_restricted_items_vouchers_warning_message),
                modifier = Modifier
                    .padding(top = PieTheme.spacing.regular)
                    .testTag("restricted_items_warning_tag"),
                showIcon = true,
                buttonText = stringResource(R.string.checkout_form_restricted_items_vouchers_warning_button_text),
                onAction = {
                    onSheetEvent(BottomSheetType.RESTRICTED_ITEMS_VOUCHER_INFO)
                    onVisibilityChanged(true)
                    coroutineScope.launch {
                        // As with the voucher sheet, a null sheetState means the callbacks still
                        // fire but no sheet is shown here.
                        sheetState?.show()
                    }
                },
                icon = PieR.drawable.ic_pie_alert_info_info_circle,
                containerColor = PieTheme.colors.infoContainer,
                contentColor = PieTheme.colors.infoContent,
            )
        }
    }
}
