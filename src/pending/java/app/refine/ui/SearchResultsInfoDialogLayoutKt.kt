package app.refine.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.DialogActions
import com.privomex.pie.components.pieDialog
import com.privomex.pie.utils.Action
import kotlinx.coroutines.launch
import res.R
import theme.AppBottomSheet

@Composable
fun SearchResultsInfoDialogLayout(
    handleOnDismissDialog: suspend () -> Unit,
    handleOnConfirmDialog: suspend () -> Unit,
) {
    // This scope is cancelled when the layout leaves composition, so a handler still running when
    // visibility turns false is cancelled.
    val scope = rememberCoroutineScope()

    AppBottomSheet {
        // Dismissing the dialog and pressing the secondary button both call handleOnDismissDialog.
        pieDialog(
            dialogActions = DialogActions(
                mainAction = Action(
                    label = stringResource(R.string.search_results_info_dialog_confirm_button),
                    onClick = { scope.launch { handleOnConfirmDialog() } },
                ),
                secondaryAction = Action(
                    label = stringResource(R.string.search_results_info_dialog_dismiss_button),
                    onClick = { scope.launch { handleOnDismissDialog() } },
                ),
                style = DialogActions.Style.Stacked,
            ),
            title = stringResource(R.string.search_results_info_dialog_title),
            message = stringResource(R.string.search_results_info_dialog_message),
            onDismiss = { scope.launch { handleOnDismissDialog() } },
        )
    }
}
