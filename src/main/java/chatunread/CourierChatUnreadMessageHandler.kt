package chatunread

import kotlinx.coroutines.flow.Flow

/** Counts the courier's messages the customer has not read, in the channel it is connected to. */
interface CourierChatUnreadMessageHandler {
    fun unreadMessageCount(): Flow<Int>

    fun connect(channelId: String)
}
