package com.renvalio.menu.valvivan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.renvalio.menu.valvivan.composable.ValviVanBasketErrorContent
import com.renvalio.menu.ui.event.ActiveGroupOrder
import com.renvalio.menu.ui.event.ActiveGroupOrderUiEvent
import app.basket.event.GoBack
import com.renvalio.menu.viewmodel.MenuViewModel
import menumodel.GroupOrderingAction
import app.basket.ValviVanError

/**
 * The error reaches the ViewModel through the assisted factory's creationCallback rather than a
 * saved state handle.
 */
@Composable
private fun ValviVanErrorScreen(
    error: ValviVanError,
    menuViewModel: MenuViewModel,
    viewModel: ValviVanErrorViewModel = hiltViewModel<
        ValviVanErrorViewModel,
        ValviVanErrorViewModel.ValviVanErrorViewModelFactory
        >(creationCallback = { it.create(error) }),
    onClose: () -> Unit = {}
) {
    val errorUiModel by viewModel.errorUiModel
    val navigationEvent by viewModel.navigationEvent.observeAsState()

    // Restarts whenever a new navigation event arrives; each event is consumed only once
    LaunchedEffect(navigationEvent?.peekContent()) {
        navigationEvent?.getContentIfNotHandled()?.let { event ->
            when (event) {
                // The menu screen must be told to show the active group order before the sheet
                // closes.
                ActiveGroupOrder -> {
                    menuViewModel.dispatchUiEvent(ActiveGroupOrderUiEvent(GroupOrderingAction.ShowActiveGroupOrder))
                    onClose()
                }

                GoBack -> onClose()

                else -> {}
            }
        }
    }

    // Nothing is drawn while the mapper has produced no model.
    errorUiModel?.let { ValviVanBasketErrorContent(it) }
}
