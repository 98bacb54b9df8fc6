/*
 * Draws one fulfilment-time row: the resolved label text and a radio button, where both the whole
 * row (as a toggleable) and the radio button itself can pick the row. Every row shares one
 * MutableState<String> holding the selected label, so picking a row rewrites it and the other
 * rows' radio buttons redraw unselected. Each row also keeps its own remembered checked flag,
 * which decides whether an interaction updates the shared selection and calls setFulfilmentTime
 * with the matching SearchDistrict's name. renderItem runs inside composition and needs an index
 * valid for both lists.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioButtonLabel
import text.LocalizedText
import text.resolve
import feedback.HapticIntensity
import haptics.onCheckBoxValueChangeHaptic
import model.SearchDistrict
import theme.DesignTheme

/**
 * Both lists are read by the same index, so they must be in matching order, and the values list
 * must be at least as long as the display list.
 */
internal class FulfilmentTimeItemRenderer(
    private val radioButtonDisplayItems: List<LocalizedText>,
    private val radioButtonItemValues: List<SearchDistrict>,
    private val setFulfilmentTime: (String) -> Unit,
    private val selected: MutableState<String>,
) {
    private fun MutableState<Boolean>.isChecked(): Boolean {
        return this.value
    }

    private fun MutableState<Boolean>.setChecked(checked: Boolean) {
        this.value = checked
    }

    // Sets this item's own checked flag from the toggle (on when another row is selected) and only
    // selects the item when the flag is on.
    private fun onSelectionChanged(
        selected: MutableState<String>,
        value: String,
        setFulfilmentTime: (String) -> Unit,
        time: String,
        checked: MutableState<Boolean>,
        isChecking: Boolean,
    ) {
        // Example: with row "A" already selected and isChecking false, the flag becomes false and
        // nothing is reported. With another row selected, the flag is true whatever isChecking is.
        checked.setChecked(isChecking || selected.value != value)
        if (checked.isChecked()) {
            selected.value = value
            setFulfilmentTime(time)
        }
    }

    private fun onRadioClicked(
        view: View,
        selected: MutableState<String>,
        value: String,
        setFulfilmentTime: (String) -> Unit,
        time: String,
        checked: MutableState<Boolean>,
    ) {
        // The haptic fires on every click, before the flag is decided, even when the click ends up
        // changing nothing.
        onCheckBoxValueChangeHaptic(view, HapticIntensity.Soft, "DeliveryTime.Radio")
        // A click turns the flag on when another row is selected. A second click on the same row
        // turns it off and leaves selected and the reported time unchanged. A third click reports
        // again.
        checked.setChecked(selected.value != value || !checked.isChecked())
        if (checked.isChecked()) {
            selected.value = value
            setFulfilmentTime(time)
        }
    }

    @Composable
    fun renderItem(index: Int) {
        // The resolved label doubles as this row's identity in the shared selected state, so two
        // items resolving to the same text would both show as selected.
        val value = radioButtonDisplayItems[index].resolve()
        // setFulfilmentTime receives this SearchDistrict name, not the displayed label.
        val time = radioButtonItemValues[index].name
        // Each row's flag starts false and survives recomposition of this item. It is kept apart
        // from selected and feeds only the toggleable value and the click checks.
        val checked = remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = checked.isChecked(),
                    role = Role.RadioButton,
                    onValueChange = { isChecking ->
                        onSelectionChanged(
                            selected,
                            value,
                            setFulfilmentTime,
                            time,
                            checked,
                            isChecking
                        )
                    },
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = value,
                modifier = Modifier.padding(bottom = DesignTheme.spacing.itemSpacing),
                style = DesignTheme.typography.body,
            )
            Box(
                modifier = Modifier
                    .selectableGroup()
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                val view = LocalView.current
                // The radio's drawn selection comes only from the shared selected state, never
                // from this row's checked flag.
                PieRadioButton(
                    label = RadioButtonLabel.InvisibleLabel(
                        value
                    ),
                    onClick = {
                        onRadioClicked(
                            view,
                            selected,
                            value,
                            setFulfilmentTime,
                            time,
                            checked
                        )
                    },
                    selected = selected.value == value,
                )
            }
        }
    }
}
