package courierchat

/**
 * Whether the chat with the courier is offered.
 */
interface CourierChatFeature {
    suspend fun isEnabled(): Boolean
}
