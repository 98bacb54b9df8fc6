/*
 * Shows one rating emoji as its localized label text, sized by EmojiRatingSize and exposed to
 * accessibility as selected or not; a null emoji renders nothing.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import orders.R
import review.EmojiRating
import theme.ThemeValues

/**
 * One emoji of a rating: its name, marked selected when chosen; clickable only with [onClick].
 * No emoji (no rating) draws nothing.
 */
@Composable
fun EmojiRatingContent(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
    emoji: EmojiRating?,
    isSelected: Boolean,
    size: EmojiRatingSize,
) {
    emoji ?: return
    // The when covers all three EmojiRating cases with no else, so a new rating case will not
    // compile until it is given a label here.
    val label = when (emoji) {
        EmojiRating.NeutralRating -> R.string.orders_emoji_rating_poor
        EmojiRating.HappyRating -> R.string.orders_emoji_rating_alright
        EmojiRating.ExcitedRating -> R.string.orders_emoji_rating_great
    }
    // Only Large uses bodyMedium, and every other size gets bodySmall.
    Text(
        text = stringResource(label),
        modifier = modifier
            .semantics { selected = isSelected }
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        style = if (size == EmojiRatingSize.Large) ThemeValues.typography.bodyMedium else ThemeValues.typography.bodySmall,
    )
}
