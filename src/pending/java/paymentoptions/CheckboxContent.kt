/*
 * Draws the save-details checkbox row under a selected payment card and turns each toggle into
 * state writes, callbacks and events. The tick comes from two shared states, checked and visible.
 * The handler always ends by setting visible to the opposite of checked, so the box reads as
 * ticked only when checked is true. Unchecking an item whose details are already saved leaves
 * checked alone. It instead raises the enabled flag and calls onSaveChanged, which the selection
 * controls wire to open the partners sheet.
 */
package paymentoptions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.SavedDetailsCheckbox
import hapticfeedback.HapticStrength
import haptics.performHaptic
import paymentevents.PaymentProviderUiEvent
import paymentmodels.PaymentItem
import theme.JetTheme

internal class CheckboxContent(
    private val checked: MutableState<Boolean>,
    private val visible: MutableState<Boolean>,
    private val onCheckedChanged: (Boolean) -> Unit,
    private val onEvent: (PaymentProviderUiEvent) -> Unit,
    private val pending: MutableState<String>,
    private val item: PaymentItem,
    private val enabled: MutableState<Boolean>,
    private val onSaveChanged: (Boolean) -> Unit,
    private val view: android.view.View
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Row(modifier = Modifier.fillMaxWidth().background(JetTheme.colors.backgroundSubtle)) {
            SavedDetailsCheckbox(
                checked.value && !visible.value,
                { isChecked ->
                    if (isChecked) {
                        checked.value = true
                        onCheckedChanged(true)
                        // The save event carries the currently selected option id held in pending.
                        onEvent(PaymentProviderUiEvent.SaveDetailsForOption(pending.value))
                        onEvent(PaymentProviderUiEvent.SaveDetailsChecked(true))
                    } else if (item.isSaved) {
                        // Unchecking already saved details opens the partners sheet instead
                        enabled.value = true
                        onSaveChanged(true)
                    } else {
                        checked.value = false
                        onCheckedChanged(false)
                        onEvent(PaymentProviderUiEvent.SaveDetailsChecked(false))
                    }
                    performHaptic(view, HapticStrength.Soft, "PaymentOptions.Checkbox")
                    // Example: unchecking a saved item keeps checked true, so visible becomes
                    // false and the tick stays.
                    visible.value = !checked.value
                },
                Modifier.padding(JetTheme.spacing.medium.all),
            )
        }
    }
}
