/*
 * Builds the bottom area of a completed order card: a review slot that is empty, a leave-review
 * button or a static rating depending on the rating section state, plus a reorder slot, both
 * handed to FlexyLayout. Each slot is a nullable composable lambda from a helper, so a null result
 * leaves that slot without content. Review clicks go out through onReviewClicked with the order's
 * reviewId, while reorder clicks call the model's own onReorder with the context and list index.
 */
package orderhistory.completedorder

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.Rating2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.utils.AccessibleSlider as RatingDescription
import com.renvalio.widgets.compose.FlexyLayout
import com.renvalio.widgets.compose.FlexySlot
import dimensions.BorderWidth
import orderhistory.model.OrderHistoryItemUiModel.Completed as CompletedOrder
import orderhistory.model.OrderHistoryItemUiModel.Completed.Rating
import orderhistory.model.OrderHistoryItemUiModel.Completed.ReviewRatingState
import orders.R as OrdersR
import ratings.R as RatingsR
import reviews.R as ReviewsR
import theme.ThemeValues

@Composable
internal fun BottomAreaWithRating(uiModel: CompletedOrder, index: Int, onReviewClicked: (reviewId: String) -> Unit) {
    // The context is read here, during composition, because the reorder onClick lambda is not
    // composable and could not read LocalContext itself.
    val context = LocalContext.current

    // Both helpers only return nullable lambdas and draw nothing themselves.
    val setReviewRatingContent = SetReviewRatingContent(uiModel, index, onReviewClicked)
    val reorderContent = ReorderContent(uiModel, index, context)

    // Both slots carry the same weight of 1f, and 48.dp is the breakpoint value handed to
    // FlexyLayout.
    FlexyLayout(
        FlexySlot(setReviewRatingContent, 1f),
        FlexySlot(reorderContent, 1f),
        breakpoint = 48.dp
    )
}

/**
 * The when covers all three rating states: Hidden gives null, Prompt gives a leave-review button
 * and Rated gives a display of the stored rating. Binding the state to ratingState lets the Rated
 * branch read its rating through a smart cast.
 */
@Composable
private fun SetReviewRatingContent(
    uiModel: CompletedOrder,
    index: Int,
    onReviewClicked: (reviewId: String) -> Unit,
) = when (val ratingState = uiModel.ratingSection.state) {
    is ReviewRatingState.Hidden -> null
    is ReviewRatingState.Prompt -> (@Composable { ReviewButtonContent(uiModel, index, onReviewClicked) })
    is ReviewRatingState.Rated -> (@Composable { RatingContent(ratingState.rating) })
}

// Returns null when the reorder button should not be shown.
@Composable
private fun ReorderContent(uiModel: CompletedOrder, index: Int, context: Context): (@Composable () -> Unit)? = when {
    // This depends only on isVisible, not on the rating state, so a Hidden state still yields a
    // reorder button when isVisible is true.
    uiModel.ratingSection.isVisible -> (@Composable { ReorderButtonContent(uiModel, index, context) })
    else -> null
}

/**
 * The test tag embeds the list index, so the card at index 3 gets reorder_button_3 and tests can
 * target a single card.
 */
@Composable
private fun ReorderButtonContent(uiModel: CompletedOrder, index: Int, context: Context) = PieButton(
    modifier = Modifier.testTag("reorder_button_$index"),
    label = stringResource(OrdersR.string.orders_button_reorder),
    onClick = { uiModel.onReorder(context, index) },
    variant = ButtonStyle2.PrimaryAlternative,
    size = ComponentSize2.ExtraSmall,
    sizing = Sizing.Fluid
)

/**
 * Unlike reorder, the click acts on nothing itself and only passes the order's reviewId to the
 * caller's callback.
 */
@Composable
private fun ReviewButtonContent(uiModel: CompletedOrder, index: Int, onReviewClicked: (reviewId: String) -> Unit) =
    PieButton(
        modifier = Modifier.testTag("review_button_$index"),
        label = stringResource(ReviewsR.string.orders_leave_review_button),
        onClick = { onReviewClicked(uiModel.reviewId) },
        variant = ButtonStyle2.Secondary,
        size = ComponentSize2.ExtraSmall,
        sizing = Sizing.Fluid
    )

@Composable
private fun RatingContent(rating: Rating) {
    // The border comes after the padding in the modifier chain, so the outline sits inside the
    // vertical padding, and the 32.dp minimum height applies to the bordered area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ThemeValues.spacings.medium)
            .defaultMinSize(minHeight = 32.dp)
            .border(BorderStroke(BorderWidth.thin, ThemeValues.colors.border), ThemeValues.shapes.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The accessibility formatter is remembered per resolved string, so it is rebuilt only
            // when the resource text changes. Its own rating parameter shadows the outer rating
            // argument, so the text is formatted from the value and count passed in by
            // RatingDescription, not from rating.value.
            PieRating(
                size = PieSize2.Small,
                variant = Rating2.StaticRating(rating.value),
                accessibilityInfo = stringResource(RatingsR.string.restaurant_rating).let { ratingText ->
                    RatingDescription(
                        remember(ratingText) {
                            { rating: Float, ratingCount: Int -> ratingText.format(rating, ratingCount) }
                        }
                    )
                },
                modifier = Modifier.testTag("rating_info")
            )
        }
    }
}
