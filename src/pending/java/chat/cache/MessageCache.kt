/*
 * Declares a clearable message cache. It loads a channel's messages for a timestamp and list
 * params, optionally joined with user data, and fetches single, all or failed messages. It
 * upserts, removes, deletes and purges messages and counts them by sending status. It also applies
 * poll votes and updates, upserts polls, and updates offsets and card states.
 */
package chat.cache

import com.sendbird.android.channel.BaseChannel
import message.BaseMessage
import message.CardState
import message.MessageStatus
import params.MessageListParams
import poll.Poll
import poll.PollUpdateEvent
import poll.PollVoteEvent

interface MessageCache : Clearable {
    fun loadMessages2(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
        shouldJoinUserTable: Boolean
    ): List<BaseMessage>

    fun getAllMessages(): List<BaseMessage>
    fun getFailedMessages(autoResendEnabled: Boolean): List<BaseMessage>
    /**
     * Callers that omit shouldJoinUserTable get false. Overriding implementations cannot declare
     * their own default.
     */
    fun getMessage2(channelUrl: String, messageId: Long, shouldJoinUserTable: Boolean = false): BaseMessage?
    fun hasMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean>
    fun upsertMessage(channelUrl: String, message: BaseMessage): Long
    fun purgeMessages()
    fun removeMessages(channelUrl: String, messages: List<BaseMessage>): Boolean
    fun deleteMessages(channelUrl: String, messageIds: List<Long>): Int
    fun countBySendingStatus(channelUrl: String, sendingStatus: MessageStatus): Int
    fun getSendingStatusCount(channelUrls: List<String>, sendingStatus: MessageStatus): Pair<Int, Long>
    fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent)
    fun applyPollUpdate(channelUrl: String, pollUpdateEvent: PollUpdateEvent)
    fun upsertPolls(channelUrl: String, polls: List<Poll>)
    fun updateOffsets(channelUrlsToOffset: List<Pair<String, Long>>): Int
    fun updateMessageStatus(channelUrl: String, ts: Long, messageStatus: CardState): Boolean
    fun getMessageIds(channel: BaseChannel, messages: List<BaseMessage>): List<String>
}
