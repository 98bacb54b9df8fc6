/*
 * Starts the app's Compose UI. Before drawing, it replaces the launch intent with one that
 * IntentHandler builds for a delivery address, then turns on edge-to-edge and sets the content
 * tree. Two pieces of state sit at the top of the composition and are handed to descendants
 * through LocalProvidedLocals: whether the bottom bar is visible, and the active
 * VerifyAgeViewModel. This lets screens deep inside the navigation graphs read and change them.
 * The window size class feeds both the theme and the app state, and a Scaffold holds the bottom
 * bar and a NavHost filled by five graph builders.
 */
package com.renvalio.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Scaffold
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import common.sharedGraph
import designsystem.SofLevTheme
import designsystem.SofLevThemeValues
import intents.IntentHandler
import locals.LocalProvidedLocals
import com.renvalio.app.ProvidedLocals
import searchresults.AppBottomBar
import searchresults.rememberAppState
import searchresults.searchResultsDetailsGraph
import searchresults.searchResultsFiltersGraph
import searchresults.searchResultsGraph
import searchresults.searchResultsSheetsGraph
import snackbar.LocalUiSnackbarProviderAvailable
import com.privomex.age.verification.ui.VerifyAgeViewModel

class MainActivity : HiltStyleActivity() {

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replace the launch intent with one for a fixed default delivery location
        setIntent(
            IntentHandler(
                IntentHandler.Config.DeliveryAddress(
                    lat = 51.49787,
                    lng = -0.1059756,
                    postcode = "SE1 7LS",
                    isDefault = true
                )
            ).createIntent(this)
        )

        // Called before setContent, so the window draws behind the system bars from the first
        // frame. The Scaffold's systemBars content insets then pad the content back in.
        enableEdgeToEdge()

        setContent {
            // One value is passed to both SofLevTheme and rememberAppState, so the theme and the
            // app state make layout decisions from the same size class.
            val windowSizeClass = calculateWindowSizeClass(this)
            // Saved with rememberSaveable, so a hidden or shown bottom bar keeps that setting
            // across recreation. It starts as visible.
            var isBottomBarVisible by rememberSaveable { mutableStateOf(true) }
            // Held with plain remember, so it is lost on recreation and stays null until the
            // effect below or a descendant sets it.
            var verifyAgeViewModel: VerifyAgeViewModel? by remember { mutableStateOf(null) }
            // A new object is built on each recomposition of this block. Its getters and setters
            // delegate to the two state holders above, so every instance sees the same values and
            // a write recomposes whatever reads them.
            val providedLocals = object : ProvidedLocals {
                override var bottomBarVisible: Boolean
                    get() = isBottomBarVisible
                    set(value) {
                        isBottomBarVisible = value
                    }

                override var activeVerifyAgeViewModel: VerifyAgeViewModel?
                    get() = verifyAgeViewModel
                    set(value) {
                        verifyAgeViewModel = value
                    }
            }
            // Provided above the theme, so every composable in the theme, Scaffold and navigation
            // graphs can reach both locals.
            CompositionLocalProvider(
                LocalUiSnackbarProviderAvailable provides true,
                LocalProvidedLocals provides providedLocals
            ) {
                SofLevTheme(windowSizeClass = windowSizeClass) {
                    val appState = rememberAppState(windowSizeClass)
                    val navController = appState.navController
                    val currentVerifyAgeViewModel = appState.currentVerifyAgeViewModel

                    // Restarts whenever appState's VerifyAgeViewModel changes and copies it into
                    // the shared state. For example, if appState's value moves from null to A,
                    // activeVerifyAgeViewModel becomes A, replacing whatever a descendant had set.
                    LaunchedEffect(appState.currentVerifyAgeViewModel) {
                        verifyAgeViewModel = currentVerifyAgeViewModel
                    }
                    Scaffold(
                        contentWindowInsets = WindowInsets.systemBars,
                        modifier = Modifier.fillMaxSize(),
                        bottomBar = {
                            AppBottomBar(appState = appState, visible = isBottomBarVisible)
                        },
                        backgroundColor = SofLevThemeValues.colors.background,
                    ) { innerPadding ->
                        NavHost(
                            navController = navController,
                            startDestination = "SearchResultsNavigationRoute",
                            // Apply the scaffold padding and consume it so descendants don't pad again
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                                .consumeWindowInsets(innerPadding),
                        ) {
                            // The start destination string must match a route added by one of
                            // these builders.
                            searchResultsGraph()
                            searchResultsDetailsGraph()
                            searchResultsFiltersGraph()
                            searchResultsSheetsGraph()
                            sharedGraph()
                        }
                    }
                }
            }
        }
    }
}
