/*
 * Reads the window size class from the theme's LocalWindowSizeClass, either requiring one or
 * falling back to a class computed from the configuration's screen size, and maps a class to a
 * Screen pairing device type with orientation.
 */
package com.privomex.pie2.utils

import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import theme.LocalWindowSizeClass

/**
 * Throws IllegalStateException when the theme provides no class.
 */
@Suppress("unused")
@Composable
fun requireWindowSizeClass(): WindowSizeClass = LocalWindowSizeClass.current
    ?: throw IllegalStateException(
        "WindowSizeClass not provided. Did you forget to add it to your JetTheme?\nYou can provide it by using JetTheme(windowSizeClass = calculateWindowSizeClass(activity))\nCheck out https://developer.android.com/guide/topics/large-screens/support-different-screen-sizes for more information."
    )

fun WindowSizeClass.toDeviceConfiguration(): Screen = when {
    // Any compact dimension means a phone, portrait only when width is compact; e.g. expanded
    // width with compact height gives a landscape phone.
    widthSizeClass == WindowWidthSizeClass.Compact || heightSizeClass == WindowHeightSizeClass.Compact -> Screen(
        size = DeviceType.Phone,
        orientation = if (widthSizeClass == WindowWidthSizeClass.Compact) Orientation.Portrait else Orientation.Landscape,
    )
    // Only medium width with expanded height is a portrait tablet; every other case, including
    // expanded width, is a landscape tablet.
    widthSizeClass == WindowWidthSizeClass.Medium &&
            heightSizeClass == WindowHeightSizeClass.Expanded -> Screen(
        size = DeviceType.Tablet,
        orientation = Orientation.Portrait,
    )
    else -> Screen(
        size = DeviceType.Tablet,
        orientation = Orientation.Landscape,
    )
}

/**
 * The window size class provided by the theme, or else the one of the current window's size
 * (LocalConfiguration), so that screens without a provided class still get one.
 */
@Composable
fun rememberCurrentWindowSizeClass(): WindowSizeClass {
    val provided = LocalWindowSizeClass.current
    val configuration = LocalConfiguration.current
    // Recalculates only when the screen's dp width or height changes; a provided class is returned
    // as is.
    return provided ?: remember(configuration.screenWidthDp, configuration.screenHeightDp) {
        WindowSizeClass.calculateFromSize(DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp))
    }
}
