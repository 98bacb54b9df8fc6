/*
 * Shows a confirmation dialog in a bottom sheet for deleting app data, and turns its choices into
 * dialog events on the settings view model. The public composable builds confirm and cancel
 * callbacks and forwards the view model's navigation events to the router. It then hands the
 * callbacks to a private composable that only lays out the sheet.
 */
package app.settings.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.utils.Action
import com.renvalio.settings.ui.DialogUiEvent
import com.renvalio.settings.ui.SettingsViewModel
import app.navigation.CollectNavigationEvents
import app.settings.navigation.SettingsNavigationHandler
import app.settings.R
import bottomsheet.AppBottomSheet

@Composable
fun DeleteAppDataDialog(
    settingsRouter : SettingsNavigationHandler,
    settingsViewModel: SettingsViewModel
) {

    val onConfirmClick = {
        settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.ConfirmDeleteAppData)
    }

    val onCancelClick = {
        settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.CancelDeleteAppData)
    }

    // Collecting inside the dialog means any navigation event the view model emits while this
    // dialog is composed is passed to the router.
    CollectNavigationEvents(
        navigationFlow = settingsViewModel.navigationFlow,
        onNavigate = { event ->
            settingsRouter.handleNavigationEvent(event)
        }
    )

    DeleteAppDataDialogContent(
        onConfirm = onConfirmClick,
        onCancel = onCancelClick
    )

}

@Composable
private fun DeleteAppDataDialogContent(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    AppBottomSheet(true) {
        // Dismissing the dialog reuses onCancel, so it sends the same cancel event as the
        // secondary button. Confirm is the main action, and the two buttons are stacked.
        PieDialog(
            actions = DialogActions(
                mainAction = Action(
                    label = stringResource(R.string.settings_delete_app_data_button_positive),
                    onClick = onConfirm
                ),
                secondaryAction = Action(
                    label = stringResource(R.string.settings_delete_app_data_button_negative),
                    onClick = onCancel
                ),
                style = DialogActions.ButtonLayout.Stacked
            ),
            title = stringResource(R.string.settings_delete_app_data_title),
            body = stringResource(R.string.settings_delete_app_data_body),
            onDismissRequest = onCancel
        )
    }
}
