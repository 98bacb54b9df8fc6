/*
 * Renders one selectable choice of a meal part group as a 48dp row with a radio button, a label
 * and, for unavailable choices, a trailing "Unavailable" note. The label text comes from
 * mealPartLabel, which appends a formatted price when the choice costs extra. Taps on the row and
 * on the radio button both go through a handler that forwards the group and choice to
 * onMealPartChoiceChanged only when the choice is available. This row never changes isSelected
 * itself; the caller must update it in response to the callback.
 */
package app.menuitemcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.ui.getConfigLocal
import configuration.currencyCode
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioButtonLabel
import com.privomex.pie2.components.RadioButtonState
import theme.ThemeValues
import formatting.PriceFormatter

@Composable
internal fun MealPartChoiceRow(
    mealPartGroup: EditableMealPartGroup,
    item: EditableMealPartChoice,
    isSelected: Boolean,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit
) {
    // A choice with a blank name renders nothing at all, so it has no row and cannot be picked.
    if (item.name.isNotBlank()) {
        val label = mealPartLabel(item)
        Row(
            modifier = Modifier
                .height(48.dp)
                .clickable(
                        onClick = { onRowClick(item, onMealPartChoiceChanged, mealPartGroup) }
                    )
                ,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is given to the radio button but not drawn by it; the visible text is the
            // Text below. Unavailable choices get a disabled button, and the click handlers also
            // ignore them.
            PieRadioButton(
                RadioButtonLabel.InvisibleLabel(label),
                onClick = { onCheckboxClick(item, onMealPartChoiceChanged, mealPartGroup) },
                selected = isSelected,
                modifier = Modifier.size(24.dp),
                state = RadioButtonState.Enabled.takeIf { item.isAvailable } ?: RadioButtonState.Disabled
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Unavailable choices use the disabled colour, matching the disabled radio button
            // state.
            val textColor = if (item.isAvailable) ThemeValues.getColors().contentDefault else ThemeValues.getColors().contentDisabled
            // weight(1f) lets the label take the leftover width, so the "Unavailable" note is
            // pushed to the row's end. Labels longer than two lines are cut with an ellipsis.
            Text(
                text = label,
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = textColor,
                style = ThemeValues.getTypography().bodyText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // This note appears only for unavailable choices; available ones show just the radio
            // button and label.
            if (!item.isAvailable) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "Unavailable",
                    color = ThemeValues.getColors().contentDisabled,
                    style = ThemeValues.getTypography().bodyText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Returns the label text for a meal part choice.
 * Shows "name +price" if price > 0, otherwise just "name".
 */
@Composable
private fun mealPartLabel(choice: EditableMealPartChoice): String =
    if (choice.price > 0.0) {
        "${choice.name} +${PriceFormatter.format(choice.price, getConfigLocal().current.currencyCode.invoke())}"
    } else {
        // A price of zero or a negative price both yield the bare name, because only price > 0.0
        // adds the suffix. The function is composable because it reads getConfigLocal().current
        // for the currency code.
        choice.name
    }

/**
 * Row-wide taps report the choice only when it is available, so taps on unavailable rows do
 * nothing.
 */
private fun onRowClick(
    choice: EditableMealPartChoice,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    group: EditableMealPartGroup
) {
    if (choice.isAvailable) onMealPartChoiceChanged(group, choice)
}

/**
 * Same availability guard as onRowClick, applied to taps that land on the radio button itself.
 */
private fun onCheckboxClick(
    choice: EditableMealPartChoice,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    group: EditableMealPartGroup
) {
    if (choice.isAvailable) onMealPartChoiceChanged(group, choice)
}
