package chatengine

import android.content.Context
import android.content.Intent
import either.Either

/** Opens the chat with an order's courier: the intent of its chat screen for a channel, or why it can't open. */
interface CourierChatEngine {
    suspend fun start(channelUrl: String, context: Context): Either<Throwable, Intent>
}
