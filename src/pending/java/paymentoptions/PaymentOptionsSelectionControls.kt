/*
 * Renders a list of payment option cards, each with an icon radio row, and a partners sheet below
 * the list. A dropdown and a save-details checkbox animate in only under the selected card.
 * Selection lives in one saveable state shared by every card, by DropdownContent and by
 * CheckboxContent, and LaunchedEffects running SelectionSyncEffect report it upward. Unchecking
 * saved details in CheckboxContent raises saveDetailsChecked and expands the sheet. Two effects
 * watching the partners' delete flags then close the sheet and report the unsaved state.
 */
package paymentoptions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentPartnersSheet
import dropdown.JetDropdownItem
import hapticfeedback.HapticStrength
import haptics.performHaptic
import iconresources.R
import paymentevents.PaymentProviderUiEvent
import paymentlocals.LocalIsDeleteLoading
import paymentmodels.PaymentItem
import paymentmodels.PaymentPartnersDisplay.PaymentPartnersState
import paymentmodels.PaymentSelection
import theme.JetTheme
import tokens.BorderWidths

@Suppress("EmptyFunctionBlock", "UnusedParameter")
@Composable
fun PaymentOptionsSelectionControls(
    radioButtonItemsMap: List<PaymentItem>,
    displayPaymentSelection: PaymentSelection,
    displayPaymentPartners: PaymentPartnersState,
    modifier: Modifier = Modifier,
    onSelectionChanged: (String) -> Unit = {},
    onDropdownSelected: (JetDropdownItem, String) -> Unit = { _, _ -> },
    onSaveDetailsChanged: (Boolean) -> Unit = { _ -> },
    onEvent: (PaymentProviderUiEvent) -> Unit = { _ -> },
    isDeleteLoading: Boolean = LocalIsDeleteLoading.current,
    isSaveDetailsEnabled: Boolean = false,
) {
    val view = LocalView.current
    // Seeded once from the incoming selection. Being saveable, it survives recreation, and later
    // changes to displayPaymentSelection do not overwrite it.
    val selectedItem = rememberSaveable { mutableStateOf(displayPaymentSelection.selectedOptionId) }
    // Destructured into value and setter so the setter can be handed to CheckboxContent and the
    // sheet as a plain callback.
    val (isExpanded, setExpanded) = rememberSaveable { mutableStateOf(false) }
    val saveDetailsChecked = rememberSaveable { mutableStateOf(false) }
    // Shared by every card's checkbox and the partners sheet; CheckboxContent shows its tick only
    // while this is false.
    val checkboxState = rememberSaveable { mutableStateOf(false) }

    val hasCheckbox = displayPaymentPartners.partners.hasSavedDetails

    Column(modifier = Modifier.fillMaxSize()) {
        radioButtonItemsMap.forEach { item ->
            val id = item.id
            val showDropdown = item.dropdown != null && selectedItem.value == id
            val showCheckbox = item.canSaveDetails && selectedItem.value == id
            // Pre-ticked when the item is saved, or when the partners report saved details or a
            // save selection.
            val isPreChecked =
                item.isSaved || hasCheckbox || displayPaymentPartners.partners.isSaveDetailsSelected
            val dropdownItems =
                item.dropdown?.choices?.map { JetDropdownItem(it.id, it.displayName) } ?: emptyList()
            val iconUrl by remember(item.iconUrl) { mutableStateOf(item.iconUrl) }
            // Only read when this slot is first composed, so later changes to isPreChecked leave
            // the tick as it was.
            val isChecked = rememberSaveable { mutableStateOf(isPreChecked) }
            // Shows the wallet placeholder drawable until the icon loads, and requests the icon at
            // its original size.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(iconUrl)
                    .placeholder(R.drawable.ic_pie_payment_card_wallet_filled)
                    .size(Size.ORIGINAL)
                    .build()
            )
            // Shimmers the whole card while a delete is loading.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .placeholder(visible = isDeleteLoading, highlight = PlaceholderHighlight.shimmer()),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(BorderWidths.thin, JetTheme.colors.borderSubtle),
                elevation = 0.dp,
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Restarts on first composition and whenever the selection changes, so the
                        // card whose id matches reports itself. For example, moving from a to b
                        // restarts every card's effect, but only b calls onSelectionChanged.
                        LaunchedEffect(item.dropdown, selectedItem.value, id) {
                            SelectionSyncEffect(id, onSelectionChanged, selectedItem)()
                        }
                        PaymentRadioButton(
                            selectedItem.value == id,
                            {
                                // Tapping the already selected card does nothing, not even a
                                // haptic.
                                if (selectedItem.value != id) {
                                    performHaptic(view, HapticStrength.Soft, "PaymentOptions.Radio")
                                    selectedItem.value = id
                                    // Items with dropdown choices report the selection once a choice is made
                                    if (!isSaveDetailsEnabled || dropdownItems.isEmpty()) {
                                        onSelectionChanged(id)
                                    }
                                }
                            },
                            painter,
                            item.displayName,
                        )
                    }
                    AnimatedVisibility(visible = showDropdown) {
                        // with supplies the content object as receiver, so invoke runs as an
                        // extension on this AnimatedVisibility scope.
                        with(
                            DropdownContent(
                                displayPaymentSelection,
                                item,
                                dropdownItems,
                                view,
                                onDropdownSelected,
                                selectedItem,
                            )
                        ) {
                            invoke()
                        }
                    }
                    AnimatedVisibility(visible = showCheckbox) {
                        // saveDetailsChecked arrives as enabled and setExpanded as onSaveChanged,
                        // so unchecking saved details here opens the sheet below.
                        with(
                            CheckboxContent(
                                isChecked,
                                checkboxState,
                                onSaveDetailsChanged,
                                onEvent,
                                selectedItem,
                                item,
                                saveDetailsChecked,
                                setExpanded,
                                view,
                            )
                        ) {
                            invoke()
                        }
                    }
                }
            }
        }
        if (isExpanded) {
            // Null when no card matches the stored id, and the sheet then gets a null item id.
            val selectedPaymentItem = radioButtonItemsMap.firstOrNull { it.id == selectedItem.value }
            PaymentPartnersSheet(
                setExpanded,
                displayPaymentPartners.partners,
                checkboxState,
                onSaveDetailsChanged,
                onEvent,
                selectedPaymentItem?.id,
                displayPaymentSelection.selectedOptionId,
            )
        }
        // Runs on first composition and each time the in-progress flag flips. It closes the sheet
        // only after the checkbox raised saveDetailsChecked and no delete is running. For example,
        // the flag is true and in-progress goes from true to false.
        LaunchedEffect(displayPaymentPartners.partners.isDeleteInProgress) {
            if (saveDetailsChecked.value && !displayPaymentPartners.partners.isDeleteInProgress) {
                setExpanded(false)
                saveDetailsChecked.value = false
            }
        }
        LaunchedEffect(displayPaymentPartners.partners.isDeleteCompleted) {
            // Reports details as unsaved once the partners say the delete finished.
            if (displayPaymentPartners.partners.isDeleteCompleted) {
                onSaveDetailsChanged(false)
            }
        }
    }
}
