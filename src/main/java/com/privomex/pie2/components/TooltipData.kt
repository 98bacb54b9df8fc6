package com.privomex.pie2.components

import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.Action

/**
 * What a PieTooltipBox shows and how it opens: the body with an optional title, action and
 * dismiss icon, the placement tried first, and the gesture on the anchor that shows it.
 */
data class TooltipData(
    val body: String,
    val modifier: Modifier = Modifier,
    val action: Action? = null,
    val dismissIcon: CloseAction.Close? = null,
    val isInitiallyVisible: Boolean = false,
    val isPersistent: Boolean = false,
    val preferredPosition: TooltipPlacement = TooltipPlacement.BottomLeft,
    val title: String? = null,
    val trigger: PressGesture = PressGesture.LongPress,
    val isHapticEnabled: Boolean = true,
    val variant: TooltipVariant = TooltipVariant.Default,
    val width: WidthMode2 = WidthMode2.Default,
)
