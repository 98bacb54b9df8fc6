package courierchat

import app.brand.CountryCode
import app.review.ui.CourierChatInfo
import com.privomex.courierchat.data.CourierChatService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ordermodel.OrderStatusInfo
import orderrepository.CourierChatEventRepository

/**
 * The chat events of one order: each status the details observe reads the order's chat from the
 * program's server, as a [CourierChatInfo] (its channel, whether the courier can be chatted with, who
 * the courier is). A failed read reports nothing.
 */
class CourierChatStatusRepository(
    private val courierChatService: CourierChatService,
    private val countryCode: CountryCode,
    private val orderId: String,
) : CourierChatEventRepository {
    override fun observe(statusInfo: OrderStatusInfo): Flow<Any> = flow {
        val chat = either.runCatching { courierChatService.getChat(countryCode.toLowerCaseName(), orderId) }
        if (chat is either.Either.Right) {
            emit(
                CourierChatInfo(
                    chatId = chat.value.channelUrl,
                    isChatAvailable = chat.value.available,
                    courierName = chat.value.courier?.name,
                ),
            )
        }
    }
}
