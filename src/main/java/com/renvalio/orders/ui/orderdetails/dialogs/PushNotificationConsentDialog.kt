/*
 * Shows a two-button prompt asking whether to allow notifications and passes the choice to a
 * replaceable ConsentActions. It uses a shared post-order layout. The host assigns consentActions
 * before showing the dialog. onViewCreated makes the dialog non-cancelable and wires both buttons
 * to onClick, which calls onAllow or onDecline and then dismisses.
 */
package com.renvalio.orders.ui.orderdetails.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.privomex.ui.view.JetDialogFragment
import dialogactions.ConsentActions
import orders.R

internal class PushNotificationConsentDialog : JetDialogFragment(), View.OnClickListener {
    /**
     * Only the host assigns this field. A fragment that the system recreates gets
     * ConsentActions.default() again, because the field is not saved.
     */
    var consentActions: ConsentActions = ConsentActions.default()

    override fun getLayoutId(): Int = R.layout.orders_dialog_fragment_post_order

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        setupButtons(view)
    }

    /**
     * A cancel is reported as onDismiss. Button taps close the dialog through dismiss(), which
     * does not pass through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        consentActions.onDismiss()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_positive -> {
                consentActions.onAllow()
            }
            R.id.button_negative -> {
                consentActions.onDecline()
            }
        }
        dismiss()
    }

    private fun setupButtons(view: View) = with(view) {
        findViewById<TextView>(R.id.title).setText(R.string.orders_dialog_title_allow_notifications)
        findViewById<TextView>(R.id.description).setText(R.string.orders_dialog_body_allow_notifications)

        findViewById<Button>(R.id.button_positive).apply {
            setOnClickListener(this@PushNotificationConsentDialog)
            setText(R.string.orders_yes)
        }

        findViewById<Button>(R.id.button_negative).apply {
            setOnClickListener(this@PushNotificationConsentDialog)
            setText(R.string.orders_no)
        }
    }

    companion object {
        private val TAG: String? = PushNotificationConsentDialog::class.java.canonicalName
    }
}
