/*
 * Draws the participant's order page from its ui model. The header shows the restaurant, who
 * started the group and whether the group has ordered, and gives the edit button. The items part
 * lists the participant's own lines with their total. Both only read the model, so what they show
 * changes only when the view model posts a new one.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.renvalio.app.R
import com.renvalio.menu.valvivan.model.ParticipantOrderDetailsUiModel

/**
 * The participant's order page header: the restaurant, who started the group, whether the group has
 * ordered, and, while the group is open, the button that goes back to edit one's order.
 */
@Composable
internal fun ValviVanParticipantOrderDetailsHeader(
    uiModel: ParticipantOrderDetailsUiModel,
    onEditOrderClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val header = uiModel.header
    Column(modifier = modifier.fillMaxWidth().background(AppTheme.colors.backgroundSecondary).padding(AppTheme.spacing.medium.dp)) {
        Text(header.restaurantName, style = AppTheme.typography.title)
        Text(stringResource(R.string.group_ordering_order_details_started_by, header.initiatorName), style = AppTheme.typography.caption)
        Text(
            stringResource(if (header.isComplete) R.string.group_ordering_order_details_completed else R.string.group_ordering_order_details_waiting),
            style = AppTheme.typography.bodyStrong,
        )
        // orderDetails is null when the asker isn't among the group's members, which hides the
        // button too. The view model marks it editable only while the group is OPEN, and its click
        // handler checks the same flag again.
        if (uiModel.orderDetails?.isEditable == true) {
            TextButton(onClick = onEditOrderClick) { Text(stringResource(R.string.group_ordering_order_details_edit_order)) }
        }
    }
}

/** The participant's own lines with their total; while the edit is being opened the lines say so. */
@Composable
internal fun ParticipantOrderItems(
    orderDetails: ParticipantOrderDetailsUiModel.OrderDetails,
    isEditButtonInProgress: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium.dp)) {
        Text(stringResource(R.string.group_ordering_order_details_your_order, orderDetails.participantName), style = AppTheme.typography.itemTitle)
        // Prices arrive already formatted by the view model, so each line just slots quantity,
        // name and price into the string. The total is the formatted sum of those same lines.
        orderDetails.items.forEach { item ->
            Text(stringResource(R.string.group_ordering_basket_item_line, item.quantity, item.name, item.price), style = AppTheme.typography.bodyS)
        }
        Text(stringResource(R.string.group_ordering_order_details_total, orderDetails.total), style = AppTheme.typography.bodyStrong)
        if (isEditButtonInProgress) {
            Text(stringResource(R.string.group_ordering_order_details_opening_edit), style = AppTheme.typography.caption)
        }
    }
}
