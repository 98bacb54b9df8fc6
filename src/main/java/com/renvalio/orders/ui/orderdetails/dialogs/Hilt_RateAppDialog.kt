package com.renvalio.orders.ui.orderdetails.dialogs

import android.content.Context
import com.privomex.ui.view.JetDialogFragment
import strings.VariantStringPicker

/** The base that Hilt generates for [RateAppDialog]: fills its fields when attached. */
internal abstract class Hilt_RateAppDialog : JetDialogFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as RateAppDialog).variantStringPicker = VariantStringPicker(context)
    }
}
