/*
 * Shows the free-delivery management screen. It collects the view model's state and renders it in
 * a scaffold with a toolbar, a snackbar host and the content. Most user actions are sent back as
 * FreeDeliveryUiAction dispatches, and the two page-opening callbacks go to the navigator. The
 * cancellation bottom sheet is driven by a saveable screenState, which only the sheet's dismiss
 * callback and one-off view-model events change. Those events go through handleUiEvent together
 * with the sheet state, the snackbar host and the coroutine scope.
 */
package freedelivery.management.compose

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.freedelivery.management.ui.FreeDeliveryScreenState
import com.privomex.freedelivery.management.ui.FreeDeliveryUiAction
import com.privomex.freedelivery.management.ui.FreeDeliveryViewModel
import events.ObserveAsEvents as ObserveEvents
import resources.R
import app.theme.AppTheme
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Composable
fun FreeDeliveryManagementScreen(
    services: FreeDeliveryServices = rememberFreeDeliveryManagementContainer(),
    viewModel: FreeDeliveryViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state emission.
    val state by viewModel.state.collectAsState()
    val activity = LocalActivity.current
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val snackbarHostState = remember { SnackbarHostState() }
    // rememberSaveable keeps whether the cancellation modal is open across activity recreation, so
    // a rotation does not silently close it.
    val screenState = rememberSaveable { mutableStateOf(FreeDeliveryScreenState.Closed) }
    // The formatter is built once and shared by the content and the modal, so both show dates the
    // same way.
    val dateFormatter = remember { createDateFormatter() }
    // The message is resolved here because stringResource can only be called during composition,
    // not from the event callback below.
    val cancellationSuccessMessage = stringResource(id = R.string.unlimited_free_delivery_cancellation_success)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { FreeDeliveryManagementToolbar(state.title) },
        snackbarHost = { FreeDeliveryManagementSnackBarHost(snackbarHostState = snackbarHostState) },
        containerColor = AppTheme.colors.background,
    ) { innerPadding ->
        FreeDeliveryContent(
            state = state,
            onPrimary = { viewModel.dispatch(FreeDeliveryUiAction.Primary) },
            onSelectReason = { viewModel.dispatch(FreeDeliveryUiAction.SelectReason(it)) },
            onOpenPage = services.navigator.navigationAction(state.title),
            onTertiary = { viewModel.dispatch(FreeDeliveryUiAction.Tertiary) },
            onQuaternary = { viewModel.dispatch(FreeDeliveryUiAction.Quaternary) },
            onOpenCustomerServicePage = services.navigator.navigationActionFor(state.subtitle),
            formatPrice = { value: Double -> services.moneyFormatter.format(value, true) },
            formatDate = dateFormatter,
            modifier = Modifier.padding(innerPadding),
        )

        FreeDeliveryCancellationModal(
            sheetState = sheetState,
            modalState = screenState.value,
            uiState = state.cancellation,
            formatDate = dateFormatter,
            onSubmit = { viewModel.dispatch(FreeDeliveryUiAction.Secondary) },
            onContactUs = services.navigator.navigationAction(state.title),
            onDismiss = { screenState.value = FreeDeliveryScreenState.Closed },
        )
    }

    // Events from the view model can open or close the modal through updateCancellationModalState.
    // They can also show the snackbar or navigate.
    ObserveEvents(viewModel.events) { event ->
        handleUiEvent(
            event = event,
            activity = activity,
            navigator = services.navigator,
            scope = scope,
            sheetState = sheetState,
            snackbarHostState = snackbarHostState,
            updateCancellationModalState = { screenState.value = it },
            cancellationSuccessMessage = cancellationSuccessMessage,
        )
    }

    // Keyed on Unit, this runs only when the screen enters composition, not on recomposition.
    // After activity recreation it runs again while the hiltViewModel instance survives, so Init
    // can be dispatched more than once.
    LaunchedEffect(Unit) {
        viewModel.dispatch(FreeDeliveryUiAction.Init)
    }
}

/**
 * Returns a bound reference to format, so each call formats the given date-time with this fixed
 * pattern.
 */
private fun createDateFormatter(): (LocalDateTime) -> String =
    DateTimeFormatter.ofPattern("d\u00a0MMM\u00a0yyyy").withZone(ZoneId.systemDefault())::format
