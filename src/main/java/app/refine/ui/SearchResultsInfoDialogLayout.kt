/*
 * Draws the info dialog inside a bottom sheet, with stacked confirm and dismiss actions. The
 * handlers are suspend functions, so each click launches them in a scope tied to this composition.
 * The dismiss button and the dialog's dismiss request share one handler.
 */
package app.refine.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.utils.Action
import kotlinx.coroutines.launch
import res.R
import bottomsheet.AppBottomSheet

@Composable
fun SearchResultsInfoDialogLayout(
    handleOnDismissDialog: suspend () -> Unit,
    handleOnConfirmDialog: suspend () -> Unit,
) {
    // Coroutines started here are cancelled when the layout leaves composition, for example when
    // visibility flips to false while a handler is still running.
    val scope = rememberCoroutineScope()

    AppBottomSheet {
        PieDialog(
            actions = DialogActions(
                mainAction = Action(
                    label = stringResource(R.string.search_results_info_dialog_confirm_button),
                    onClick = { scope.launch { handleOnConfirmDialog() } },
                ),
                secondaryAction = Action(
                    label = stringResource(R.string.search_results_info_dialog_dismiss_button),
                    onClick = { scope.launch { handleOnDismissDialog() } },
                ),
                style = DialogActions.ButtonLayout.Stacked,
            ),
            title = stringResource(R.string.search_results_info_dialog_title),
            body = stringResource(R.string.search_results_info_dialog_message),
            onDismissRequest = { scope.launch { handleOnDismissDialog() } },
        )
    }
}
