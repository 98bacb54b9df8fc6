/*
 * Renders a receipt's items. Grouped items go to a single ReceiptHeader; otherwise each item
 * becomes a CardState card. All cards share a minimum width that grows to the widest width any
 * card reports.
 */
package receipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import model.RestaurantsAndFilters
import theme.ThemeValues

@Composable
fun ReceiptItemsList(uiModel: RestaurantsAndFilters, modifier: Modifier = Modifier) {
  val isHeaderShown = uiModel is RestaurantsAndFilters.HeaderShown
  // Widest card width reported so far, handed to every card as its minimum width.
  var minCardWidth by remember { mutableIntStateOf(16) }

  Column(
    modifier,
    verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.large),
    horizontalAlignment = Alignment.Start,
  ) {
    // apply returns the non-null groups, so the run branch runs only when itemGroups() is null.
    uiModel.itemGroups()?.apply { ReceiptHeader(orderReceipt = this, isHeaderShown = isHeaderShown) }
      ?: run {
        // A size report can only raise the shared width. For example, starting from 16, a card
        // reporting 120 sets it to 120, and a later report of 90 leaves it at 120.
        uiModel.items().forEachIndexed { i, model ->
          CardState(
            displayModel = model,
            index = i,
            isHeaderShown = isHeaderShown,
            onSizeChange = { size ->
              if (minCardWidth < size.width) {
                minCardWidth = size.width.toInt()
              }
            },
            minCardWidth = minCardWidth,
          )
        }
      }
  }
}
