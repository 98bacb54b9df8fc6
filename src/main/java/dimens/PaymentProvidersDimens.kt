package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the payment options list. */
object PaymentProvidersDimens {
    /** The space around a payment method's logo inside its box. */
    val imagePadding: Dp = 4.dp
}
