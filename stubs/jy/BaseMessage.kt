// Stand-in for the chat SDK's messages (the SDK is served by no registry here): a message of a
// channel, kept in memory, and the text message kind.
package jy

import com.sendbird.android.user.User

abstract class BaseMessage(
    val channelUrl: String,
    val requestId: String,
    val message: String,
    val sender: User?,
    val createdAt: Long,
) {
    var messageId: Long = 0
        internal set
    var sendingStatus: SendingStatus = SendingStatus.PENDING
        internal set
}

class UserMessage(
    channelUrl: String,
    requestId: String,
    message: String,
    sender: User?,
    createdAt: Long,
) : BaseMessage(channelUrl, requestId, message, sender, createdAt)
