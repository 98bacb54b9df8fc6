package uimodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import text.LocalizedText

/**
 * A collection order's QR code card: what the code holds, the text beside it (ready for
 * collection, or the order was placed), the expand icon and what shows if the code can't be drawn.
 */
data class QrCodeUiModel(
    val qrCodeContent: String,
    val isReadyForCollection: Boolean,
    val readyForCollectionText: LocalizedText,
    @StringRes val orderPlacedText: Int,
    @DrawableRes val icon: Int,
    val error: QrCodeErrorUiModel,
)

/** What the card shows in place of a code that can't be drawn: a title and the code as text. */
data class QrCodeErrorUiModel(val title: LocalizedText, val message: LocalizedText)
