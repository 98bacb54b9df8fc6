/*
 * Shows a modal bottom sheet for picking a delivery or collection time from the customer details
 * state. The slot held in chosenSlot starts as the selected date's name when that date is still
 * available, otherwise as the first available date's name, or as an empty string when there are no
 * dates. The radio group overwrites chosenSlot through setFulfilmentTime. Save sends the current
 * value to onTimeSubmitted, while Cancel and closing the sheet call onDismissed without submitting
 * anything.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.state.CustomerDetailsUiState
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.GroupedRadioButtonFulfilmentTimes
import app.order2.FulfillmentType
import resources.StringRes
import text.resolve

@Composable
fun FulfillmentTimesBottomSheet(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    onDismissed: () -> Unit = {},
    onTimeSubmitted: (String) -> Unit = {},
) {
    // This yields an empty string when availableDates is empty, so chosenSlot always starts with a
    // non-null value.
    val soonestOption = displayCustomerDetails.availableDates().firstOrNull()?.name ?: ""
    // Dates are matched by name. The result is null when the selected date is not among the
    // available dates.
    val matchedDate =
        displayCustomerDetails.availableDates().firstOrNull {
            it.name == displayCustomerDetails.selectedDate()
        }
    val matchedTime =
        displayCustomerDetails.availableTimes().firstOrNull {
            it == displayCustomerDetails.selectedTime()
        }
    // remember has no keys, so the start value is computed only on first composition, and later
    // state changes do not reset it. Example: with dates A and B and selected B, it starts as B;
    // with selected C, it starts as A.
    val chosenSlot = remember { mutableStateOf(matchedDate?.name ?: soonestOption) }
    PieBottomSheetModal(
        header =
            BottomSheetHeader(
                controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
                title =
                    BottomSheetHeader.BottomSheetTitle.TextTitle(
                        if (displayCustomerDetails.fulfilmentType() == FulfillmentType.COLLECTION) {
                            stringResource(StringRes.checkout_details_collection_time)
                        } else {
                            stringResource(StringRes.checkout_details_delivery_time)
                        },
                    ),
            ),
        onClose = onDismissed,
        modifier =
            modifier,
        footer =
            BottomSheetFooter(
                mainAction =
                    Action(
                        stringResource(StringRes.checkout_details_save_button),
                        onClick = { onTimeSubmitted(chosenSlot.value) },
                    ),
                secondaryAction =
                    Action(
                        stringResource(StringRes.checkout_details_add_voucher_sheet_cancel_button),
                        onClick = onDismissed,
                    ),
            ),
        content = {
            item {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The labels come from availableTimes and the values from availableDates, and
                    // setFulfilmentTime stores whatever string the group reports as the new
                    // chosenSlot.
                    GroupedRadioButtonFulfilmentTimes(
                        radioButtonDisplayItems = displayCustomerDetails.availableTimes(),
                        radioButtonItemValues = displayCustomerDetails.availableDates(),
                        // Falls back to the first available time when no time matches the selection
                        defaultSelected =
                            matchedTime?.resolve()
                                ?: displayCustomerDetails.availableTimes().firstOrNull()?.resolve()
                                ?: "",
                        setFulfilmentTime = { time ->
                            chosenSlot.value = time
                        },
                    )
                }
            }
        },
    )
}
