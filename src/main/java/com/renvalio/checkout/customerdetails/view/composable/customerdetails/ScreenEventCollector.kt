/*
 * Turns each screen event from the view model into a one-off UI action: showing or hiding the
 * keyboard, focusing a field, hiding the bottom sheet, scrolling, or showing a snackbar on the
 * host view. The collector is passed to a flow's collect, so events are handled one at a time in
 * the order they arrive. Focus requesters are read from their mutable holders when the event comes
 * in, so a field that has not yet set its requester is skipped. Event types not matched here are
 * ignored.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import design.SnackbarType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import screenstate.CustomerDetailComposeScreenEvent
import app.checkout.action.CustomerDetailsField
import snackbar.showSnackbar

// Handler for the screen events
@OptIn(ExperimentalMaterial3Api::class)
internal class ScreenEventCollector(
	private val keyboardController: SoftwareKeyboardController?,
	private val focusManager: FocusManager,
	private val bottomSheetState: SheetState,
	private val scope: CoroutineScope,
	private val view: View,
	private val firstNameFocus: MutableState<FocusRequester?>,
	private val lastNameFocus: MutableState<FocusRequester?>,
	private val phoneFocus: MutableState<FocusRequester?>,
	private val tableFocus: MutableState<FocusRequester?>,
	private val scrollState: ScrollState
) : FlowCollector<CustomerDetailComposeScreenEvent> {

	override suspend fun emit(value: CustomerDetailComposeScreenEvent) {
		when (value) {
			is CustomerDetailComposeScreenEvent.ToggleKeyboard -> {
				if (value.show) {
					keyboardController?.show()
				} else {
					keyboardController?.hide()
				}
			}

			is CustomerDetailComposeScreenEvent.RequestFocus -> {
				// A null requester, or a field not listed here, makes the request a no-op rather
				// than an error.
				when (value.field) {
					CustomerDetailsField.FIRST_NAME -> firstNameFocus.value?.requestFocus()
					CustomerDetailsField.LAST_NAME -> lastNameFocus.value?.requestFocus()
					CustomerDetailsField.PHONE -> phoneFocus.value?.requestFocus()
					CustomerDetailsField.TABLE -> tableFocus.value?.requestFocus()
					else -> Unit
				}
			}

			is CustomerDetailComposeScreenEvent.HideBottomSheet, CustomerDetailComposeScreenEvent.CloseBottomSheet -> {
				// hide() suspends until the sheet animation ends, so later events wait until it
				// finishes.
				bottomSheetState.hide()
			}

			is CustomerDetailComposeScreenEvent.ScrollToPosition -> {
				// Launched in the composable's scope rather than awaited, so emit returns at once
				// and the scroll animation does not hold up the next event.
				scope.launch { ScrollToFieldEffect(scrollState, value).invoke() }
			}

			is CustomerDetailComposeScreenEvent.ShowSuccessMessage -> showSnackbar(
				view = view,
				type = SnackbarType.Success,
				messageResId = value.message
			)

			is CustomerDetailComposeScreenEvent.ShowErrorMessage -> showSnackbar(
				view = view,
				type = SnackbarType.Error,
				messageResId = value.message
			)

			is CustomerDetailComposeScreenEvent.ShowInfoMessage -> showSnackbar(
				view = view,
				type = SnackbarType.Medium,
				messageResId = value.message
			)

			else -> Unit
		}
	}
}
