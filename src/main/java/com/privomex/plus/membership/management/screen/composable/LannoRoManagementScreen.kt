/*
 * Shows the membership management screen: it collects the view model's state, then fills one
 * scaffold with either the membership content or a skeleton. The header's up action and the view
 * model's exit event both call the caller's exitManagementScreen.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privomex.plus.membership.management.screen.CancellationEvent
import com.privomex.plus.membership.management.screen.LannoRoManagementViewModel
import com.privomex.plus.membership.management.screen.UiState
import events.ObserveEvents
import text.resolve
import theme.ThemeValues

@Composable
fun LannoRoManagementScreen(
    viewModel: LannoRoManagementViewModel,
    onFooterItemClicked: (UiState.Membership.FooterItem) -> Unit,
    exitManagementScreen: () -> Unit,
) {
    // Collection follows the lifecycle, so updates pause while the screen is not at least started.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The title is read from uiState before branching, so it shows during loading as well. Both
    // branches take the scaffold padding to clear the top bar and the safe drawing insets.
    Scaffold(
        modifier = Modifier
            .background(color = ThemeValues.colors.background)
            .fillMaxWidth(),
        topBar = {
            LannoRoManagementHeader(
                text = uiState.screenTitle.resolve(),
                onUpPressed = exitManagementScreen
            )
        },
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { contentPaddings ->
        when (val state = uiState) {
            is UiState.Membership -> LannoRoManagementScreenContent(
                data = state,
                onFooterItemClicked = onFooterItemClicked,
                modifier = Modifier.padding(contentPaddings)
            )
            is UiState.Loading -> LannoRoManagementScreenSkeleton(
                data = state,
                modifier = Modifier.padding(contentPaddings),
            )
        }
    }

    // Only ExitEvent leaves the screen; other events are ignored here.
    viewModel.events.ObserveEvents {
        if (it == CancellationEvent.ExitEvent) {
            exitManagementScreen()
        }
    }
}
