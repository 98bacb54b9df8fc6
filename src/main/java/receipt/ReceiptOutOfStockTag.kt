/*
 * Draws a compact pill that marks an item as out of stock: an icon followed by one line of text
 * naming the item, on the theme's surface-variant color with small rounded corners. The outer
 * Surface clips to that shape and takes the caller's modifier. The inner Row sizes to its content
 * and holds the padding.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ordersummary.OrderSummaryStringIds
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
fun ReceiptOutOfStockTag(itemName: String, modifier: Modifier = Modifier) {
  Surface(
    modifier = modifier,
    shape = ThemeValues.shapes.small,
    color = ThemeValues.colors.surfaceVariant,
    border = null,
  ) {
    // Border and background come before padding in this chain, so both cover the padded area.
    // wrapContentSize lets the pill shrink to its content instead of filling the Surface.
    Row(
      modifier =
        Modifier
          .wrapContentSize()
          .border(
            width = 1.dp,
            color = ThemeValues.colors.surfaceVariant,
            shape = ThemeValues.shapes.small,
          )
          .background(
            color = ThemeValues.colors.surfaceVariant,
          )
          .padding(
            horizontal = ThemeValues.spacings.large,
            vertical = ThemeValues.spacings.small,
          ),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The content description is null, so the icon is left out of accessibility output and the
      // text alone carries the meaning.
      Icon(
        imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_currency_conversion_rate),
        contentDescription = null,
        modifier = Modifier.size(14.dp).testTag("ORDER_RECEIPT_OUT_OF_STOCK_TAG_ICON_TAG"),
        tint = ThemeValues.colors.tagIcon,
      )
      // The item name is inserted into a formatted string resource. A long name is cut to one line
      // ending in an ellipsis, so the pill never grows taller.
      Text(
        text = stringResource(OrderSummaryStringIds.order_summary_out_of_stock_tag_view_text, itemName),
        modifier =
          Modifier.padding(start = ThemeValues.spacings.medium)
            .testTag("ORDER_RECEIPT_OUT_OF_STOCK_TAG_TEXT_TAG"),
        color = ThemeValues.colors.onSurfaceVariant,
        style = ThemeValues.typography.bodySmall,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
    }
  }
}
