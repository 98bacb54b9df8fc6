/*
 * Renders a bordered card that explains a stamp card discount by example. It shows a row of five
 * stamps with a caption beside the order total, then a divider, then a tinted stamp with a caption
 * beside the discount value. StampCardShowcase places all of these in one ConstraintLayout and
 * fills the two figures from StampCardShowcaseData. The private helpers supply the illustration,
 * the discount row and the large span style. The two "=" figures form a right-hand column because
 * the discount value's start is tied to the order total's start.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import borders.BorderWidths
import strings.StringResources
import app.theme.AppTheme
import icon.DrawableResources

@Composable
fun StampCardShowcase(data: StampCardShowcaseData) {
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .border(width = BorderWidths.regular, color = AppTheme.colors.border, shape = AppTheme.shapes.medium)
            .clip(AppTheme.shapes.medium),
    ) {

        // The height is capped at 360.dp, so content taller than that is squeezed rather than
        // growing the card.
        ConstraintLayout(
            Modifier
                .padding(vertical = 24.dp)
                .heightIn(max = 360.dp)
        ) {
            // There is one reference per child below, and the constraints refer to each other by
            // these names, so adding or removing a child means changing this list.
            val (illustration, divider, discountRow, orderTotal, discountValue) = createRefs()

            // illustration of the example orders
            ExampleDiscountIllustration(
                Modifier.constrainAs(illustration) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, margin = 16.dp)
                    // The illustration ends where the order total starts, so its width is whatever
                    // the total leaves over. With fillToConstraints, the stamps then wrap inside
                    // that width.
                    end.linkTo(orderTotal.start, margin = 8.dp)
                    width = Dimension.fillToConstraints
                }
            )

            // divide totals
            Divider(
                modifier = Modifier
                    .constrainAs(divider) {
                        // Only the top is constrained, so the divider sits at the start edge.
                        // fillMaxWidth then stretches it across the layout.
                        top.linkTo(illustration.bottom, margin = 12.dp)
                    }
                    .fillMaxWidth(),
                color = AppTheme.colors.border,
            )

            DiscountRow(
                Modifier.constrainAs(discountRow) {
                    top.linkTo(divider.bottom, margin = 24.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    // This mirrors the illustration row: the caption takes the space left of the
                    // discount value.
                    end.linkTo(discountValue.start, margin = 8.dp)
                    width = Dimension.fillToConstraints
                }
            )

            // display order total
            Text(
                text = "= ${data.orderTotal}",
                modifier = Modifier.constrainAs(orderTotal) {
                    // Linking both top and bottom to the illustration centres the total vertically
                    // against the stamps and their caption.
                    top.linkTo(illustration.top)
                    bottom.linkTo(illustration.bottom)
                    end.linkTo(parent.end, margin = 16.dp)
                    width = Dimension.fillToConstraints
                },
                color = AppTheme.colors.text,
                style = AppTheme.typography.h1,
            )

            // Display discount value.
            val text = buildAnnotatedString {
                withStyle(createDiscountSpanStyle(AppTheme.colors.text)) {
                    append("= ")
                }
                withStyle(createDiscountSpanStyle(AppTheme.colors.primary)) {
                    append(data.discountValue)
                }
            }

            Text(
                text = text,
                modifier = Modifier.constrainAs(discountValue) {
                    centerVerticallyTo(discountRow)
                    // This start is taken from the order total rather than the parent, so both "="
                    // signs line up one above the other.
                    start.linkTo(orderTotal.start)
                    end.linkTo(parent.end, margin = 16.dp)
                    width = Dimension.fillToConstraints
                },
            )
        }
    }
}

@Composable
private fun DiscountRow(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is the same stamp drawable as in the illustration, tinted with the primary colour
        // to mark the stamp that earns the discount. A null description leaves it out of
        // accessibility output.
        Image(
            painterResource(DrawableResources.ic_pie_stampcard_stampcard_filled_large),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.primary),
        )
        Text(
            text = stringResource(StringResources.stampcard_shared_info_modal_example_discount),
            modifier = Modifier,
            color = AppTheme.colors.text,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body1,
        )
    }
}

@Composable
private fun ExampleDiscountIllustration(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
    ) {
        // One stamp for each of the five example orders that the caption below names.
        FlowRow {
            // The count of 5 matches the "5 orders" caption string below. Changing one without the
            // other makes the example inconsistent.
            repeat(5) {
                Image(
                    painterResource(DrawableResources.ic_pie_stampcard_stampcard_filled_large),
                    contentDescription = null,
                )
            }
        }
        Text(
            text = stringResource(StringResources.stampcard_shared_info_modal_example_5_orders_total),
            modifier = Modifier.padding(start = 8.dp, top = 2.dp),
            color = AppTheme.colors.text,
            style = AppTheme.typography.body1
        )
    }
}

/**
 * This helper is composable only because it reads AppTheme. It copies h1's size, weight and style
 * so the discount line matches the h1 order total, and only the colour varies per span.
 */
@Composable
private fun createDiscountSpanStyle(color: Color): SpanStyle {
    val typographyStyle = AppTheme.typography.h1
    return SpanStyle(
        color = color,
        fontSize = typographyStyle.fontSize,
        fontWeight = typographyStyle.fontWeight,
        fontStyle = typographyStyle.fontStyle,
    )
}
