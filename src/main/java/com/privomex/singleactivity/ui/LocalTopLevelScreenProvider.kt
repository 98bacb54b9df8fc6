/*
 * Exposes a static CompositionLocal of ScreenComposables. current reads it anywhere, and provides
 * sets it only within the module. Without a provider, current is null.
 */
package com.privomex.singleactivity.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.staticCompositionLocalOf

object LocalTopLevelScreenProvider {

    private val LocalProvider = staticCompositionLocalOf<ScreenComposables?> { null }

    val current: ScreenComposables?
        @Composable
        get() = LocalProvider.current

    internal infix fun provides(screens: ScreenComposables): ProvidedValue<ScreenComposables?> =
        LocalProvider provides screens
}
