/*
 * Renders one saved payment method as a tappable card and a confirmation dialog for removing it.
 * The list item keeps the dialog's visibility and a pending-removal flag in saved state, and hands
 * both to the dialog. Confirming sets the flag and sends a removal event through onUiAction. The
 * model's isRemovable() then shows the Remove button as loading, and when it turns false while the
 * flag is set, a LaunchedEffect closes the dialog and clears the flag. Card taps go out separately
 * as ItemClickedEvent.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Scale
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonStyle
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import paymentevents.PaymentUiEvent
import paymentmodels.PaymentMethod as DisplayPaymentMethod
import paymentmodels.PaymentOptionsUiState.Loaded as PaymentPartnerUiModel
import strings.R
import app.theme.AppTheme
import tokens.BorderTokens

/**
 * Card's onClick overload is experimental in Material, hence the opt-in; all removal flow state
 * lives here and is shared with the dialog by passing the setter and the MutableState down.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentProvidersSavedListItem(
    displayPaymentMethod: DisplayPaymentMethod,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    isSelected: Boolean,
    onItemClicked: (PaymentUiEvent.ItemClickedEvent) -> Unit,
    isEnabled: Boolean,
    isLoading: Boolean,
    onUiAction: (PaymentProviderUiEvent) -> Unit = {},
) {
    // Destructured into value and setter; rememberSaveable keeps the dialog open across
    // configuration changes and activity recreation.
    val (isDialogShown, setShowDialog) = rememberSaveable { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var, so the dialog can set it and the
    // LaunchedEffect below can read and reset the same instance.
    val isDeleteSavedPaymentLoading = rememberSaveable { mutableStateOf(false) }
    // Keyed on the image URL, so while this item stays in composition a new imageUrl from a later
    // displayPaymentMethod is picked up.
    var selectedImage by remember(displayPaymentMethod.imageUrl()) {
        mutableStateOf(displayPaymentMethod.imageUrl())
    }

    // SvgDecoder lets vector logos load; the wallet drawable shows until the image arrives, and
    // Scale.FIT keeps the whole logo inside the painter bounds.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .decoderFactory(SvgDecoder.Factory())
            .data(selectedImage)
            .placeholder(icons.R.drawable.ic_pie_pay_wallet_large)
            .scale(Scale.FIT)
            .build(),
    )
    // A 2dp strong border marks the loading state; otherwise the themed subtle border of token
    // width is used.
    val border = if (isLoading) {
        BorderStroke(2.dp, AppTheme.colors.borderStrong)
    } else {
        BorderStroke(BorderTokens.width, AppTheme.colors.borderSubtle)
    }

    // Tapping anywhere on the card emits ItemClickedEvent carrying this payment method; selection
    // itself is decided by the caller through isSelected.
    Card(
        onClick = {
            onItemClicked(PaymentUiEvent.ItemClickedEvent(displayPaymentMethod))
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .placeholder(
                visible = isEnabled,
                highlight = PlaceholderHighlight.shimmer(),
            ),
        shape = RoundedCornerShape(12.dp),
        border = border,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The row receives the dialog setter, so opening the removal dialog is triggered from
            // inside the row rather than by the card click.
            SavedPaymentMethodRow(
                painter,
                displayPaymentMethod,
                isSelected,
                setShowDialog = setShowDialog,
            )
        }
    }
    // The dialog gets the method's title and choiceId for the removal event, and this item's
    // isLoading as isAllowed.
    if (isDialogShown) {
        RemovedSavedMethodDialog(
            setShowDialog = setShowDialog,
            paymentPartnerUiModel = paymentPartnerUiModel,
            onUiAction = onUiAction,
            isDeleteSavedPaymentLoading = isDeleteSavedPaymentLoading,
            selectedItem = displayPaymentMethod.title(),
            choiceId = displayPaymentMethod.choiceId(),
            isAllowed = isLoading,
        )
    }
    // Closes the dialog once a pending removal is no longer in progress.
    LaunchedEffect(paymentPartnerUiModel.isRemovable()) {
        // Example: the user taps Remove, the flag becomes true and isRemovable() goes true, then
        // later false; the key change reruns this block, both checks pass, and the dialog closes.
        // A change with no pending removal leaves the dialog as it is.
        if (isDeleteSavedPaymentLoading.value && !paymentPartnerUiModel.isRemovable()) {
            setShowDialog(false)
            isDeleteSavedPaymentLoading.value = false
        }
    }
}

/**
 * Stateless apart from the flag it is handed; Cancel and outside dismiss only hide the dialog and
 * leave the pending-removal flag unchanged.
 */
@Composable
fun RemovedSavedMethodDialog(
    setShowDialog: (Boolean) -> Unit,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    isDeleteSavedPaymentLoading: MutableState<Boolean>,
    selectedItem: String,
    choiceId: String,
    isAllowed: Boolean,
) {
    val modifier = Modifier.fillMaxWidth()
    val shape = AppTheme.shapes.medium
    // The buttons slot lays out Cancel then Remove, right-aligned with 16dp end and bottom padding
    // and 8dp between them.
    AlertDialog(
        onDismissRequest = {
            setShowDialog(false)
        },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // Cancel only hides the dialog and sends no event.
                PieButton(
                    label = stringResource(R.string.payment_option_remove_saved_method_dialog_secondary_cancel),
                    variant = ButtonStyle.Ghost,
                    modifier = Modifier
                        .padding(end = 8.dp),
                    size = ButtonSize.SmallExpressive,
                    onClick = {
                        setShowDialog(false)
                    },
                )
                // The flag is set before the event is sent, so the LaunchedEffect in the list item
                // can tell a removal it started from other isRemovable() changes; while
                // isRemovable() is true the button shows Loading instead of Enabled.
                PieButton(
                    label = stringResource(R.string.payment_option_remove_saved_method_dialog_primary_remove),
                    variant = ButtonStyle.Primary,
                    size = ButtonSize.SmallExpressive,
                    controlState = if (paymentPartnerUiModel.isRemovable()) ControlState.Loading() else ControlState.Enabled,
                    onClick = {
                        isDeleteSavedPaymentLoading.value = true
                        onUiAction(
                            PaymentProviderUiEvent.RemoveConfirmedAction(
                                selectedItem,
                                choiceId,
                                isAllowed,
                            ),
                        )
                    },
                )
            }
        },
        modifier = modifier,
        title = {
            Text(text = stringResource(R.string.payment_option_remove_saved_method_dialog_title))
        },
        text = {
            Text(text = stringResource(R.string.payment_option_remove_saved_method_dialog_description))
        },
        shape = shape,
    )
}
