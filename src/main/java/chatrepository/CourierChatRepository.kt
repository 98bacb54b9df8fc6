package chatrepository

import app.chat.StartChat
import either.Either

/** The chat with an order's courier: the customer's willingness to chat, a chat's status, and joining its channel. */
interface CourierChatRepository {
    suspend fun notifyWillingToChat()

    suspend fun fetchChatStatus(chatId: String)

    suspend fun connect(chatId: String): Either<Throwable, StartChat>
}
