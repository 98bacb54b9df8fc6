package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import model.DisplayPaymentMethod
import paymentmodels.PaymentMethod

/** A saved method's row inside its card: its logo, its name and last digits, and the trash icon if shown. */
@Composable
fun SavedPaymentMethodRow(imagePainter: AsyncImagePainter, method: PaymentMethod, showDelete: Boolean, setShowDialog: (Boolean) -> Unit) {
    PaymentProvidersSavedListItemContent(
        imagePainter = imagePainter,
        displaySavedPaymentMethod = DisplayPaymentMethod(method.displayName, method.last4Digits?.let { "•••• $it" }.orEmpty()),
        showDelete = showDelete,
        setShowDialog = setShowDialog,
    )
}
