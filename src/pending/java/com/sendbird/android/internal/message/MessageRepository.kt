/*
 * Loads a channel's messages around a timestamp, either from the local message cache or from the
 * server, and returns them with paging hints. loadNext2 and loadPrevious2 build one-sided params
 * from the repository's params and go through loadMessagesWithCache. That method answers from the
 * cached chunk when the chunk covers the range, and otherwise calls loadMessagesWithoutCache2,
 * falling back to the cache if that throws. Server results are upserted into the cache, and
 * continuous runs are queued as chunk FETCH jobs. Message and poll change logs run on their own
 * executors, each keeping only its latest request, until dispose2 cancels both and shuts the
 * executors down.
 */
package com.sendbird.android.internal.message

import sync.ChangeLogsResult
import sync.ChunkSyncJob
import sync.MessageChangeLogRequest
import sync.PollChangeLogRequest
import sync.PollChangeLogsResult
import sync.SyncMode
import manager.ChannelManager
import tokens.TokenDataSource
import logging.Logger
import core.SendbirdContext
import requests.HugeGapRequest
import requests.RequestSource
import utils.ApiResponse
import utils.Result
import utils.ThreadPoolProvider
import utils.getArray
import utils.getBoolean
import utils.runAsync
import channelcache.HugeGapResult
import channelcache.ItemStatus
import com.google.gson.JsonObject
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.runForChannelType
import com.sendbird.android.exception.SendbirdException
import messages.BaseMessage
import messages.MessageFactory
import queryparams.ChangeLogParams
import queryparams.HugeGapParams
import queryparams.MessageListParams
import queryparams.adjustForCache
import queryparams.describe

/**
 * Bound to one channel and one MessageListParams; every load derives its params from this
 * instance, and applyParams stamps its sort order on returned messages.
 */
internal class MessageRepository(
    private val context: SendbirdContext,
    private val channel: BaseChannel,
    private val params: MessageListParams,
    private val channelManager: ChannelManager,
    private val messageManager: MessageSender2,
) {
    /**
     * Latest message change-log request; setMessageChangeLogRequest cancels the previous one
     * before replacing it, and dispose2 clears it.
     */
    private var messageChangeLogRequest: MessageChangeLogRequest? = null

    /**
     * Latest poll change-log request, replaced and cancelled the same way through
     * setPollChangeLogRequest.
     */
    private var pollChangeLogRequest: PollChangeLogRequest? = null

    /**
     * Each change-log kind has its own executor, so a slow message change-log task does not hold
     * up poll change logs.
     */
    private val messageChangeLogExecutor = ThreadPoolProvider.createExecutor("mr-mcle")
    private val pollChangeLogExecutor = ThreadPoolProvider.createExecutor("mr-pcle")

    /**
     * Loads up to limit messages at and after ts; with checkHasNext, a cache read also reports
     * whether more newer messages exist.
     */
    @Throws(SendbirdException::class)
    fun loadNext2(
        ts: Long,
        limit: Int = params.nextResultSize,
        checkHasNext: Boolean,
        source: RequestSource,
    ): MessageSyncResult {
        Logger.i(">> MessageRepository::loadNext()")
        return loadNextInternal(ts, false, limit, checkHasNext, source)
    }

    /**
     * Loads up to limit messages at and before ts; this path never asks for a has-next check.
     */
    @Throws(SendbirdException::class)
    fun loadPrevious2(ts: Long, limit: Int = params.prevResultSize, source: RequestSource): MessageSyncResult {
        Logger.i(">> MessageRepository::loadPrevious()")
        return loadPreviousInternal(ts, false, limit, source)
    }

    /**
     * Serves from the cache only when caching is on, ts lies in the channel's message chunk, and
     * the cached data is judged sufficient; otherwise it loads from the server.
     */
    private fun loadMessagesWithCache(
        channel: BaseChannel,
        ts: Long,
        params: MessageListParams,
        checkHasNext: Boolean,
        source: RequestSource
    ): MessageSyncResult {
        Logger.d(">> MessageRepository::loadMessages(), checkHasNext: $checkHasNext")
        // The chunk may be null; the safe call below then makes the cache branch skipped.
        val messageChunk = channel.runForChannelType { it.messageChunk }
        if (context.isLocalCachingEnabled && messageChunk?.contains(ts) == true) {
            val cachedResult = loadMessagesFromCache2(ts, channel, params, checkHasNext)
            val messages = cachedResult.messages
            Logger.i(">> MessageRepository::loadMessages(). result: $cachedResult")

            // The cached answer is considered only if the chunk covers every message read back.
            val isAllCached = messageChunk.coversAll(messages)
            if (isAllCached) {
                // Here hasNext doubles as "the cache can answer"; it starts true, so a request
                // with no next side never blocks the cache hit.
                var hasNext: Boolean? = true
                var hasPrevious: Boolean?
                // check has next
                if (params.nextResultSize > 0) {
                    // Only messages strictly newer than ts count. With nextResultSize 20 and 15
                    // newer cached messages, hasNext becomes false and the request goes to the
                    // server below.
                    val nextCount = messages.count { it.createdAt > ts }
                    if (nextCount < params.nextResultSize) {
                        Logger.i(">> MessageRepository::loadMessages(). message in chunk less than limit.")
                        hasNext = false
                    }
                }

                // check has previous
                if (params.prevResultSize > 0) {
                    hasPrevious = true
                    val previousCount = messages.count { it.createdAt < ts }
                    // Too few older messages is fine if the previous sync already reached the
                    // start, since then none exist; otherwise hasNext is cleared to force a server
                    // load.
                    if (previousCount < params.prevResultSize) {
                        if (messageChunk.prevSyncDone) {
                            hasPrevious = false
                        } else {
                            Logger.d(">> MessageRepository::loadMessages(). prev message in chunk less than limit && prevsync is not finished.")
                            hasNext = false
                        }
                    }
                } else {
                    // Null means the previous side was not requested, so no answer is given.
                    hasPrevious = null
                }

                // Only a result not marked false by either check is returned from the cache.
                if (hasNext != false) {
                    Logger.i(">> MessageRepository::loadMessages() cache hit!")
                    return MessageSyncResult(
                        CacheSource.Chunk(true),
                        cachedResult,
                        isFromCache = true,
                        extendRequested = false,
                        hasPrevious = hasPrevious
                    )
                }
            }
        }

        try {
            return loadMessagesWithoutCache2(channel, ts, params, checkHasNext, source).also {
                Logger.i("++ loadMessagesWithoutCache result size : ${it.messagesResult}")
            }
        } catch (e: Exception) {
            // Without local caching, server errors reach the caller; with it, whatever the cache
            // holds is returned instead, with hasPrevious unknown.
            if (!context.isLocalCachingEnabled) throw e
            val cachedResult = loadMessagesFromCache2(ts, channel, params, checkHasNext)
            val fallbackResult = MessageSyncResult(
                CacheSource.Chunk(false),
                cachedResult,
                isFromCache = false,
                extendRequested = false,
                hasPrevious = null
            )
            Logger.i("++ loadMessagesFromCache result: ${fallbackResult.messagesResult}")
            return fallbackResult
        }
    }

    /**
     * Reads messages around ts from the message cache. When checkHasNext is set and the next side
     * is requested, it reads again with one extra next slot; a different count means more newer
     * messages exist. Example: nextResultSize 10, first read 10, second read 11, so the flag is
     * true; a second read of 10 gives false.
     */
    private fun loadMessagesFromCache2(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
        checkHasNext: Boolean
    ): MessageListResult {
        Logger.i(">> MessageRepository::loadMessagesFromCache(). checkHasNext; $checkHasNext")

        val oneMoreParams = if (params.nextResultSize > 0 && checkHasNext) {
            params.copy(
                nextResultSize = params.nextResultSize + 1
            )
        } else {
            params
        }

        Logger.i(
            ">> MessageRepository::loadMessagesFromCache(). requestSize: " +
                "[${params.prevResultSize}, ${params.nextResultSize}], " +
                "oneMoreParamsSize: [${oneMoreParams.prevResultSize}, ${oneMoreParams.nextResultSize}]"
        )

        // With caching off, an empty list is returned and no has-next flag is computed.
        if (!context.isLocalCachingEnabled) {
            return MessageListResult(listOf())
        }

        val messages = channelManager.messageCache().getCachedMessages(
            ts,
            channel,
            params,
            channel.isSendMessageAllowed(),
        )

        Logger.i(">> MessageRepository::loadMessagesFromCache(). list: ${messages.size}")

        // The first read uses the caller's params; oneMoreParams is used only for the counting
        // read.
        applyParams(params, messages)

        return if (params.nextResultSize > 0 && checkHasNext) {
            val oneMore = channelManager.messageCache().getCachedMessages(
                ts,
                channel,
                oneMoreParams,
                channel.isSendMessageAllowed(),
            )
            Logger.i("messages count: ${messages.size}, oneMore messages count: ${oneMore.size}")
            MessageListResult(messages, messages.size != oneMore.size)
        } else {
            MessageListResult(messages)
        }
    }

    /**
     * Fetches from the server through messageManager, queues a chunk sync when the result is
     * continuous, upserts the messages into the cache, and derives hasPrevious from the returned
     * list.
     */
    private fun loadMessagesWithoutCache2(
        channel: BaseChannel,
        ts: Long,
        params: MessageListParams,
        checkHasNext: Boolean,
        source: RequestSource
    ): MessageSyncResult {
        Logger.i(">> MessageRepository::loadMessagesWithoutCache(). ts: $ts, checkHasNext: $checkHasNext")
        // With caching on, the request uses adjustForCache params; the caller's params are still
        // used for the sort order at the end.
        val loadParams = if (context.isLocalCachingEnabled) {
            adjustForCache(params)
        } else {
            params
        }

        val messageChunk = channel.runForChannelType { groupChannel -> groupChannel.messageChunk }
        // stopAtGap is set when there is no chunk, when ts is inside the chunk, or when both sides
        // are requested.
        val stopAtGap = messageChunk == null || messageChunk.contains(ts) ||
            (loadParams.nextResultSize > 0 && loadParams.prevResultSize > 0)
        val loadResult = messageManager.fetchMessages(
            channel, Result.Failure(ts), loadParams, source, stopAtGap, checkHasNext
        )
        Logger.d("loadParam: ${describe(loadParams)}. result: $loadResult")

        var requestedExtend = false
        val messages = loadResult.messages
        // A null continuity flag counts as not continuous.
        if (loadResult.isContinuous == true) {
            // hasMore is true when fewer messages came back than previous ones were asked for. For
            // example, prevResultSize 30 with 12 returned gives true.
            val hasMore = loadParams.prevResultSize > 0 && messages.size < loadParams.prevResultSize
            // requestedExtend is true only if a chunk could be built from the messages and
            // requestFetchChunks actually enqueued it, which needs caching on.
            requestedExtend =
                MessageChunk.fromMessages(messages, hasMore)
                    ?.let { requestFetchChunks(listOf(it)) } == true
        } else {
            onMessageLoadSkipped(ts, loadParams)
        }

        val hasPrevious = when {
            // Counts only messages strictly older than ts. With prevResultSize 30, 30 older
            // messages give true and 29 give false.
            loadParams.prevResultSize > 0 -> messages.count { it.createdAt < ts } >= loadParams.prevResultSize
            else -> null
        }

        Logger.i(">> MessageRepository::loadMessagesWithoutCache. messages: ${messages.size}")
        // The cache is written only for non-empty results, so an empty load leaves it untouched.
        val upsertResult = if (messages.isNotEmpty()) {
            channelManager.messageCache().upsertMessages(channel, messages).value
        } else {
            listOf()
        }
        Logger.i(">> MessageRepository::loadMessagesWithoutCache. upsertResults: ${upsertResult.size}")

        applyParams(params, messages)
        return MessageSyncResult(
            CacheSource.Local,
            loadResult,
            upsertResult,
            false,
            requestedExtend,
            hasPrevious
        )
    }

    /**
     * Builds inclusive, next-only params of size limit; withoutCache forces the server path even
     * with caching on.
     */
    private fun loadNextInternal(ts: Long, withoutCache: Boolean, limit: Int, checkHasNext: Boolean, source: RequestSource): MessageSyncResult {
        Logger.i(">> MessageRepository::loadNext()")
        val loadParams = params.duplicate().apply {
            this.prevResultSize = 0
            this.isInclusive = true
            this.nextResultSize = limit
        }
        return if (context.isLocalCachingEnabled && !withoutCache) {
            loadMessagesWithCache(channel, ts, loadParams, checkHasNext, source)
        } else {
            loadMessagesWithoutCache2(channel, ts, loadParams, checkHasNext, source)
        }
    }

    /**
     * Mirror of loadNextInternal for the previous side; checkHasNext is always false here.
     */
    private fun loadPreviousInternal(
        ts: Long,
        withoutCache: Boolean,
        limit: Int,
        source: RequestSource,
    ): MessageSyncResult {
        Logger.i(">> MessageRepository::loadPrevious()")
        val loadParams = params.duplicate().apply {
            this.nextResultSize = 0
            this.isInclusive = true
            this.prevResultSize = limit
        }
        return if (context.isLocalCachingEnabled && !withoutCache) {
            loadMessagesWithCache(
                channel,
                ts,
                loadParams,
                false,
                source,
            )
        } else {
            loadMessagesWithoutCache2(
                channel,
                ts,
                loadParams,
                false,
                source,
            )
        }
    }

    /**
     * Called when a load produced no continuous data to queue for chunk sync.
     */
    private fun onMessageLoadSkipped(ts: Long, loadParams: MessageListParams) {
        // Intentionally empty.
    }

    /**
     * Uses the repository's params unchanged, so both sides are read in one cache query.
     */
    fun loadPreviousAndNextFromCache2(ts: Long, checkHasNext: Boolean): MessageListResult {
        Logger.i(">> MessageRepository::loadPreviousAndNextFromCache(). checkHasNext: $checkHasNext")
        return loadMessagesFromCache2(ts, channel, params, checkHasNext)
    }

    /**
     * Same two-sided params, always loaded from the server.
     */
    @Throws(SendbirdException::class)
    fun loadPreviousAndNextWithoutCache2(
        ts: Long,
        checkHasNext: Boolean,
        source: RequestSource
    ): MessageSyncResult {
        Logger.i(">> MessageRepository::loadPreviousAndNextWithoutCache()")
        return loadMessagesWithoutCache2(channel, ts, params, checkHasNext, source)
    }

    /**
     * Replaces any running message change-log request, then runs the new one on its executor. The
     * task reads the field when it runs, so if another call replaces it first, the newer request
     * runs. Only SendbirdException is caught and passed to the handler.
     */
    fun requestMessageChangeLogs2(tokenDataSource: TokenDataSource, handler: MessageChangeLogHandler?) {
        Logger.i(">> MessageRepository::requestMessageChangeLogs()")
        setMessageChangeLogRequest(
            MessageChangeLogRequest(
                context,
                channelManager,
                channel,
                ChangeLogParams.fromMessageListParams(params),
                tokenDataSource
            )
        )

        messageChangeLogExecutor.runAsync {
            try {
                messageChangeLogRequest?.execute { result ->
                    Logger.i(
                        "++ updatedMessages size=${result.updatedMessages.size}, deletedMessageIds size=${result.deletedMessageIds.size}, token=${result.token}"
                    )
                    // Updated messages that no longer match the params are reported as deleted.
                    // Example: 5 updated with 2 not matching, plus 1 deleted id, gives 3 updated
                    // and 3 deleted ids.
                    val (inChunk, notInChunk) = result.updatedMessages.partition(params::matches)
                    val deletedIds = result.deletedMessageIds + notInChunk.map(BaseMessage::messageId)

                    // Apply `sortOrder` to messages.
                    applyParams(params, inChunk)

                    // The handler receives a copy built from the filtered list and the extended id
                    // list, not the raw result.
                    handler?.onResult(Result.Success(result.copy(inChunk, deletedIds)))
                }
            } catch (e: SendbirdException) {
                Logger.e(e)
                handler?.onResult(Result.Failure(e))
            }
        }
    }

    /**
     * Passing null only cancels and clears the current request.
     */
    private fun setMessageChangeLogRequest(value: MessageChangeLogRequest?) {
        messageChangeLogRequest?.cancel()
        messageChangeLogRequest = value
    }

    /**
     * Same replace-then-run flow as requestMessageChangeLogs2, but poll results reach the handler
     * without filtering.
     */
    fun requestPollChangeLogs2(tokenDataSource: TokenDataSource, handler: PollChangeLogHandler?) {
        Logger.i(">> MessageRepository::requestPollChangeLogs()")
        setPollChangeLogRequest(
            PollChangeLogRequest(
                context,
                channelManager,
                channel,
                tokenDataSource
            )
        )

        pollChangeLogExecutor.runAsync {
            try {
                pollChangeLogRequest?.execute { result ->
                    Logger.i("++ updatedPolls size=${result.updatedPolls.size}, deletedPollIds size=${result.deletedPollIds.size}, token=${result.token}")
                    handler?.onResult(Result.Success(result))
                }
            } catch (e: SendbirdException) {
                Logger.e(e)
                handler?.onResult(Result.Failure(e))
            }
        }
    }

    private fun setPollChangeLogRequest(value: PollChangeLogRequest?) {
        pollChangeLogRequest?.cancel()
        pollChangeLogRequest = value
    }

    /**
     * Sends a HugeGapRequest and blocks on get() until it completes. It returns (true, null) when
     * the server reports a huge gap. Otherwise it parses both sides, writes them to the cache if
     * needed, queues continuous sides for chunk sync, and returns (false, result). Failures are
     * rethrown.
     */
    @Throws(SendbirdException::class)
    fun checkHugeGap2(hugeGapParams: HugeGapParams): Pair<Boolean, HugeGapResult?> {
        Logger.i(">> MessageRepository::checkHugeGap(). params: $hugeGapParams")
        val loadParams = if (context.isLocalCachingEnabled) {
            adjustForCache(params)
        } else {
            params
        }
        val localCachingEnabled = context.isLocalCachingEnabled
        val response = context.requestSender.send(
            HugeGapRequest(
                params = loadParams,
                hugeGapParams = hugeGapParams,
                localCachingEnabled = localCachingEnabled,
                currentUserId = context.currentUserId
            )
        ).get()

        when (response) {
            is ApiResponse.Success -> {
                (response.response as JsonObject).apply {
                    // A missing flag is read as false, so the response is parsed as a normal gap.
                    val isHugeGap = getBoolean("is_huge_gap", false)

                    if (!isHugeGap) {
                        val prevMessages = mutableListOf<BaseMessage>()
                        getArray("prev_messages", emptyList()).forEach {
                            // Entries that MessageFactory cannot turn into a message give null and
                            // are skipped.
                            MessageFactory.fromJson(
                                context, channelManager, it, channel.channelUrl, channel.channelType
                            )?.let(prevMessages::add)
                        }
                        val nextMessages = mutableListOf<BaseMessage>()
                        getArray("next_messages", emptyList()).forEach {
                            MessageFactory.fromJson(
                                context, channelManager, it, channel.channelUrl, channel.channelType
                            )?.let(nextMessages::add)
                        }
                        val hasPrevious = getBoolean("prev_hasmore", false)
                        val hasNext = getBoolean("next_hasmore", false)

                        val upsertResults = mutableListOf<ItemStatus>()
                        // Fetched messages are upserted only when the channel reports
                        // needsRefresh; otherwise upsertResults stays empty.
                        if (channel.needsRefresh()) {
                            if (prevMessages.isNotEmpty()) {
                                upsertResults.addAll(
                                    channelManager.messageCache().upsertMessages(channel, prevMessages).value
                                )
                            }
                            if (nextMessages.isNotEmpty()) {
                                upsertResults.addAll(
                                    channelManager.messageCache().upsertMessages(channel, nextMessages).value
                                )
                            }
                        }
                        // Apply `sortOrder` to messages.
                        applyParams(params, prevMessages)
                        applyParams(params, nextMessages)

                        // Continuity is forced to false when caching is off, so no chunks are
                        // queued then.
                        val isContinuousPrev =
                            localCachingEnabled && getBoolean("is_continuous_prev_messages", false)
                        val isContinuousNext =
                            localCachingEnabled && getBoolean("is_continuous_next_messages", false)
                        Logger.d("prevContinuous: $isContinuousPrev, nextContinuous: $isContinuousNext")

                        val messageChunks: MutableList<MessageChunk> = mutableListOf()
                        if (isContinuousPrev) {
                            MessageChunk.fromMessages(prevMessages)?.let(messageChunks::add)
                        }
                        if (isContinuousNext) {
                            MessageChunk.fromMessages(nextMessages)?.let(messageChunks::add)
                        }

                        // The enqueue result is not used; the continuity flags are reported in the
                        // result instead.
                        if (messageChunks.isNotEmpty()) {
                            requestFetchChunks(messageChunks)
                        } else {
                            onMessageLoadSkipped(hugeGapParams.ts, loadParams)
                        }
                        return false.to(
                            HugeGapResult(
                                prevMessages,
                                nextMessages,
                                hasPrevious,
                                hasNext,
                                upsertResults,
                                isContinuousPrev,
                                isContinuousNext
                            )
                        )
                    }
                }
            }
            is ApiResponse.Failure -> throw response.ex
        }
        // Reached only on success when is_huge_gap is true.
        return true.to(null)
    }

    /**
     * Returns whether a FETCH ChunkSyncJob was enqueued on the cache's sync queue; with caching
     * off nothing is queued and it returns false.
     */
    private fun requestFetchChunks(chunkList: List<MessageChunk>): Boolean {
        if (!context.isLocalCachingEnabled) {
            return false
        }
        channelManager.messageCache().getSyncQueue().enqueue(
            ChunkSyncJob(channel, SyncMode.FETCH, chunkList)
        )
        return true
    }

    /**
     * Walks the cache forward from initialTs in pages of 200, moving ts to the last message's
     * createdAt each time, and collects every message up to the end. With caching off or nothing
     * cached, the first page is empty and the loop stops at once.
     */
    fun loadNextFromCacheByEnd2(initialTs: Long): List<BaseMessage> {
        Logger.i(">> MessageRepository::loadNextFromCacheByEnd() ts=$initialTs")
        val messages = mutableListOf<BaseMessage>()
        var ts = initialTs
        var loadMore: Boolean
        var lastPage = emptyList<BaseMessage>()
        do {
            val loadParams = params.duplicate().apply {
                this.nextResultSize = 200
                this.prevResultSize = 0
                this.isInclusive = true
            }
            val list = loadMessagesFromCache2(ts, channel, loadParams, false).messages
            // The page starts inclusively at the last createdAt, so messages already taken from
            // the page before are skipped.
            val newMessages = list.filter { m -> lastPage.none { it.messageId == m.messageId } }
            messages.addAll(newMessages)
            // A full page, with 200 in range, means more may follow. Anything less, or a page with
            // nothing new, ends the loop.
            loadMore = loadParams.countInRange(list, ts) >= loadParams.nextResultSize &&
                newMessages.isNotEmpty()
            lastPage = list
            // An empty page leaves ts unchanged, but loadMore is already false then.
            if (list.isNotEmpty()) {
                ts = list.last().createdAt
            }
        } while (loadMore)

        return messages
    }

    /**
     * Cancels and clears both change-log requests, then stops both executors with shutdownNow,
     * which also tries to interrupt running tasks.
     */
    fun dispose2() {
        Logger.i(">> MessageRepository::dispose()")
        messageChangeLogRequest?.cancel()
        setMessageChangeLogRequest(null)
        messageChangeLogExecutor.shutdownNow()
        pollChangeLogRequest?.cancel()
        setPollChangeLogRequest(null)
        pollChangeLogExecutor.shutdownNow()
    }

    /**
     * Receives the filtered change-log result, or the SendbirdException, from the change-log task.
     */
    interface MessageChangeLogHandler {
        fun onResult(result: Result<ChangeLogsResult, SendbirdException>)
    }

    /**
     * Receives the unfiltered poll change-log result, or the SendbirdException, from the poll
     * task.
     */
    interface PollChangeLogHandler {
        fun onResult(result: Result<PollChangeLogsResult, SendbirdException>)
    }

    companion object {
        /**
         * Mutates the given messages in place, setting each one's sortOrder to the params' sort
         * order.
         */
        private fun applyParams(params: MessageListParams, messages: List<BaseMessage>) {
            messages.forEach { message -> message.sortOrder = params.messageSortOrder }
        }
    }
}
