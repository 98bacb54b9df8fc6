package app.review.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import text.LocalizedText

/** A collection order's QR code, shown at the counter once the order is ready. */
data class QrCodeUiModel(
    val id: String,
    val isQrCodeReady: Boolean,
    @StringRes val titleMessage: Int,
    val message: LocalizedText,
    @DrawableRes val icon: Int,
    val qrCodeDetails: QrCodeDetails,
)

/** What the full-screen QR code shows under it. */
data class QrCodeDetails(val orderNumber: LocalizedText, val message: LocalizedText)
