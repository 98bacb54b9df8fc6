/*
 * Shows a bottom sheet for editing the courier note in the customer details flow. The class holds
 * the event sender, view model, navigation controller and UI state it is built with. showSheet
 * reads the current state and passes it to NotesBottomSheet with the courier note type, marked
 * optional. Note edits and saves go to the event sender, and cancel goes through the view model's
 * close request.
 */
package checkout.customerdetails.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.NotesBottomSheet
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import customerdetails.events.CustomerDetailsEventSender
import notes.NoteType
import app.checkout.state.CustomerDetailsUiState

internal class CourierSheet(
    private val activity: CustomerDetailsEventSender,
    private val viewModel: CustomerDetailsState,
    private val navController: NavHostController,
    private val uiState: State<CustomerDetailsUiState>
) {

    /**
     * Closing does not touch navigation here; the view model receives the navigation controller
     * and handles it.
     */
    private fun dismissSheet(
        viewModel: CustomerDetailsState,
        navController: NavHostController,
    ) {
        viewModel.onCloseRequested(
            navController = navController
        )
    }

    @Composable
    fun ColumnScope.showSheet(
        backStackEntry: NavBackStackEntry,
    ) {
        // Reading the State value inside the composable makes the sheet recompose when the state
        // changes.
        val state = uiState.value

        NotesBottomSheet(
            displayCustomerDetails = state,
            noteType = NoteType.COURIER,
            onNoteChanged = activity::onFieldFocused,
            isOptional = true,
            onSaveClicked = activity::saveNoteChanges,
            onCancelClicked = { dismissSheet(viewModel, navController) }
        )
    }
}
