package qrcode

/** Where a QR code's image stands: being drawn, drawn, or failed (content that can't be encoded). */
sealed class QrCodeState {
    object Loading : QrCodeState()
    object Success : QrCodeState()
    data class Error(val cause: Throwable) : QrCodeState()
}
