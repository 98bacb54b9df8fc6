/*
 * Renders one product variation as a column of fixed-width content: its name, an optional price
 * row, an optional per-item fee, and an out-of-stock chip when the variation is unavailable.
 * Availability sets the text colour for every line except the chip. Each line gets its own
 * accessibility description from VariationLabelFormatter. That description is built from the
 * line's visible text, the model, a view kind and one position annotation that all lines share.
 */
package menu.productdetails.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import app.theme.AppTheme
import resources2.MenuStrings
import text.FeeTextResolver
import app.basket.DisplayItem
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource

/**
 * index is zero-based and size is the total number of variations. Both are used only to build the
 * position annotation.
 */
@Composable
internal fun ProductDetailsVariation(
    item: DisplayItem.ProductDetailsModels.VariationModel,
    index: Int,
    size: Int,
    modifier: Modifier = Modifier,
) {
    // Unavailable variations dim the name, price and fee lines. The out-of-stock chip keeps the
    // primary colour so that it stays readable.
    val textColor =
        if (item.isAvailable) {
            AppTheme.colors.textPrimary
        } else {
            AppTheme.colors.textDisabled
        }

    // Passes the one-based position and the total as format arguments. For example, index 0 of 3
    // passes "1" and "3". The result is computed once and reused in every description below.
    val annotation = stringResource(
        id = MenuStrings.menu_product_details_variation_ending,
        (index + 1).toString(),
        size.toString(),
    )

    // widthIn comes before fillMaxWidth, so the column fills the available width but never grows
    // past 160dp.
    Column(
        modifier = modifier
            .widthIn(max = 160.dp)
            .fillMaxWidth()
            .padding(AppTheme.spacing.medium.size)
    ) {
        // Long names wrap to at most three lines, then end in an ellipsis.
        Text(
            text = item.name,
            color = textColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.bodyMedium,
            modifier = Modifier.semantics(mergeDescendants = false) {
                // With mergeDescendants false, this node keeps its own description rather than
                // merging into a parent. Each line is therefore announced separately, tagged with
                // its view kind.
                contentDescription =
                    VariationLabelFormatter.instance.appendVariation(
                        visibleText = item.name,
                        model = item,
                        view = VariationLabelFormatter.VariationView.Name,
                        annotation,
                    )
            },
        )

        // Emits nothing when the model has no price.
        VariationPrice(item, annotation, textColor)

        // The fee line appears only when a per-item price is present. It is resolved once so the
        // visible text and its description use the same string.
        item.displayPricePerItem?.let { fee ->
            val resolvedFee = FeeTextResolver.resolve(fee)
            Text(
                text = resolvedFee,
                color = textColor,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.bodySmall,
                modifier = Modifier
                    .padding(top = AppTheme.spacing.small.size)
                    .semantics(mergeDescendants = false) {
                        contentDescription =
                            VariationLabelFormatter.instance.appendVariation(
                                visibleText = resolvedFee,
                                model = item,
                                view = VariationLabelFormatter.VariationView.PricePerUnit,
                                annotation,
                            )
                    },
            )
        }

        // The label is looked up only inside this branch, so available variations never resolve
        // it.
        if (!item.isAvailable) {
            val outOfStockLabel = stringResource(
                id = MenuStrings.menu_product_details_variation_out_of_stock
            )
            Text(
                text = outOfStockLabel,
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.bodySmall,
                modifier = Modifier
                    .padding(top = AppTheme.spacing.small.size)
                    .clip(AppTheme.shapes.small)
                    .background(AppTheme.colors.backgroundSubtle)
                    .padding(start = AppTheme.spacing.extraSmall.size, end = AppTheme.spacing.extraSmall.size)
                    .semantics(mergeDescendants = false) {
                        // The modifier order matters here. The first padding spaces the chip from
                        // the line above, clip rounds the background, and the last padding insets
                        // the text inside the chip.
                        contentDescription =
                            VariationLabelFormatter.instance.appendVariation(
                                visibleText = outOfStockLabel,
                                model = item,
                                view = VariationLabelFormatter.VariationView.OutOfStock,
                                annotation,
                            )
                    },
            )
        }
    }
}

/**
 * Draws the price row for a variation, or nothing if price is null.
 */
@Composable
private fun VariationPrice(
    model: DisplayItem.ProductDetailsModels.VariationModel,
    annotation: String,
    textColor: Color,
) {
    model.price?.let { price ->
        val resolvedPrice = FeeTextResolver.resolve(price)
        // A missing model description leaves resolvedLabel null. In that case no custom semantics
        // are applied to the row.
        val resolvedLabel = model.contentDescription?.let { FeeTextResolver.resolve(it) }
        Row(
            modifier = Modifier
                .padding(
                    top = AppTheme.spacing.small.size,
                    start = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .run {
                    // The label semantics are chained only when a label exists.
                    then(
                        resolvedLabel?.let {
                            // clearAndSetSemantics replaces the semantics of both price texts with
                            // this single description, so they are read as one item. Without a
                            // label, each Text stays separately accessible.
                            Modifier.clearAndSetSemantics {
                                contentDescription =
                                    VariationLabelFormatter.instance.appendVariation(
                                        visibleText = it,
                                        model = model,
                                        view = VariationLabelFormatter.VariationView.Price,
                                        annotation,
                                    )
                            }
                        } ?: Modifier
                    )
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes this text take all the free width when it is alone. When a second
            // price is present, the two texts split the row evenly.
            Text(
                text = resolvedPrice,
                color = textColor,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.titleSmall,
                modifier = Modifier
                    .weight(1f)
                    .testTag("PRODUCT_DETAILS_VARIATION_PRICE_TAG"),
            )
            // The second price is optional and drawn with a line-through. Its test tag marks it as
            // the price before discount.
            model.discountedPrice?.let {
                Text(
                    text = FeeTextResolver.resolve(it),
                    color = textColor,
                    textDecoration = TextDecoration.LineThrough,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.titleSmall,
                    modifier = Modifier
                        .padding(start = AppTheme.spacing.extraSmall.size)
                        .weight(1f)
                        .testTag("PRODUCT_DETAILS_VARIATION_PRICE_BEFORE_DISCOUNT_TAG"),
                )
            }
        }
    }
}
