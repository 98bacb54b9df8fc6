/*
 * Renders a meal deal selection screen in Jetpack Compose: a header, a checkbox list of items
 * whose rows can nest sub items, and a set of actions. MealDealItemSelectionView wraps the
 * incoming data in display models and hands them to MealDealItemSelectionList, which keeps the
 * list of selected items and one scroll requester per top-level item. Each GroupedOrderItem
 * reports its own checks and unchecks through callbacks into that list, and may show a text field
 * for extra context. When a post action is clicked, isFormValid checks the selection first, then
 * buildSelectedItems turns it into the payload's items entry; other actions pass straight through.
 */
package app.valnoren.ui

import android.text.Spanned
import android.view.Gravity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.valnoren.R
import app.valnoren.action.BasicValnorenAction
import app.valnoren.data.ItemSelection
import app.valnoren.model.ActionType
import app.valnoren.model.ValnorenMealDealData
import app.valnoren.model.FeedbackAction
import app.design.R as DesignR
import theme.ThemeValues
import app.util.list.addOrReplace
import app.util.theme.resolveThemeAttribute
import com.google.android.material.textview.MaterialTextView
import com.renvalio.helpcentre.ui.compose.valnoren.BasicValnorenBody
import com.renvalio.helpcentre.ui.compose.valnoren.BasicValnorenFooter
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Header, items and actions share one vertically scrolling column, so bringing an item into view
 * scrolls the whole screen. A post action is forwarded only after isFormValid passes, with its
 * value cleared and the built selection under the items payload key; a failed check forwards
 * nothing and leaves the scrolling and error display to isFormValid. Every other action type is
 * forwarded unchanged.
 */
@Composable
fun MealDealItemSelectionList(
    uiModel: MealDealItemSelectionListUiModel,
    onActionClicked: (FeedbackAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val items = uiModel.items
    // Selected rows in the order they were checked, and that order carries into the payload. The
    // list is only remembered, not saved, so after a state restore it is refilled by each row that
    // comes back selected.
    val itemsSelected = remember { mutableStateListOf<ItemDisplayData>() }
    // Drives the enabled flag of every action, not only the post one: with nothing selected, for
    // example a fresh screen where no item starts checked, all actions are disabled.
    val isFormValidState = remember { derivedStateOf { itemsSelected.isNotEmpty() } }
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .background(ThemeValues.colors.background)
            .fillMaxSize()
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp)
            ) {
                // Title
                Text(
                    text = uiModel.title,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = ThemeValues.colors.text,
                    style = ThemeValues.typography.heading
                )

                // Body
                if (uiModel.body.isNotEmpty()) {
                    // Body lines are joined with newlines and shown as one block.
                    BasicValnorenBody(
                        uiModel.body.joinToString("\n"),
                        Modifier,
                        Gravity.START
                    )
                }
            }
            Column {
                BasicValnorenFooter(uiModel.headerIcon, Modifier)
            }
        }

        // Rebuilt on every recomposition of the column, so it holds one requester per current
        // top-level item keyed by id, and a duplicate id keeps only the last one. Sub items get no
        // entry here.
        val bringIntoViewRequesters = LinkedHashMap<String, BringIntoViewRequester>()

        // Items list
        uiModel.items.forEach {
            val bringIntoViewRequester = BringIntoViewRequester()
            bringIntoViewRequesters[it.item.id] = bringIntoViewRequester
            // Seeds each row with the item's own isChecked state; a check appends the row's
            // ItemDisplayData to itemsSelected, and an uncheck removes every entry with the same
            // id.
            GroupedOrderItem(
                it,
                it.isChecked,
                uiModel.placeholders,
                modifier = Modifier.padding(top = 0.dp),
                bringIntoViewRequester = bringIntoViewRequester,
                onSubItemAdded = { item ->
                    itemsSelected.add(item)
                },
                onSubItemRemoved = { item ->
                    itemsSelected.removeIf { it.item.id == item.item.id }
                }
            )
        }

        // Inbuilt Items Actions
        uiModel.actions.forEach { action ->
            BasicValnorenAction(
                action,
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .testTag(action.testTag),
                enabled = isFormValidState.value,
                onActionClicked = { actionClicked ->
                    if (actionClicked.type == ActionType.VALNOREN_POST &&
                        isFormValid(items, itemsSelected, bringIntoViewRequesters, coroutineScope)
                    ) {
                        // Only reached after validation, so every selected item that needs extra
                        // context has some.
                        val selectedItems = buildSelectedItems(items, itemsSelected)
                        // Works on a copy of the action's payload, so the clicked action keeps its
                        // own map; an existing items key is overwritten.
                        val payload = actionClicked.payload.toMutableMap()
                        payload["items"] = selectedItems
                        onActionClicked(actionClicked.copy(value = "", payload = payload))
                    } else if (actionClicked.type != ActionType.VALNOREN_POST) {
                        onActionClicked(actionClicked)
                    }
                }
            )
        }
    }
}

/**
 * Adapts the incoming data into the list's UI model, wrapping each item in ItemDisplayData; title,
 * body, icon, actions and placeholders pass through as given.
 */
@Composable
fun MealDealItemSelectionView(
    data: ValnorenMealDealData,
    onActionClicked: (FeedbackAction) -> Unit
) {
    MealDealItemSelectionList(
        uiModel = MealDealItemSelectionListUiModel(
            title = data.title,
            headerIcon = data.headerIcon,
            body = data.body,
            items = data.items.map { ItemDisplayData(it) }.toImmutableList(),
            actions = data.actions,
            placeholders = data.placeholders,
        ),
        onActionClicked = onActionClicked
    )
}

/**
 * Shows a Spanned in a classic MaterialTextView. The factory runs once per view, so gravity, text
 * appearance and the theme text color are fixed when the view is created; on later recompositions
 * update refreshes only the text.
 */
@Composable
fun HtmlText(html: Spanned, modifier: Modifier = Modifier, gravity: Int = Gravity.START) {
    val color = ThemeValues.colors.text

    AndroidView(
        factory = { context ->
            MaterialTextView(context).apply {
                this.gravity = gravity
                setTextAppearance(context.resolveThemeAttribute(DesignR.attr.jetTextBodyS))
                setTextColor(color.toArgb())
            }
        },
        modifier = modifier,
        update = { it.text = html }
    )
}

/**
 * Draws one item row and, recursively, its sub items. A row with no sub items counts as isParent:
 * it gets a checkbox, is toggled by tapping the whole row and ends with a divider. A row with sub
 * items is not toggleable and lists its children indented by 32dp, each wired to the same add and
 * remove callbacks. The given modifier is applied to both the row and the divider.
 */
@Composable
fun GroupedOrderItem(
    item: ItemDisplayData,
    isChecked: State<Boolean>,
    placeholders: ImmutableMap<String, String>,
    modifier: Modifier = Modifier,
    bringIntoViewRequester: BringIntoViewRequester = BringIntoViewRequester(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onSubItemAdded: (ItemDisplayData) -> Unit = {},
    onSubItemRemoved: (ItemDisplayData) -> Unit = {},
) {
    val isParent = item.subItems.isEmpty()
    // Seeded from isChecked only on first composition and kept across state restore; later changes
    // to isChecked do not reach this row.
    val isSelected = rememberSaveable { mutableStateOf(isChecked.value) }
    // A row that starts selected, whether seeded or restored, is reported once to the selection list.
    LaunchedEffect(Unit) {
        if (isSelected.value) onSubItemAdded(item)
    }

    Column(
        modifier = Modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .background(ThemeValues.colors.background),
    ) {
        // The whole row is the click target. The checkbox below shares its interaction source and
        // has no handler of its own, so it only mirrors isSelected. Rows with sub items are
        // disabled here and cannot be selected by tap.
        Row(
            modifier = modifier
                .toggleable(
                    value = isSelected.value,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = isParent,
                    role = Role.Checkbox,
                    onValueChange = { checked ->
                        isSelected.value = checked
                        if (checked) {
                            // Passes this row's own ItemDisplayData, also for sub items, so the
                            // selection list can hold entries that are not top-level items.
                            onSubItemAdded(item)
                        } else {
                            onSubItemRemoved(item)
                        }
                    }
                )
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = verticalAlignment,
        ) {
            if (isParent) {
                Column {
                    Checkbox(
                        checked = isSelected.value,
                        onCheckedChange = null,
                        modifier = Modifier.padding(horizontal = 8.dp),
                        colors = CheckboxDefaults.colors(),
                        interactionSource = interactionSource
                    )
                }
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = if (!isParent) 12.dp else 0.dp,
                        top = if (!isParent) 8.dp else 0.dp
                    )
            ) {
                Row {
                    Text(
                        text = item.item.name,
                        modifier = Modifier
                            .weight(1f),
                        color = ThemeValues.colors.text,
                        style = ThemeValues.typography.body
                    )
                }
                // Null and empty descriptions both hide the caption.
                if (!item.item.description.isNullOrEmpty()) {
                    Text(
                        text = item.item.description ?: "",
                        modifier = Modifier,
                        color = ThemeValues.colors.text,
                        style = ThemeValues.typography.caption
                    )
                }
            }
        }

        // Children get their own default bring-into-view requester and interaction source, not
        // entries in the list's requester map.
        if(!isParent) {
            Column() {
            item.subItems.forEach { childNode ->
                    GroupedOrderItem(
                        childNode,
                        childNode.isChecked,
                        placeholders,
                        Modifier.padding(start = 32.dp),
                        onSubItemAdded = onSubItemAdded,
                        onSubItemRemoved = onSubItemRemoved,
                    )
                }
            }
        }

        // The context field shows only while the row is selected and item.item.isError is set;
        // unchecking hides it, but item.additionalContext keeps the typed text.
        AnimatedVisibility(isSelected.value && item.item.isError) {
            // Placeholder text from the data wins over the built-in string; the hint falls back to
            // no text.
            val errorMessage = placeholders["validationErrorEmptyField"]
                ?: stringResource(R.string.label_additional_context_error_empty)
            val hint = placeholders["hint"] ?: ""
            // Remembered only while the field is visible; reopening it seeds again from
            // item.additionalContext, which each edit updates, so typed text survives hiding and
            // showing.
            var text by remember { mutableStateOf(item.additionalContext) }
            OutlinedTextField(
                text,
                { newText ->
                    text = newText
                    item.additionalContext = newText
                    // Any edit clears the error, even one that empties the field; isFormValid sets
                    // it again on the next post if the context is still empty.
                    item.isError.value = false
                },
                Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .fillMaxWidth(),
                placeholder = { Text(hint) },
                supportingText = { if (item.isError.value) Text(errorMessage) },
                isError = item.isError.value
            )
        }

        if (isParent) {
            // Only rows without sub items get a divider, inset 60dp from the start and 16dp from
            // the end.
            Divider(
                modifier = modifier
                    .padding(start = 60.dp, end = 16.dp)
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = ThemeValues.colors.divider
            )
        }
    }
}

/**
 * Returns false when any selected item has item.isError set and an empty additionalContext. For
 * each such item that is also a top-level display item, it launches a scroll to bring it into view
 * and sets its isError and isFocused states; a failing sub item still fails the form but gets no
 * scroll or flag here. Example: selection [A with isError and empty context, B] over display items
 * [A, B] scrolls to A, flags it and returns false, so the post action is not sent.
 */
private fun isFormValid(
    displayItems: List<ItemDisplayData>,
    itemsSelected: SnapshotStateList<ItemDisplayData>,
    bringIntoViewRequesters: Map<String, BringIntoViewRequester>,
    coroutineScope: CoroutineScope
): Boolean {
    var isValid = true
    itemsSelected.forEach { selectedItem ->
        if (selectedItem.item.isError && selectedItem.additionalContext.isEmpty()) {
            var invalidItem: ItemDisplayData? = null
            displayItems.forEach { displayItem ->
                if (displayItem.item.id == selectedItem.item.id) {
                    // The scroll is launched, not awaited, so it runs after this check has
                    // returned; the requester map is keyed by the same top-level ids matched here.
                    coroutineScope.launch {
                        // Keep some room above the item when scrolling it into view
                        bringIntoViewRequesters.getValue(displayItem.item.id)
                            .bringIntoView(Rect(0f, -192.dp.value, 0f, 0f))
                    }
                    invalidItem = displayItem
                }
            }
            invalidItem?.let {
                it.isError.value = true
                it.isFocused.value = true
            }
            isValid = false
        }
    }
    return isValid
}

/**
 * Turns the selection into the payload list, walking itemsSelected in order. A top-level item
 * becomes its own entry with its additionalContext. A sub item is filed under the display item
 * whose direct sub items contain its id, and an item matching neither, such as one nested two
 * levels deep, is left out. Example: display item P with sub items c1 and c2, and selection [c1,
 * c2], gives one entry P with sub items [c1, c2].
 */
private fun buildSelectedItems(
    displayItems: List<ItemDisplayData>,
    itemsSelected: List<ItemDisplayData>
): List<ItemSelection> {
    val selectedItems = ArrayList<ItemSelection>()
    for (selectedItem in itemsSelected) {
        if (displayItems.any { it.item.id == selectedItem.item.id }) {
            selectedItems.add(ItemSelection(selectedItem.item.id, selectedItem.additionalContext))
            continue
        }
        // A selected sub item is grouped under its parent item
        val parent = displayItems.firstOrNull { displayItem ->
            displayItem.subItems.firstOrNull { it.item.id == selectedItem.item.id } != null
        }
        if (parent != null) {
            // Reuses the parent's entry when an earlier sub item already created it, otherwise
            // starts a new one with an empty sub item list. Sub item entries carry only their id,
            // with no additional context.
            val parentSelection = selectedItems.firstOrNull { it.id == parent.item.id }
                ?: ItemSelection(id = parent.item.id, subItems = ArrayList())
            parentSelection.subItems!!.add(ItemSelection(selectedItem.item.id))
            // Hands the parent entry to addOrReplace with a match on its id, so each parent is
            // looked up by id on the next sub item.
            selectedItems.addOrReplace(parentSelection) { it.id == parentSelection.id }
        }
    }
    return selectedItems
}
