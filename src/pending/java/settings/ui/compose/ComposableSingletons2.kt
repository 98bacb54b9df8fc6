package settings.ui.compose

import B.b_2
import B.c_2
import Y0.h_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.v1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.ButtonShape
import theme.ThemeValues

// Composable lambdas that make up the settings loading skeleton.
internal object ComposableSingletons2 {
    /**
     * Header and banner blocks take fixed values 80 and 100 through h_2.n and the block shape,
     * while every text line below shares skeletonHeight and the line shape; keep that split when
     * adding placeholders.
     */
    val headerSkeleton: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.h(Modifier), h_2.n(80)), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.blockShape)) }
    /**
     * This gap uses sectionSpacing rather than rowSpacing, which keeps it distinct from the
     * spacing between rows.
     */
    val headerSpacer: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { v0_2.a(SizeKt.i(Modifier, ThemeValues.spacings.sectionSpacing)) }
    val bannerSkeleton: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.h(Modifier), h_2.n(100)), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.blockShape)) }
    /**
     * Each line passes its own fraction (0.5, 0.8, 0.7 in this section) so neighbouring
     * placeholders differ; every fraction in this object lies between 0.4 and 0.8.
     */
    val firstSectionLine1: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.5F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val firstSectionLine2: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.8F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val firstSectionLine3: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.7F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    /**
     * Dividers take the same rowSpacing top argument as the lines, so the gap before a divider
     * matches the gap between lines.
     */
    val firstDivider: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable {
        SectionDivider(
            modifier = PaddingKt.m(Modifier, top = ThemeValues.spacings.rowSpacing)
        )
    }
    val secondSectionLine1: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.4F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val secondSectionLine2: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.8F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val secondSectionLine3: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.5F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val secondDivider: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable {
        SectionDivider(
            modifier = PaddingKt.m(Modifier, top = ThemeValues.spacings.rowSpacing)
        )
    }
    val thirdSectionLine1: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.8F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val thirdSectionLine2: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.6F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    val thirdSectionLine3: @Composable c_2.() -> Unit = @androidx.compose.runtime.Composable { showSettingsSkeleton(PaddingKt.m(SizeKt.i(SizeKt.g(Modifier, 0.5F), skeletonHeight), top = ThemeValues.spacings.rowSpacing), shape = ButtonShape.Box(ThemeValues.shapes.lineShape)) }
    /**
     * No rows are built here; they all come from addSkeletonRows passed as content.
     */
    val skeletonList: @Composable () -> Unit = @androidx.compose.runtime.Composable { b_2.b(content = { addSkeletonRows() }) }
    /**
     * skeletonList is passed as the content value itself, so this surface shows exactly the same
     * rows as skeletonList.
     */
    private val skeletonSurface: @Composable () -> Unit = @androidx.compose.runtime.Composable { v1_2.a(content = skeletonList) }
}
