/*
 * Draws one order-history entry as a clickable card: a cropped image with a small logo on top, the
 * restaurant name with details that depend on the order type, and a bottom area that depends on
 * whether the item is Completed or Live. drawItemContent builds the card and hands the model to
 * the private helpers, which branch on orderType, on the Completed/Live subtype and, for completed
 * items, on reviewState. Clicks on the card and on the live-order button both call uiModel.action
 * with the row index before reporting the order id upward. The context those clicks use is read
 * while composing, because click lambdas run outside composition.
 */
package orderhistory.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.privomex.pie2.components.ButtonStyle2 as ButtonVariant
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.PieLogo
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.Rating2
import com.privomex.pie2.utils.AccessibleSlider
import orderhistory.completedorder.BottomAreaWithRating
import orderhistory.completedorder.LegacyBottomAreaButtons
import orderhistory.model.OrderHistoryItemUiModel
import orderhistory.model.OrderStatusUiModel
import orderhistory.model.ReviewState
import orderhistory.model.OrderType
import orders.R
import theme.ThemeValues

/**
 * Entry point for one row. rowIndex feeds the test tags and the action call, and isHighlighted
 * only changes the border.
 */
@Composable
fun drawItemContent(
    uiModel: OrderHistoryItemUiModel,
    rowIndex: Int,
    onOrderSelected: (String) -> Unit,
    onReviewClicked: (String) -> Unit,
    isHighlighted: Boolean = false
) {
    // Read here because the onClick lambda is not composable and cannot read LocalContext itself.
    val context = LocalContext.current

    // Only used when highlighted; the border call below swaps in Color.Transparent otherwise.
    val borderColor = if (isHighlighted)
        ThemeValues.colors.highlightBorder
    else
        ThemeValues.colors.defaultBorder

    // A zero width with a transparent color keeps the modifier chain the same while drawing no
    // border on ordinary items.
    val borderWidth = if (isHighlighted) 2.dp else 0.dp

    // The outer padding is applied before the border and has no bottom value, so the border sits
    // inside the padded area. Stacked cards are separated only by each card's top spacing.
    PieCard(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("order_history_item_$rowIndex")
            .padding(
                start = ThemeValues.spacings.large,
                top = ThemeValues.spacings.large,
                end = ThemeValues.spacings.large
            )
            .border(
                width = borderWidth,
                color = if (isHighlighted) borderColor else Color.Transparent,
                shape = ThemeValues.shapes.medium
            ),
        onClick = {
            val isTakeAway = uiModel.orderType == OrderType.TAKEAWAY
            uiModel.action(context, rowIndex)
            if (!isTakeAway) {
                // Takeaway items only run their action; every other order type also reports its
                // id, so a takeaway card never opens order details through this callback.
                onOrderSelected(uiModel.id)
            }
        },
        padding = PaddingValues(
            start = ThemeValues.spacings.large,
            top = ThemeValues.spacings.large,
            end = ThemeValues.spacings.large,
            bottom = ThemeValues.spacings.small
        )
    ) {
        // The info row and the bottom button area are stacked with medium spacing between them.
        Column(verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium)) {
            Row {
                showItemImage(uiModel.imageUrl, uiModel.placeholderUrl)
                Spacer(modifier = Modifier.width(ThemeValues.spacings.large))
                showItemInfo(uiModel)
            }
            showItemButton(uiModel, rowIndex, onOrderSelected, onReviewClicked)
        }
    }
}

/**
 * Stacks two images in a clipped 106 by 80 dp box. Later Box children draw on top, so the image
 * from photoURI appears as a 24 dp logo over the cropped image from logoURI.
 */
@Composable
private fun showItemImage(photoURI: String, logoURI: String) {
    Box(
        modifier = Modifier
            .width(106.dp)
            .height(80.dp)
            .clip(ThemeValues.shapes.medium)
    ) {
        // Size.ORIGINAL asks Coil to load the image at its source size instead of the box size.
        // The same drawable is used while loading and on failure.
        val placeholderRequest = ImageRequest.Builder(LocalContext.current)
            .data(logoURI)
            .placeholder(R.drawable.cuisine_filter_placeholder_orange)
            .error(R.drawable.cuisine_filter_placeholder_orange)
            .size(Size.ORIGINAL)
            .build()

        Image(
            painter = rememberAsyncImagePainter(placeholderRequest),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // Has its own placeholder and error drawable, so a failed logo does not fall back to the
        // background image.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(photoURI)
            .placeholder(R.drawable.default_logo)
            .error(R.drawable.default_logo)
            .size(Size.ORIGINAL)
            .build()
        // Padding keeps the logo inset from the clipped corner of the box.
        PieLogo(
            null,
            rememberAsyncImagePainter(request),
            24.dp,
            Modifier.padding(ThemeValues.spacings.small)
        )
    }
}

/**
 * Shows the restaurant name, then detail that depends on the order type.
 */
@Composable
private fun showItemInfo(item: OrderHistoryItemUiModel) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium)
    ) {
        Text(
            text = item.restaurantName,
            modifier = Modifier.testTag("order_history_restaurant_name"),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.titleMedium
        )
        // JUST_EAT orders get the status, basket and rating block. TAKEAWAY orders get a "view
        // menu" link only while not reviewed, and nothing else below the name.
        when (item.orderType) {
            OrderType.JUST_EAT -> {
                showOrderInformation(item)
            }
            OrderType.TAKEAWAY -> {
                if (!item.isReviewed) {
                    // Underlining is added with merge, so the theme's labelLarge style is kept and
                    // only the decoration changes.
                    Text(
                        text = stringResource(R.string.orders_button_view_menu),
                        modifier = Modifier.testTag("complete_order_view_order"),
                        color = ThemeValues.colors.contentDefault,
                        style = ThemeValues.typography.labelLarge
                            .merge(TextStyle(textDecoration = TextDecoration.Underline))
                    )
                }
            }
        }
    }
}

/**
 * Shows the status for the model's subtype, then the basket summary, then the legacy rating if one
 * applies.
 */
@Composable
private fun showOrderInformation(item: OrderHistoryItemUiModel) {
    Column(
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium)
    ) {
        when (item) {
            is OrderHistoryItemUiModel.Completed -> {
                showCompleteOrderStatus(item.status, item.message)
            }
            is OrderHistoryItemUiModel.Live -> {
                showLiveOrderStatus(item.timestamp, item.status)
            }
        }

        // itemCount is passed twice: once to choose the plural form and once as the format
        // argument that the chosen string prints.
        showInfoRow(
            pluralStringResource(R.plurals.orders_label_num_items, item.basket.itemCount, item.basket.itemCount),
            item.basket.price,
            "basket_info"
        )

        // Draws nothing unless the item is Completed with a rating and a legacy review state.
        showLegacyRating(item)
    }
}

/**
 * Puts the status text and message on one info row, above an underlined "view order" link.
 */
@Composable
private fun showCompleteOrderStatus(status: OrderStatusUiModel, message: String) {
    // When status.text is non-null it is formatted into the status.res string; otherwise
    // status.res is shown as a plain string.
    val statusText = status.text?.let { stringResource(status.res, it) } ?: stringResource(status.res)
    Column(
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium)
    ) {
        showInfoRow(statusText, message, "completed_order_status")
        Text(
            text = stringResource(R.string.orders_button_view_order),
            modifier = Modifier.testTag("complete_order_view_order"),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.labelLarge
                .merge(TextStyle(textDecoration = TextDecoration.Underline))
        )
    }
}

/**
 * Shows the timestamp above the status line, which uses the status colour and a stronger title
 * style.
 */
@Composable
private fun showLiveOrderStatus(timestamp: String, status: OrderStatusUiModel) {
    // Resolves the status the same way as completed orders: status.text is formatted into
    // status.res when present.
    val statusText = status.text?.let { stringResource(status.res, it) } ?: stringResource(status.res)
    Column(
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium)
    ) {
        Text(
            timestamp,
            modifier = Modifier.testTag("live_order_timestamp"),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.bodyMedium
        )
        Text(
            statusText,
            modifier = Modifier.testTag("live_order_status"),
            color = ThemeValues.colors.contentStatus,
            style = ThemeValues.typography.titleSmall
        )
    }
}

@Composable
private fun showInfoRow(startText: String, endText: String, tag: String) {
    // Start and end texts are placed by the current layout direction, since Row already mirrors
    // its children in right-to-left layouts.
    val leftText = startText
    val rightText = endText
    Row(
        modifier = Modifier.testTag(tag)
    ) {
        Text(
            text = leftText,
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.bodyMedium
        )
        // Equal small spacers on both sides keep the dot centred between the two texts.
        Spacer(Modifier.width(ThemeValues.spacings.small))
        showInfoDivider(modifier = Modifier.align(Alignment.CenterVertically))
        Spacer(Modifier.width(ThemeValues.spacings.small))
        Text(
            text = rightText,
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.bodyMedium
        )
    }
}

/**
 * Square of medium-spacing size, rounded by the small shape and filled with the divider colour.
 */
@Composable
private fun showInfoDivider(modifier: Modifier = Modifier) {
    // A small dot separating the two texts of an info row
    Box(
        modifier = modifier
            .size(ThemeValues.spacings.medium)
            .clip(ThemeValues.shapes.small)
            .background(ThemeValues.colors.divider)
    )
}

/**
 * Both checks are needed. The rating must be non-null for item.rating.value to compile, and only
 * ReviewState.Legacy shows stars here, because the current review state shows its rating in the
 * bottom area instead.
 */
@Composable
private fun showLegacyRating(item: OrderHistoryItemUiModel) {
    if (item is OrderHistoryItemUiModel.Completed && item.rating != null) {
        val reviewState = item.reviewState
        if (reviewState is ReviewState.Legacy) {
            Row {
                // Resolved during composition, since the stateDescription lambda runs later
                // outside composition and cannot call stringResource.
                val ratingFormat = stringResource(R.string.restaurant_rating)
                // Rating and rating count are formatted into the resource string with
                // String.format, which uses the default locale.
                PieRating(
                    modifier = Modifier.testTag("rating_info"),
                    size = PieSize2.ExtraSmall,
                    variant = Rating2.StaticRating(item.rating.value),
                    accessibilityInfo = AccessibleSlider(
                        stateDescription = { rating, ratingCount ->
                            String.format(
                                ratingFormat,
                                rating,
                                ratingCount
                            )
                        }
                    )
                )
                // Label placed after the stars with a small start gap and an empty TextStyle
                // instead of a theme typography style.
                Text(
                    text = stringResource(R.string.user_rating_label),
                    modifier = Modifier.padding(start = ThemeValues.spacings.extraSmall),
                    color = ThemeValues.colors.contentDefault,
                    style = TextStyle()
                )
            }
        }
    }
}

/**
 * Completed items delegate to their bottom area. Live items get a full-width primary button.
 */
@Composable
private fun showItemButton(
    item: OrderHistoryItemUiModel,
    rowIndex: Int,
    onOrderSelected: (String) -> Unit,
    onReviewClicked: (String) -> Unit
) {
    // Captured for the button's onClick, which runs outside composition.
    val context = LocalContext.current
    when (item) {
        is OrderHistoryItemUiModel.Completed -> {
            showCompletedBottomArea(item, rowIndex, onReviewClicked)
        }
        is OrderHistoryItemUiModel.Live -> {
            // Unlike the card click, this always calls onOrderSelected after the action, with no
            // takeaway check.
            PieButton(
                label = stringResource(R.string.orders_button_view_order),
                onClick = {
                    item.action(context, rowIndex)
                    onOrderSelected(item.id)
                },
                variant = ButtonVariant.Primary,
                size = ComponentSize2.SmallExpressive,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = ThemeValues.spacings.small,
                        bottom = ThemeValues.spacings.medium
                    )
                    .testTag("live_order_button_$rowIndex")
            )
        }
    }
}

/**
 * Chooses the bottom area by review state: legacy buttons for ReviewState.Legacy, and the area
 * with rating for ReviewState.Current. Both receive the review callback and row index.
 */
@Composable
private fun showCompletedBottomArea(
    item: OrderHistoryItemUiModel.Completed,
    rowIndex: Int,
    onReviewClicked: (String) -> Unit
) {
    when (item.reviewState) {
        is ReviewState.Legacy -> {
            LegacyBottomAreaButtons(item, rowIndex, onReviewClicked)
        }
        is ReviewState.Current -> {
            BottomAreaWithRating(item, rowIndex, onReviewClicked)
        }
    }
}
