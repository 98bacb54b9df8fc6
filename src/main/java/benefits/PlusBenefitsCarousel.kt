/*
 * Shows benefits as a row of cards that scrolls sideways, each card holding an icon and a title.
 * The row is measured at its minimum intrinsic height and every card fills that height. As a
 * result all cards match the tallest one, but none can grow past 200dp. In placeholder mode every
 * card is disabled, the icon and text turn into skeletons, and horizontal scrolling is switched
 * off.
 */
package benefits

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.PieEnabledState
import com.privomex.pie2.components.SkeletonShape
import com.privomex.pie2.components.skeleton
import com.privomex.pie2.utils.PieSpacer
import app.plus.composable.asImageRequest
import theme.ThemeValues

/**
 * The upper limit applied to each card's height.
 */
private val cardHeight = 200.dp

@Composable
private fun BenefitCarouselItem(
    title: String,
    icon: String,
    isPlaceholder: Boolean,
) {
    // fillMaxHeight works together with the parent Row's IntrinsicSize.Min height, so every card
    // takes the same height. heightIn then caps that height, so a long title cannot push a card
    // past cardHeight.
    PieCard(
        modifier = Modifier.Companion.fillMaxHeight().heightIn(max = cardHeight),
        padding = getBenefitCardPadding(),
        enabledState =
            if (isPlaceholder) {
                PieEnabledState.Disabled
            } else {
                PieEnabledState.Default
            },
    ) {
        Row(
            modifier = Modifier.Companion,
            horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.spacingD),
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            // The icon may be an android.resource URI or a remote URL, and asImageRequest handles
            // both. The 36dp box keeps its size while loading, so the skeleton has an area to
            // cover.
            AsyncImage(
                model = icon.asImageRequest(),
                contentDescription = null,
                modifier =
                    Modifier.Companion
                        .size(36.dp)
                        .skeleton(SkeletonShape.Rounded(ThemeValues.shapes.roundedB), isPlaceholder),
            )

            // The title keeps its real text in placeholder mode, but the Text skeleton shape hides
            // it.
            Text(
                text = title,
                modifier = Modifier.Companion.skeleton(SkeletonShape.Text, isPlaceholder),
                style = ThemeValues.typography.Body,
                color = ThemeValues.colors.contentDefault,
            )
        }
    }
}

/**
 * The end padding (spacingG) differs from the other three sides, which all use spacingD.
 */
@Composable
private fun getBenefitCardPadding(): PaddingValues =
    PaddingValues(
        start = ThemeValues.spacings.spacingD,
        top = ThemeValues.spacings.spacingD,
        end = ThemeValues.spacings.spacingG,
        bottom = ThemeValues.spacings.spacingD,
    )

@Composable
public fun PlusBenefitsCarousel(
    items: List<Benefit>,
    modifier: Modifier = Modifier,
    isPlaceholder: Boolean = false,
) {
    // height(IntrinsicSize.Min) is what gives the cards a shared height. Scrolling is disabled
    // while isPlaceholder is true, so skeleton cards cannot be dragged.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .horizontalScroll(rememberScrollState(), enabled = !isPlaceholder),
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.spacingG),
    ) {
        // The spacer sits inside the scrolling content, so the cards start inset but can still
        // scroll to the edge. spacedBy adds spacingG after the spacer as well, making the visible
        // inset spacingH + spacingG.
        PieSpacer(ThemeValues.spacings.spacingH)

        // With an empty list, only the two edge spacers are left, separated by a single spacingG
        // gap.
        items.forEach { item ->
            BenefitCarouselItem(
                title = item.title,
                icon = item.icon,
                isPlaceholder = isPlaceholder,
            )
        }

        // The trailing spacer mirrors the leading one, so the last card can scroll clear of the
        // end edge.
        PieSpacer(ThemeValues.spacings.spacingH)
    }
}
