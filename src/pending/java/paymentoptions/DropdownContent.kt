/*
 * Draws the choice dropdown under a payment card that has choices. It shows the stored choice for
 * this card, or a default prompt otherwise. Picking an option plays a soft haptic, then forwards
 * the option together with the currently selected radio id to onItemSelected.
 */
package paymentoptions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import checkoutresources.R
import composable2.JetDropdown
import dropdown.JetDropdownItem
import hapticfeedback.HapticStrength
import haptics.performHaptic
import kotlinx.collections.immutable.toImmutableList
import paymentmodels.PaymentItem
import paymentmodels.PaymentSelection

internal class DropdownContent(
    private val selection: PaymentSelection,
    private val item: PaymentItem,
    private val options: List<JetDropdownItem>,
    private val view: android.view.View,
    private val onItemSelected: (JetDropdownItem, String) -> Unit,
    private val selected: MutableState<String>,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The stored choice is shown only when it belongs to this item
        val selectedOption =
            if (selection.selectedOptionId.isEmpty() || selection.selectedOptionId != item.id) {
                // Example: an empty stored id, or a stored option id of card seen from an item
                // with id wallet, yields this prompt entry with an empty id.
                JetDropdownItem("", stringResource(R.string.checkout_details_payment_screen_choice_default))
            } else {
                JetDropdownItem(selection.selectedChoiceId, selection.selectedChoiceName)
            }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
        ) {
            JetDropdown(
                items = options.toImmutableList(),
                label = item.dropdown?.displayName ?: "",
                selectedItem = selectedOption,
                onItemSelected = { option ->
                    performHaptic(view, HapticStrength.Soft, "PaymentOptions.Dropdown")
                    onItemSelected(option, selected.value)
                },
            )
        }
    }
}
