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

/**
 * Callers read this value through getSkeletonHeight.
 */
private val skeletonHeight = 40.dp

@Composable
private fun SettingsSkeleton(
    modifier: Modifier = Modifier,
    shape: ButtonShape = ButtonShape.Box(ThemeValues.shapes.e()),
) {
    // Side padding is added on top of the caller's modifier, so callers need not supply their own
    // horizontal inset.
    PieSkeleton(
        targetSize = DpSize(10.dp, 10.dp),
        true,
        modifier = modifier.padding(start = ThemeValues.spacings.f(), end = ThemeValues.spacings.f()),
        skeletonColor = SkeletonColor.Strong,
        shape = shape,
    )
}

/**
 * Internal entry point that forwards to the private SettingsSkeleton with the same defaults.
 */
@Composable
internal fun showSettingsSkeleton(
    modifier: Modifier = Modifier,
    shape: ButtonShape = ButtonShape.Box(ThemeValues.shapes.e()),
) {
    SettingsSkeleton(modifier = modifier, shape = shape)
}

internal fun getSkeletonHeight(): Dp = skeletonHeight

/**
 * Adds 30 list items in fixed order: 6 leading items, then 8 per repetition over 3 repetitions,
 * which makes 24.
 */
fun LazyListScope.addSkeletonRows() {
    item(content = ComposableSingletons2.getPlaceholderRowTop())
    item(content = ComposableSingletons2.getDivider())
    item(content = ComposableSingletons2.getPlaceholderRowTall())
    item(content = ComposableSingletons2.getPlaceholderRow50Second())
    item(content = ComposableSingletons2.getPlaceholderRow80Third())
    item(content = ComposableSingletons2.getPlaceholderRow70())

    // The remaining rows repeat three times
    repeat(3) {
        item(content = ComposableSingletons2.getSpacerSecond())
        item(content = ComposableSingletons2.getPlaceholderRow40())
        item(content = ComposableSingletons2.getPlaceholderRowSecond80())
        item(content = ComposableSingletons2.getPlaceholderRow50Third())
        item(content = ComposableSingletons2.getSpacer())
        item(content = ComposableSingletons2.getPlaceholderRow80())
        item(content = ComposableSingletons2.getPlaceholderRow60())
        item(content = ComposableSingletons2.getPlaceholderRow50())
    }
}
