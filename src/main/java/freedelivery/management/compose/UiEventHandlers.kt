/*
 * Routes free delivery UI events. Cancellation modal state changes go to the modal handler, and
 * navigation events go to the router. Some modal states hide the bottom sheet in a coroutine
 * first, and only report Closed once the hide job ends. A successful cancellation also shows a
 * short snackbar after the sheet is gone.
 */
package freedelivery.management.compose

import android.app.Activity
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.SheetState
import app.routing.AppLanguage as Destination
import app.routing.IntentRouter
import com.privomex.freedelivery.management.ui.FreeDeliveryScreenState
import com.privomex.freedelivery.management.ui.FreeDeliveryUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun handleModalEvent(
    event: FreeDeliveryUiEvent.ScreenChanged,
    scope: CoroutineScope,
    sheetState: SheetState,
    snackbarHostState: SnackbarHostState,
    updateCancellationModalState: (FreeDeliveryScreenState) -> Unit,
    cancellationSuccessMessage: String,
) {
    when (event.state) {
        // In-progress and failure states leave the sheet as it is and only pass the state on to
        // the caller.
        FreeDeliveryScreenState.Opened,
        FreeDeliveryScreenState.Cancelling,
        FreeDeliveryScreenState.UnsuccessfulCancelling,
        FreeDeliveryScreenState.UnsuccessfulCancellingMaxAttempts ->
            updateCancellationModalState(event.state)
        FreeDeliveryScreenState.Closed ->
            scope.launch { launchBottomSheetClose(sheetState, updateCancellationModalState, this) }
        FreeDeliveryScreenState.SuccessfulCancelling ->
            scope.launch {
                // Wait for the sheet to close before replacing any visible snackbar
                launchBottomSheetClose(sheetState, updateCancellationModalState, this).join()
                // showSnackbar waits while another snackbar is displayed, so dismissing the
                // current one lets the confirmation appear at once.
                snackbarHostState.currentSnackbarData?.dismiss()
                snackbarHostState.showSnackbar(
                    message = cancellationSuccessMessage,
                    duration = SnackbarDuration.Short,
                )
            }
    }
}

fun handleUiEvent(
    event: FreeDeliveryUiEvent,
    activity: Activity?,
    navigator: IntentRouter,
    scope: CoroutineScope,
    sheetState: SheetState,
    snackbarHostState: SnackbarHostState,
    updateCancellationModalState: (FreeDeliveryScreenState) -> Unit,
    cancellationSuccessMessage: String,
) {
    when (event) {
        is FreeDeliveryUiEvent.ScreenChanged ->
            handleModalEvent(
                event,
                scope,
                sheetState,
                snackbarHostState,
                updateCancellationModalState,
                cancellationSuccessMessage,
            )
        is FreeDeliveryUiEvent.Navigate -> activity.navigateToDestination(navigator, event.destination)
    }
}

// Hides the sheet and reports the modal as closed once the hide job completes
private fun launchBottomSheetClose(
    sheetState: SheetState,
    updateCancellationModalState: (FreeDeliveryScreenState) -> Unit,
    scope: CoroutineScope,
) = scope
    .launch { sheetState.hide() }
    .also { hideJob -> hideJob.invokeOnCompletion(onCloseError(updateCancellationModalState)) }

/**
 * Runs on any completion of the hide job, including cancellation or failure; the throwable is
 * ignored and the state is set to Closed every time.
 */
private fun onCloseError(updateCancellationModalState: (FreeDeliveryScreenState) -> Unit) = { ex: Throwable? ->
    updateCancellationModalState(FreeDeliveryScreenState.Closed)
}

private fun Activity?.navigateToDestination(navigator: IntentRouter, destination: Destination) {
    // With a null activity the event is dropped and nothing is navigated.
    this?.let { navigator.navigate(it, destination) }
}
