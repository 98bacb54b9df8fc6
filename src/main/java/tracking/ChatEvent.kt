package tracking

import analytics.TrackingEvent

/** The assistant screen's own tracking events: the chat opened or closed, its details shown or hidden. */
sealed class ChatEvent(eventName: String) : TrackingEvent(eventName) {
    data class Opened(val chatId: String) : ChatEvent("chat_opened")

    data class Closed(val chatId: String) : ChatEvent("chat_closed")

    data class DetailsToggled(val chatId: String, val isShown: Boolean) : ChatEvent("chat_details_toggled")
}
