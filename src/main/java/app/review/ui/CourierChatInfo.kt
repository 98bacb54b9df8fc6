package app.review.ui

/** The chat with an order's courier: its id, whether it is open, unread messages, who the courier is. */
data class CourierChatInfo(
    val chatId: String? = null,
    val isChatAvailable: Boolean = false,
    val newMessage: Boolean = false,
    val courierName: String? = null,
    val thumbnailUrl: String? = null,
)
