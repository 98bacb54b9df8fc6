/*
 * Asks the user, in a bottom-sheet dialog, whether to turn on location services, and reports the
 * answer to the settings view model as a dialog event. The public composable wires the confirm and
 * cancel events and passes the view model's navigation flow to the router. The private composable
 * only renders the sheet with the localized title, body and button labels.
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
fun LocationServicesDialog(
    settingsRouter : SettingsNavigationHandler,
    settingsViewModel: SettingsViewModel
) {

    val onConfirmClick = {
        settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.ConfirmLocationServices)
    }

    val onCancelClick = {
        settingsViewModel.dispatchDialogUiEvent(DialogUiEvent.CancelLocationServices)
    }

    // This subscription lives only while the dialog is composed. Navigation the view model emits
    // at that time is handed to the router.
    CollectNavigationEvents(
        navigationFlow = settingsViewModel.navigationFlow,
        onNavigate = { event ->
            settingsRouter.handleNavigationEvent(event)
        }
    )

    LocationServicesDialogContent(
        onConfirm = onConfirmClick,
        onCancel = onCancelClick
    )

}

@Composable
private fun LocationServicesDialogContent(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    AppBottomSheet(true) {
        // Dismissing the dialog without pressing a button calls onCancel, so it counts the same as
        // the negative button. Both actions are shown in a stacked layout, with confirm as the
        // main one.
        PieDialog(
            actions = DialogActions(
                mainAction = Action(
                    label = stringResource(R.string.main_settings_location_services_positive_cta),
                    onClick = onConfirm
                ),
                secondaryAction = Action (
                    label = stringResource(R.string.main_settings_location_services_negative_cta),
                    onClick = onCancel
                ),
                style = DialogActions.ButtonLayout.Stacked
            ),
            title = stringResource(R.string.main_settings_location_services_dialog_title),
            body = stringResource(R.string.main_settings_location_services_dialog_body),
            onDismissRequest = onCancel
        )
    }
}
