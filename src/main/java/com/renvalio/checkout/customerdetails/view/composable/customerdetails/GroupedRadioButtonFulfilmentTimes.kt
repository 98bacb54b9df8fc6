/*
 * Lays out a fixed-height, scrollable list of fulfilment-time radio rows and holds the one shared
 * selection they all read and write. The selection starts at defaultSelected. A row shows as
 * selected only when its resolved label equals that value. Each row reports its chosen
 * SearchDistrict name through setFulfilmentTime.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import text.LocalizedText
import model.SearchDistrict
import theme.DesignTheme

@Composable
fun GroupedRadioButtonFulfilmentTimes(
    radioButtonDisplayItems: List<LocalizedText>,
    radioButtonItemValues: List<SearchDistrict>,
    defaultSelected: String,
    modifier: Modifier = Modifier,
    setFulfilmentTime: (String) -> Unit
) {
    // remember keeps the first defaultSelected, so passing a different one later does not reset
    // the selection.
    val selected = remember { mutableStateOf(defaultSelected) }

    Column(
        modifier = modifier
            .height(250.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            modifier = Modifier.padding(vertical = DesignTheme.spacing.listPadding),
            verticalArrangement = Arrangement.spacedBy(DesignTheme.spacing.itemSpacing),
        ) {
            buildFulfilmentTimeItems(radioButtonDisplayItems, radioButtonItemValues, setFulfilmentTime, selected)
        }
    }
}

private fun LazyListScope.buildFulfilmentTimeItems(
    radioButtonDisplayItems: List<LocalizedText>,
    radioButtonItemValues: List<SearchDistrict>,
    setFulfilmentTime: (String) -> Unit,
    selected: MutableState<String>,
) {
    // The row count follows the display list. Each item builds its own renderer, but all of them
    // share the same selected state.
    items(radioButtonDisplayItems.size) { index ->
        FulfilmentTimeItemRenderer(radioButtonDisplayItems, radioButtonItemValues, setFulfilmentTime, selected).apply {
            renderItem(index)
        }
    }
}
