package com.privomex.pie.utils

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import com.privomex.pie.utils.DeviceType.Phone
import com.privomex.pie.utils.DeviceType.Tablet
import com.privomex.pie.utils.Orientation.Landscape
import com.privomex.pie.utils.Orientation.Portrait
import theme.LocalWindowSizeClass

/**
 * Retrieves a required version of WindowSizeClass provided by JetTheme.
 * If WindowSizeClass was not provided in JetTheme, then [IllegalStateException] will be thrown.
 * Otherwise [WindowSizeClass] provided by JetTheme is returned.
 */
@Composable
fun requireWindowSizeClass(): WindowSizeClass {
    return checkNotNull(LocalWindowSizeClass.current) {
        """
        WindowSizeClass not provided. Did you forget to add it to your JetTheme?
        You can provide it by using JetTheme(windowSizeClass = calculateWindowSizeClass(activity))
        Check out https://developer.android.com/guide/topics/large-screens/support-different-screen-sizes for more information.
        """.trimIndent()
    }
}

/**
 * Maps *calculated* window size class to a simplified model used across the application.
 */
fun WindowSizeClass.toScreen(): Screen = when {
    // Compact in either dimension means Phone. Compact width gives Portrait. Compact height with a
    // wider width gives Landscape, for example Expanded width with Compact height.
    widthSizeClass == WindowWidthSizeClass.Compact ||
        heightSizeClass == WindowHeightSizeClass.Compact ->
        Screen(
            size = Phone,
            orientation = Portrait.takeIf { widthSizeClass == WindowWidthSizeClass.Compact }
                ?: Landscape,
        )

    // Only Medium width with Expanded height is a portrait tablet. Every other non-compact pair,
    // such as Medium by Medium or Expanded by Medium, falls to Tablet Landscape.
    widthSizeClass == WindowWidthSizeClass.Medium && heightSizeClass == WindowHeightSizeClass.Expanded ->
        Screen(
            size = Tablet,
            orientation = Portrait,
        )

    else -> Screen(
        size = Tablet,
        orientation = Landscape,
    )
}
