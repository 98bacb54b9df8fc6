/*
 * Shows a bottom sheet where the user picks a fulfilment time, either as soon as possible or a
 * scheduled slot on a chosen date. The outer composable works out the starting choice from
 * CustomerDetailsUiState, whose selectedText holds either a day label (ASAP) or a slot id
 * (scheduled). It keeps a pending selection locally. Each nested picker reports choices upward
 * through onSlotSelected, which only updates that pending value. The caller receives it through
 * onTextChanged only when Save is pressed.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import checkoutresources.R
import com.privomex.pie2.components.DropdownHelperText
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.DropdownOption
import com.privomex.pie2.components.DropdownOptions
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.PieDropdown
import com.privomex.pie2.components.SelectionState
import com.privomex.pie2.utils.Action
import fulfilment.FulfilmentType
import haptics.HapticStrength as MangoHapticsType
import haptics.performHaptic
import text.resolve
import theme.ThemeValues
import app.checkout.state.CustomerDetailsUiState
import uistate.ModifierGroup
import uistate.SearchDistrict

/**
 * Subtracted from every date card width in FulfilmentTimeDateTimeSelection.
 */
private val padding = 12.dp

/**
 * Bottom sheet for choosing the fulfilment time of the order.
 */
@Suppress("LongMethod")
@Composable
fun FulfillmentTimesNewBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    onTextChanged: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The first day's label is the value that stands for ASAP; it falls back to an empty string
    // when there are no days.
    val firstDayLabel = displayCustomerDetails.days.firstOrNull()?.label ?: ""
    // Non-null only when the saved selection matches a day label, meaning it was an ASAP choice.
    val selectedDay = displayCustomerDetails.days.firstOrNull { it.label == displayCustomerDetails.selectedText }
    // Finds the date whose slots contain the saved selection as a slot id, so reopening the sheet
    // starts on the date of an earlier scheduled slot.
    val date = displayCustomerDetails.availableDates.firstOrNull { availableDate ->
        availableDate.slots.firstOrNull { it.id == displayCustomerDetails.selectedText } != null
    }
    // The pending choice that Save sends. It is not keyed on the incoming state, so later
    // recompositions with new state keep the current value. The effects in the child pickers
    // overwrite it as soon as they run.
    var selectedText by remember {
        mutableStateOf(selectedDay?.label ?: firstDayLabel)
    }

    // Only COLLECTION gets the collection title; every other fulfilment type gets the delivery
    // title.
    val title = if (displayCustomerDetails.fulfilmentType == FulfilmentType.COLLECTION) {
        stringResource(id = R.string.checkout_details_collection_time)
    } else {
        stringResource(id = R.string.checkout_details_delivery_time)
    }

    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextTitle(
                text = title
            )
        ),
        footer = BottomSheetFooter(
            Action(
                label = stringResource(id = R.string.checkout_details_save_button),
                onClick = { onTextChanged(selectedText) }
            ),
            Action(
                label = stringResource(id = R.string.checkout_details_add_voucher_sheet_cancel_button),
                onClick = {}
            ),
        ),
        onDismiss = { onDismiss() },
        modifier = modifier,
        onClose = { onDismiss() },
    ) {
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val availableDates = displayCustomerDetails.availableDates
                val listDays = displayCustomerDetails.days
                // Falls back to the first available date when the saved selection is not a slot
                // id; it is null only when there are no dates.
                val selectedDate = date ?: displayCustomerDetails.availableDates.firstOrNull()
                // Choices made here change only the local selectedText, so dismissing without Save
                // leaves the caller's state untouched.
                FulfilmentTimeSelection(
                    dates = availableDates,
                    days = listDays,
                    selectedDate = selectedDate,
                    selectedSlot = displayCustomerDetails.selectedText,
                    enabled = displayCustomerDetails.isSelected,
                    onSlotSelected = { text ->
                        selectedText = text
                    }
                )
            }
        }
    }
}

@Suppress("LongMethod")
@Composable
private fun FulfilmentTimeSelection(
    dates: List<ModifierGroup>,
    days: List<SearchDistrict>,
    selectedDate: ModifierGroup?,
    selectedSlot: String,
    enabled: Boolean,
    onSlotSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Works out the starting timing. For example, if the first day label is "Today", a
    // selectedSlot of "Today" gives ASAP and a slot id gives SCHEDULED. When disabled, the result
    // is always SCHEDULED.
    val deliveryTime = if (enabled) {
        if (selectedSlot == (days.firstOrNull()?.label ?: "")) OrderTiming.ASAP else OrderTiming.SCHEDULED
    } else {
        OrderTiming.SCHEDULED
    }
    // rememberSaveable computes deliveryTime only once, so later changes to selectedSlot do not
    // switch the radio buttons back.
    var type by rememberSaveable { mutableStateOf(deliveryTime) }
    // Runs on first composition and on every change of type. Choosing ASAP reports the first day
    // label. SCHEDULED reports nothing here, because the date section's own effect reports a slot
    // when it appears.
    LaunchedEffect(type) {
        when (type) {
            OrderTiming.ASAP -> onSlotSelected(days.firstOrNull()?.label ?: "")
            OrderTiming.SCHEDULED -> Unit
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = ThemeValues.spacings.small)
    ) {
        // The ASAP row follows the enabled flag, while the scheduled row below depends only on
        // whether any dates exist.
        FulfilmentTimeRadioButton(
            selected = type == OrderTiming.ASAP,
            label = stringResource(id = R.string.customer_details_fulfilment_time_asap_text),
            timing = OrderTiming.ASAP,
            onSelect = { type = it },
            enabled = enabled
        )

        PieDivider()

        FulfilmentTimeRadioButton(
            selected = type == OrderTiming.SCHEDULED,
            label = stringResource(id = R.string.customer_details_fulfilment_time_schedule_for_later_text),
            timing = OrderTiming.SCHEDULED,
            onSelect = { type = it },
            enabled = dates.isNotEmpty(),
            modifier = Modifier.padding(top = ThemeValues.spacings.small)
        )

        // The date and slot pickers are composed only while SCHEDULED is chosen. After being
        // hidden and shown again they restart from selectedDate, and their effect reports that
        // date's first slot again.
        AnimatedVisibility(
            visible = type == OrderTiming.SCHEDULED,
            modifier = Modifier.padding(top = ThemeValues.spacings.small)
        ) {
            FulfilmentTimeDateTimeSelection(
                dates = dates,
                selectedDate = selectedDate,
                selectedSlot = selectedSlot,
                onSlotSelected = onSlotSelected
            )
        }
    }
}

@Composable
private fun FulfilmentTimeDateTimeSelection(
    dates: List<ModifierGroup>,
    selectedDate: ModifierGroup?,
    selectedSlot: String,
    onSlotSelected: (String) -> Unit,
) {
    // Starts from selectedDate. There is no key, so a later change to the selectedDate parameter
    // does not reset the chosen date.
    var date by rememberSaveable { mutableStateOf(selectedDate) }
    val listState = rememberLazyListState()
    // Each time the date changes, including on entry, the first slot id of that date is reported.
    // An empty string is reported when there is no date or the date has no slots.
    LaunchedEffect(date) {
        onSlotSelected(date?.slots?.firstOrNull()?.id ?: "")
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            // If maxWidth is 360dp, spacing is 16dp and small is 8dp, then itemWidth = (360 - (32
            // + 16)) / 2 - 12 = 144dp. That shows about two cards with part of the next one
            // visible.
            val spacing = ThemeValues.spacings.medium
            val horizontalPadding = ThemeValues.spacings.small * 2
            // Width of one date card, derived from the width available to the row.
            val itemWidth = (maxWidth - (spacing * 2 + horizontalPadding)) / 2 - padding
            // selectableGroup presents the cards to accessibility services as one radio set, and
            // the snap fling stops scrolling aligned to a card.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectableGroup(),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(spacing),
                flingBehavior = rememberSnapFlingBehavior(listState),
            ) {
                // A card is marked selected by equality with the remembered date. Dates without
                // slots are shown but cannot be selected.
                items(dates.size) { index ->
                    FulfilmentDateOption(
                        date = dates[index],
                        selected = dates[index] == date,
                        enabled = dates[index].slots.isNotEmpty(),
                        onSelect = { date = it },
                        modifier = Modifier.width(itemWidth)
                    )
                }
            }
        }

        // The dropdown shows each slot's resolved label and returns its id; with no chosen date
        // the list is empty.
        val options = date?.slots?.map { slot ->
            DropdownOption(
                primaryText = slot.label.resolve(),
                id = slot.id
            )
        } ?: emptyList()

        // Keying on date rebuilds the dropdown whenever the date changes, so any state it
        // remembers restarts from the new date's preselected option.
        key(date) {
            // Preselects the slot matching selectedSlot, or else the first slot of the date.
            // Picking an option reports its id.
            PieDropdown(
                helperText = DropdownHelperText.Text(
                    stringResource(R.string.checkout_details_delivery_time)
                ),
                options = DropdownOptions.Items(options),
                selectionState = SelectionState.Single(
                    preselectedOption = options.firstOrNull { item -> item.id == selectedSlot }
                        ?: options.firstOrNull(),
                    onOptionSelected = { option -> onSlotSelected(option.id) }
                ),
                modifier = Modifier.padding(top = ThemeValues.spacings.level3)
            )
        }
    }
}

/**
 * A date card showing the label and sub-label; tapping it passes its ModifierGroup to onSelect.
 */
@Suppress("LongMethod")
@Composable
private fun FulfilmentDateOption(
    date: ModifierGroup,
    selected: Boolean,
    enabled: Boolean,
    onSelect: (ModifierGroup) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(ThemeValues.colors.primary, ThemeValues.shapes.medium)
            .selectable(
                selected = selected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = { onSelect.invoke(date) }
            )
            .run {
                // The border is chosen after background and selectable and before padding, so the
                // inner padding sits inside the border. A selected card gets a thicker 2dp border
                // in the surface colour, and any other card gets a 1dp outline.
                if (selected) {
                    then(
                        border(
                            2.dp,
                            ThemeValues.colors.surface,
                            ThemeValues.shapes.medium
                        )
                    )
                } else {
                    then(
                        border(
                            1.dp,
                            ThemeValues.colors.outline,
                            ThemeValues.shapes.medium
                        )
                    )
                }
            }
            .padding(ThemeValues.spacings.small)
    ) {
        // The label is cut to one line with an ellipsis, while the sub-label below has no line
        // limit. Both turn to the disabled colour when the card has no slots.
        Text(
            text = date.label.resolve(),
            color = if (enabled) ThemeValues.colors.onSurface else ThemeValues.colors.disabled,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeValues.typography.title
        )
        Text(
            text = date.subLabel.resolve(),
            color = if (enabled) ThemeValues.colors.onSurface else ThemeValues.colors.disabled,
            style = ThemeValues.typography.caption
        )
    }
}

/**
 * One timing option row. Both the whole row and the radio button call onSelect with the same
 * timing. Only a tap on the radio button itself also plays a soft haptic.
 */
@Composable
private fun FulfilmentTimeRadioButton(
    selected: Boolean,
    label: String,
    timing: OrderTiming,
    onSelect: (type: OrderTiming) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = selected,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = { onSelect.invoke(timing) }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A bold title style marks the selected option, and the colour shows whether it is
        // enabled.
        val labelStyle = if (selected) ThemeValues.typography.title else ThemeValues.typography.body
        val labelColor = if (enabled) ThemeValues.colors.onSurface else ThemeValues.colors.disabled
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = labelColor,
            style = labelStyle
        )
        // The current view is captured during composition because performHaptic needs it inside
        // the click handler.
        val view = LocalView.current
        RadioButton(
            selected = selected,
            onClick = {
                performHaptic(view, MangoHapticsType.Soft, "DeliveryOption.Radio")
                onSelect.invoke(timing)
            },
            modifier = Modifier.padding(start = ThemeValues.spacings.small),
            enabled = enabled,
            colors = RadioButtonDefaults.colors(
                selectedColor = ThemeValues.colors.interactive,
                unselectedColor = ThemeValues.colors.outlineStrong,
                disabledSelectedColor = ThemeValues.colors.disabledSubtle,
                disabledUnselectedColor = ThemeValues.colors.disabledSubtle
            )
        )
    }
}
