/*
 * Renders one receipt line as a row holding a resolved label and a price, with an optional
 * subtitle underneath. The label takes the row's spare width and the price is styled according to
 * the line's type. When a subtitle exists, a footnote marker is appended to the label and
 * prepended to the subtitle, so the two visually pair. The label and price colours both come from
 * the line's PriceColor, mapped to theme colours.
 */
package receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.text.appendFootnoteMarker
import app.text.prependFootnoteMarker
import com.renvalio.widgets.composable.TagWithGradient
import model.RestaurantsAndFilters.CustomizationStatus
import text.resolve
import theme.ThemeValues

@Composable
fun ReceiptDetailedLine(
    index: Int,
    line: CustomizationStatus,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("order_detailed_subtotal_line"),
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A subtitle triggers the appended footnote marker, so a marked label always has a
            // marked subtitle rendered below it. Without a subtitle the plain resolved label is
            // used.
            val label = line.subtitle?.let {
                line.label
                    .resolve()
                    .appendFootnoteMarker()
            } ?: line.label.resolve()
            // weight(1f) gives the label all width left after the price, which pushes the price to
            // the row's end.
            Text(
                text = label,
                modifier = Modifier
                    .weight(1.0f)
                    .testTag("order_detailed_subtotal_line_text_$index"),
                style = ThemeValues.typography.body,
                color = line.color.asColor()
            )
            // Each Type value selects a price style. Default shows plain text tagged with the row
            // index. Both JetPlus types use the gradient tag and differ only by the exclusive flag
            // passed in.
            when (line.type) {
                CustomizationStatus.Type.Default -> line.DefaultPrice(index)
                CustomizationStatus.Type.JetPlusExclusive -> line.JetPlusPrice(true)
                CustomizationStatus.Type.JetPlus -> line.JetPlusPrice(false)
            }
        }
        // The subtitle appears only when non-null. Modifier order matters here: the top padding
        // sits outside the clipped background, while the horizontal padding sits inside it and
        // insets the text from the tag edges.
        line.subtitle?.let { subtitle ->
            Text(
                text = subtitle.resolve().prependFootnoteMarker(),
                modifier = Modifier
                    .padding(top = ThemeValues.spacings.sectionSpacing)
                    .clip(ThemeValues.shapes.tagShape)
                    .background(ThemeValues.colors.backgroundSubtle)
                    .padding(horizontal = ThemeValues.spacings.contentPadding),
                style = ThemeValues.typography.footnote,
                textAlign = TextAlign.End,
                color = ThemeValues.colors.contentDefault
            )
        }
    }
}

@Composable
private fun CustomizationStatus.DefaultPrice(index: Int) {
    // The index in the test tag lets tests address each line's price separately.
    Text(
        text = price.resolve(),
        modifier = Modifier.testTag("order_detailed_subtotal_line_price_$index"),
        style = ThemeValues.typography.body,
        textAlign = TextAlign.End,
        color = color.asColor()
    )
}

@Composable
private fun CustomizationStatus.JetPlusPrice(jetPlusExclusive: Boolean) {
    // Unlike DefaultPrice, this test tag carries no index, and the text uses caption style with
    // horizontal padding inside the tag.
    TagWithGradient(jetPlusExclusive) {
        Text(
            text = price.resolve(),
            modifier = Modifier
                .padding(horizontal = ThemeValues.spacings.contentPadding)
                .testTag("order_detailed_jet_plus_subtotal_line_price"),
            style = ThemeValues.typography.caption,
            color = color.asColor()
        )
    }
}

/**
 * This mapping is shared by the label and the price, so a Green line colours both with the
 * positive content colour.
 */
@Composable
private fun CustomizationStatus.PriceColor.asColor(): Color {
    return when (this) {
        CustomizationStatus.PriceColor.Default -> ThemeValues.colors.contentDefault
        CustomizationStatus.PriceColor.Green -> ThemeValues.colors.contentPositive
    }
}
