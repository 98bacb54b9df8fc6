/*
 * Checkout error dialog that closes when its positive button is pressed. On any dismissal it
 * reports to the dialog event handler, passing its tag and whether initial data was loading, a
 * flag copied from its arguments. Its view is tracked as a warning alert once created.
 */
package com.renvalio.checkout.customerdetails.view.errors

import alerts.AlertType
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.renvalio.widgets.JetDialog
import uitracking.ViewTracker

class CustomerDetailsErrorDialog : JetDialog() {

    companion object {

        /**
         * The caller's Bundle becomes the arguments, which is what buildBundle reads back at
         * dismissal.
         */
        fun newInstance(args: Bundle): CustomerDetailsErrorDialog {
            val dialog = CustomerDetailsErrorDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onPositiveButtonClicked() {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The handler is notified before super.onDismiss, with the fragment tag so the receiver
        // can tell which dialog closed.
        dialogEventHandler().onDialogDismissed(tag, buildBundle())
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewTracker.track(view, AlertType.Warning, "Checkout.ErrorDialog")
    }

    private fun buildBundle(): Bundle =
        Bundle().apply {
            // Null arguments or a missing key both yield false, so a dialog created without the
            // flag reports false.
            putBoolean("BUNDLE_IS_LOADING_INITIAL_DATA", arguments?.getBoolean("BUNDLE_IS_LOADING_INITIAL_DATA") ?: false)
        }

}
