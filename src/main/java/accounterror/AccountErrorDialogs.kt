/*
 * Builds a non-cancelable account error dialog from a string resource ID and shows it under one
 * fixed fragment tag.
 */
package accounterror

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.privomex.ui.view.JetDialog
import logging.AccountLog

private const val TAG_ACCOUNT_ERROR_DIALOG = "TAG_ACCOUNT_ERROR_DIALOG"

fun createAccountErrorDialog(
    context: Context,
    message: Int,
    primaryCtaKey: String
): JetDialog =
    JetDialog.newInstance(
        JetDialog.build(
            context.getString(R.string.account_read_error_title),
            context.getString(message),
            context.getString(R.string.ok),
            primaryCtaKey,
            cancelable = false,
        ),
    )

fun showAccountErrorDialog(fragmentManager: FragmentManager, dialog: JetDialog) {
    val existingDialog = fragmentManager.findFragmentByTag(TAG_ACCOUNT_ERROR_DIALOG)
    // The check is by tag, not by instance: any dialog already added under this tag, even a
    // different object, blocks this show, which then only logs.
    if (existingDialog == null) {
        dialog.show(fragmentManager, TAG_ACCOUNT_ERROR_DIALOG)
    } else {
        AccountLog.log("Dialog is already showing.")
    }
}
