/*
 * Asks the user to rate the app and reports the answer to a replaceable RateAppActions. It reuses
 * the same post-order layout and view ids as the consent dialog. Hilt injects variantStringPicker
 * before the view exists, and setupButtons uses it for the title. A click calls onRate or onNotNow
 * and then dismisses, while a cancel calls onDismiss.
 */
package com.renvalio.orders.ui.orderdetails.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import dialogactions.RateAppActions
import javax.inject.Inject
import orders.R
import strings.VariantStringPicker

@AndroidEntryPoint
internal class RateAppDialog : Hilt_RateAppDialog(), View.OnClickListener {
    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    /**
     * The host sets this after creation. A recreated fragment falls back to
     * RateAppActions.default().
     */
    var rateAppActions: RateAppActions = RateAppActions.default()

    override fun getLayoutId(): Int = R.layout.orders_dialog_fragment_post_order

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Back presses and outside touches cannot cancel, so an answer normally comes from one of
        // the two buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        setupButtons(view)
    }

    override fun onCancel(dialog: DialogInterface) {
        rateAppActions.onDismiss()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_positive -> {
                rateAppActions.onRate()
            }
            R.id.button_negative -> {
                rateAppActions.onNotNow()
            }
        }
        dismiss()
    }

    private fun setupButtons(view: View) = with(view) {
        val titleResId = R.string.orders_dialog_title_push_to_rate
        // Only the title goes through the picker. The body and both button labels are fixed
        // resources.
        val title = variantStringPicker.pick(titleResId)
        findViewById<TextView>(R.id.title).setText(title)
        findViewById<TextView>(R.id.description).setText(R.string.orders_dialog_body_push_to_rate)

        findViewById<Button>(R.id.button_positive).apply {
            setOnClickListener(this@RateAppDialog)
            setText(R.string.orders_dialog_positive_push_to_rate)
        }

        findViewById<Button>(R.id.button_negative).apply {
            setOnClickListener(this@RateAppDialog)
            setText(R.string.orders_dialog_negative_push_to_rate)
        }
    }

    companion object {
        private val TAG: String? = RateAppDialog::class.java.canonicalName
    }
}
