/*
 * Renders a row of three emoji rating buttons with an optional title above it and, optionally, a
 * label chip for the chosen rating. EmojiRating keeps the selection in remembered state, seeded
 * from its rating argument. Each button click goes through ratingChanged, which updates that state
 * and then calls the caller's callback. Each button publishes two custom semantics properties, and
 * the row publishes the selected label as its description.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import review.EmojiRating as EmojiRatingUiModel
import review.EmojiRating.ExcitedRating
import review.EmojiRating.HappyRating
import review.EmojiRating.NeutralRating
import theme.ThemeValues as AppTheme
import text.resolve
import com.renvalio.orders.ui.orderdetails.composable.EmojiRatingStyles as EmojiRatingDefaults

/**
 * Set on every button to show whether it is the selected one.
 */
private val isEmojiRatingSelectedKey: SemanticsPropertyKey<Boolean> = SemanticsPropertyKey("emoji-rating-selected")

/**
 * Carries which rating a button stands for.
 */
private val emojiRatingKey: SemanticsPropertyKey<EmojiRatingUiModel> = SemanticsPropertyKey("emoji-rating")

/**
 * The rating argument is read only on first composition, because remember has no key, so later
 * changes to it do not move the selection. With a null onRatingChanged, clicks leave the selection
 * at its initial value.
 */
@Composable
fun EmojiRating(modifier: Modifier = Modifier, title: String? = null,
                rating: EmojiRatingUiModel? = null, onRatingChanged: ((EmojiRatingUiModel) -> Unit)? = null,
                showDescription: Boolean = true, size: EmojiRatingSize = EmojiRatingSize.Large) {
    val selectedRating = remember { mutableStateOf(rating) };
    Column(modifier = modifier) {
        if (title != null) {
            Text(title, Modifier.testTag("emoji_delivery_rating_title_tag"), color = AppTheme.colors.contentDefault, style = AppTheme.typography.body);
            Spacer(Modifier.height(AppTheme.spacings.small))
        };
        // Describes the currently selected rating for accessibility
        val ratingDescription = selectedRating.getRating()?.label?.resolve()
        // The content description is set only when a rating is selected, so an unrated row has
        // none of its own.
        Row(Modifier
            .testTag("emoji_delivery_rating_tag")
            .semantics { if (ratingDescription != null) {
                contentDescription = ratingDescription
            } }, horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small), verticalAlignment = Alignment.CenterVertically) {
            // All three buttons share the same handler, and equality with the current state
            // decides which one is drawn as selected. Neutral, Happy and Excited map to the poor,
            // alright and great test tags.
            EmojiRatingButton(NeutralRating, selectedRating.getRating() == NeutralRating, { it:EmojiRatingUiModel -> selectedRating.ratingChanged(onRatingChanged, it) }, size, Modifier.testTag("emoji_rating_poor_button"));
            EmojiRatingButton(HappyRating, selectedRating.getRating() == HappyRating, { it:EmojiRatingUiModel -> selectedRating.ratingChanged(onRatingChanged, it) }, size, Modifier.testTag("emoji_rating_alright_button"));
            EmojiRatingButton(ExcitedRating, selectedRating.getRating() == ExcitedRating, { it:EmojiRatingUiModel -> selectedRating.ratingChanged(onRatingChanged, it) }, size, Modifier.testTag("emoji_rating_great_button"));
            // The chip appears only when descriptions are enabled and a rating exists. It sits
            // after a medium gap.
            if (showDescription) {
                selectedRating.getRating()?.let { it:EmojiRatingUiModel ->
                    Spacer(Modifier.width(AppTheme.spacings.medium));
                    EmojiRatingTag(it)
                }
            }
        }
    }
}

private fun MutableState<EmojiRatingUiModel?>.getRating(): EmojiRatingUiModel? {
    return this.value
}

private fun MutableState<EmojiRatingUiModel?>.setRating(rating: EmojiRatingUiModel) {
    this.value = rating
}

/**
 * With no callback, this returns null and leaves the state untouched. Otherwise it stores the
 * rating first, then notifies the caller and returns true. Picking the already selected rating
 * still calls the callback.
 */
private fun MutableState<EmojiRatingUiModel?>.ratingChanged(onRatingChanged: ((EmojiRatingUiModel) -> Unit)?, rating: EmojiRatingUiModel): Boolean? {
     return onRatingChanged?.let {
         this.setRating(rating)
         it.invoke(rating)
         true
     }
}

@Composable
private fun EmojiRatingButton(rating: EmojiRatingUiModel,
                              selected: Boolean,
                              onClick: ((EmojiRatingUiModel) -> Unit)?,
                              size: EmojiRatingSize,
                              modifier: Modifier = Modifier) {
    // Size is applied before clip, and clip before the click handling, so the ripple and the touch
    // area stay inside the round shape.
    val clippedModifier = modifier
        .size(EmojiRatingDefaults.iconSize(size))
        .clip(AppTheme.shapes.full)
    Box(
        modifier = (if (onClick != null) clippedModifier.clickable(role = Role.Button) { onClick(rating) } else clippedModifier.semantics { disabled() })
            .background(EmojiRatingDefaults.iconBackgroundColor(rating, selected), AppTheme.shapes.full)
            .testTag("emoji_rating_button")
            .semantics {
                // Exposes this button's rating and selected flag to semantics queries.
                emojiRating = rating
                isEmojiRatingSelected = selected
            },
        contentAlignment = Alignment.Center
    ) {
        // The icon stays at 24 dp for every EmojiRatingSize; only the circle around it grows.
        Icon(
            painter = painterResource(EmojiRatingDefaults.iconResource(rating, selected)),
            contentDescription = rating.label.resolve(),
            modifier = Modifier.size(24.dp),
            tint = EmojiRatingDefaults.iconForegroundColor(rating, selected),
        );
    }
}

/**
 * Public properties backed by the private keys, so code outside this file can read these semantics
 * values.
 */
var SemanticsPropertyReceiver.emojiRating by emojiRatingKey

var SemanticsPropertyReceiver.isEmojiRatingSelected by isEmojiRatingSelectedKey

/**
 * Shows the rating's resolved label on a small rounded chip, coloured per rating.
 */
@Composable
private fun EmojiRatingTag(rating: EmojiRatingUiModel,
                           modifier: Modifier = Modifier) {
    Text(rating.label.resolve(), modifier
        .background(EmojiRatingDefaults.tagBackgroundColor(rating), AppTheme.shapes.small)
        .padding(horizontal = AppTheme.spacings.small, vertical = AppTheme.spacings.extraSmall)
        .testTag("emoji_selected_rating_descriptor"), color = AppTheme.colors.contentDefault);
}
