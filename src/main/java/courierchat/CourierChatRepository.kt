package courierchat

import app.brand.CountryCode
import app.chat.StartChat
import com.privomex.courierchat.data.CourierChatService
import either.Either

/**
 * The chat with an order's courier on the program's server: joining an order's chat answers the
 * channel to open; an order without a courier can't be joined.
 */
class CourierChatRepository(
    private val courierChatService: CourierChatService,
    private val countryCode: CountryCode,
) : chatrepository.CourierChatRepository {
    /** The server keeps no willingness to chat: a courier's chat opens when the customer asks for it. */
    override suspend fun notifyWillingToChat() = Unit

    override suspend fun fetchChatStatus(chatId: String) {
        either.runCatching { courierChatService.getChat(countryCode.toLowerCaseName(), chatId) }
    }

    override suspend fun connect(chatId: String): Either<Throwable, StartChat> =
        either.runCatching { StartChat(courierChatService.connect(countryCode.toLowerCaseName(), chatId).channelUrl) }
}
