/*
 * Renders a content-card event as a floating card: its header, then each item either as a hero
 * block (a wide image with centred text) or as a list row (optional check mark, avatar, text and
 * trailing text). ContentCard picks the divider padding from the event's row height and sends each
 * item by type to HeroItemContent or ContentListCardItem. Both item layouts show their facts in
 * the same wrapping FactBadge grid. Nothing is stored between calls, so every value shown comes
 * from the event passed in.
 */
package ui.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.AvatarSize
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.RowHeight
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.isEmpty
import com.privomex.assistant.sdk.realtime.uievents.ContentCardEvent
import images.ImageUrlResizer
import resources.R
import theme.ThemeValues.colors
import theme.ThemeValues.spacings
import theme.ThemeValues.typography

/**
 * Floating card showing the event header followed by its items, separated by dividers
 */
@Composable
fun ContentCard(
    event: ContentCardEvent,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // enabled and onClick go straight to FloatingContentCard, and everything in the trailing
    // lambda becomes the card's body.
    FloatingContentCard(
        enabled = enabled,
        onClick = onClick
    ) {
        ContentCardHeader(event.header)
        Spacer(Modifier.height(spacings.large))

        // This when is used as an expression, so it must cover every RowHeight value, and a new
        // value needs a branch here. SLIM puts 2.dp above and below each divider, while NORMAL
        // uses the theme's medium spacing.
        val spacer = when (event.content.rowHeight) {
            RowHeight.SLIM -> 2.dp
            RowHeight.NORMAL -> spacings.medium
        }
        // The index check draws a divider only between items, so 3 items get 2 dividers, and an
        // empty list leaves just the header and its spacer.
        event.content.items.forEachIndexed { index, item ->
            if (index > 0) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = spacer),
                    color = colors.outline
                )
            }
            when (item) {
                is CardItem.HeroItem -> {
                    HeroItemContent(item)
                }

                is CardItem.ListItem -> {
                    ContentListCardItem(item)
                }
            }

        }
    }
}

/**
 * The row runs left to right: an optional check icon, an optional avatar, a text column that takes
 * the remaining width, and optional trailing text.
 */
@Composable
fun ContentListCardItem(item: CardItem.ListItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // isChecked is a nullable Boolean. true and false draw the same icon in different tints,
        // and each adds its own spacer. null draws neither, so the text starts at the row's left
        // edge.
        when (item.isChecked) {
            true -> {
                Image(
                    painter = painterResource(R.drawable.ic_pie_functionality_check),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(colors.primaryText)
                )
                Spacer(Modifier.width(spacings.large))
            }

            false -> {
                Image(
                    painter = painterResource(R.drawable.ic_pie_functionality_check),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(colors.inactive)
                )
                Spacer(Modifier.width(spacings.large))
            }

            null -> {
                // just move on
            }
        }

        // The avatar and the spacer after it appear only when avatarUrl is non-null. Its size
        // comes from the AvatarSize value.
        item.avatarUrl?.let {
            val avatarSize = when (item.avatarSize) {
                AvatarSize.SMALL -> spacings.avatarSmall
                AvatarSize.NORMAL -> spacings.normal
                AvatarSize.LARGE -> 80.dp
            }

            // The check is a plain substring match anywhere in the URL. Matching URLs are passed
            // through ImageUrlResizer.resize with 512 by 512, and all others load unchanged.
            // Despite its name, aspect holds the URL to load.
            val aspect: String = if (it.contains("cloudinary")) {
                ImageUrlResizer.resize(
                    it,
                    512,
                    512
                )
            } else {
                it
            }
            ContentCardAvatar(
                avatarUrl = aspect,
                Modifier.size(avatarSize)
            )
            Spacer(Modifier.width(spacings.medium))
        }
        // The column's weight(1f) takes whatever width the trailing text leaves, so the trailing
        // text keeps its natural width and long titles wrap instead of pushing it off screen.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // The title's weight pushes trailingInTitle to the right end, top-aligned with the
                // title's first line.
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = item.title,
                        style = typography.title,
                        modifier = Modifier.weight(1f),
                        color = colors.primaryText,
                        maxLines = if (item.isEmpty) 10 else 2,
                    )
                    item.trailingInTitle?.let {
                        Text(
                            text = it,
                            style = typography.body,
                            modifier = Modifier.padding(start = spacings.small),
                            color = colors.primaryText,
                            textAlign = TextAlign.End
                        )
                    }
                }
                item.subtitle?.let {
                    Text(
                        text = it,
                        style = typography.body,
                        modifier = Modifier.padding(top = spacings.small),
                        color = colors.primaryText,
                        maxLines = 2
                    )
                }

                // The spacer and grid appear only when there are facts. Each grid row holds at
                // most 4 badges with 8.dp gaps, so 6 facts wrap as 4 then 2.
                if (item.facts.isNotEmpty()) {
                    Spacer(
                        modifier = Modifier.height(spacings.small)
                    )

                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        maxItemsInEachRow = 4,
                    ) {
                        item.facts.forEach { fact ->
                            FactBadge(fact = fact)
                        }
                    }
                }
            }

            // This text sits outside the weighted column, so it is centred vertically against the
            // whole text block, unlike trailingInTitle, which follows the title's top.
            item.trailingText?.let {
                Text(
                    text = it,
                    style = typography.body,
                    modifier = Modifier.padding(start = spacings.medium),
                    color = colors.primaryText,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

/**
 * Hero layout with image at top
 */
@Composable
private fun HeroItemContent(item: CardItem.HeroItem) {
    // Hero Image
    if (item.base64Image) {
        // If base64Image is true but imageData is null, no image is drawn and the text column
        // starts at the top.
        item.imageData?.let { base64 ->
            Base64Image(
                base64String = base64,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.33f)
            )
        }
    } else {
        // The last two arguments are positional after named ones. Kotlin accepts this only while
        // modifier, imageSrc and description stay the first three parameters of ContentItemImage
        // in that order. The 1.33 ratio makes a 300.dp-wide image about 225.dp tall.
        ContentItemImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.33f),
            imageSrc = item.imageData ?: "",
            description = item.title ?: "",
            512,
            512
        )
    }

    // Hero Content
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The title is capped at 2 lines with an ellipsis, while the subtitle below has no line
        // limit.
        item.title?.let {
            Text(
                text = it,
                style = typography.headline,
                color = colors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        item.subtitle?.let {
            Text(
                text = it,
                style = typography.subtitle,
                color = colors.primaryText
            )
        }

        // Hero facts get a medium gap above them, where list rows use a small one. The grid layout
        // is otherwise the same.
        if (item.facts.isNotEmpty()) {
            Spacer(
                modifier = Modifier.height(spacings.medium)
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 4,
            ) {
                item.facts.forEach { fact ->
                    FactBadge(fact = fact)
                }
            }
        }

        // The 8.dp gap appears only together with the description, which is centred and ellipsized
        // after 3 lines.
        item.description?.let {
            Spacer(Modifier.height(8.dp))
            Text(
                text = it,
                style = typography.body,
                color = colors.primaryText,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}
