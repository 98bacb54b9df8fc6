/*
 * One segment of a segmented control: a label, an optional decorative icon and an optional
 * interaction source.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import com.privomex.pie2.components.PieIcon.DecorativeIcon

data class SegmentedControlSegment(
    val label: String,
    val icon: DecorativeIcon? = null,

    val interactionSource: MutableInteractionSource? = null,
)
