package com.renvalio.payments.paymentproviders.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import selection.PaymentSelection

/** The payment the checkout shows as chosen; none until one is chosen or restored. */
@Parcelize
data class DisplayPaymentSelection(val selection: PaymentSelection? = null) : Parcelable {
    val isSelected: Boolean get() = selection != null
}
