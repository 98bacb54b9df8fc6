/*
 * Holds small helpers shared by the membership management screen's composables. These are a
 * preview flag, a divider that fades in and out, a header gradient that follows the theme, window
 * insets that depend on width, and an app-bar title taken from the cancellation state. Each helper
 * stands alone, and the composable getters read the theme or activity at the point of call.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.TopBarComponent
import com.privomex.plus.membership.management.screen.UiState
import theme.PieTheme

/**
 * Static local that defaults to false, so it reads true only where a provider sets it.
 */
val LocalIsPreview: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

private val cancelDialogContent = UiState.Membership.CancellationState.Available(
    "Are you sure you want to cancel your subscription?",
    "You'll miss out on these benefits from 1 June 2025",
    "Cancel subscription",
    "Your subscription has been cancelled",
    "Your benefits are active until 1 Jun 2025. Rejoin at checkout next time.",
    "Done"
)

/**
 * Fades rather than removes the divider. It keeps its place in the layout at alpha 0, so toggling
 * visible never moves the content around it.
 */
@Composable
internal fun ObscureDivider(visible: Boolean) {
    // The default tween animates between 0.3 (visible) and 0 (hidden).
    val alpha by animateFloatAsState(targetValue = if (visible) 0.3f else 0f, animationSpec = tween())

    PieDivider(modifier = Modifier.alpha(alpha))
}

/**
 * Fades from a theme-specific color at the top to transparent at 80% of the height, and the last
 * 20% stays transparent.
 */
val HeaderGradient: Brush
    @Composable get() = if (PieTheme.isDarkTheme) {
        Brush.verticalGradient(0f to Color(0xFFA04C00), 0.8f to Color.Transparent)
    } else {
        Brush.verticalGradient(0f to Color(0xFFFCCA94), 0.8f to Color.Transparent)
    }

val HeaderInsetPadding: WindowInsets
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable get() {
        // A null activity leaves the size class null. That fails the Compact check and falls
        // through to systemBars.
        val activity = LocalActivity.current
        val windowSizeClass = activity?.let { calculateWindowSizeClass(it) }
        // Compact width pads for the status bars only. Medium and Expanded widths pad for all
        // system bars, which includes navigation bars.
        return if (windowSizeClass?.widthSizeClass == WindowWidthSizeClass.Compact) {
            WindowInsets.statusBars
        } else {
            WindowInsets.systemBars
        }
    }

/**
 * Wraps the state's title in a plain app bar, so the screen header uses the same text as the
 * cancellation content.
 */
val UiState.Membership.CancellationState.Available.screenTitle: TopBarComponent.AppBar.RegularAppBar
    get() = TopBarComponent.AppBar.RegularAppBar(title)
