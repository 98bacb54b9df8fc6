/*
 * Renders a submitted order review as a Compose column: a title, a reviewer-name-and-date row, one
 * score row per review category, then the optional comment text. OrderReviewContent holds one
 * remembered width that every ReviewScore row reports its label size into through a callback.
 * Because that width only grows, all category labels settle on the widest one, so the score
 * widgets line up in one column. Each row shows either an emoji or a static rating widget, chosen
 * by the category's score type.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import review.CuisineUniqueName
import review.EmojiRating
import com.privomex.pie2.components.PieSize2 as PieSize
import com.privomex.pie2.components.Rating2 as Rating
import com.privomex.pie2.components.PieRating as RatingContent
import com.privomex.pie2.utils.AccessibleSlider
import com.privomex.pie2.utils.clampToMaxDp
import orders.R
import restaurant.R as RestaurantR
import theme.ThemeValues

@Composable
fun OrderReviewContent(
    uiModel: CuisineUniqueName,
    modifier: Modifier = Modifier,
    isFromOrderDetails: Boolean = true,
) {
    // The top padding is the normal vertical spacing inside order details and the larger vertical
    // spacing anywhere else; the other sides do not depend on the caller.
    Column(
        modifier = modifier
            .background(ThemeValues.colors.background)
            .fillMaxWidth()
            .padding(
                start = ThemeValues.spacings.horizontal,
                top = if (isFromOrderDetails) ThemeValues.spacings.vertical else ThemeValues.spacings.verticalLarge,
                end = ThemeValues.spacings.horizontal,
                bottom = ThemeValues.spacings.vertical,
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("order_review_title"),
                text = stringResource(R.string.orders_label_your_review),
                color = ThemeValues.colors.onSurface,
                style = ThemeValues.typography.titleLarge,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    modifier = Modifier.testTag("order_reviewer_name"),
                    text = uiModel.reviewerName,
                    color = ThemeValues.colors.onSurface,
                    style = ThemeValues.typography.bodyMedium,
                )
                Text(
                    text = "·",
                    color = ThemeValues.colors.onSurface,
                    style = ThemeValues.typography.bodySmall,
                )
                Text(
                    modifier = Modifier.testTag("order_review_date"),
                    text = uiModel.date,
                    color = ThemeValues.colors.onSurface,
                    style = ThemeValues.typography.bodySmall,
                )
            }

        }
        // Widest category label measured so far; every label uses it as its minimum width
        var maxWidth by remember { mutableStateOf(52) }
        // The callback only ever raises maxWidth, so it settles instead of looping. With labels
        // measuring 40, 70 and 60, the width goes from 52 to 70 and recomposes all rows with a
        // minimum of 70. A label then laid out at 70 reports 70, which is not greater, so no
        // further state writes happen.
        uiModel.reviews.forEach { review ->
            ReviewScore(review, maxWidth) { size ->
                if (maxWidth < size.width) {
                    maxWidth = size.width
                }
            }
        }
        // When comments is null, no comment text is shown and the column ends after the score
        // rows.
        uiModel.comments?.let {
            Text(
                modifier = Modifier.testTag("order_review_comments"),
                text = it,
                color = ThemeValues.colors.onSurface,
                style = ThemeValues.typography.bodySmall,
            )
        }
    }
}

/**
 * Draws one category row with the label on the left and the score on the right. The label's
 * laid-out size goes back to the parent through onSizeChanged, and maxWidth is applied as the
 * label's minimum width.
 */
@Composable
private fun ReviewScore(review: CuisineUniqueName.Review, maxWidth: Int, onSizeChanged: (IntSize) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The stored Int width becomes the Dp minimum through clampToMaxDp with the current
        // density. onGloballyPositioned reports the size after each layout, which feeds the
        // parent's maxWidth check.
        Text(
            modifier = Modifier
                .widthIn(min = maxWidth.clampToMaxDp(LocalDensity.current))
                .testTag("order_review_category")
                .onGloballyPositioned { coordinates -> onSizeChanged(coordinates.size) },
            text = stringResource(id = review.scoreType.labelResId),
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.bodySmall,
        )
        // stringResource is composable, so it is resolved here; the non-composable
        // stateDescription lambda below can only format the already loaded string with the rating
        // and the maximum rating.
        val contentDescription = stringResource(RestaurantR.string.restaurant_rating)
        // The emoji is shown only when the type is Emoji and showEmoji is true. An Emoji type with
        // showEmoji false falls through to the static rating below.
        if (review.scoreType is CuisineUniqueName.ScoreType.Emoji && review.scoreType.showEmoji) {
            // A null onClick and isSelected false keep the emoji display-only;
            // EmojiRating.fromRating picks the emoji from the numeric rating.
            EmojiRatingContent(
                modifier = Modifier.testTag("order_review_emoji_score"),
                onClick = null,
                emoji = EmojiRating.fromRating(review.rating),
                isSelected = false,
                size = EmojiRatingSize.Medium
            )
        } else {
            // StaticRating shows review.rating as a fixed value, and the accessible slider
            // description gives screen readers the formatted rating text.
            RatingContent(
                accessibilityInfo = AccessibleSlider(
                    stateDescription = { rating, maxRating ->
                        contentDescription.format(
                            rating,
                            maxRating,
                        )
                    }
                ),
                size = PieSize.Large,
                variant = Rating.StaticRating(review.rating),
                modifier = Modifier.testTag("order_review_star_score")
            )
        }
    }
}
