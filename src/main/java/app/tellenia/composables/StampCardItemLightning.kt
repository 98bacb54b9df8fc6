/*
 * Draws restaurant stamp-card items in three states: stamps in progress, a reward waiting to be
 * unlocked, and a reward ready to use. Each public composable builds its body text and optional
 * slot content, then hands them to StampCardItemTemplate. The template lays out the logo, the
 * name, the slots and the body text inside one card. A single isLoading flag passes down to every
 * piece. It swaps each one for a skeleton placeholder and turns off the card's click while true.
 * Test tags come from the two format constants at the end of the file.
 */
package app.tellenia.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.tellenia.R
import app.tellenia.model.StampCardRestaurant
import app.tellenia.model.StampCardWidgetModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.privomex.pie.components.SkeletonVariant
import com.privomex.pie.components.skeletonModifier
import icon.DrawableResources
import iconography.R.drawable as DrawableRes
import textformat.toAnnotatedString
import app.theme.AppTheme
import java.time.Instant

@Composable
private fun RestaurantLogo(
    restaurant: StampCardRestaurant?,
    isLoading: Boolean,
) {
    // The logo appears only when both the restaurant and its logoUrl are non-null; otherwise
    // nothing is emitted and the row starts straight with the name column. The same drawable
    // serves as placeholder and error image, so a failed load looks like an image that is still
    // loading.
    restaurant?.logoUrl?.let { logoUrl ->
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(logoUrl)
                .placeholder(DrawableRes.iconography_jet_restaurant_logo_placeholder)
                .error(DrawableRes.iconography_jet_restaurant_logo_placeholder)
                .crossfade(true)
                .build(),
        )
        // The test tag embeds the URL through logoCdFormat, so a URL "u" gives the tag "logo(u)";
        // the skeleton uses the medium shape while the clip and border use the small one.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(end = AppTheme.spacing.small.size)
                .clip(AppTheme.shapes.small)
                // The border is hidden while the skeleton is shown
                .border(
                    width = 1.dp.takeIf { !isLoading } ?: Dp.Hairline,
                    color = AppTheme.colors.border,
                    shape = AppTheme.shapes.small,
                )
                .testTag(String.format(logoCdFormat, logoUrl))
                .skeletonModifier(
                    variant = SkeletonVariant.Box(AppTheme.shapes.medium),
                    visible = isLoading,
                ),
        )
    }
}

@Composable
private fun RestaurantName(
    restaurant: StampCardRestaurant?,
    isLoading: Boolean,
) {
    // The name is omitted entirely when the restaurant or its name is null, so a missing name
    // leaves no skeleton either.
    restaurant?.name?.let { restaurantName ->
        VeryBoldText(
            text = restaurantName,
            color = AppTheme.colors.text,
            isLoading = isLoading,
        )
    }
}

@Composable
private fun StampCardProgressBar(
    progress: Int,
    isLoading: Boolean,
) {
    // One plural description covers the whole row and each stamp image has a null description, so
    // accessibility services announce the count once instead of five times.
    val stampsCountContentDescription = pluralStringResource(
        R.plurals.stampcard_shared_item_in_progress_cd,
        progress,
        progress,
    )
    val emptyStampTint = AppTheme.colors.text
    val filledStampTint = AppTheme.colors.primary
    Row(
        modifier = Modifier.semantics { contentDescription = stampsCountContentDescription },
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.xxSmall.size),
    ) {
        // The bar always draws five stamps; a progress above five fills all of them and zero or
        // less fills none.
        val totalStampsCount = 5
        for (i in 0 until totalStampsCount) {
            // Stamps fill from the left, so progress 3 fills indices 0, 1 and 2 and leaves 3 and 4
            // empty; index 2 is then tagged "stamp-2-true".
            val isFilled = i < progress
            Image(
                painter = painterResource(
                    id = when {
                        isFilled -> DrawableResources.ic_pie_stampcard_stampcard_filled
                        else -> DrawableResources.ic_pie_stampcard_stampcard
                    },
                ),
                contentDescription = null,
                colorFilter = ColorFilter.tint(if (isFilled) filledStampTint else emptyStampTint),
                modifier = Modifier
                    .size(24.dp)
                    .testTag(String.format(stampCdFormat, i, isFilled))
                    .skeletonModifier(
                        variant = SkeletonVariant.Circle,
                        visible = isLoading,
                    ),
            )
        }
    }
}

@Composable
private fun VeryBoldText(
    text: String,
    color: Color,
    isLoading: Boolean,
) {
    Text(
        text = text,
        color = color,
        style = AppTheme.typography.bold,
        modifier = if (isLoading) {
            Modifier.skeletonModifier(
                variant = SkeletonVariant.Text,
                visible = true,
            )
        } else {
            Modifier
        },
    )
}

@Composable
fun StampCardInProgressLightning(
    stampCard: StampCardWidgetModel.InProgress,
    moneyFormatter: (Double) -> String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The number of stamps left decides the subtitle, out of the same total of five the progress
    // bar draws. With stampsCount 2, three stamps remain and the "3 stamp remains" string is
    // chosen. Only counts 1 to 4 are accepted; 0, 5 or any other value throws an
    // IllegalStateException during composition. Callers must therefore pass only cards with one to
    // four stamps, and the two fives have to change together.
    val hintRes = when (5 - stampCard.stampsCount) {
        1 -> R.string.stampcard_shared_item_in_progress_item_subtitle_1_stamp_remains
        2 -> R.string.stampcard_shared_item_in_progress_item_subtitle_2_stamp_remains
        3 -> R.string.stampcard_shared_item_in_progress_item_subtitle_3_stamp_remains
        4 -> R.string.stampcard_shared_item_in_progress_item_subtitle_4_stamp_remains
        else -> error("Stamps reminder should be within 1..4 range. Actual $stampCard")
    }
    // The formatted reward amount fills the string's argument before the text is parsed as HTML.
    // Flags 0 is the legacy parsing mode, and markup in the resource turns into spans that the
    // template later converts with toAnnotatedString.
    val hint = stringResource(hintRes, moneyFormatter(stampCard.rewardAmount))
    val htmlHint = HtmlCompat.fromHtml(hint, 0, null, null)
    StampCardItemTemplate(
        restaurant = stampCard.restaurant,
        text = htmlHint,
        isLoading = isLoading,
        modifier = modifier,
        bottomSlot = { StampCardProgressBar(stampCard.stampsCount, isLoading = isLoading) },
        onClick = onClick,
    )
}

/**
 * The card height is capped at 386dp and otherwise wraps its content. topSlot sits above the
 * restaurant name and bottomSlot below it, both in a column to the right of the logo; the body
 * text runs under that row.
 */
@Composable
private fun StampCardItemTemplate(
    restaurant: StampCardRestaurant?,
    text: CharSequence,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    topSlot: @Composable () -> Unit = { /*Do nothing*/ },
    bottomSlot: @Composable () -> Unit = { /*Do nothing*/ },
    onClick: (() -> Unit)? = null,
) {
    val openMenuLabel = stringResource(R.string.stampcard_shared_item_open_menu_cd)
    Box(
        modifier = modifier
            .heightIn(max = 386.dp)
            .wrapContentHeight(),
    ) {
        Card(
            shape = AppTheme.shapes.large,
            backgroundColor = AppTheme.colors.surface,
        ) {
            // Clicks are enabled only when not loading and a handler exists; the empty fallback
            // lambda exists because clickable needs a non-null handler even when disabled. The
            // label gives accessibility services an action name for opening the menu.
            Column(
                modifier = Modifier
                    .clickable(
                        enabled = !isLoading && onClick != null,
                        onClickLabel = openMenuLabel,
                        onClick = onClick ?: {},
                    )
                    .padding(AppTheme.spacing.medium.size),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RestaurantLogo(
                        restaurant = restaurant,
                        isLoading = isLoading,
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xSmall.size),
                    ) {
                        topSlot()
                        RestaurantName(
                            restaurant = restaurant,
                            isLoading = isLoading,
                        )
                        bottomSlot()
                    }
                }
                // Both branches share the top padding. While loading, the text wraps its width so
                // the skeleton hugs the placeholder text; otherwise it fills the card width.
                val textModifier = Modifier.padding(top = AppTheme.spacing.xxSmall.size)
                Text(
                    text = text.toAnnotatedString(),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.body,
                    modifier = if (isLoading) {
                        textModifier
                            .wrapContentWidth()
                            .skeletonModifier(
                                variant = SkeletonVariant.Text,
                                visible = true,
                            )
                    } else {
                        textModifier.fillMaxWidth()
                    },
                )
            }
        }
    }
}

/**
 * This variant takes an in-progress model but reads only its restaurant and reward amount. It
 * shows the reward value in the accent colour above the name, with a fixed title as the body and
 * no progress bar.
 */
@Composable
fun StampCardPendingRewardLightning(
    stampCard: StampCardWidgetModel.InProgress,
    moneyFormatter: (Double) -> String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val rewardValue = moneyFormatter(stampCard.rewardAmount)
    StampCardItemTemplate(
        restaurant = stampCard.restaurant,
        text = stringResource(R.string.stampcard_shared_item_pending_reward_title),
        isLoading = isLoading,
        modifier = modifier,
        topSlot = {
            VeryBoldText(
                text = stringResource(R.string.stampcard_shared_item_reward_value, rewardValue),
                color = AppTheme.colors.textAccent,
                isLoading = isLoading,
            )
        },
        onClick = onClick,
    )
}

/**
 * The caller's dateFormatter turns the expiry Instant into display text. The body joins the basket
 * guidance and the expiry line with a bullet, giving "guidance • expiry".
 */
@Composable
fun StampCardRewardLightning(
    stampCard: StampCardWidgetModel.Reward,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val rewardExpiryDate = dateFormatter(stampCard.expirationDate)
    val rewardExpiration = stringResource(R.string.stampcard_shared_item_reward_expiration, rewardExpiryDate)
    val basketGuidance = stringResource(R.string.stampcard_shared_item_reward_basket_guidance)
    StampCardItemTemplate(
        restaurant = stampCard.restaurant,
        text = "$basketGuidance \u2022 $rewardExpiration",
        isLoading = isLoading,
        modifier = modifier,
        topSlot = {
            VeryBoldText(
                text = stringResource(
                    R.string.stampcard_shared_item_reward_value,
                    moneyFormatter(stampCard.rewardAmount),
                ),
                color = AppTheme.colors.textAccent,
                isLoading = isLoading,
            )
        },
        onClick = onClick,
    )
}

/**
 * The stamp tag's %s receives a Boolean, so it reads "true" or "false"; the logo tag wraps the raw
 * URL in parentheses.
 */
private const val stampCdFormat = "stamp-%d-%s"
private const val logoCdFormat = "logo(%s)"
