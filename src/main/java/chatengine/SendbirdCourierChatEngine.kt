package chatengine

import android.content.Context
import android.content.Intent
import app.brand.CountryCode
import com.privomex.courierchat.api.components.CourierChatActivity
import com.privomex.courierchat.data.CourierChatService
import com.sendbird.android.user.User
import com.sendbird.uikit.fragments.ChannelFragment
import either.Either
import sdk.SendbirdChat

/**
 * Opens a courier chat's channel in the chat SDK: reads the channel's members from the program's
 * server, connects the customer to the SDK and joins the channel, then answers the chat screen
 * ([CourierChatActivity], the SDK's channel fragment) for it. A channel the server doesn't know
 * can't open.
 */
class SendbirdCourierChatEngine(
    private val courierChatService: CourierChatService,
    private val countryCode: CountryCode,
) : CourierChatEngine {
    override suspend fun start(channelUrl: String, context: Context): Either<Throwable, Intent> = either.runCatching {
        val chat = courierChatService.getChannel(countryCode.toLowerCaseName(), channelUrl)
        val courier = checkNotNull(chat.courier) { "Order ${chat.orderId} has no courier to chat with" }
        val customer = SendbirdChat.connect(chat.customer.id, chat.customer.name)
        SendbirdChat.getOrCreateChannel(channelUrl, courier.name, listOf(customer, User(courier.id, courier.name)))
        Intent(context, CourierChatActivity::class.java).putExtra(ChannelFragment.KEY_CHANNEL_URL, channelUrl)
    }
}
