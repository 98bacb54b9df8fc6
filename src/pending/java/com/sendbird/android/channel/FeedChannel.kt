/*
 * FeedChannel wraps a GroupChannel built from the same json, and its name, url, createdAt, read
 * state and unread counts all live in that group instance. readFromJson runs once at construction
 * and again on later updates; it refreshes the group, the category filter flag and the categories,
 * and starts a background my-last-read notification when the read timestamp moves forward from a
 * known value. markAsRead sends a request, applies the returned timestamp as a read receipt, and
 * zeroes and broadcasts unread counts. The companion loads feed channels by url on the channel
 * manager's executor and reports to a GetChannelHandler.
 */
package com.sendbird.android.channel

import callback.dispatch
import collection.CarouselTitle
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.internal.message.MessageSender2
import handlers.GetChannelHandler
import handlers.MessageModerationHandler
import handlers.SearchDistrict
import java.util.concurrent.Callable
import log.Logger
import main.ButtonStyle2
import manager.ChannelManager
import message.BaseMessage
import params.MessageListParams
import request.MarkAsReadParams
import session.SendbirdContext
import util.ApiResponse
import util.TaskRunner
import util.ThreadPoolProvider
import util.ValueUtils
import util.getBooleanOrDefault
import util.getListOrDefault
import util.getNumberOrNull
import util.toJsonArray

/**
 * Channel of type [ChannelType.FEED] that delegates its channel data to a [GroupChannel].
 */
public class FeedChannel constructor(
    context: SendbirdContext,
    channelManager: ChannelManager,
    messageManager: MessageSender2,
    obj: JsonObject
) : BaseChannel(context, messageManager, channelManager, obj) {

    /**
     * Holds all shared channel fields; the overrides below read and write through it. Kotlin
     * initializes in declaration order, so it exists before the init block calls readFromJson.
     */
    public val groupChannel: GroupChannel =
        GroupChannel(context, channelManager, messageManager, obj)

    override var name: String
        get() = groupChannel.name
        /**
         * Writes go to the group channel, so both views always agree on the name.
         */
        protected set(value) {
            groupChannel.updateName(value)
        }

    override var channelUrl: String
        get() = groupChannel.channelUrl
        protected set(value) {
            groupChannel.updateChannelUrl(value)
        }

    override var createdAt: Long
        get() = groupChannel.createdAt
        protected set(value) {
            // The timestamp is normalized before being stored in the group channel.
            groupChannel.updateCreatedAt(ValueUtils.normalizeTimestamp(value))
        }

    internal val myLastRead: Long
        get() = groupChannel.myLastRead

    /**
     * Last myLastRead seen by this instance; 0 means none known yet, which stops the first read
     * after construction from notifying.
     */
    private var lastMyReadTs = 0L

    /** Indicates whether the category filter is enabled. */
    public var isCategoryFilterEnabled: Boolean = false; private set

    /** Indicates whether the message template label is enabled. */
    public val isLabelEnabled: Boolean
        get() = groupChannel.isTemplateLabelEnabledValue

    /**
     * Returns list of [NotificationFilter]s, where each element is a category read from the channel's json.
     */
    public var categories: List<NotificationFilter> = emptyList(); private set

    init {
        // isInitial is true only on this first read.
        readFromJson(obj, isInitial = true)
    }

    @Synchronized
    override fun writeToJson(obj: JsonObject): JsonObject {
        // The group writes its fields first; channel_type is added afterwards, so FEED replaces
        // any value the group wrote under that key.
        groupChannel.writeToJson(obj)
        obj.addProperty("channel_type", ChannelType.FEED.value)
        obj.addProperty("is_category_filter_enabled", isCategoryFilterEnabled)
        // Categories are written back as json, so they survive a writeToJson then readFromJson
        // round trip.
        obj.add("categories", categories.map { it.toJson() }.toJsonArray())
        return obj
    }

    override fun readFromJson(obj: JsonObject, isInitial: Boolean) {
        groupChannel.readFromJson(obj, isInitial)
        // A missing flag reads as false.
        isCategoryFilterEnabled = obj.getBooleanOrDefault("is_category_filter_enabled", false)
        // A missing list gives no categories, and any entry whose NotificationFilter constructor
        // throws SendbirdException is dropped rather than failing the whole read.
        categories = obj.getListOrDefault("categories", emptyList<JsonObject>()).mapNotNull {
            try {
                NotificationFilter(it)
            } catch (e: SendbirdException) {
                null
            }
        }

        // Notify only when myLastRead moved forward from an already known value.
        val shouldNotify = lastMyReadTs != 0L && lastMyReadTs < myLastRead
        // Example: with lastMyReadTs 0 and myLastRead 100, nothing is sent and 100 is stored; a
        // later read with 150 notifies and stores 150; another read with 150 does not.
        lastMyReadTs = myLastRead

        if (shouldNotify) {
            // The notification is handed to the shared thread pool instead of running inside
            // readFromJson.
            TaskRunner.execute(ThreadPoolProvider.instance, "ntf-mlr") {
                notifyMyLastReadUpdated()
            }
        }
    }

    /**
     * Creates a [CarouselTitle] message collection for this channel from a copy of [messageListParams].
     *
     * @param messageListParams: A [MessageListParams] object that specifies the parameters to retrieve the list of messages.
     * @param startingPoint: A starting point in time for fetching a list of messages.
     * @param messageCollectionHandler: The event handler for handling message collection events.
     * @return A new message collection based on the specified [MessageListParams].
     */
    public fun createMessageCollection(
        messageListParams: MessageListParams,
        startingPoint: Long,
        messageCollectionHandler: SearchDistrict?
    ): CarouselTitle {
        // The collection gets a copy of the params, so later edits by the caller do not reach it.
        return ButtonStyle2.chatMain().createMessageCollection(this, messageListParams.copy(), startingPoint, messageCollectionHandler, true)
    }

    /**
     * Logs impressions of the given messages.
     *
     * @param messages List of messages to be logged (<= 30)
     * @return false if more than 30 messages are given
     */
    public fun logImpressions(messages: List<BaseMessage>): Boolean {
        // The public entry fixes the limit at 30.
        return logImpressionsWithLimit(messages, 30)
    }

    /**
     * Example: 31 messages logs a warning and returns false with nothing sent; 10 messages with 2
     * of another channel type sends 8 as viewed events, and the result is whatever
     * sendMessageEvents returns.
     */
    internal fun logImpressionsWithLimit(messages: List<BaseMessage>, limit: Int): Boolean {
        if (messages.size > limit) {
            Logger.warn("Impression log count is limited to $limit")
            return false
        }
        return channelManager.sendMessageEvents(
            "viewed",
            messages.filter { it.channelType == ChannelType.FEED }
        )
    }

    /**
     * Updates (posts) the timestamp of the last message that was read by the current user.
     * Only unread count variables for the current user are set to 0.
     *
     * @param handler A result handler to receive the result.
     */
    public fun markAsRead(handler: MessageModerationHandler?) {
        // Without forcing, the channel is only broadcast when it had unread messages.
        markAsReadAndBroadcast(false, handler)
    }

    internal fun markAsReadAndBroadcast(forceBroadcast: Boolean, handler: MessageModerationHandler?) {
        Logger.debug(">> FeedChannel::markAsRead()")
        // The callback runs when the request completes and handles success and error separately.
        context.requestQueue.send(
            MarkAsReadParams(
                channelUrl = channelUrl,
                userId = context.currentUserId
            )
        ) { apiResponse ->
            when (apiResponse) {
                is ApiResponse.ApiSuccess -> {
                    val currentUser = context.currentUser
                    with(groupChannel) {
                        // Listeners are notified only when there is a current user, the response
                        // has a numeric ts, and updateReadReceipt returns true for it.
                        if (currentUser != null && apiResponse.value
                            .n()
                            .getNumberOrNull("ts")?.toLong()
                            ?.also { Logger.info("markAsRead prev-myLastRead: $myLastRead, ts: $it") }
                            ?.let { updateReadReceipt(currentUser.userId, it) } == true
                        ) {
                            notifyMyLastReadUpdated()
                        }
                        Logger.info("unreadMessageCount: $unreadMessageCount, broadcast: $forceBroadcast")
                        // Example: with 3 unread, both counts become 0, the channel is stored and
                        // onChannelChanged is broadcast; with 0 unread and no forcing, nothing is
                        // stored or broadcast.
                        if (unreadMessageCount > 0 || forceBroadcast) {
                            unreadMessageCount = 0
                            unreadMentionCount = 0
                            // The stored channel is updated before listeners are told of the
                            // change.
                            channelManager.upsertChannel(this@FeedChannel)
                            channelManager.broadcast { onChannelChanged(this@FeedChannel) }
                        }
                    }
                    // Success reaches the handler with a null error whether or not the counts
                    // changed.
                    handler.dispatch { it.onResult(null) }
                }
                is ApiResponse.ApiError -> {
                    handler.dispatch { it.onResult(apiResponse.error) }
                }
            }
        }
    }

    private fun notifyMyLastReadUpdated() {
        Logger.debug(">> FeedChannel::notifyMyLastReadUpdated()")
        // Syncing lastMyReadTs here keeps a later readFromJson carrying the same value from
        // notifying a second time.
        lastMyReadTs = myLastRead
        channelManager.onMyLastReadUpdated(this, myLastRead)
    }

    override fun describe(): String {
        return "FeedChannel(groupChannel=${groupChannel.describe()} ${super.describe()}, isCategoryFilterEnabled=${isCategoryFilterEnabled}, isLabelEnabled=$isLabelEnabled, categories=$categories)"
    }

    override fun toString(): String =
        "FeedChannel(groupChannel=$groupChannel) ${super.toString()}, isCategoryFilterEnabled=${isCategoryFilterEnabled}, isLabelEnabled=$isLabelEnabled, categories=$categories"

    public companion object {
        /**
         * Wraps a channel or an error as a function, so dispatch can apply it to the handler.
         */
        private class GetChannelResult(
            private val channel: FeedChannel?,
            private val e: SendbirdException?
        ) : ((GetChannelHandler) -> Unit) {
            override fun invoke(handler: GetChannelHandler) = deliver(handler)
            fun deliver(handler: GetChannelHandler) {
                handler.onResult(channel, e)
            }
        }

        /**
         * Runs on the channel manager's executor; a SendbirdException from getChannel goes to the
         * handler as an error, otherwise the channel is delivered as a FeedChannel.
         */
        private class ChannelLoader(
            private val channelManager: ChannelManager,
            private val channelType: ChannelType,
            private val isInternal: Boolean,
            private val channelUrl: String,
            private val allowCache: Boolean,
            private val handler: GetChannelHandler?
        ) : Callable<Unit> {
            override fun call() = load()
            fun load() {
                val channel = try {
                    channelManager.getChannel(channelType, isInternal, channelUrl, allowCache)
                } catch (e: SendbirdException) {
                    handler.dispatch(GetChannelResult(null, e))
                    return
                }
                handler.dispatch(GetChannelResult((channel as FeedChannel), null))
            }
        }

        /**
         * Always loads a non-internal FEED channel with cache allowed. An empty url fails at once
         * without starting a task, and if submit returns null the handler gets error 800220.
         */
        @JvmStatic
        public fun getChannel(channelUrl: String, handler: GetChannelHandler?) {
            val channelManager = ButtonStyle2.chatMain().channelManager()
            val type = ChannelType.FEED
            if (channelUrl.isEmpty()) {
                val error = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                Logger.warn(error.message)
                handler.dispatch(GetChannelResult(null, error))
                return
            }
            if (TaskRunner.submit(
                    channelManager.executor(),
                    ChannelLoader(channelManager, type, false, channelUrl, true, handler)
                ) == null
            ) {
                val error = SendbirdException(
                    "Couldn't handle getChannel() in worker.",
                    800220
                )
                handler.dispatch(GetChannelResult(null, error))
            }
        }

        /**
         * Builds a separate instance from a json snapshot of the channel, sharing its context and
         * managers.
         */
        internal fun copyChannel(channel: FeedChannel): FeedChannel {
            return FeedChannel(
                context = channel.context,
                channelManager = channel.channelManager,
                messageManager = channel.messageManager,
                obj = channel.toJson()
            )
        }
    }
}
