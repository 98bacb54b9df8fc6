/*
 * Builds the optional courier-chat entry for order details from chat info, the order's active flag
 * and two feature flags. make returns a model only when chat info exists, the order is active or
 * the extension flag is on, the chat feature is enabled, the chat is available and a courier name
 * is present; in every other case it returns null. Only the description text depends on whether
 * the order is active.
 */
package orderdetails.factory

import app.review.ui.CourierChatEntryUiModel
import app.review.ui.CourierChatInfo
import com.renvalio.experiment.fullstack.CourierChatExtensionFeature as ChatExtensionFeature
import courierchat.CourierChatFeature as ChatFeature
import orders.R

internal class CourierChatEntryUiModelFactory(
    private val courierChatFeature: ChatFeature,
    private val courierChatExtensionFeature: ChatExtensionFeature,
) {
    suspend fun make(
        courierChatInfo: CourierChatInfo?,
        isOrderActive: Boolean,
    ): CourierChatEntryUiModel? {
        // Because of short-circuiting, the extension flag is read only for inactive orders, and
        // neither feature is read when chat info is null.
        if (courierChatInfo != null && (
                isOrderActive ||
                    courierChatExtensionFeature.isFeatureEnabledSafe()
            )
        ) {
            val isCourierChatEnabled = courierChatFeature.isEnabled()
            // A null courierName gives no entry even when chat is available; thumbnailUrl and
            // chatId pass through unchanged.
            if (isCourierChatEnabled && courierChatInfo.isChatAvailable && courierChatInfo.courierName != null) {
                return CourierChatEntryUiModel(
                    courierName = courierChatInfo.courierName,
                    thumbnailUrl = courierChatInfo.thumbnailUrl,
                    descriptionResId = if (isOrderActive) {
                        // Active orders get pre-delivery wording, while inactive orders, which
                        // reach here only through the extension flag, get post-delivery wording.
                        R.string.orders_courier_chat_banner_pre_delivery_description
                    } else {
                        R.string.orders_courier_chat_banner_post_delivery_description
                    },
                    chatId = courierChatInfo.chatId,
                )
            }
        }
        return null
    }
}
