package app.review.ui

import androidx.annotation.StringRes
import text.LocalizedText

/**
 * The status section of an order's details: a cancelled or declined order's subtitle, or a live
 * order's status (its due time, its steps, and its delivery or collection code).
 */
sealed class EmojiRatingSize {

    /** Why the order was cancelled; the restaurant's name fills the text where it takes one. */
    data class Subtitle(@StringRes val textResId: Int, val restaurantName: String? = null) : EmojiRatingSize()

    data class Status(
        val estimatedDueTime: EstimatedDueTime.Status,
        val progressSteps: List<ProgressStep>,
        val isTrackerError: Boolean,
        val actions: Actions,
        val transitToDeliveryCode: () -> Unit,
        val transitToQrCode: () -> Unit,
        val deliveryCodeInfoUiModel: DeliveryCodeUiModel?,
        val qrCodeInfoUiModel: QrCodeUiModel?,
        val isExpedited: Boolean,
    ) : EmojiRatingSize() {
        /** Logged when the customer opens the delivery or the collection code. */
        data class Actions(val transitToDeliveryCodeAction: () -> Unit, val transitToQrCodeAction: () -> Unit)
    }

    object EstimatedDueTime {
        /** When the order is due, as shown and as read out. */
        data class Status(val status: LocalizedText, val statusAccessibility: LocalizedText)
    }

    /** One step of the order's progress; a step with [onSubStatusClick] explains itself in a sheet. */
    data class ProgressStep(
        @StringRes val titleResId: Int,
        val state: State,
        val onSubStatusClick: (() -> Unit)? = null,
    ) {
        enum class State { DONE, CURRENT, NEXT }
    }
}
