/*
 * Renders the payment-method picker as one scrolling column: saved methods under their own header
 * when there are any, then the available methods, then a confirmation dialog for removing stored
 * details. PaymentProvidersList owns the selection state, which is keyed by source-prefixed
 * strings. It shares the dialog setter and two MutableState flags (deletion loading, saved details
 * deleted) with the available rows and the dialog. In a deletion round trip, the save-details
 * footer raises the loading flag and opens the dialog. The dialog's primary button then marks the
 * details deleted and emits RemoveSavedPayment, and the list closes the dialog once the model
 * stops loading.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import locals.LocalPaymentOptionsRenderAsPlaceholder as LocalRenderAsPlaceholder
import details.PaymentDetails
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import paymentevents.PaymentUiEvent
import paymentmodels.PaymentMethod as AvailablePaymentMethod
import paymentmodels.PaymentOptionsUiState.Loaded as CustomizationStatus
import selection.PaymentSelection
import resources.R
import app.theme.AppTheme
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.RememberCheckbox as SavePaymentDetailsCheckbox

@Composable
fun PaymentProvidersList(
    displayPaymentSelection: PaymentSelection,
    paymentPartnerUiModel: CustomizationStatus,
    shouldShowDeletePaymentButton: Boolean,
    onItemClicked: (PaymentUiEvent) -> Unit,
    setIsConfirmEnabled: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onUiAction: (PaymentProviderUiEvent) -> Unit = { },
    paymentOptionsRenderAsPlaceholder: Boolean = LocalRenderAsPlaceholder.current,
    selectOneClickPayment: (Boolean) -> Unit = { },
    selectSavedPayment: (Boolean) -> Unit = { },
) {
    // Holds only the bare name of the last chosen method; the removal dialog sends it as the id to
    // remove, falling back to the selection's id while it is still null.
    var selectedItem by rememberSaveable { mutableStateOf<String?>(null) }
    // Destructured so the setter can be handed to rows and the dialog as a plain function.
    val (showDialog, setShowDialog) = rememberSaveable { mutableStateOf(false) }
    // Passed down as the holder itself so callees can raise it; the isLoading effect below clears
    // it.
    val isDeleteSavedPaymentLoading = rememberSaveable { mutableStateOf(false) }
    // Written by the save-details footer and the dialog; a true value forces the footer checkbox
    // to show unchecked.
    val isSavedPaymentDeleted = rememberSaveable { mutableStateOf(false) }
    // Preselects the saved or available method that matches the current payment selection
    var selectedItemId by rememberSaveable {
        // Computed once, because rememberSaveable has no keys. Saved items compare
        // type_name_expiry against paymentType_id_name, so a saved item (card, 1234, 12/30)
        // matches a selection with paymentType card, id 1234, name 12/30. That yields the key
        // SAVED.value_1234_12/30. A saved match wins over an available one; with no match the key
        // stays null and no row starts selected.
        mutableStateOf(
            paymentPartnerUiModel.savedPaymentMethods.find {
                (it.type + "_" + it.name + "_" + it.expiry) ==
                    (displayPaymentSelection.paymentType + "_" + displayPaymentSelection.id + "_" + displayPaymentSelection.name)
            }?.let {
                "${PaymentDetails.Source.SAVED.value}_${it.name}_${it.expiry}"
            }
                ?: paymentPartnerUiModel.availablePaymentMethods.find {
                    (it.type + "_" + it.name) ==
                        (displayPaymentSelection.paymentType + "_" + displayPaymentSelection.id)
                }?.let {
                    "${PaymentDetails.Source.AVAILABLE.value}_${it.name}"
                },
        )
    }

    LazyColumn(
        modifier = modifier
            .testTag("TEST_TAG_PAYMENT_LIST")
            .padding(top = 16.dp),
        userScrollEnabled = true,
    ) {
        // The saved header and rows appear only for a non-empty saved list, while the available
        // header below is always shown.
        if (paymentPartnerUiModel.savedPaymentMethods.isNotEmpty()) {
            item {
                PaymentOptionsHeader(R.string.payment_options_saved_header)
            }
            // The expiry in the key keeps two saved methods with the same name apart.
            items(paymentPartnerUiModel.savedPaymentMethods) { item ->
                val savedItemKey = "${PaymentDetails.Source.SAVED.value}_${item.name}_${item.expiry}"
                val isSelected = selectedItemId == savedItemKey
                // Keyed on isSelected, so it runs on first composition and on every flip, acting
                // only on the true side. This announces a preselected row to the caller and
                // enables confirm. Rows re-entering the lazy viewport recompose and can announce
                // again.
                LaunchedEffect(isSelected) {
                    if (isSelected) {
                        setIsConfirmEnabled(true)
                        selectedItemId = savedItemKey
                        selectedItem = item.name
                        onItemClicked(PaymentUiEvent.ItemClickedEvent(item))
                    }
                }
                // A click stores the key and name before forwarding. When that flips isSelected,
                // the effect above also sends an ItemClickedEvent, so the caller can receive two
                // events for one click.
                PaymentProvidersSavedListItem(
                    displayPaymentMethod = item,
                    paymentPartnerUiModel = paymentPartnerUiModel,
                    isSelected = shouldShowDeletePaymentButton,
                    onItemClicked = { event: PaymentUiEvent.ItemClickedEvent ->
                        selectedItemId = savedItemKey
                        selectedItem = item.name
                        onItemClicked(event)
                    },
                    isEnabled = paymentOptionsRenderAsPlaceholder,
                    isLoading = isSelected,
                    onUiAction = onUiAction,
                )
            }
        }
        item {
            PaymentOptionsHeader(R.string.payment_options_available_header)
        }
        // Available keys carry only the source and name, so two available methods with the same
        // name share one selection.
        items(paymentPartnerUiModel.availablePaymentMethods) { item ->
            val savedAvailableItemKey = "${PaymentDetails.Source.AVAILABLE.value}_${item.name}"
            val isSelected = selectedItemId == savedAvailableItemKey
            LaunchedEffect(isSelected) {
                // Rows whose item already has a selectedAt value never self-announce; they become
                // selected only through a click.
                if (isSelected && item.selectedAt == null) {
                    setIsConfirmEnabled(true)
                    selectedItemId = savedAvailableItemKey
                    selectedItem = item.name
                    onItemClicked(PaymentUiEvent.AvailableItemClickedEvent(item))
                }
            }
            PaymentProvidersListItem(
                displayPaymentMethod = item,
                onItemClicked = { event: PaymentUiEvent ->
                    if (event is PaymentUiEvent.AvailableItemSelectedEvent) {
                        selectedItemId = savedAvailableItemKey
                        selectedItem = event.item.name
                    }
                    onItemClicked(event)
                },
                isLoading = paymentOptionsRenderAsPlaceholder,
                isChecked = isSelected,
                paymentPartnerUiModel = paymentPartnerUiModel,
                isDeleteSavedPaymentLoading = isDeleteSavedPaymentLoading,
                setShowDialog = setShowDialog,
                displayPaymentSelection = displayPaymentSelection,
                isSavedPaymentDeleted = isSavedPaymentDeleted,
                onEvent = onUiAction,
            )
        }
    }

    // The dialog is in the composition only while showDialog is true, so closing it discards its
    // UI state.
    if (showDialog) {
        RemoveStoredCardInformationDialog(
            setShowDialog = setShowDialog,
            paymentPartnerUiModel = paymentPartnerUiModel,
            isSavedPaymentDeleted = isSavedPaymentDeleted,
            selectOneClickPayment = selectOneClickPayment,
            onUiAction = onUiAction,
            selectedItem = selectedItem,
            previousSelectedItem = displayPaymentSelection.id,
        )
    }

    // Closes the dialog when a deletion was pending and the model stops loading; for example, the
    // flag is true and isLoading goes from true to false. The effect re-runs only when isLoading
    // changes, so raising the flag while loading is already false does nothing until the next
    // change.
    LaunchedEffect(paymentPartnerUiModel.isLoading) {
        if (isDeleteSavedPaymentLoading.value && !paymentPartnerUiModel.isLoading) {
            setShowDialog(false)
            isDeleteSavedPaymentLoading.value = false
        }
    }

    // Forwards a model flag to the caller; nothing resets it here, and the effect fires again only
    // when the flag changes.
    LaunchedEffect(paymentPartnerUiModel.shouldDeselectOneClickPayment) {
        if (paymentPartnerUiModel.shouldDeselectOneClickPayment) {
            selectOneClickPayment(false)
        }
    }

    LaunchedEffect(paymentPartnerUiModel.shouldSelectSavedPayment) {
        if (paymentPartnerUiModel.shouldSelectSavedPayment) {
            selectSavedPayment(true)
        }
    }

    // When the model reports a removal, confirm is disabled. The selection is handed back to saved
    // payment only if the current key is the saved key built from the selection's id and name, in
    // the same order the preselection uses.
    LaunchedEffect(paymentPartnerUiModel.isSavedPaymentRemoved) {
        if (paymentPartnerUiModel.isSavedPaymentRemoved) {
            setIsConfirmEnabled(false)
            if (selectedItemId == PaymentDetails.Source.SAVED.value + "_" + displayPaymentSelection.id + "_" + displayPaymentSelection.name) {
                selectSavedPayment(true)
            }
        }
    }
}

/**
 * The shimmer placeholder follows the composition local, not a parameter, so headers follow
 * whatever scope provides it.
 */
@Composable
fun PaymentOptionsHeader(titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        style = AppTheme.typography.sectionTitle,
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
            .placeholder(
                visible = LocalRenderAsPlaceholder.current,
                highlight = PlaceholderHighlight.shimmer(),
            ),
    )
}

@Composable
fun RemoveStoredCardInformationDialog(
    setShowDialog: (Boolean) -> Unit,
    paymentPartnerUiModel: CustomizationStatus,
    isSavedPaymentDeleted: MutableState<Boolean>,
    selectOneClickPayment: (Boolean) -> Unit,
    onUiAction: (PaymentProviderUiEvent) -> Unit,
    selectedItem: String?,
    previousSelectedItem: String,
) {
    // Dismissing only hides the dialog and leaves the shared flags as they are.
    AlertDialog(
        modifier = Modifier.padding(top = 40.dp, bottom = 40.dp),
        shape = AppTheme.shapes.dialog,
        onDismissRequest = { setShowDialog(false) },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                // Disabled while the model is loading. It re-selects one-click payment and closes
                // the dialog without touching the deletion flags.
                PieButton(
                    label = stringResource(R.string.customer_details_secondary_cta_button),
                    variant = ButtonVariant.Ghost,
                    modifier = Modifier.padding(end = 8.dp),
                    size = ButtonSize.SmallExpressive,
                    controlState = if (!paymentPartnerUiModel.isLoading) ControlState.Enabled else ControlState.Disabled,
                    onClick = {
                        selectOneClickPayment(true)
                        setShowDialog(false)
                    },
                )
                // Shows a loading state while the model reports deleting. It marks the details
                // deleted before emitting removal and leaves closing to the parent's isLoading
                // effect.
                PieButton(
                    label = stringResource(R.string.customer_details_primary_cta_button),
                    variant = ButtonVariant.Primary,
                    size = ButtonSize.SmallExpressive,
                    controlState = if (paymentPartnerUiModel.isDeleting) ControlState.Loading() else ControlState.Enabled,
                    onClick = {
                        isSavedPaymentDeleted.value = true
                        onUiAction(PaymentProviderUiEvent.RemoveSavedPayment(selectedItem ?: previousSelectedItem))
                    },
                )
            }
        },
        text = {
            Text(text = stringResource(R.string.remove_stored_card_information_message))
        },
    )
}

/**
 * Renders the save-details checkbox row for one available method and reports changes through both
 * callbacks.
 */
@Composable
fun PaymentOptionSaveDetailsFooter(
    displayPaymentMethod: AvailablePaymentMethod,
    paymentPartnerUiModel: CustomizationStatus,
    itemKey: String,
    isDeleteSavedPaymentLoading: MutableState<Boolean>,
    setShowDialog: (Boolean) -> Unit,
    isSavedPaymentDeleted: MutableState<Boolean>,
    onSaveDetailsChanged: (Boolean) -> Unit = { },
    onUiAction: (PaymentProviderUiEvent) -> Unit = { },
) {
    val isSaveDetailsEnabled = paymentPartnerUiModel.isSaveDetailsEnabled
    // Starts checked when the method already has stored details, saving is enabled, or saving is
    // preselected.
    val initialChecked = displayPaymentMethod.hasStoredDetails || isSaveDetailsEnabled ||
        paymentPartnerUiModel.isSaveDetailsPreselected
    // Snapshot of initialChecked: later changes to those inputs do not reset the checkbox.
    val isChecked = rememberSaveable { mutableStateOf(initialChecked) }
    // Matched case-insensitively and evaluated once per saved state.
    val isPayPal = rememberSaveable { displayPaymentMethod.name.equals("PayPal", ignoreCase = true) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background),
    ) {
        // Shows unchecked whenever the shared deleted flag is set, even if the local state is
        // still checked.
        SavePaymentDetailsCheckbox(
            checked = isChecked.value && !isSavedPaymentDeleted.value,
            onCheckedChange = { checked ->
                if (checked) {
                    // The local state is set before the events go out, so the tail below clears
                    // the deleted flag.
                    isChecked.value = true
                    onSaveDetailsChanged(true)
                    onUiAction(PaymentProviderUiEvent.SavePaymentDetails(itemKey))
                    onUiAction(PaymentProviderUiEvent.SaveDetailsCheckedChanged(true))
                } else if (displayPaymentMethod.hasStoredDetails && isPayPal) {
                    // Unchecking stored PayPal details asks for confirmation first
                    isDeleteSavedPaymentLoading.value = true
                    setShowDialog(true)
                } else {
                    // A plain uncheck clears the local state, which makes the tail below set the
                    // deleted flag.
                    isChecked.value = false
                    onSaveDetailsChanged(false)
                    onUiAction(PaymentProviderUiEvent.SaveDetailsCheckedChanged(false))
                }
                isSavedPaymentDeleted.value = !isChecked.value
            },
            modifier = Modifier.padding(AppTheme.dimensions.spacing.medium),
        )
    }
}
