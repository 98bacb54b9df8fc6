/*
 * Renders an order picker for a help form: a bordered card shows the current choice, and tapping
 * it opens a menu listing every order plus a trailing "not order related" entry.
 * FormOrderDropdownField resolves the caller's selected id to an OrderData and hands it to
 * OrderHistoryDropdownMenu, which keeps its own selection and expanded state. OrderHistoryItem
 * draws a single entry, both in the card and in each menu row. A pick flows from the menu row's
 * click into the local selection and then out through onOrderSelected.
 */
package app.form.orderdropdown

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.help.R
import dropdown.PieDropdownFieldTokens
import dropdown.PieDropdownPopupTokens
import theme.ThemeValues
import tokens.BorderTokens
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Public entry point that takes the selection as an id string rather than as an OrderData. The
 * caller is expected to store the id reported through onOrderSelected and pass it back in.
 */
@Composable
fun FormOrderDropdownField(
    orderList: ImmutableList<OrderData>,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    selectedOrderId: String = "",
    onOrderSelected: (OrderData) -> Unit = {}
){
    // When visible turns false, the content leaves composition after the exit animation and its
    // remembered state is dropped. When visible turns true again, the selection is rebuilt from
    // selectedOrderId.
    AnimatedVisibility(visible = visible){
        val label = stringResource(R.string.help_form_label_order_dropdown)
        // Takes the first order whose id matches. This is null when nothing matches, for example
        // with the default empty id and orders that all have non-empty ids.
        val selectedOrder = orderList.find { it.id == selectedOrderId }
        OrderHistoryDropdownMenu(
            modifier = modifier,
            label = label,
            orderList = orderList,
            selectedOrder = selectedOrder,
            onOrderSelected = { orderSelected -> onOrderSelected(orderSelected) }
        )
    }
}

@Composable
internal fun OrderHistoryDropdownMenu(
    modifier: Modifier = Modifier,
    label : String = "",
    orderList : ImmutableList<OrderData> = emptyList<OrderData>().toImmutableList(),
    selectedOrder: OrderData? = null,
    shape : Shape = ThemeValues.shapes.card,
    onOrderSelected: (OrderData) -> Unit = {}
){
    /* This composable presents a list of OrderData to the user in a dropdown menu.
   The selected OrderData can be changed by the user from the menu, and a callback will be run
   to provide that information back to any observers.
   The selection is kept with rememberSaveable.
   A placeholder is appended to the list so that there is always an option at the bottom of the
   dropdown list which allows the user to designate the order history linked field as not existing.
    */
    val items : List<OrderData> = orderList.toMutableList().apply {
        // Because the placeholder is always added, items is never empty, so items.first() below
        // cannot throw. The list is rebuilt on every recomposition.
        add(
            OrderData(
                name = stringResource(R.string.help_form_label_not_order_related),
                id = "")
        )
    }
    // With an empty inputs array, the initial value is computed only once per saved state. Later
    // changes to selectedOrder do not replace what is shown. If no order matched, items.first() is
    // the first real order, and it is the placeholder only when orderList is empty.
    val selectedState = rememberSaveable(
       init = {
           mutableStateOf(
               value = selectedOrder ?: items.first()
           )
       },
       inputs = emptyArray()
    )
    // Held with plain remember, so the menu starts closed again after state is restored.
    val isExpanded = remember { mutableStateOf(false) }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(
            vertical = 8.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        // The default empty label draws no label Text at all.
        if (label.isNotEmpty()){
            Text(
                modifier = Modifier.padding(PieDropdownFieldTokens.labelPadding),
                text = label,
                color = ThemeValues.colors.textColor,
                style = ThemeValues.typography.labelStyle
            )
        }
        // The chevron points up while the menu is open and down while it is closed.
        val drawDropdownIcon = if (isExpanded.value){
            ImageVector.vectorResource(
                id = pie.R.drawable.ic_pie_chevron_chevron_up
            )

        } else {
            ImageVector.vectorResource(
                id = pie.R.drawable.ic_pie_chevron_chevron_down
            )
        }
        // The caller's modifier is applied here, to the card, and not to the outer Column. Tapping
        // anywhere on the card toggles the menu.
        Card(
            modifier = modifier
                .clickable {
                    isExpanded.value = !isExpanded.value
                },
            shape = shape,
            border = BorderStroke(
                width = BorderTokens.width,
                color = ThemeValues.colors.outline
            )
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.background(ThemeValues.colors.surface)
            ){
                // weight(1f) gives the entry all the width left over, which keeps the icon at the
                // end of the row.
                OrderHistoryItem(
                    orderData = selectedState.value,
                    modifier = Modifier
                        .weight(1f)
                        .padding(PieDropdownFieldTokens.contentPadding)
                )
                // A null contentDescription leaves the chevron out of accessibility announcements.
                Icon(
                    imageVector = drawDropdownIcon,
                    contentDescription = null,
                    modifier = Modifier.padding(PieDropdownFieldTokens.iconPadding)
                )
                // Visibility is driven entirely by isExpanded. Any dismiss, such as a tap outside
                // the menu, closes it without changing the selection.
                DropdownMenu(
                    expanded = isExpanded.value,
                    onDismissRequest = {
                        isExpanded.value = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(PieDropdownPopupTokens.containerPadding)
                        .background(ThemeValues.colors.surface),
                ) {
                    // The click updates the local selection and closes the menu before notifying
                    // the caller. Choosing the placeholder reports an OrderData whose id is empty.
                    items.forEachIndexed{ i, item ->
                        DropdownMenuItem(
                            text = {
                                OrderHistoryItem(
                                    orderData = item,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                )
                            },
                            onClick = {
                                selectedState.value = item
                                isExpanded.value = false
                                onOrderSelected(item)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(PieDropdownPopupTokens.menuItemPadding)
                        )
                        // Dividers go only between entries, so three items get two dividers and
                        // nothing follows the last one.
                        if (i < items.lastIndex){
                            HorizontalDivider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = ThemeValues.spacings.dividerPadding,
                                    ),
                                thickness = 1.dp,
                                color = ThemeValues.colors.divider
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows an entry's name and, for any entry whose id is non-empty, two caption lines: the date with
 * the order number, and the item count with the total.
 */
@Composable
internal fun OrderHistoryItem(
    orderData: OrderData,
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = orderData.name,
            color = ThemeValues.colors.textColor,
            style = ThemeValues.typography.bodyStyle
        )
        // An empty id marks the placeholder, so it shows only its name. Any real order with an
        // empty id would also lose its captions.
        if (orderData.id != ""){
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(
                    id = R.string.help_form_order_item_date_and_id,
                    orderData.date,
                    orderData.orderNumber
                ),
                color = ThemeValues.colors.textColor,
                style = ThemeValues.typography.captionStyle
            )
            // count chooses the plural form, and itemCount is passed again with total as the
            // format arguments. For example, an itemCount of 1 selects the singular form in
            // English.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = pluralStringResource(
                    id = R.plurals.help_form_order_item_count,
                    count = orderData.itemCount,
                    orderData.itemCount,
                    orderData.total
                ),
                color = ThemeValues.colors.textColor,
                style = ThemeValues.typography.captionStyle
            )
        }
    }
}
