package reorder.composable.errors

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.reorder.ui.main.composable.ReorderGenericErrorDialog
import com.renvalio.reorder.ui.main.composable.ReorderPartnerOfflineErrorDialog

/** The restaurant can't take the reorder: closing finishes the screen; browsing, when given, shows other restaurants. */
@Composable
internal fun showPartnerOfflineErrorDialog(partnerName: String, finishActivity: () -> Unit, onBrowseStores: (() -> Unit)?, modifier: Modifier = Modifier) =
    ReorderPartnerOfflineErrorDialog(partnerName, onDismiss = finishActivity, onNegativeAction = onBrowseStores?.let { { it(); finishActivity() } }, modifier = modifier)

/** The reorder failed: closing finishes the screen; browsing, when given, shows other restaurants. */
@Composable
internal fun showGenericErrorDialog(finishActivity: () -> Unit, onButtonClick: (() -> Unit)?, modifier: Modifier = Modifier) =
    ReorderGenericErrorDialog(onDismiss = finishActivity, onNegativeAction = onButtonClick?.let { { it(); finishActivity() } }, modifier = modifier)
