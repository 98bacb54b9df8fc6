package com.sendbird.android.channel

import channelparams.CreateChannelParams
import channelparams.CreateQueryParams
import channelparams.UpdateChannelParams
import channels.ChannelManager
import command.Command
import core.SendbirdContext
import creation.UploadFileRequest
import creation.UploadUrlRequest
import dispatching.dispatch
import handlers.ChannelResultHandler
import handlers.MessageModerationHandler
import logging.Logger
import membership.LeaveChannelRequest
import moderation.BanUserRequest
import moderation.MuteUserRequest
import moderation.UnbanUserRequest
import moderation.UnmuteUserRequest
import openchannel.FetchChannelRequest
import openchannel.RefreshParticipantCountRequest
import queries.OpenChannelListQuery
import sdk.SendbirdChat
import util.ApiResponse
import util.Result
import util.TaskRunner
import util.getArray
import util.getNumber
import util.getString
import util.putString
import util.resolveUserIds
import util.toJsonArray
import util.toJsonObjectOrNull
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.internal.message.MessageManager
import com.sendbird.android.user.User
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * An open channel. Keeps the participant count, the operators and the custom type of the channel,
 * and a cache of open channels in its companion.
 */
public class OpenChannel(
    context: SendbirdContext,
    channelManager: ChannelManager,
    messageManager: MessageManager,
    json: JsonObject,
) : BaseChannel(context, messageManager, channelManager, json) {
    /**
     * The number of participants who are currently in the open channel.
     */
    public var participantCount: Int = 0

    /**
     * Declared before the init block on purpose. Property initializers and init run in source
     * order, so readFromJson must come after these. If init ran first, the initializer would reset
     * participantCount to 0 after it was read.
     */
    private val _operators: MutableList<User> = mutableListOf()
    private var customType: String? = null

    init {
        readFromJson(json, true)
    }

    /**
     * Uses the same lock as the operators getter, so readers never see the list between clear and
     * addAll.
     */
    @Synchronized
    private fun updateFields(obj: JsonObject) {
        // Only fields present in the object overwrite the current values. A missing
        // participant_count keeps the old count.
        obj.getNumber("participant_count")?.let {
            participantCount = it.toInt()
        }
        obj.getArray("operators")?.let {
            // Elements that are not JSON objects are dropped. A present but empty array clears the
            // operators.
            val operators = it.map { el -> el.toJsonObjectOrNull() }.mapNotNull { json -> json }
                .map { json -> User(context, json) }

            _operators.clear()
            _operators.addAll(operators)
        }

        // An absent custom_type never resets customType to null.
        obj.getString("custom_type")?.let {
            customType = it
        }
    }

    /**
     * Loads this open channel again from the channel manager without using the cache.
     * @param handler receives the error, or null on success
     */
    public fun enter(handler: MessageModerationHandler?) {
        val manager = channelManager
        val channelType = ChannelType.OPEN
        val channelUrl = channelUrl
        // An empty URL is reported to the handler without a request being sent.
        if (channelUrl.isEmpty()) {
            val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
            Logger.warn(e.message)
            dispatch(handler) { it.onResult(e) }
            return
        }
        // If submit returns null, the task is not run and the handler gets error 800220 instead.
        TaskRunner.submit(manager.workerExecutor, Callable {
            val channel = try {
                // The last argument is false here and true in getChannel.
                manager.getChannel(channelType, false, channelUrl, false)
            } catch (e: SendbirdException) {
                dispatch(handler) { it.onResult(e) }
                return@Callable
            }
            // Only the type is checked; the loaded channel itself is not passed on.
            channel as OpenChannel
            dispatch(handler) { it.onResult(null) }
        }) ?: run {
            val e = SendbirdException("Couldn't handle getChannel() in worker.", 800220)
            dispatch(handler) { it.onResult(e) }
        }
    }

    /**
     * open channel의 ban user를 해제합니다
     * @param userId the ID of the user who will be unbanned
     * @param handler handles unbanned response
     */
    public fun unbanUser(userId: String, handler: MessageModerationHandler?) {
        val request = UnbanUserRequest(true, channelUrl, userId)
        context.requestSender.send(request) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(result.exception) }
            }
        }
    }

    /**
     * open channel의 특정 user의 mute를 해제합니다
     * @param userId the ID of the user who will be unmuted from the open channel
     * @param handler  Function handling unmuting a user from open channel
     */
    public fun unmuteUser(userId: String, handler: MessageModerationHandler?) {
        val request = UnmuteUserRequest(true, channelUrl, userId)
        context.requestSender.send(request) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(result.exception) }
            }
        }
    }

    /**
     * @suppress
     */
    override fun getSubType(): MemberRole {
        // NONE when no user is logged in or the channel has no operators. OPERATOR only on a
        // user_id match.
        val userId = context.user?.user_id ?: return MemberRole.NONE
        // A copy taken under the lock, so the loop is not affected by a concurrent update.
        val operators = operators
        if (operators.isEmpty()) {
            return MemberRole.NONE
        }
        for (operator in operators) {
            if (operator.user_id == userId) {
                return MemberRole.OPERATOR
            }
        }
        return MemberRole.NONE
    }

    /**
     * @suppress
     */
    public fun updateChannel(params: UpdateChannelParams, handler: ChannelResultHandler?) {
        channelManager.updateChannel(channelUrl, params.copy()) { channel, e ->
            dispatch(handler) { it.onResult(channel, e) }
        }
    }

    override fun describe(): String {
        return super.describe() +
            "\nOpenChannel{participantCount=$participantCount, operators=$operators, customType='$customType'}"
    }

    override fun writeToJson(obj: JsonObject): JsonObject {
        return super.writeToJson(obj).apply {
            addProperty("channel_type", ChannelType.OPEN.value)
            addProperty("participant_count", participantCount)
            putString("custom_type", customType)
            add("operators", operators.map { it.toJson() }.toJsonArray())
        }
    }

    override fun readFromJson(obj: JsonObject, isInitial: Boolean) {
        super.readFromJson(obj, isInitial)
        updateFields(obj)
    }

    @Synchronized
    override fun updateOperators(operators: List<User>, updateTs: Long): Boolean {
        // When the base class rejects the update, the local list stays unchanged and false is
        // returned.
        if (!super.updateOperators(operators, updateTs)) {
            return false
        }

        _operators.clear()
        _operators.addAll(operators)
        return true
    }

    /**
     * Mutes a user of the open channel for a certain period of time.
     * @param userId the ID of the user who will be muted
     * @param seconds the number of seconds for which the user is muted
     */
    public fun muteUser(userId: String, seconds: Int, handler: MessageModerationHandler?) {
        // The fourth argument is null for every mute sent from here.
        val request = MuteUserRequest(true, channelUrl, userId, null, seconds)
        context.requestSender.send(request) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(result.exception) }
            }
        }
    }

    /**
     * 채널에서 퇴장합니다. 성공하면 채널을 캐시에서 제거합니다
     *
     * @param handler receives the error, or null on success
     */
    public fun leave(handler: MessageModerationHandler?) {
        val channelUrl = channelUrl
        val request = LeaveChannelRequest(true, channelUrl)
        context.requestSender.send(request) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> {
                    // On success the channel leaves both the companion cache and the channel cache
                    // manager before the handler runs. On error neither is touched.
                    removeFromCache(channelUrl)
                    channelManager.channelCacheManager.deleteChannel(channelUrl)
                    dispatch(handler) { it.onResult(null) }
                }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(result.exception) }
            }
        }
    }

    public fun refresh(handler: MessageModerationHandler?) {
        // A refresh is a lazy fetch.
        fetch(true, handler)
    }

    /**
     * @suppress
     */
    public fun fetch(lazy: Boolean, handler: MessageModerationHandler?) {
        val request = FetchChannelRequest(channelUrl)
        context.requestSender.send(lazy, request) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> {
                    // Only this instance is cached here; the response data is not read by this
                    // method.
                    addToCache(this)
                    // The handler gets the result of loading the channel again.
                    enter { e -> handler?.onResult(e) }
                }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(result.exception) }
            }
        }
    }

    /**
     * 채널의 참여자 수를 다시 불러옵니다
     * @param handler receives the error, or null on success
     */
    public fun refreshParticipantCount(handler: MessageModerationHandler?) {
        val request = RefreshParticipantCountRequest(channelUrl)
        context.requestSender.send(true, request) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> {
                    (result.data as Command).json.getNumber("participant_count")?.let {
                        participantCount = it.toInt()
                    }
                    dispatch(handler) { it.onResult(null) }
                }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(result.exception) }
            }
        }
    }

    /**
     * A copy of the operators of this channel.
     */
    public val operators: List<User>
        get() = synchronized(this) { _operators.toList() }

    /**
     * @suppress
     */
    override fun toString(): String {
        return super.toString() +
            "\nOpenChannel{participantCount=$participantCount, operators=$operators, customType='$customType'}"
    }

    /**
     * @return true if given user is operator in this channel
     */
    public fun isOperator(user: User?): Boolean {
        // A null user is never an operator.
        return user != null && isOperatorId(user.user_id)
    }

    /**
     * @return true if given userId is operator in this channel
     */
    public fun isOperatorId(userId: String): Boolean {
        // Same check as getSubType, done on a locked copy of the list.
        val operators = operators
        if (operators.isEmpty()) {
            return false
        }

        for (operator in operators) {
            if (operator.user_id == userId) {
                return true
            }
        }

        return false
    }

    public fun banUser(userId: String, handler: MessageModerationHandler?) {
        // No description and no seconds are sent with the ban.
        requestBan(userId, null, null, handler)
    }

    private fun requestBan(userId: String, description: String?, seconds: Int?, handler: MessageModerationHandler?) {
        val request = BanUserRequest(true, channelUrl, userId, description, seconds)
        context.requestSender.send(request) { result ->
            when (result) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(result.exception) }
            }
        }
    }

    public companion object {
        private val channelCache: MutableMap<String, OpenChannel> = ConcurrentHashMap()

        /**
         * Adds the channel to the cache, keyed by its channel URL.
         * @param channel add channel to cache
         */
        public fun addToCache(channel: OpenChannel) {
            // With no current user, nothing is cached.
            if (SendbirdChat.currentUser == null) {
                return
            }
            synchronized(channelCache) { channelCache[channel.channelUrl] = channel }
        }

        /**
         * Clear channel cache
         */
        public fun clearCache() {
            synchronized(channelCache) { channelCache.clear() }
        }

        /**
         * Builds a new instance from this channel's JSON, so the copy gets its own field values
         * and operator list. For example, changing the copy's participantCount leaves the
         * original's as it was.
         */
        @JvmStatic
        public fun copyChannel(channel: OpenChannel): OpenChannel = OpenChannel(
            channel.context,
            channel.channelManager,
            channel.messageManager,
            channel.writeToJson()
        )

        /**
         * Creates an open channel
         * @param params  parameters to create open channel
         * @param handler receives the created channel, or the error
         */
        @JvmStatic
        public fun createChannel(params: CreateChannelParams, handler: ChannelResultHandler?) {
            val manager = SendbirdChat.core.channelManager
            // The params are copied, so later changes by the caller do not alter the request.
            val copiedParams = params.copy()

            val url = copiedParams.coverUrl
            val request =
                if (url is Result.Failure) {
                    UploadFileRequest(
                        copiedParams.channelUrl,
                        copiedParams.channelName,
                        url.value,
                        copiedParams.data,
                        copiedParams.customType,
                        resolveUserIds(copiedParams.operatorUserIds, null) { users -> users.map { it.user_id } },
                        copiedParams.userIds,
                    )
                } else {
                    UploadUrlRequest(
                        copiedParams.channelUrl,
                        copiedParams.channelName,
                        url?.getOrNull(),
                        copiedParams.data,
                        copiedParams.customType,
                        resolveUserIds(copiedParams.operatorUserIds, null) { users -> users.map { it.user_id } },
                        copiedParams.userIds,
                    )
                }

            manager.requestSender.send(request) { result ->
                when (result) {
                    is ApiResponse.ApiSuccess -> {
                        // The response is upserted into the channel manager before the handler
                        // sees the channel.
                        val channel = manager.upsertChannel(ChannelType.OPEN, result.data) as OpenChannel
                        dispatch(handler) { it.onResult(channel, null) }
                    }
                    is ApiResponse.ApiError -> {
                        dispatch(handler) { it.onResult(null, result.exception) }
                    }
                }
            }
        }

        /**
         * Creates a query for open channels with parameters
         * @param params parameters for query to get ChannelList
         */
        @JvmStatic
        public fun createQuery(params: CreateQueryParams): OpenChannelListQuery {
            val core = SendbirdChat.core
            return OpenChannelListQuery(core.context, core.channelManager, params.copy())
        }

        /**
         * @suppress
         */
        private fun waitForChannel(channel: OpenChannel) {
            val lock = CountDownLatch(1)
            var exception: SendbirdException? = null
            channel.fetch(false) { e ->
                exception = e
                lock.countDown()
            }
            // Blocks this thread until the fetch handler counts down, so cached channels are
            // refreshed one at a time. The latch also makes the handler's write to exception
            // visible after await returns.
            lock.await()

            // A fetch error is rethrown so that refreshCachedChannels can count the channel as
            // failed.
            exception?.let { throw it }
        }

        /**
         * Fetches the open channel of the given channelUrl
         * @param channelUrl
         * @param handler receives the channel, or the error
         */
        @JvmStatic
        public fun getChannel(channelUrl: String, handler: ChannelResultHandler?) {
            val manager = SendbirdChat.core.channelManager
            val channelType = ChannelType.OPEN
            // Same empty-URL rule as enter: the handler gets the error and no work is submitted.
            if (channelUrl.isEmpty()) {
                val e = SendbirdInvalidArgumentsException("channelUrl shouldn't be empty.")
                Logger.warn(e.message)
                dispatch(handler) { it.onResult(null, e) }
                return
            }
            TaskRunner.submit(manager.workerExecutor, Callable {
                val channel = try {
                    manager.getChannel(channelType, false, channelUrl, true)
                } catch (e: SendbirdException) {
                    dispatch(handler) { it.onResult(null, e) }
                    return@Callable
                }
                val openChannel = channel as OpenChannel
                dispatch(handler) { it.onResult(openChannel, null) }
            }) ?: run {
                // Raised when submit returns null, so the handler is still called exactly once.
                val e = SendbirdException("Couldn't handle getChannel() in worker.", 800220)
                dispatch(handler) { it.onResult(null, e) }
            }
        }

        /**
         * Returns list of OpenChannel in the cache.
         */
        public fun getCachedChannels(): List<OpenChannel> = synchronized(channelCache) { channelCache.values.toList() }

        public fun isCached(channelUrl: String): Boolean = channelCache.containsKey(channelUrl)

        /**
         * Remove channel from cache.
         */
        public fun removeFromCache(channelUrl: String) {
            synchronized(channelCache) { channelCache.remove(channelUrl) }
        }

        /**
         * Refresh cached channels (OpenChannel). Enters the cached channels again and removes the ones that fail.
         */
        public fun refreshCachedChannels() {
            // Works on a copy of the cache. Failed channels are removed only after the loop, so
            // removals never touch the list being walked.
            val channelList = getCachedChannels()
            Logger.info("Enter open channels: " + channelList.size)
            // When not logged in, nothing is entered and the cache is left as it is.
            if (SendbirdChat.core.context.isLoggedIn) {
                val failedChannels = mutableListOf<OpenChannel>()
                for (channel in channelList) {
                    try {
                        waitForChannel(channel)
                    } catch (e: Exception) {
                        failedChannels.add(channel)
                    }
                }
                for (channel in failedChannels) {
                    removeFromCache(channel.channelUrl)
                }
            }
        }
    }
}
