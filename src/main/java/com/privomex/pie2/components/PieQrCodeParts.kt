package com.privomex.pie2.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** The painter of a drawable resource, for an icon button's [IconButtonIcon]. */
fun iconOf(@DrawableRes id: Int): PainterProvider = id.ofResource()

/** What an icon button shows: an icon and the description a screen reader says for it. */
sealed class IconButtonIcon {
    data class Default(val painter: PainterProvider, val contentDescription: String) : IconButtonIcon()
}

/** An icon button: [icon] in [buttonStyle] at [iconButtonSize], running [onClick]. */
@Composable
fun Icon(
    icon: IconButtonIcon,
    buttonStyle: IconButtonStyle,
    iconButtonSize: IconButtonSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (icon) {
        is IconButtonIcon.Default -> PieIconButton(
            icon = PieIcon.AccessibleIcon(icon.painter, icon.contentDescription),
            variant = buttonStyle,
            modifier = modifier,
            onClick = onClick,
            size = iconButtonSize,
        )
    }
}

/** A loading line's shape: a pill, or the caller's own corners. */
sealed class ShimmerShape {
    object Line : ShimmerShape()
    data class Custom(val shape: CornerBasedShape) : ShimmerShape()

    internal val corners: CornerBasedShape get() = when (this) {
        Line -> RoundedCornerShape(100.dp)
        is Custom -> shape
    }
}

/** How strongly a loading line stands out from what it lies on. */
enum class ShimmerSizeVariant { Subtle, Default, Strong }

/**
 * A shimmering line that stands in for content while it loads, at least
 * [minPercentOfAvailableWidth] in size (width, height); [isWhite] draws it on a white container,
 * where only the strong variant shows.
 */
@Composable
fun ShimmerLine(
    modifier: Modifier = Modifier,
    minPercentOfAvailableWidth: DpSize = DpSize(0.dp, 16.dp),
    shape: ShimmerShape = ShimmerShape.Line,
    isWhite: Boolean = false,
    shimmerSizeVariants: ShimmerSizeVariant = ShimmerSizeVariant.Default,
) {
    val color = when {
        isWhite || shimmerSizeVariants == ShimmerSizeVariant.Strong -> SkeletonColor.Strong
        shimmerSizeVariants == ShimmerSizeVariant.Subtle -> SkeletonColor.Subtle
        else -> SkeletonColor.Default
    }
    Box(
        modifier
            .defaultMinSize(minPercentOfAvailableWidth.width, minPercentOfAvailableWidth.height)
            .skeleton(ButtonShape.Box(shape.corners), visible = true, color = color),
    )
}
