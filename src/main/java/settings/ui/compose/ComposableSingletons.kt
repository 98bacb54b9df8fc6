/*
 * Defines the pieces of a placeholder layout for the settings screen as stored composable lambdas,
 * each drawing one placeholder row through showSettingsSkeleton or SectionDivider, or a gap
 * through Spacer. The pieces follow a set pattern: a header block, a spacer, a banner block, then
 * three sections of three text lines, with a divider lambda after the first two sections. Fifteen
 * of the lambdas take a LazyItemScope receiver, so they fit as item content of a lazy list.
 * skeletonList builds its own LazyColumn and fills it through addSkeletonRows. All spacing and
 * shapes come from ThemeValues, so a theme change reshapes every placeholder.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.ButtonShape
import theme.ThemeValues

// Composable lambdas that make up the settings loading skeleton.
internal object ComposableSingletons {
    /**
     * Header and banner blocks take fixed values 80 and 100 through Dp and the block shape,
     * while every text line below shares skeletonHeight and the line shape; keep that split when
     * adding placeholders.
     */
    val headerSkeleton: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth().height(80.dp).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.blockShape)) }
    /**
     * Uses sectionSpacing rather than rowSpacing, so the visible gap between header and banner is
     * sectionSpacing plus the banner's own top padding of rowSpacing.
     */
    val headerSpacer: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { Spacer(Modifier.height(ThemeValues.spacings.sectionSpacing)) }
    val bannerSkeleton: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth().height(100.dp).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.blockShape)) }
    /**
     * Padding follows height in the chain, so the top rowSpacing is taken from inside the fixed
     * height rather than added to it. The skeleton therefore gets getSkeletonHeight() minus
     * rowSpacing. The fraction sets the width: 0.5F on a 360dp row gives 180dp.
     */
    val firstSectionLine1: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.5F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    /**
     * Only the width fraction differs between the nine text-line lambdas; height, padding and
     * shape are the same in each, so a change to one of those must be made in all nine.
     */
    val firstSectionLine2: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.8F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val firstSectionLine3: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.7F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    /**
     * firstDivider and secondDivider have identical bodies. The divider's top padding is
     * rowSpacing, the same as the line rows, so spacing stays even across section breaks.
     */
    val firstDivider: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable {
        SectionDivider(
            modifier = Modifier.padding(top = ThemeValues.spacings.rowSpacing)
        )
    }
    val secondSectionLine1: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.4F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val secondSectionLine2: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.8F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val secondSectionLine3: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.5F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val secondDivider: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable {
        SectionDivider(
            modifier = Modifier.padding(top = ThemeValues.spacings.rowSpacing)
        )
    }
    /**
     * No divider lambda is defined after the third section, unlike the first two.
     */
    val thirdSectionLine1: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.8F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val thirdSectionLine2: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.6F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val thirdSectionLine3: @Composable LazyItemScope.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(Modifier.fillMaxWidth(0.5F).height(getSkeletonHeight()).padding(top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    /**
     * addSkeletonRows is called with the LazyColumn's LazyListScope as receiver, and the rows it
     * registers are what this list shows. The lambdas above appear here only if it passes them to
     * item.
     */
    val skeletonList: @Composable () -> Unit = @androidx.compose.runtime.Composable { LazyColumn(content = { addSkeletonRows() }) }
    /**
     * Wraps skeletonList in a material3 Surface, which paints the theme surface color behind the
     * list and sets the content color for it.
     */
    private val skeletonSurface: @Composable () -> Unit = @androidx.compose.runtime.Composable { Surface(content = skeletonList) }
}
