package orderrepository

/**
 * The events of the chat with an order's courier.
 */
interface CourierChatEventRepository
