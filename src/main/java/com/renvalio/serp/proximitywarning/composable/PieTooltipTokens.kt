/*
 * Holds tooltip sizes, colors, shapes and text styles. Fixed Dp sizes and the close icon come from
 * private constants through plain getters, while theme-dependent values are composable getters
 * that read AppTheme each time they are called. colors and toComponentVariant both map a
 * ColorMode, with Inverse flipping the contrast of the surface and of the button.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import icons.PieIcons as DrawableResources
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import androidx.compose.ui.unit.Dp

internal object PieTooltipTokens {
    /**
     * These fixed Dp values are exposed through the getters below, and TooltipArrowNode reads
     * paddingEnd and spacing to place and size its arrow.
     */
    private val paddingStart = Dp(20f)
    private val spacing = Dp(8f)
    private val paddingEnd = Dp(20f)
    private val paddingTop = Dp(20f)
    private val maxWidth = Dp(280f)
    private val closeIconRes = DrawableResources.ic_pie_functionality_close
    val size = ButtonSize.ExtraSmall

    /**
     * Pairs with colors(): Default sits on the inverse background, so its button gets
     * InverseGhost, while Inverse gets Ghost.
     */
    fun toComponentVariant(variant: ColorMode): ButtonVariant {
        return when (variant) {
            ColorMode.Default -> ButtonVariant.InverseGhost
            ColorMode.Inverse -> ButtonVariant.Ghost
        }
    }

    val BodyTextStyle
        @Composable get() = AppTheme.typography().bodyText

    val ContentHorizontalSpacing: Dp
        @Composable get() = AppTheme.spacing().small().size()

    val ContentVerticalSpacing: Dp
        @Composable get() = AppTheme.spacing().medium().size()

    @Composable
    fun colors(variant: ColorMode): Colors {
        return run {
            when (variant) {
                ColorMode.Default -> Colors(
                    backgroundColor = AppTheme.colors().backgroundInverse,
                    textColor = AppTheme.colors().contentInverse,
                )
                ColorMode.Inverse -> Colors(
                    backgroundColor = AppTheme.colors().backgroundDefault(),
                    textColor = AppTheme.colors().textDefault,
                )
            }
        }
    }

    val TitleTextStyle
        @Composable get() = AppTheme.typography().titleText

    fun getPaddingStart(): Dp = paddingStart

    val TooltipMargin: Dp
        @Composable get() = AppTheme.spacing().medium().size()

    /**
     * Horizontal padding uses the medium spacing step and vertical padding uses the small one, the
     * reverse of ContentHorizontalSpacing and ContentVerticalSpacing.
     */
    val TooltipPaddingValues: PaddingValues
        @Composable get() = PaddingValues(
            horizontal = AppTheme.spacing().medium().size(),
            vertical = AppTheme.spacing().small().size()
        )

    val TooltipShape
        @Composable get() = AppTheme.shapes.medium

    fun getMaxWidth(): Dp = maxWidth

    fun getCloseIconRes(): Int = closeIconRes

    fun getPaddingEnd(): Dp = paddingEnd

    fun getSpacing(): Dp = spacing

    fun getPaddingTop(): Dp = paddingTop

    /** The dismiss icon is 20dp square; its unbounded ripple reaches as far as it is wide. */
    fun getDismissIconSize(): Dp = Dp(20f)

    fun getDismissIconRippleRadius(): Dp = getDismissIconSize()

    /**
     * iconColor defaults to textColor, so colors() gives the icon the text color without naming
     * it.
     */
    data class Colors(
        val backgroundColor: Color,
        val textColor: Color,
        val iconColor: Color = textColor,
    )
}
