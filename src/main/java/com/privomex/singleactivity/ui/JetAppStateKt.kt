/*
 * Creates a JetAppState during composition and keeps the same instance across recompositions until
 * one of its four inputs changes.
 */
package com.privomex.singleactivity.ui

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

/**
 * Remembers and creates an instance of [JetAppState]
 */
@Composable
internal fun rememberJetAppState(
    mainViewModel: MainViewModel,
    windowSizeClass: WindowSizeClass,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navController: NavHostController = rememberNavController(),
): JetAppState {
    // All four arguments are remember keys. A new NavHostController or WindowSizeClass, for
    // example after a resize into another size class, yields a fresh JetAppState and drops its
    // cached destination.
    return remember(
        mainViewModel,
        navController,
        coroutineScope,
        windowSizeClass,
    ) {
        JetAppState(
            mainViewModel,
            navController,
            coroutineScope,
            windowSizeClass,
        )
    }
}
