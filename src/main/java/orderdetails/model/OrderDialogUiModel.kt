package orderdetails.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import text.LocalizedText

/** A dialog over an order's details: an optional image, a title, a message (and subtitle), one closing button. */
data class OrderDialogUiModel(
    @DrawableRes val image: Int? = null,
    val title: LocalizedText,
    @StringRes val message: Int,
    val subtitle: String? = null,
    val button: Button,
    val isImageCircular: Boolean,
) {
    class Button(@StringRes val buttonText: Int, val onButtonClicked: () -> Unit)

    enum class DialogType { QR_CODE, MARKETPLACE_ORDER_INFO_DIALOG, MARKETPLACE_GROCERY_ORDER_INFO, THANKS_FOR_YOUR_REVIEW }
}
