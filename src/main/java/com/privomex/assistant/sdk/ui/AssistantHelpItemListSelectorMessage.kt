/*
 * Renders an assistant chat reply and, while selection is enabled, one card per top-level help
 * item below it, followed by a confirm button. Each card shows the item's sub-items as toggle
 * chips and has a select-all checkbox. Two remembered snapshot lists hold the selection and drive
 * recomposition. selectedItems holds the chosen sub-items; selectedGroups records which groups
 * were checked through their checkbox. On confirm, buildSelectionData regroups the flat selection
 * under each parent, the result goes to onItemsSelected, and the answer is hidden through
 * isAnswerVisible.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.ConsumerHelpItem
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.DisplayItemListSelectionData
import com.privomex.assistant.sdk.clients.assistant.model.consumerhelp.DisplayUserItemSelectionData
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import com.privomex.pie2.components.toButtonState
import app.pie.PieDrawableIds
import resources.R
import theme.ThemeValues

/**
 * FlowRow is an experimental layout API, hence the opt-in. jumpToBottom and the message text are
 * passed straight through to AnimatedAssistantContentMessage. This composable only reads or writes
 * assistantMessage.isAnimated.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AssistantHelpItemListSelectorMessage(
    isSelectionEnabled: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.MessageWithItemSelection,
    onItemsSelected: (DisplayItemListSelectionData) -> Unit,
    jumpToBottom: MutableState<Long>
) {
    // Only sub-items (children) are added here, by both the chips and the checkbox. remember keeps
    // the list across recompositions, and because it is a snapshot list, chips, checkbox and
    // button state recompose when it changes.
    val selectedItems = remember { mutableStateListOf<ConsumerHelpItem>() }
    // Only the checkbox callback changes this list; clicking a chip never adds or removes a group
    // here.
    val selectedGroups = remember { mutableStateListOf<ConsumerHelpItem>() }
    // Starts true and is set false once the confirm button is pressed, which turns off the visible
    // flag below.
    var isAnswerVisible by remember { mutableStateOf(true) }

    Row(
        modifier = Modifier.padding(8.dp)
    ) {

        // True only when the selection UI is enabled and the message's isAnimated flag is still
        // false; it is handed to the content as its animate flag.
        val showButtons = !assistantMessage.isAnimated && isSelectionEnabled

        // visible needs both isAnimated and isAnswerVisible, so confirming hides the block
        // whatever the animation state. onComplete is what sets isAnimated to true.
        AnimatedAssistantContentMessage(
            visible = assistantMessage.isAnimated && isAnswerVisible,
            animate = showButtons,
            messageText = assistantResponse.text,
            onComplete = { assistantMessage.isAnimated = true },
            jumpToBottom = jumpToBottom,
            extraContent = {
                if (isSelectionEnabled) {
                    // Stacks the cards in the order of assistantResponse.items, with the confirm
                    // button last so it sits under every group.
                    Column(modifier = Modifier) {

                        // Each top-level item is a group card; only its children are selectable,
                        // through the chips and the select-all checkbox.
                        assistantResponse.items.forEach { item ->
                            Box(
                                modifier = Modifier.padding(start = 0.dp)
                            ) {
                                Card(
                                    modifier = Modifier.background(Color.Transparent).padding(8.dp),
                                    shape = ThemeValues.shapes.medium,
                                    colors = CardDefaults.cardColors(containerColor = ThemeValues.colors.containerDefault),
                                    border = BorderStroke(1.dp, ThemeValues.colors.borderDefault)
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .padding(horizontal = 16.dp)
                                            .padding(top = 16.dp)
                                    ) {
                                        Text(
                                            text = item.name,
                                            modifier = Modifier.weight(1f),
                                            color = ThemeValues.colors.contentDefault,
                                            style = ThemeValues.typography.bodyStrong
                                        )
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            Text(
                                                text = stringResource(id = R.string.assistant_chat_help_select_all),
                                                modifier = Modifier.wrapContentWidth().padding(top = 2.dp),
                                                color = ThemeValues.colors.contentDefault,
                                                textAlign = TextAlign.Start,
                                                style = ThemeValues.typography.bodyStrong
                                            )
                                            Spacer(modifier = Modifier.width(8.dp))
                                            // The checked state comes from group membership, not
                                            // from whether every child is currently in
                                            // selectedItems.
                                            Checkbox(
                                                checked = selectedGroups.contains(item),
                                                onCheckedChange = { checked ->
                                                    // Checking a group selects all of its sub-items, unchecking deselects them
                                                    item.children.forEach { child ->
                                                        if (checked) {
                                                            // A snapshot list allows duplicates, so the contains
                                                            // check keeps a chip already picked by hand from
                                                            // being added twice. A duplicate would produce two
                                                            // nested entries in buildSelectionData.
                                                            if (!selectedItems.contains(child)) {
                                                                selectedItems.add(child)
                                                            }
                                                            // This runs once per child, so a group with 3
                                                            // children is added 3 times. The else branch removes
                                                            // one copy per child, which empties it again. A
                                                            // group with no children never enters the loop, so
                                                            // its box cannot become checked.
                                                            selectedGroups.add(item)
                                                        } else {
                                                            // Unchecking also removes children that were picked
                                                            // one by one before the group box was checked.
                                                            if (selectedItems.contains(child)) {
                                                                selectedItems.remove(child)
                                                            }
                                                            selectedGroups.remove(item)
                                                        }
                                                    }
                                                },
                                                modifier = Modifier.size(12.dp),
                                                colors = CheckboxDefaults.colors(
                                                    checkedColor = ThemeValues.colors.interactive,
                                                    uncheckedColor = ThemeValues.colors.borderStrong,
                                                    checkmarkColor = ThemeValues.colors.contentOnInteractive
                                                )
                                            )
                                        }
                                    }
                                    // The description row is still laid out when there is no
                                    // description; it is just empty.
                                    Row(
                                        modifier = Modifier.padding(horizontal = 16.dp)
                                    ) {
                                        if (!item.description.isNullOrBlank()) {
                                            // The non-null assertion relies on the isNullOrBlank
                                            // check just above.
                                            Text(
                                                text = item.description!!,
                                                modifier = Modifier.weight(1f),
                                                color = ThemeValues.colors.contentDefault,
                                                style = ThemeValues.typography.bodyDefault
                                            )
                                        }
                                    }
                                    // Chips wrap onto new lines as needed. animateContentSize
                                    // smooths the size change when a chip grows or shrinks as its
                                    // check icon appears or disappears.
                                    FlowRow(
                                        modifier = Modifier
                                            .padding(horizontal = 16.dp)
                                            .padding(bottom = 16.dp)
                                            .fillMaxWidth()
                                            .animateContentSize(),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalArrangement = Arrangement.Top
                                    ) {
                                        // Each chip toggles its child's membership in
                                        // selectedItems. Selection is compared with contains, so
                                        // it follows ConsumerHelpItem equality rather than the id
                                        // matching used in buildSelectionData.
                                        item.children.forEach { child ->
                                            FilterChip(
                                                selected = selectedItems.contains(child),
                                                onClick = {
                                                    if (selectedItems.contains(child)) {
                                                        selectedItems.remove(child)
                                                    } else {
                                                        selectedItems.add(child)
                                                    }
                                                },
                                                label = {
                                                    Text(
                                                        text = child.name,
                                                        color = ThemeValues.colors.contentDefault,
                                                        style = ThemeValues.typography.caption
                                                    )
                                                },
                                                modifier = Modifier.padding(end = 4.dp),
                                                trailingIcon = {
                                                    if (selectedItems.contains(child)) {
                                                        // Shown only while the child is selected, as a
                                                        // second cue besides the selected container colour.
                                                        Icon(
                                                            painter = painterResource(id = PieDrawableIds.ic_pie_functionality_check_circle_filled),
                                                            contentDescription = null,
                                                            modifier = Modifier.size(FilterChipDefaults.IconSize),
                                                            tint = ThemeValues.colors.contentPositive
                                                        )
                                                    }
                                                },
                                                shape = ThemeValues.shapes.small,
                                                colors = FilterChipDefaults.filterChipColors(
                                                    selectedLeadingIconColor = ThemeValues.colors.contentDefault,
                                                    selectedContainerColor = ThemeValues.colors.containerSelected,
                                                    selectedLabelColor = ThemeValues.colors.contentSelected
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // The button is disabled while selectedItems is empty, so onItemsSelected
                        // never receives an empty selection from this button. On click, the
                        // selection is regrouped against the top-level items, reported, and then
                        // the answer is hidden.
                        pieButtonWithLabel(
                            label = stringResource(id = R.string.assistant_chat_basket_confirm_items),
                            onClick = {
                                val selectedData = buildSelectionData(selectedItems, assistantResponse.items)
                                onItemsSelected(selectedData)
                                isAnswerVisible = false
                            },
                            style = ButtonStyle2.Primary,
                            modifier = Modifier.fillMaxWidth().padding(vertical = ThemeValues.spacing.medium),
                            size = ComponentSize2.Medium,
                            state = (if (selectedItems.isEmpty()) ButtonState2.Disabled else ButtonState2.Enabled).toButtonState()
                        )
                    }
                }
            }
        )
    }
}

// Top-level selections become their own entries; selected sub-items are nested under their parent's entry
fun buildSelectionData(
    selectedItems: SnapshotStateList<ConsumerHelpItem>,
    orderItems: List<ConsumerHelpItem>
): DisplayItemListSelectionData {
    // The output list. Each entry is a top-level item, and the selected sub-items are collected as
    // its children.
    val groups = mutableListOf<DisplayUserItemSelectionData>()

    // Work goes in selection order, and a parent's entry moves to the end each time a child joins
    // it. For example, selecting [a1, b1, a2], where A holds a1 and a2 and B holds b1, gives
    // [A{a1}], then [A{a1}, B{b1}], then [B{b1}, A{a1, a2}].
    selectedItems.forEach { selected ->
        val top = orderItems.find { it.id == selected.id }
        // Matching is by id. A selected element whose id equals a top-level item's id gets its own
        // entry, built with the default children value.
        if (top != null) {
            groups += DisplayUserItemSelectionData(
                id = selected.id, name = selected.name
            )
        }
        // firstOrNull means a child id listed under two parents is filed only under the first one
        // in orderItems. An id that matches no top-level item and no child adds nothing.
        val parent = orderItems.firstOrNull { it.children.any { c -> c.id == selected.id } }
        if (parent != null) {
            // The parent's existing entry is reused if present, including one added above for a
            // directly selected top-level item with the same id. Otherwise a new entry starts with
            // the default children.
            val existing = groups.find { it.id == parent.id } ?: DisplayUserItemSelectionData(
                id = parent.id, name = parent.name
            )
            // The entry is removed before the updated copy is added, so each parent appears at
            // most once in the result. For a newly built entry this removal matches nothing.
            groups.remove(existing)

            // The children are copied into a new mutable list before the append, so the list held
            // by the entry being replaced is not changed here.
            val children = existing.children.toMutableList().apply {
                add(
                    DisplayUserItemSelectionData(
                        id = selected.id, name = selected.name
                    )
                )
            }

            // copy keeps the parent's id and name and swaps in the extended children list. The new
            // instance then replaces the removed one at the end of groups.
            val updated = existing.copy(children = children)
            groups += updated
        }
    }

    // Wraps the grouped entries. The list is in the order described above, not the order of
    // orderItems.
    return DisplayItemListSelectionData(groups)
}
