/*
 * Draws a loading placeholder for the settings list. SettingsSkeleton wraps PieSkeleton with fixed
 * side padding and a strong colour, and showSettingsSkeleton exposes it to the rest of the module.
 * addSkeletonRows fills a LazyListScope with prebuilt item contents held in ComposableSingletons.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonShape
import com.privomex.pie2.components.PieSkeleton
import com.privomex.pie2.components.SkeletonColor
import theme.ThemeValues

private val skeletonHeight = 40.dp

@Composable
private fun SettingsSkeleton(
    modifier: Modifier = Modifier,
    shape: ButtonShape = ButtonShape.Box(ThemeValues.shapes.lineShape),
) {
    // The medium start and end padding is chained after the caller's modifier, so a caller can add
    // to it but cannot take it away.
    PieSkeleton(
        width = Dp.Unspecified,
        true,
        modifier = modifier.padding(start = ThemeValues.spacings.medium, end = ThemeValues.spacings.medium),
        skeletonColor = SkeletonColor.Strong,
        variant = shape,
    )
}

@Composable
internal fun showSettingsSkeleton(
    modifier: Modifier = Modifier,
    shape: ButtonShape = ButtonShape.Box(ThemeValues.shapes.lineShape),
) {
    SettingsSkeleton(modifier = modifier, shape = shape)
}

/**
 * Exposes the fixed 40dp row height so callers can size skeleton rows. SettingsSkeleton does not
 * apply this height itself.
 */
internal fun getSkeletonHeight(): Dp = skeletonHeight

fun LazyListScope.addSkeletonRows() {
    item(content = ComposableSingletons.headerSkeleton)
    item(content = ComposableSingletons.headerSpacer)
    item(content = ComposableSingletons.bannerSkeleton)
    item(content = ComposableSingletons.firstSectionLine1)
    item(content = ComposableSingletons.firstSectionLine2)
    item(content = ComposableSingletons.firstSectionLine3)

    // The remaining rows repeat three times
    repeat(3) {
        item(content = ComposableSingletons.firstDivider)
        item(content = ComposableSingletons.secondSectionLine1)
        item(content = ComposableSingletons.secondSectionLine2)
        item(content = ComposableSingletons.secondSectionLine3)
        item(content = ComposableSingletons.secondDivider)
        item(content = ComposableSingletons.thirdSectionLine1)
        item(content = ComposableSingletons.thirdSectionLine2)
        item(content = ComposableSingletons.thirdSectionLine3)
    }
}
