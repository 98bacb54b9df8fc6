/*
 * Wraps composable content so that the content color, the secondary color local, the ripple
 * configuration and the text style are supplied together in one CompositionLocalProvider call.
 * Each parameter defaults to the value already in scope, so a caller overrides only what it passes
 * and the rest is re-provided unchanged.
 */
package com.privomex.pie2.utils

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

// Secondary content color, provided alongside LocalContentColor by ProvideLocalTokens.
val contentColorLocal =
    compositionLocalOf<Color> {
        // Fallback returned only when no ancestor has provided a value.
        Color.Black
    }

@Composable
fun ProvideLocalTokens(
    contentColor: Color = LocalContentColor.current,
    iconColor: Color = contentColorLocal.current,
    rippleConfiguration: RippleConfiguration? = LocalRippleConfiguration.current,
    textStyle: TextStyle = LocalTextStyle.current,
    content: @Composable () -> Unit
) {
    // An explicit null ripple configuration is provided as null; it is not replaced by the
    // parent's value.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        contentColorLocal provides iconColor,
        LocalRippleConfiguration provides rippleConfiguration,
        LocalTextStyle provides textStyle,
        content = content
    )
}

/** Provides rippleConfiguration to the ripples of content. */
@Composable
fun PieRippleProvider(rippleConfiguration: RippleConfiguration?, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration, content = content)
}
