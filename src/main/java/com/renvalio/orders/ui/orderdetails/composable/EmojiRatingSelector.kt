package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import orders.R
import review.EmojiRating

/** The review form's emoji question about the delivery: a title and the three emojis, the chosen one selected. */
@Composable
fun EmojiRatingSelector(
    title: String,
    rating: EmojiRating?,
    modifier: Modifier = Modifier,
    onRatingChanged: (EmojiRating) -> Unit,
) {
    Column(modifier.testTag("emoji_delivery_rating_tag")) {
        Text(title)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            EmojiRating.entries.forEach { emoji ->
                val (label, tag) = when (emoji) {
                    EmojiRating.NeutralRating -> R.string.orders_emoji_rating_poor to "emoji_rating_poor_button"
                    EmojiRating.HappyRating -> R.string.orders_emoji_rating_alright to "emoji_rating_alright_button"
                    EmojiRating.ExcitedRating -> R.string.orders_emoji_rating_great to "emoji_rating_great_button"
                }
                Text(
                    stringResource(label),
                    Modifier.testTag(tag).semantics { selected = emoji == rating }.clickable { onRatingChanged(emoji) },
                )
            }
        }
    }
}
