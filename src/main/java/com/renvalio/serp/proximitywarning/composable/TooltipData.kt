/*
 * Bundles what one tooltip needs: the required body text plus an optional title, action, dismiss
 * icon, placement, trigger, colors and width, defaulting to a long-press trigger, bottom-left
 * placement and default colors.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.Modifier
import com.privomex.pie.utils.Action

data class TooltipData(
    val body: AnnotatedString,
    val modifier: Modifier = Modifier,
    val action: Action? = null,
    val dismissIcon: TooltipDismissIcon? = null,
    val isInitiallyVisible: Boolean = false,
    val isPersistent: Boolean = false,
    val preferredPosition: TooltipPosition = TooltipPosition.BottomLeft,
    val title: String? = null,
    val trigger: TooltipTrigger = TooltipTrigger.LongPress,
    val useHapticFeedback: Boolean = true,
    val variant: ColorMode = ColorMode.Default,
    var width: SizeMode = SizeMode.Default,
)
