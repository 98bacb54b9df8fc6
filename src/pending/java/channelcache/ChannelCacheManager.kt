/*
 * Puts the channel, message and user data sources and the channel and message sync managers behind
 * one object that implements all their interfaces, forwarding most calls to the matching delegate.
 * On top of forwarding, it adds steps of its own. It caches message senders as users when messages
 * are read or upserted, and broadcasts item statuses after a channel's messages are upserted. It
 * also applies purge offsets to both in-memory channels and stored rows. When the database grows
 * past the configured size, reduceDbSizeIfExceedsMaxSize sets the shared emptying flag and runs
 * emptyDatabase on a thread pool, which deletes whole group channels in deletion order and then
 * clears the flag and restarts message sync.
 */
package channelcache

import sync.SyncJob
import sync.SyncParams
import sync.SyncResult
import sync.SyncState
import channelmanager.ChannelManager
import channelmanager.ChannelSyncManager
import channelmanager.ChannelSyncManagerImpl
import channelmanager.ChannelSyncState
import channelmanager.InternalBroadcaster
import database.DatabaseHandler
import logger.Logger
import sdkcontext.SendbirdContext
import dbsize.DbSizeUtils
import util.MemorySizeUnit
import util.TaskRunner
import util.ThreadPoolProvider
import android.content.Context
import request.RequestSender
import com.google.gson.JsonObject
import com.sendbird.android.auth.stat.StatsCollectorManager
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.runForChannelType
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.MessageSyncManager
import com.sendbird.android.internal.message.MessageSyncer
import com.sendbird.android.user.Member
import com.sendbird.android.user.User
import math.MathUtils
import message.BaseMessage
import message.MessageEventKey
import message.MessageParseResult
import message.MessageSendStatus
import message.MessageStatus
import params.MessageListParams
import poll.Poll
import poll.PollUpdateEvent
import poll.PollVoteEvent
import cacheconfig.ChannelDeletionCandidate
import cacheconfig.DeletionOrder
import query.ChannelOrder
import query.ChannelQuery
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Private constructor, reached through create, which leaves every data source and sync manager at
 * its default. Defaults may refer to earlier parameters, so channelSyncManager is built over the
 * same channelDataSource the class delegates to; reordering the parameters would break those
 * defaults. The interfaces are implemented by delegation to these objects, and the explicit
 * overrides below forward to the same objects.
 */
internal class ChannelCacheManager private constructor(
    private val context: SendbirdContext,
    private val requestQueue: RequestSender,
    private val channelManager: ChannelManager,
    private val database: CaloriesAndServings,
    statsCollectorManager: StatsCollectorManager,
    private val internalBroadcaster: ((InternalBroadcaster) -> Unit) -> Unit,
    private val messageDataSource: DeliveryFees2 = MessageDataSourceImpl(context, database),
    private val channelDataSource: ComposeUiNode =
        ChannelDataSourceImpl(
            context,
            database,
            channelManager::createChannelInstance
        ),
    private val userDataSource: UserDataSource = ItemOffer(context, database),
    val channelSyncManager: ChannelSyncManager =
        ChannelSyncManagerImpl(context, channelManager, channelDataSource, statsCollectorManager),
    val messageSyncManager: MessageSyncer = MessageSyncManager(context, channelManager, statsCollectorManager)
) : DeliveryFees2 by messageDataSource, ComposeUiNode by channelDataSource,
    UserDataSource by userDataSource, ChannelSyncManager by channelSyncManager,
    MessageSyncer by messageSyncManager {

    /**
     * Registered with channelDataSource in init; before a channel's message chunk is reset,
     * message sync for that channel is disposed.
     */
    private val channelListener = object : ChannelListener {
        override fun onBeforeResetMessageChunk(channel: BaseChannel) {
            Logger.info("onBeforeResetMessageChunk ${channel.channelUrl}.")
            messageSyncManager.disposeChannels(listOf(channel.channelUrl))
        }

        override fun onAfterResetMessageChunk(channel: BaseChannel) {}
    }

    /**
     * True while a trim is queued or running. It is set in reduceDbSizeIfExceedsMaxSize before the
     * task is queued and cleared in emptyDatabase's finally block, so further calls return early
     * while a trim is pending.
     */
    val emptying = AtomicBoolean()
    
    /**
     * Configured limit converted from megabytes with MemorySizeUnit and compared against byte
     * sizes. It is read once at construction, so a later change to maxSizeMb is not seen here.
     */
    private val maxDbSize = MemorySizeUnit.MEGABYTE.toByte(context.options().cacheConfig().maxSizeMb())
    
    /**
     * Default deletion order, used for MESSAGE_COLLECTION_ACCESSED_AT and as the fallback when
     * CUSTOM has no custom comparator.
     */
    private val deletionOrder = Comparator { a: ChannelDeletionCandidate, b: ChannelDeletionCandidate ->
        compareChannelAccessOrder(a, b)
    }
    
    /**
     * Kotlin runs property initializers and init blocks in textual order, so channelListener is
     * already set here; moving this block above that property would register null.
     */
    init {
        channelDataSource.addChannelListener(channelListener)
    }
    
    /**
     * Runs on a pool thread started by reduceDbSizeIfExceedsMaxSize, with the size it measured as
     * the starting estimate.
     */
    private fun emptyDatabase(dbSizeBytes: Long) {
        userDataSource.isReady()
        
        // Running estimate, replaced after each deleted channel and checked by the loop condition.
        var dbSize = dbSizeBytes
        // Only group channels from the local store are candidates; open channels are not trimmed
        // here.
        val groupChannels = getLocalChannels().filterIsInstance<GroupChannel>()
        val cacheConfig = context.options().cacheConfig()
        Logger.info("emptying the db. currentSize: $dbSize, maxSize set: ${cacheConfig.maxSizeMb()}MB, order: ${cacheConfig.deletionOrder()}")
        
        try {
            // The when covers both DeletionOrder values. CUSTOM with no custom comparator behaves
            // like MESSAGE_COLLECTION_ACCESSED_AT.
            val comparator = when (cacheConfig.deletionOrder()) {
                DeletionOrder.MESSAGE_COLLECTION_ACCESSED_AT -> deletionOrder
                DeletionOrder.CUSTOM -> cacheConfig.customComparator() ?: deletionOrder
            }
            
            // Each candidate carries its count of SUCCEEDED messages, and channels with none are
            // dropped, so a channel holding only pending or failed messages is not deleted here.
            // Example: counts A=0, B=12, C=3 leave B and C, which are then sorted by the
            // comparator.
            val orderedChannelsToDelete = groupChannels.map { channel ->
                ChannelDeletionCandidate(
                    channel,
                    messageDataSource.countMessages(channel.channelUrl, MessageStatus.SUCCEEDED)
                )
            }.filter { it.messageCount > 0 }.sortedWith(comparator).toMutableList()

            Logger.info("total channels: ${groupChannels.size}, channels sorted to deletion: ${orderedChannelsToDelete.size}")
            // This return still passes through finally, which clears emptying and restarts message
            // sync.
            if (orderedChannelsToDelete.isEmpty()) return

            val deletedChannels = mutableListOf<ChannelDeletionCandidate>()

            // Stops once the estimate is at or below maxDbSize or no candidates remain; a database
            // still over the limit after every candidate is gone stays as it is until the next
            // call.
            while (dbSize > maxDbSize && orderedChannelsToDelete.isNotEmpty()) {
                // The loop condition already checks isNotEmpty, so the null branch is not reached.
                val channelToDelete = orderedChannelsToDelete.removeFirstOrNull() ?: continue
                Logger.info("deleting messages in channel: ${channelToDelete.channel.channelUrl}. messageCount: ${channelToDelete.messageCount}")
                deletedChannels.add(channelToDelete)

                // This call disposes sync for the channel, counts it and then deletes it, so every
                // pass removes one whole channel.
                val deletedMessageCount = countMessagesInChannels(
                    listOf(channelToDelete.channel.channelUrl),
                    sendingStatus = MessageStatus.SUCCEEDED
                )
                // With auto-resend enabled, the size is measured again from the database file
                // after each deletion; otherwise it is estimated without reading the file.
                val estimatedReducedSize = if (messageDataSource.isAutoResendEnabled) {
                    DbSizeUtils.getSizeInBytes(context.dbFile())
                } else {
                    // Subtracts the Long returned by countMessagesInChannels from the running size
                    // and clamps at zero. Example: dbSize 5000 and a count of 1200 give 3800,
                    // while a count of 6000 gives 0, which ends the loop for any non-negative
                    // limit.
                    val reduced = dbSize - deletedMessageCount
                    Logger.info("deletedSize: $deletedMessageCount, estimatedReducedSize: $reduced")
                    (reduced.takeIf { it >= 0 } ?: 0L)
                }

                dbSize = estimatedReducedSize
                Logger.info("dbSize after deleting channel ${channelToDelete.channel.channelUrl}: $dbSize")
            }
            // Logs a fresh measurement of the file, which can differ from the loop's running
            // estimate.
            Logger.info("dbSize after all deletion: ${DbSizeUtils.getSizeInBytes(context.dbFile())}B, deleted channels(${deletedChannels.size}): $deletedChannels")

        } finally {
            // Runs on every exit, including the early return and any exception, so the flag is
            // cleared and message sync, disposed channel by channel during deletion, is started
            // again.
            emptying.set(false)
            start()
        }
    }

    /**
     * Records each message's sender as a user, with MathUtils.combine of createdAt and updatedAt
     * as the cached timestamp, using upsertUsers' default upsert type. Messages without a sender
     * are skipped.
     */
    private fun cacheSenders(messages: List<BaseMessage>) {
        upsertUsers(messages.mapNotNull { it.sender?.let { sender ->
            AvatarVariant(sender, MathUtils.combine(it.createdAt, it.updatedAt))
        } })
    }

    /**
     * Orders deletion candidates so the one sorted first is deleted first. The smaller
     * messageCollectionAccessedAt comes first, then the earlier last-message createdAt, and a
     * channel with no last message comes before one that has one. Returns 0 if either channel is
     * not a group channel. Example: accessedAt 100 against 200 returns a negative value, so the
     * first candidate is deleted first.
     */
    private fun compareChannelAccessOrder(a: ChannelDeletionCandidate, b: ChannelDeletionCandidate): Int {
        if (!a.channel.isGroup || !b.channel.isGroup) return 0
        
        // These casts rely on the isGroup checks just above.
        val channelA = a.channel as GroupChannel
        val channelB = b.channel as GroupChannel
        if (channelA.messageCollectionAccessedAt != channelB.messageCollectionAccessedAt) {
            return channelA.messageCollectionAccessedAt.compareTo(channelB.messageCollectionAccessedAt)
        }
        
        val lastMsgA = channelA.lastMessage?.createdAt
        val lastMsgB = channelB.lastMessage?.createdAt
        return when {
            lastMsgA != null && lastMsgB != null -> lastMsgA.compareTo(lastMsgB)
            lastMsgA == null && lastMsgB == null -> 0
            lastMsgA == null -> -1
            else -> 1
        }
    }

    /**
     * Stops the channel sync managers first, then message sync through stop().
     */
    fun stopSyncManagers2() {
        Logger.debug("stopSyncManagers() called")
        stopSyncManagers()
        stop()
    }

    /**
     * Synchronized on this instance, so concurrent offset updates run one at a time. The first
     * pass updates in-memory channels; when caching is on, a second pass writes offsets for stored
     * channels that are not in memory.
     */
    @Synchronized
    fun updateMessageOffset(messagePurgeOffsetMap: Map<String, Long>) {
        Logger.debug("updateMessageOffset() messagePurgeOffsetMap: $messagePurgeOffsetMap")

        getAllChannels().forEach { channel ->
            channel.runForChannelType {
                // A channel's own custom type takes precedence over the "global" entry, and with
                // neither present the channel keeps its offset. Example: {"vip": 100, "global":
                // 50} gives 100 to a "vip" channel and 50 to any other.
                val targetOffset =
                    messagePurgeOffsetMap[it.customType] ?: messagePurgeOffsetMap["global"]
                if (targetOffset != null) {
                    it.updateMessageOffset(it.messageOffset.copy(appConfigMessagePurgeOffset = targetOffset))
                }
            }
        }

        // Without the local cache there are no stored rows to update, so only in-memory channels
        // change.
        if (!context.isCacheEnabled) return

        // Apply to cache
        setPurgeOffsets(messagePurgeOffsetMap)

        // Stored channels (url to custom type) with the given custom types
        val channels: List<Pair<String, String>> = getChannelUrlsByCustomType(
            messagePurgeOffsetMap.keys.toList(),
        )

        // Filter out channels that are already in memory
        val filteredChannels = channels.filter {
            // In-memory channels were already updated by the first pass and are excluded so they
            // are not written again.
            !getAllChannels().map { channel -> channel.channelUrl }.contains(it.first)
        }
        // Pair each remaining channel with its purge offset.
        val messagePurgeOffsetList = filteredChannels.mapNotNull {
            val channelUrl = it.first
            val customType = it.second
            // Same lookup rule as the first pass; a channel with no matching entry becomes null
            // and is dropped by mapNotNull.
            val targetOffset = messagePurgeOffsetMap[customType] ?: messagePurgeOffsetMap["global"]
            if (targetOffset != null) {
                Pair(channelUrl, targetOffset)
            } else {
                null
            }
        }

        // Writes offsets only for stored channels outside memory; the returned count is not used.
        updateMessageOffsets(messagePurgeOffsetList)
    }

    /**
     * The message is stored only when its channel is found through getChannel, but the upsert
     * broadcast is sent either way.
     */
    fun upsertMessageAndBroadcast(message: BaseMessage) {
        channelDataSource.getChannel(message.channelUrl)?.let { channel ->
            upsertMessages(channel, listOf(message))
        }
        channelManager.broadcastInternal { onMessageUpserted(message) }
    }

    override fun deleteChannel(channelUrl: String) {
        channelDataSource.deleteChannel(channelUrl)
    }

    override fun upsertChannels(
        channels: List<BaseChannel>,
        channelUpsertType: CardVariant
    ): List<BaseChannel> {
        return channelDataSource.upsertChannels(channels, channelUpsertType)
    }

    override fun upsertMessage(message: BaseMessage) {
        messageDataSource.upsertMessage(message)
    }

    /**
     * Returns only the success flag from upsertMessages; the per-item statuses go to internal
     * listeners instead.
     */
    fun upsertChannelMessages(channel: BaseChannel, messages: List<BaseMessage>): Boolean {
        val (succeeded, results) = upsertMessages(channel, messages)
        val userCacheParamsList = messages.mapNotNull {
            it.sender?.let { sender ->
                AvatarVariant(sender, cachedTimestamp = MathUtils.combine(it.createdAt, it.updatedAt))
            }
        }
        // Senders reach the memory cache before listeners receive the item statuses; the DB write
        // comes after the broadcast.
        upsertUsers(userCacheParamsList, CardVariant.MEMORY)

        internalBroadcaster {
            results.forEach { itemStatus -> it.broadcastItemStatus(itemStatus) }
        }
        upsertUsers(userCacheParamsList, CardVariant.DB)

        return succeeded
    }

    override fun upsertMessages(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): Pair<Boolean, List<ItemStatus>> {
        return messageDataSource.upsertMessages(channel, messages)
    }

    override fun getAllChannels(): List<BaseChannel> {
        return channelDataSource.getAllChannels()
    }

    override fun countMessages(channelUrl: String, sendingStatus: MessageStatus?): Int {
        return messageDataSource.countMessages(channelUrl, sendingStatus)
    }

    override fun countMessagesByStatus(channelUrls: List<String>, sendingStatus: MessageStatus?): Pair<Int, Long> {
        return messageDataSource.countMessagesByStatus(channelUrls, sendingStatus)
    }

    /**
     * start and stop act only on message sync; channel sync is stopped through stopSyncManagers.
     */
    override fun start() {
        messageSyncManager.start()
    }

    override fun stop() {
        messageSyncManager.stop()
    }

    override fun run(params: SyncParams, runLoopHandler: SyncJob.ResultCallback<SyncResult>?) {
        messageSyncManager.run(params, runLoopHandler)
    }

    override fun disposeChannels(channelUrls: Collection<String>) {
        messageSyncManager.disposeChannels(channelUrls)
    }

    override fun isChannelSyncing(): Boolean {
        return channelSyncManager.isChannelSyncing()
    }
    
    override fun addChannelListener(listener: ChannelListener) {
        channelDataSource.addChannelListener(listener)
    }

    override fun getMessagesByChannel(channel: BaseChannel): List<BaseMessage> {
        return messageDataSource.getMessagesByChannel(channel)
    }

    override fun getChannel(
        channelUrl: String,
        loadFromDb: Boolean,
        keepChannelInMemory: Boolean
    ): BaseChannel? {
        return channelDataSource.getChannel(channelUrl, loadFromDb, keepChannelInMemory)
    }

    override fun addListener(key: String, listener: ChannelListener, isInternal: Boolean) {
        channelDataSource.addListener(key, listener, isInternal)
    }

    override fun updateMessageStatus(
        channelUrl: String,
        timestamp: Long,
        messageStatus: MessageSendStatus
    ): Boolean {
        return messageDataSource.updateMessageStatus(channelUrl, timestamp, messageStatus)
    }

    /**
     * Each source's isReady result is stored in its own value before combining, so all three are
     * called even when an earlier one returns false.
     */
    override fun isReady(): Boolean {
        val channelDataSourceIsReady = channelDataSource.isReady()
        val messageDataSourceIsReady = messageDataSource.isReady()
        val userDataSourceIsReady = userDataSource.isReady()

        return channelDataSourceIsReady && messageDataSourceIsReady && userDataSourceIsReady
    }

    override fun containsChannel(channelUrl: String): Boolean {
        return channelDataSource.containsChannel(channelUrl)
    }

    override fun getMessageByEvent(channelUrl: String, event: MessageParseResult): BaseMessage {
        return messageDataSource.getMessageByEvent(channelUrl, event)
    }

    override fun getMessageByEventKey(channelUrl: String, event: MessageEventKey): BaseMessage {
        return messageDataSource.getMessageByEventKey(channelUrl, event)
    }

    override fun updateChannelOrder(order: ChannelOrder, addedChannelUrlList: List<String>?, deletedChannelUrlList: List<String>?) {
        channelSyncManager.updateChannelOrder(order, addedChannelUrlList, deletedChannelUrlList)
    }

    override fun setAutoResendEnabled(autoResendEnabled: Boolean) {
        messageDataSource.setAutoResendEnabled(autoResendEnabled)
    }

    override fun findChannelByUrl(channelUrl: String): BaseChannel? {
        return channelDataSource.findChannelByUrl(channelUrl)
    }

    override fun stopSyncManagers() {
        channelSyncManager.stopSyncManagers()
    }

    override fun getChannelSyncState(channelUrl: String): ChannelSyncState {
        return channelDataSource.getChannelSyncState(channelUrl)
    }

    /**
     * Single-URL form of removeChannelsFromCache; by default the memory cache is not kept.
     */
    fun removeChannel(channelUrl: String, keepMemCache: Boolean = false): Int {
        return removeChannelsFromCache(listOf(channelUrl), keepMemCache)
    }

    override fun getQueryResult(query: ChannelQuery): SyncState {
        return channelSyncManager.getQueryResult(query)
    }

    override fun upsertUsers(
        userCacheParamsList: List<AvatarVariant>,
        userUpsertType: CardVariant
    ): List<User> {
        return userDataSource.upsertUsers(userCacheParamsList, userUpsertType)
    }

    override fun replaceUsers(
        userCacheParamsList: List<AvatarVariant>,
        userUpsertType: CardVariant
    ): List<User> {
        return userDataSource.replaceUsers(userCacheParamsList, userUpsertType)
    }

    override fun getUsers(userIds: List<String>): List<User> {
        return userDataSource.getUsers(userIds)
    }

    override fun getUser(userId: String): User? {
        return userDataSource.getUser(userId)
    }

    fun getUserInChannel(channelUrl: String, userId: String): User? {
        // Null when no session is logged in.
        return if (!context.session.isLoggedIn()) {
            null
        } else {
            // Reads only the channel held in memory, not the database. Falls back to the user data
            // source when that channel is absent or has no matching member.
            getChannel(channelUrl, loadFromDb = false)?.runForChannelType<Member> {
                it.findMember(userId)
            } ?: getUser(userId)
        }
    }

    override fun getChannelsByQuery(query: ChannelQuery, limit: Int, base: GroupChannel?): List<GroupChannel> {
        return channelDataSource.getChannelsByQuery(query, limit, base)
    }

    override fun getMessageById(
        channelUrl: String,
        messageId: Long,
        shouldJoinUserTable: Boolean
    ): BaseMessage? {
        // A found message's sender is cached as a user; listOfNotNull turns a missing message into
        // a no-op.
        return messageDataSource.getMessageById(channelUrl, messageId, shouldJoinUserTable).also {
            cacheSenders(listOfNotNull(it))
        }
    }

    override fun getMessageByRequestId(channelUrl: String, requestId: String): BaseMessage? {
        return messageDataSource.getMessageByRequestId(channelUrl, requestId)
    }

    override fun getMessagesSince(
        timestamp: Long,
        channel: BaseChannel,
        params: MessageListParams,
        shouldJoinUserTable: Boolean
    ): List<BaseMessage> {
        // Senders of every returned message are cached as users before the list is handed back.
        return messageDataSource.getMessagesSince(timestamp, channel, params, shouldJoinUserTable)
            .also { cacheSenders(it) }
    }

    override fun getPendingMessages(channel: BaseChannel): List<BaseMessage> {
        return messageDataSource.getPendingMessages(channel)
    }

    override fun getMessageIdsToResend(
        channel: BaseChannel,
        failedMessages: List<BaseMessage>
    ): List<String> {
        return messageDataSource.getMessageIdsToResend(channel, failedMessages)
    }

    override fun resendMessages(autoResendMessages: List<BaseMessage>): List<ItemStatus> {
        return messageDataSource.resendMessages(autoResendMessages)
    }

    override fun getLocalChannels(): List<BaseChannel> {
        return channelDataSource.getLocalChannels()
    }

    override fun isOrderSynced(order: ChannelOrder): Boolean {
        return channelSyncManager.isOrderSynced(order)
    }

    override fun refreshChannel(channel: BaseChannel): BaseChannel {
        return channelDataSource.refreshChannel(channel)
    }

    override fun getChannelUrlsInOrder(order: ChannelOrder): Set<String> {
        return channelSyncManager.getChannelUrlsInOrder(order)
    }

    override fun getOrderCount(order: ChannelOrder): Int {
        return channelSyncManager.getOrderCount(order)
    }

    override fun getChannelUrlsByCustomType(customTypes: List<String>): List<Pair<String, String>> {
        return channelDataSource.getChannelUrlsByCustomType(customTypes)
    }

    override fun setPurgeOffsets(messagePurgeOffset: Map<String, Long>) {
        channelDataSource.setPurgeOffsets(messagePurgeOffset)
    }

    override fun deleteChannels(channelUrls: List<String>) {
        channelDataSource.deleteChannels(channelUrls)
    }

    override fun getAllMessages(): List<BaseMessage> {
        return messageDataSource.getAllMessages()
    }

    override fun updateMessageOffsets(channelUrlsToOffset: List<Pair<String, Long>>): Int {
        return messageDataSource.updateMessageOffsets(channelUrlsToOffset)
    }

    override fun applyPollUpdate(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        messageDataSource.applyPollUpdate(channelUrl, pollUpdateEvent)
    }

    override fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        messageDataSource.applyPollVote(channelUrl, pollVoteEvent)
    }

    override fun upsertPolls(channelUrl: String, polls: List<Poll>) {
        messageDataSource.upsertPolls(channelUrl, polls)
    }

    override fun deleteMessages(channelUrl: String, messageIds: List<Long>): Int {
        return messageDataSource.deleteMessages(channelUrl, messageIds)
    }

    override fun getAllGroupChannels(): List<GroupChannel> {
        return channelDataSource.getAllGroupChannels()
    }

    override fun clearAll() {
        channelDataSource.clearAll()
        messageDataSource.clearAll()
        userDataSource.clearAll()
        // Also clears OpenChannel's shared cache, which sits outside the three data sources.
        OpenChannel.cache.clear()
    }

    override fun syncChangeLogs(runChangeLogSync: Boolean) {
        channelSyncManager.syncChangeLogs(runChangeLogSync)
    }

    @Throws(SendbirdException::class)
    override fun createChannel(type: ChannelType, obj: JsonObject, dirty: Boolean): BaseChannel {
        return channelDataSource.createChannel(type, obj, dirty)
    }

    @Throws(SendbirdException::class)
    override fun createChannels(
        type: ChannelType,
        channelObjects: List<JsonObject>
    ): List<BaseChannel> {
        return channelDataSource.createChannels(type, channelObjects)
    }

    override fun upsertChannel(
        channel: BaseChannel,
        channelUpsertType: CardVariant
    ): BaseChannel {
        return channelDataSource.upsertChannel(channel, channelUpsertType)
    }

    /**
     * Removes the channels with [channelUrls] and their messages from the cache.
     * [keepMemCache] is passed on to the channel data source.
     */
    override fun removeChannelsFromCache(
        channelUrls: List<String>,
        keepMemCache: Boolean
    ): Int {
        // Message sync for these channels is disposed before any rows are deleted. The count
        // returned by countMessagesByStatus is not used.
        messageSyncManager.disposeChannels(channelUrls)
        messageDataSource.countMessagesByStatus(channelUrls, null)

        return channelDataSource.removeChannelsFromCache(channelUrls, keepMemCache)
    }

    /**
     * This disposes sync and counts before deleting the channels. The value returned is the Long
     * half of countMessagesByStatus for the same URLs. A null sendingStatus is passed through
     * unchanged.
     */
    fun countMessagesInChannels(channelUrls: List<String>, sendingStatus: MessageStatus? = null): Long {
        messageSyncManager.disposeChannels(channelUrls)
        val count = messageDataSource.countMessagesByStatus(channelUrls, sendingStatus).second
        // Deletion follows the count, so the count covers the rows being removed.
        deleteChannels(channelUrls)
        return count
    }

    fun initializeDatabase(context: Context, handler: DatabaseHandler) {
        database.initialize(context, handler)
    }

    /**
     * Synchronized so checking and setting emptying happen together and two callers cannot both
     * start a trim. Returns without work when a trim is pending or the size is at or below the
     * limit; for example, a size equal to maxDbSize does nothing.
     */
    @Synchronized
    fun reduceDbSizeIfExceedsMaxSize() {
        val dbSize = SearchDistrict.getInstance().getDbSize(context.dbFile())
        Logger.info("reduceDbSizeIfExceedsMaxSize. dbSize: $dbSize, maxDbSizeB: $maxDbSize, emptying: ${emptying.get()}")

        if (emptying.get()) return
        if (dbSize <= maxDbSize) return

        // Set before queuing the task, so calls arriving in the meantime return early;
        // emptyDatabase clears it.
        emptying.set(true)

        // Trimming runs off the caller's thread, starting from the size measured here.
        TaskRunner.runAsync(ThreadPoolProvider.getInstance(), "ccm-rdsiems") {
            emptyDatabase(dbSize)
        }
    }

    companion object {
        /**
         * The only way to build an instance; every data source and sync manager takes its
         * constructor default.
         */
        fun create(
            context: SendbirdContext,
            requestQueue: RequestSender,
            channelManager: ChannelManager,
            db: CaloriesAndServings,
            statsCollectorManager: StatsCollectorManager,
            internalBroadcaster: ((InternalBroadcaster) -> Unit) -> Unit
        ): ChannelCacheManager {
            return ChannelCacheManager(
                context = context,
                requestQueue = requestQueue,
                channelManager = channelManager,
                database = db,
                statsCollectorManager = statsCollectorManager,
                internalBroadcaster = internalBroadcaster
            )
        }
    }
}
