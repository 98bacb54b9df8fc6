package com.sendbird.android.channel

import api.ApiRequest
import channellist.GroupChannelListQuery
import channellist.PushTriggerOptionOrder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.internal.message.MessageChunk
import com.sendbird.android.internal.message.MessageSender2
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.user.Member
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.User
import command.ReadCommand
import command.TypingEndCommand
import command.TypingStartCommand
import common.ApiResponse
import common.Either
import common.TaskRunner
import common.TimeMarker
import common.addIfNonNull
import common.addMap
import common.getBooleanOrDefault
import common.getBooleanOrNull
import common.getIntOrDefault
import common.getIntOrNull
import common.getJsonArrayOrNull
import common.getJsonObjectOrNull
import common.getLongOrDefault
import common.getLongOrNull
import common.getStringOrNull
import common.submitTask
import common.toJsonObject
import common.toLongMap
import context.SendbirdContext
import groupchannel.CreateGroupChannelMultipartRequest
import groupchannel.CreateGroupChannelRequest
import groupchannel.InviteRequest
import groupchannel.LeaveRequest
import handler.ChannelHandler
import handler.FileUploadHandler
import handler.MessageModerationHandler
import handler.MultipleFilesMessageHandler
import info.LatestMessageInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import log.Logger
import main.ChannelManagerHolder
import main.SortOrder
import manager.ChannelManager
import manager.ChannelMessageHelper
import member.MemberState
import member.MutedState
import message.AdminMessage
import message.BaseMessage
import message.MessageFactory
import message.MultipleFilesMessage
import moderation.BanUserRequest
import moderation.FreezeRequest
import moderation.MuteUserRequest
import moderation.UnbanUserRequest
import moderation.UnmuteUserRequest
import params.GroupChannelCreateParams
import params.GroupChannelListQueryParams
import params.GroupChannelUpdateParams
import params.MessageListParams
import push.SetPushTriggerOptionRequest
import query.MessageListQuery
import utils.CompletedFuture
import utils.dispatch
import utils.use

public class GroupChannel : BaseChannel {

    public enum class PushTriggerOption(public val value: String) {
        ALL("all"),
        OFF("off"),
        MENTION_ONLY("mention_only"),
        DEFAULT("default");

        public companion object {
            public fun fromValue(value: String?): PushTriggerOption {
                // Matches ignoring case; null or unknown values map to DEFAULT.
                return values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: DEFAULT
            }
        }
    }

    private var memberCountUpdatedAt: Long = 0
    private var hasBeenUpdated: Boolean = false
    private var latestMessageInfo: LatestMessageInfo? = null

    private var isSuper: Boolean = false
    private var isBroadcast: Boolean = false
    private var isExclusive: Boolean = false

    private var isPublic: Boolean = false
    private var isDistinct: Boolean = false
    private var isDiscoverable: Boolean = false

    private var unreadMessageCount: Int = 0
    private var unreadMentionCount: Int = 0
    private var lastMessage: BaseMessage? = null
    private var inviter: User? = null

    private var memberCount: Int = 0
    private var joinedMemberCount: Int = 0
    private var invitedAt: Long = 0
    private var joinedAt: Long = 0
    private var myLastRead: Long = 0
    private val messageOffset: MessageOffset = MessageOffset()

    private var customType: String? = null
    private var myPushTriggerOption: PushTriggerOption = PushTriggerOption.DEFAULT
    private var myCountPreference: PushUnreadMode = PushUnreadMode.ALL
    private var isHidden: Boolean = false
    private var hiddenState: ChannelHiddenState = ChannelHiddenState.UNHIDDEN

    /**
     * Indicates whether a user should enter verification code to access a channel even if the user is a member.
     */
    private var isAccessCodeRequired: Boolean = false
    private var isChatNotification: Boolean = false
    private var myMemberState: MemberState = MemberState.NONE
    private var myRole: MemberRole = MemberRole.NONE
    private var myMutedState: MutedState = MutedState.UNMUTED
    private var messageSurvivalSeconds: Int = 0
    private var createdBy: User? = null

    /**
     * The synced and cached message chunk for this channel. Only available with local caching.
     */
    private var messageChunk: MessageChunk? = null

    private var messageChunkReset: Boolean = false
    public var hasAiBot: Boolean = false
    public var hasBot: Boolean = false
    private var isTemplateLabelEnabled: Boolean = true

    private val cachedTypingStatus: MutableMap<String, Pair<Long, User>> = ConcurrentHashMap()
    private var cachedReadReceiptStatus: MutableMap<String, Long> = ConcurrentHashMap()
    private var cachedDeliveryReceipt: MutableMap<String, Long> = ConcurrentHashMap()
    private val cachedMembers: MutableMap<String, Member> = ConcurrentHashMap()

    /**
     * The time the last 'START_TYPING' command was sent.
     */
    private var startTypingLastSentAt: TimeMarker = TimeMarker(0L)

    /**
     * The time the last 'END_TYPING' command was sent.
     */
    private var endTypingLastSentAt: TimeMarker = TimeMarker(0L)

    public constructor(
        context: SendbirdContext,
        channelManager: ChannelManager,
        messageManager: MessageSender2,
        obj: JsonObject,
    ) : super(context, messageManager, channelManager, obj) {
        readFromJson(obj, true)
    }

    override fun getCurrentUserRole(): MemberRole {
        return myRole
    }

    @Synchronized
    public fun findMember(userId: String?): Member? {
        return cachedMembers.use { it[userId] }
    }

    @Synchronized
    public fun containsMember(userId: String?): Boolean {
        return cachedMembers.use { it.containsKey(userId) }
    }

    public fun getMembers(): List<Member> {
        return cachedMembers.use { it.values.toList() }
    }

    /**
     * Returns the users who are currently typing.
     */
    public fun getCachedMembersList(): List<User> {
        return cachedTypingStatus.values.map { it.second }
    }

    @Synchronized
    public fun setMemberMuted(user: User, isMuted: Boolean) {
        val currentUser = context.currentUser
        // Only the current user's own muted state is tracked here; other members' mute flags live
        // on their Member entries.
        if (currentUser?.userId == user.userId) {
            myMutedState = if (isMuted) MutedState.MUTED else MutedState.UNMUTED
        }
        getMembers().firstOrNull { it.userId == user.userId }?.apply {
            // A RestrictedUser carries its mute expiry, and any other user is muted with no end
            // time.
            when (user) {
                is RestrictedUser -> {
                    setMuted(isMuted, user.mutedUntil)
                }

                else -> {
                    setMuted(isMuted, null)
                }
            }
        }
    }

    @Synchronized
    public fun removeMember(user: User): Member? {
        // Returns null and leaves memberCount unchanged when the user is not cached.
        return cachedMembers.use {
            val member = cachedMembers.remove(user.userId)
            if (member != null) {
                memberCount = getMemberCount() - 1 // decrement to reflect removal.
                member
            } else {
                null
            }
        }
    }

    public fun getMyLastRead(): Long {
        return myLastRead
    }

    public fun getMessageOffsetTimestamp(): Long {
        return messageOffset.messageOffsetTimestamp
    }

    public fun getMessageDeletionTimestamp(): Long {
        return messageOffset.messageDeletionTimestamp
    }

    public fun getMessageOffset(): MessageOffset {
        return messageOffset
    }

    public fun getHiddenState(): ChannelHiddenState {
        return hiddenState
    }

    override fun setLastPinnedMessage(value: BaseMessage?) {
        super.setLastPinnedMessage(value)
    }

    override fun getLastPinnedMessage(): BaseMessage? {
        return super.getLastPinnedMessage()
    }

    override fun setPinnedMessageIds(value: List<Long>) {
        super.setPinnedMessageIds(value)
    }

    @Synchronized
    override fun getPinnedMessageIds(): List<Long> {
        return super.getPinnedMessageIds()
    }

    public fun getCustomType(): String? {
        return customType
    }

    /**
     * Clears the cached message chunk of this channel, or replaces it with [targetChunk].
     */
    @Synchronized
    public fun resetMessageChunk(targetChunk: MessageChunk? = null) {
        Logger.d("resetMessageChunk to $targetChunk")
        messageChunk = targetChunk
        // Only a null target marks the chunk as reset; replacing it with a chunk leaves the flag
        // as it was.
        if (targetChunk == null) {
            messageChunkReset = true
        }
    }

    public fun getMessageChunk(): MessageChunk? {
        // The field may still hold a chunk while local caching is off, but it is reported as
        // absent.
        return if (context.useLocalCaching) messageChunk else null
    }

    public fun isMessageChunkReset(): Boolean {
        return if (context.useLocalCaching) messageChunkReset else false
    }

    // Moves the cached chunk forward after the message offset has changed.
    private fun refreshChunk(): Boolean {
        Logger.d("refreshing chunk: ${getMessageChunk()}, messageOffset: $messageOffset")
        val chunk = getMessageChunk() ?: return false
        val offsetTs = messageOffset.effectiveTimestamp
        if (offsetTs >= chunk.latestTs) {
            resetMessageChunk()
            return true
        }
        if (offsetTs >= chunk.oldestTs) {
            Logger.dev("marking prevSyncDone")
            chunk.oldestTs = offsetTs
            chunk.prevSyncDone = true
            return true
        }
        if (chunk.prevSyncDone) {
            chunk.prevSyncDone = false
            return true
        }
        return false
    }

    /**
     * Indicates whether the channel is super or not.
     */
    public fun isSuper(): Boolean {
        return isSuper
    }

    /**
     * Indicates whether the channel is broadcast type or not.
     */
    public fun isBroadcast(): Boolean {
        return isBroadcast
    }

    /**
     * Indicates whether the channel is exclusive or not.
     */
    public fun isExclusive(): Boolean {
        return isExclusive
    }

    /**
     * Indicates whether the channel is public or not.
     */
    public fun isPublic(): Boolean {
        return isPublic
    }

    public fun isChatNotification(): Boolean {
        return isChatNotification
    }

    public fun isHidden(): Boolean {
        return isHidden
    }

    public fun isTemplateLabelEnabled(): Boolean {
        return isTemplateLabelEnabled
    }

    @Synchronized
    public fun setUnreadMessageCount(count: Int) {
        // Zero when the count preference excludes message counts. In a super channel the count is
        // capped, so a cap of 100 turns 250 into 100.
        unreadMessageCount = if (isPushTriggerAllowed) {
            if (isSuper) min(context.appInfo.maxUnreadCountOnSuperGroup, count) else count
        } else {
            0
        }
    }

    @Synchronized
    public fun setUnreadMentionCount(count: Int) {
        // Negative counts become 0, and the count is always 0 when the preference excludes
        // mentions.
        unreadMentionCount = if (isMentionCountEnabled()) max(count, 0) else 0
    }

    public fun getUnreadMessageCount(): Int {
        return unreadMessageCount
    }

    public fun getUnreadMentionCount(): Int {
        return unreadMentionCount
    }

    public fun getMemberCount(): Int {
        return memberCount
    }

    public fun getMyMemberState(): MemberState {
        return this.myMemberState
    }

    public fun setMyMemberState(memberState: MemberState) {
        myMemberState = memberState
    }

    public fun getMyMutedState(): MutedState {
        return myMutedState
    }

    public fun setInvitedAt(invitedAt: Long) {
        this.invitedAt = invitedAt
    }

    public fun setJoinedAt(joinedAt: Long) {
        this.joinedAt = joinedAt
    }

    public fun setHasBeenUpdated(hasBeenUpdated: Boolean) {
        this.hasBeenUpdated = hasBeenUpdated
    }

    public fun getMyRole(): MemberRole {
        return myRole
    }

    public fun setMyRole(myRole: MemberRole) {
        this.myRole = myRole
    }

    public fun getMyPushTriggerOption(): PushTriggerOption {
        return myPushTriggerOption
    }

    public fun setMyPushTriggerOption(pushTriggerOption: PushTriggerOption, handler: MessageModerationHandler?) {
        val request = SetPushTriggerOptionRequest(channelUrl, pushTriggerOption, context.currentUserId)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> {
                    // The local option changes only after the server accepts it; on error it keeps
                    // its old value.
                    myPushTriggerOption = pushTriggerOption
                    dispatch(handler) { it.onResult(null) }
                }
                is ApiResponse.ApiError -> {
                    dispatch(handler) { it.onResult(response.error) }
                }
            }
        }
    }

    public fun getLastMessage(): BaseMessage? {
        val message = lastMessage ?: return null
        // Inclusive: with an effective offset of 1000, a message created at 1000 is hidden and
        // this returns null.
        if (message.createdAt <= messageOffset.effectiveTimestamp) {
            return null
        }
        return lastMessage
    }

    @Synchronized
    public fun setLastMessage(message: BaseMessage?) {
        lastMessage = message
    }

    public fun getLatestMessageInfo(): LatestMessageInfo? {
        return latestMessageInfo
    }

    @Synchronized
    public fun updateReadReceipt(userId: String, timestamp: Long): Boolean {
        val curTimestamp = cachedReadReceiptStatus[userId]
        if (curTimestamp != null && curTimestamp >= timestamp) {
            return false
        }
        if (context.currentUser?.userId == userId) {
            myLastRead = max(myLastRead, timestamp)
        }
        cachedReadReceiptStatus[userId] = timestamp
        return true
    }

    @Synchronized
    override fun updateOperators(operators: List<User>, updateTs: Long): Boolean {
        if (!super.updateOperators(operators, updateTs)) {
            return false
        }
        val members = getMembers()
        val operatorIds = operators.map { it.userId }.toSet()

        // Every cached member's role is reset: members listed as operators become OPERATOR and all
        // others NONE, then each operator member is updated from its User data.
        members.forEach { it.role = if (operatorIds.contains(it.userId)) MemberRole.OPERATOR else MemberRole.NONE }

        for (op in operators) {
            findMember(op.userId)?.apply {
                update(op)
            }
        }
        return true
    }

    @Synchronized
    public fun updateLastMessage(newMessage: BaseMessage): Boolean {
        // A message with a parent id that is not flagged isThreadMessage is never used as the last
        // message.
        if (newMessage.parentMessageId > 0L && !newMessage.isThreadMessage) {
            Logger.dev("prevent setting last message with a thread message id: ${newMessage.messageId}, message: ${newMessage.requestId}.")
            return false
        }
        // Compared with the visible last message, so a message hidden by the offset can be
        // replaced by an older one. A new message with the same createdAt is rejected.
        val curLastMessage = getLastMessage()
        if (curLastMessage != null && curLastMessage.createdAt >= newMessage.createdAt) {
            return false
        }
        lastMessage = newMessage
        return true
    }

    @Synchronized
    public fun updateDeliveryReceipt(userId: String, timestamp: Long) {
        val curTimestamp: Long? = cachedDeliveryReceipt[userId]
        if (curTimestamp == null || curTimestamp < timestamp) {
            cachedDeliveryReceipt[userId] = timestamp
        }
    }

    /**
     * Counts the joined members, except for myself and the sender, who haven't received the message yet.
     */
    @Synchronized
    public fun getUnreadMemberCount(message: BaseMessage): Int {
        if (message is AdminMessage || isSuper) return 0
        // With no delivery receipts at all, nobody is counted. Otherwise a joined member without a
        // receipt counts as 0, so for a message created at 500, a member last delivered at 400 or
        // with no entry is counted.
        if (cachedDeliveryReceipt.isEmpty()) return 0
        val currentUser = context.currentUser ?: return 0
        val sender = message.sender

        var unreadMemberCount = 0
        for (member in getMembers()) {
            if (currentUser.userId == member.userId) continue // except for myself
            if (sender?.userId == member.userId) continue // except for sender
            if (member.state != MemberState.JOINED) continue // except for not-joined or left member
            val ts = cachedDeliveryReceipt[member.userId] ?: 0L
            if (ts < message.createdAt) unreadMemberCount++ // increase for unread member
        }
        return unreadMemberCount
    }

    /**
     * Counts the joined members, except for myself and the sender, who haven't read the message yet.
     * If the channel is a super channel or the message is an admin message, it always returns 0.
     *
     * @param message The message instance.
     * @return The number of members who haven't read the message.
     */
    @Synchronized
    public fun getUnreadMemberCountAll(message: BaseMessage): Int {
        if (message is AdminMessage || isSuper) {
            return 0
        }

        val currentUser = context.currentUser ?: return 0
        val sender = message.sender

        var unreadMemberCount = 0
        for (member in getMembers()) {
            if (currentUser.userId == member.userId) {
                // except for myself
                continue
            }
            if (sender?.userId == member.userId) {
                // except for sender
                continue
            }
            if (member.state != MemberState.JOINED) {
                // except for not-joined or left member
                continue
            }
            // A member with no read receipt is treated as timestamp 0 and so is counted as unread
            // for any message.
            val ts = cachedReadReceiptStatus[member.userId] ?: 0L
            if (ts < message.createdAt) {
                // increase for unread member
                unreadMemberCount++
            }
        }
        return unreadMemberCount
    }

    public fun updateMemberCount(data: JsonObject, ts: Long): Boolean {
        // Stale updates are skipped. joined_member_count is applied even when member_count is
        // unchanged, but the timestamp only advances when member_count actually changes.
        if (memberCountUpdatedAt >= ts) {
            return false
        }
        data.getIntOrNull("joined_member_count")?.let { joinedMemberCount = it }
        val newCount = data.getIntOrNull("member_count")
        if (newCount != null && newCount != memberCount) {
            memberCount = newCount
            memberCountUpdatedAt = ts
            return true
        }
        return false
    }

    @Synchronized
    public fun removeExpiredTypingStatus(): Boolean {
        val currentTime = System.currentTimeMillis()
        var shouldCall = false
        // Removing entries while iterating is allowed on a ConcurrentHashMap; its iterator does
        // not throw ConcurrentModificationException.
        for ((userId, status) in cachedTypingStatus) {
            // An entry expires 10 seconds after its last start. For example, a start received at
            // t=0 is removed by the first call at or after t=10000 ms.
            if (currentTime - status.first >= TimeUnit.SECONDS.toMillis(10L)) {
                cachedTypingStatus.remove(userId)
                shouldCall = true
            }
        }
        return shouldCall
    }

    public fun isMentionCountEnabled(): Boolean {
        return myCountPreference == PushUnreadMode.ALL
            || myCountPreference == PushUnreadMode.UNREAD_MENTION_COUNT_ONLY
    }

    public val isPushTriggerAllowed: Boolean
        get() = myCountPreference == PushUnreadMode.ALL || myCountPreference == PushUnreadMode.UNREAD_MESSAGE_COUNT_ONLY

    @Synchronized
    public fun updateChunk(chunk: MessageChunk?): Boolean {
        Logger.dev("useLocalCaching: ${context.useLocalCaching}, isMessageCacheSupported: ${isMessageCacheSupported()}, chunk : $chunk")
        return when {
            // Both local caching and channel support are required. A null chunk returns false and
            // leaves the reset flag alone; any other chunk clears it.
            context.useLocalCaching && isMessageCacheSupported() -> {
                if (chunk == null) return false
                messageChunkReset = false
                // The first chunk is adopted as is; later ones are merged into it, and the result
                // reports whether the merge changed anything.
                if (getMessageChunk() == null) {
                    messageChunk = chunk
                    return true
                }
                getMessageChunk()?.merge(chunk) == true
            }
            else -> false
        }
    }

    public fun applyChunks(chunkList: List<MessageChunk>): Boolean {
        Logger.dev("useLocalCaching: ${context.useLocalCaching}, isMessageCacheSupported: ${isMessageCacheSupported()}, chunkList : $chunkList")
        return when {
            context.useLocalCaching && isMessageCacheSupported() -> {
                // With no cached chunk the bounds are Long.MAX_VALUE and 0, so every chunk lands
                // in both lists. The first updateChunk call then becomes the cached chunk and
                // later ones merge into it.
                val progressOld = getMessageChunk()?.oldestTs ?: Long.MAX_VALUE
                val progressLatest = getMessageChunk()?.latestTs ?: 0L

                // Older chunks are tried newest first and newer chunks oldest first, so each chunk
                // is offered starting from the edge of the cached chunk nearest to it.
                val olderChunks = chunkList.filter { it.oldestTs < progressOld }.sortedWith(compareByDescending { it.latestTs })
                val latestChunks = chunkList.filter { it.latestTs > progressLatest }.sortedWith(compareBy { it.oldestTs })

                // count() runs updateChunk on every element; an any() here would stop at the first
                // success and skip the rest. Newer chunks are applied before older ones.
                val latestUpdated = latestChunks.count { updateChunk(it) } > 0
                val olderUpdated = olderChunks.count { updateChunk(it) } > 0

                latestUpdated || olderUpdated
            }
            else -> false
        }
    }

    public fun getMyMemberStateSnapshot(): Long {
        // Returns the current user's cached read receipt, or 0 when there is no user or no
        // receipt.
        return context.currentUser?.let { cachedReadReceiptStatus[it.userId] } ?: 0L
    }

    @Synchronized
    public fun setHiddenState(hiddenState: ChannelHiddenState) {
        // isHidden is derived from the state so the two cannot disagree; both hidden variants
        // count as hidden.
        isHidden = when (hiddenState) {
            ChannelHiddenState.UNHIDDEN -> false
            ChannelHiddenState.HIDDEN_ALLOW_AUTO_UNHIDE, ChannelHiddenState.HIDDEN_PREVENT_AUTO_UNHIDE -> true
        }
        this.hiddenState = hiddenState
    }

    public fun hasReadBeyondTs(ts: Long): Boolean {
        Logger.d("hasReadBeyondTs: $ts, myLastRead: $myLastRead")
        // Inclusive: a timestamp equal to myLastRead counts as read.
        return myLastRead >= ts
    }

    public fun refresh(handler: MessageModerationHandler?) {
        channelManager.getChannel<GroupChannel>(ChannelType.GROUP, false, channelUrl, false) { _, e ->
            dispatch(handler) { it.onResult(e) }
        }
    }

    public fun resendMessage(
        multipleFilesMessage: MultipleFilesMessage,
        fileUploadHandler: FileUploadHandler?,
        multipleFilesMessageHandler: MultipleFilesMessageHandler?
    ): MultipleFilesMessage {
        return messageManager.resendMultipleFilesMessage(
            this,
            multipleFilesMessage,
            { requestId, index, uploadableFileInfo, e ->
                dispatch(fileUploadHandler) { it.onResult(requestId, index, uploadableFileInfo, e) }
            },
            { message, e ->
                dispatch(multipleFilesMessageHandler) { it.onResult(message, e) }
            }
        )
    }

    public fun sendMultipleFilesMessage(
        params: MultipleFilesMessageCreateParams,
        fileUploadHandler: FileUploadHandler?,
        multipleFilesMessageHandler: MultipleFilesMessageHandler?
    ): MultipleFilesMessage {
        return messageManager.sendMultipleFilesMessage(
            this,
            params,
            fileUploadHandler = { requestId, index, uploadableFileInfo, e ->
                dispatch(fileUploadHandler) { it.onResult(requestId, index, uploadableFileInfo, e) }
            },
            handler = { message, e ->
                dispatch(multipleFilesMessageHandler) { it.onResult(message, e) }
            }
        )
    }

    public fun markAsRead(
        forceBroadcast: Boolean,
        handler: MessageModerationHandler?
    ) {
        Logger.d("markAsRead")

        context.requestQueue.sendCommand(true, ReadCommand(channelUrl)) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> {
                    context.currentUser?.let { currentUser ->
                        response.value.json.getLongOrNull("ts")?.let { ts ->
                            updateReadReceipt(currentUser.userId, ts)
                        }
                    }
                    Logger.dev("unreadMessageCount: $unreadMessageCount, broadcast: $forceBroadcast")
                    // Unread counts are cleared and the change broadcast only when there was
                    // something unread or forceBroadcast is set. The read receipt is still updated
                    // from the server's "ts" either way.
                    if (unreadMessageCount > 0 || forceBroadcast) {
                        setUnreadMessageCount(0)
                        setUnreadMentionCount(0)
                        channelManager.updateChannelCache(this)
                        channelManager.broadcast { onChannelChanged(this@GroupChannel) }
                    }
                    dispatch(handler) { it.onResult(null) }
                }
                is ApiResponse.ApiError -> {
                    dispatch(handler) { it.onResult(response.error) }
                }
            }
        }
    }

    public fun markAsRead(handler: MessageModerationHandler?) {
        markAsRead(false, handler)
    }

    public fun invite(userIds: List<String>, handler: MessageModerationHandler?) {
        // Duplicate user ids are removed before the request is sent.
        val request = InviteRequest(channelUrl, userIds.distinct())
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> {
                    channelManager.upsertChannel(ChannelType.GROUP, response.value)
                    dispatch(handler) { it.onResult(null) }
                }
                is ApiResponse.ApiError -> {
                    dispatch(handler) { it.onResult(response.error) }
                }
            }
        }
    }

    @JvmOverloads
    public fun leave(shouldRemoveOperatorStatus: Boolean = false, handler: MessageModerationHandler?) {
        val request = LeaveRequest(channelUrl, shouldRemoveOperatorStatus, context.currentUserId)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(response.error) }
            }
        }
    }

    public fun banUser(userId: String, description: String?, seconds: Int, handler: MessageModerationHandler?) {
        val request = BanUserRequest(false, channelUrl, userId, description, seconds)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(response.error) }
            }
        }
    }

    public fun unbanUser(userId: String, handler: MessageModerationHandler?) {
        val request = UnbanUserRequest(false, channelUrl, userId)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(response.error) }
            }
        }
    }

    private fun muteUser(userId: String, description: String?, seconds: Int?, handler: MessageModerationHandler?) {
        val request = MuteUserRequest(false, channelUrl, userId, description, seconds)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(response.error) }
            }
        }
    }

    public fun muteUser(userId: String, handler: MessageModerationHandler?) {
        muteUser(userId, null, null, handler)
    }

    public fun unmuteUser(userId: String, handler: MessageModerationHandler?) {
        val request = UnmuteUserRequest(false, channelUrl, userId)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> dispatch(handler) { it.onResult(null) }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(response.error) }
            }
        }
    }

    public fun freeze(handler: MessageModerationHandler?) {
        val request = FreezeRequest(channelUrl, true)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> {
                    setFrozen(true)
                    dispatch(handler) { it.onResult(null) }
                }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(response.error) }
            }
        }
    }

    public fun unfreeze(handler: MessageModerationHandler?) {
        val request = FreezeRequest(channelUrl, false)
        context.requestQueue.send(request) { response ->
            when (response) {
                is ApiResponse.ApiSuccess -> {
                    setFrozen(false)
                    dispatch(handler) { it.onResult(null) }
                }
                is ApiResponse.ApiError -> dispatch(handler) { it.onResult(response.error) }
            }
        }
    }

    public fun updateChannel(params: GroupChannelUpdateParams, handler: ChannelHandler?) {
        ChannelManagerHolder.instance.main.channelManager.updateGroupChannel(
            channelUrl,
            params.copy()
        ) { channel, e ->
            dispatch(handler) { it.onResult(channel, e) }
        }
    }

    public fun startTyping() {
        // Drops the call when the last start was sent less than typingIndicatorThrottle ms ago.
        if (System.currentTimeMillis() - startTypingLastSentAt.value < context.options.typingIndicatorThrottle) {
            return
        }
        // Zeroing the end marker means an endTyping right after this is never throttled. With a
        // throttle of 1000 ms, a second startTyping at t=500 is dropped, but endTyping at t=600 is
        // still sent.
        endTypingLastSentAt = TimeMarker(0L)
        startTypingLastSentAt = TimeMarker(System.currentTimeMillis())
        context.requestQueue.sendCommand(true, TypingStartCommand(channelUrl, startTypingLastSentAt), null)
    }

    public fun endTyping() {
        if (System.currentTimeMillis() - endTypingLastSentAt.value < context.options.typingIndicatorThrottle) {
            return
        }
        // Zeroing the start marker likewise lets the next startTyping through at once.
        startTypingLastSentAt = TimeMarker(0L)
        endTypingLastSentAt = TimeMarker(System.currentTimeMillis())
        context.requestQueue.sendCommand(true, TypingEndCommand(channelUrl, endTypingLastSentAt), null)
    }

    @Synchronized
    public fun updateTypingStatus(user: User, start: Boolean): Boolean {
        if (start) {
            // Each start refreshes the timestamp that removeExpiredTypingStatus checks against.
            cachedTypingStatus[user.userId] = System.currentTimeMillis() to user
            return true
        }
        // Returns true only if the user was actually in the typing cache.
        return cachedTypingStatus.remove(user.userId) != null
    }

    public fun shouldUpdateLastMessage(message: BaseMessage): Boolean {
        // Exclusive channels consider only channel messages that pass the visibility check. Other
        // channels ignore silent messages from other users and accept visible messages, or any
        // message once hasBeenUpdated is set.
        if (isExclusive) {
            return message.isChannelMessage && ChannelMessageHelper.isVisibleMessage(message, this)
        }
        return (!message.isSilent || message.isSentBy(context.currentUser)) &&
            (hasBeenUpdated || ChannelMessageHelper.isVisibleMessage(message, this))
    }

    public fun shouldIncreaseUnreadMessageCount(message: BaseMessage): Boolean {
        // In every case messages sent by the current user never raise the unread count.
        if (isExclusive) {
            return message.isChannelMessage && !message.isSilent && !message.isSentBy(context.currentUser)
        }
        return (!message.isSilent || message.isSentBy(context.currentUser)) &&
            (hasBeenUpdated || ChannelMessageHelper.isVisibleMessage(message, this)) &&
            !message.isSentBy(context.currentUser)
    }

    public fun createMessageListQuery(params: MessageListParams): MessageListQuery {
        return Companion.createMessageListQuery(channelUrl, params.copy())
    }

    @Synchronized
    public fun recountJoinedMembers() {
        cachedMembers.use {
            // Counts only members in JOINED state; invited or left members are excluded.
            joinedMemberCount = cachedMembers.values.count { member ->
                member.state == MemberState.JOINED
            }
        }
    }

    @Synchronized
    public fun updateMember(member: Member, timeMilli: Long) {
        cachedMembers.use {
            // The old entry's JOINED state carries over to the new object. removeMember decrements
            // memberCount, but the line after the put recounts it from the map size.
            removeMember(member)?.let { old ->
                if (old.state == MemberState.JOINED) {
                    member.state = MemberState.JOINED
                }
            }

            cachedMembers[member.userId] = member
            memberCount = cachedMembers.size

            // Receipts are set to timeMilli only if that is newer than what is stored for this
            // user.
            updateReadReceipt(member.userId, timeMilli)
            updateDeliveryReceipt(member.userId, timeMilli)
        }
    }

    @Synchronized
    public fun updateMembers(obj: JsonObject): Unit = cachedMembers.use { members ->
        obj.getJsonArrayOrNull("members")?.let { array ->
            members.clear()
            for (element in array) {
                if (element.isJsonObject) {
                    val member = Member(context, element.asJsonObject)
                    members[member.userId] = member
                }
            }
        }
        obj.getIntOrNull("member_count")?.let { memberCount = it }
        obj.getIntOrNull("joined_member_count")?.let { joinedMemberCount = it }
    }

    override fun readFromJson(obj: JsonObject, isInitial: Boolean) {
        super.readFromJson(obj, isInitial)
        updateFromJson(obj, isInitial)
    }

    @Synchronized
    private fun updateFromJson(obj: JsonObject, isInitial: Boolean) {
        isSuper = obj.getBooleanOrDefault("is_super", false)
        isBroadcast = obj.getBooleanOrDefault("is_broadcast", false)
        isExclusive = obj.getBooleanOrDefault("is_exclusive", false)
        isPublic = obj.getBooleanOrDefault("is_public", false)
        isDistinct = obj.getBooleanOrDefault("is_distinct", false)
        // Depends on isPublic being read on the line above; when is_discoverable is absent it
        // takes the same value.
        isDiscoverable = obj.getBooleanOrDefault("is_discoverable", isPublic)
        isAccessCodeRequired = obj.getBooleanOrDefault("is_access_code_required", false)
        isChatNotification = obj.getBooleanOrDefault("is_chat_notification", false)
        // Read before the unread counts, which are filtered by this preference.
        myCountPreference = PushUnreadMode.fromValue(obj.getStringOrNull("count_preference"))
        setUnreadMessageCount(obj.getIntOrDefault("unread_message_count", 0))
        // Applied only when present, so an absent field keeps the previous mention count.
        obj.getIntOrNull("unread_mention_count")?.let { setUnreadMentionCount(it) }

        // Receipts are merged first, then users missing from the payload are dropped.
        // updateReadReceipt only moves forward, so a payload timestamp older than the cached one
        // leaves the cached value in place.
        obj.getJsonObjectOrNull("read_receipt")?.toLongMap()?.let { map ->
            map.forEach { (userId, ts) -> updateReadReceipt(userId, ts) }
            cachedReadReceiptStatus.keys.retainAll(map.keys)
        }

        obj.getJsonObjectOrNull("delivery_receipt")?.toLongMap()?.let { map ->
            map.forEach { (userId, ts) -> updateDeliveryReceipt(userId, ts) }
            cachedDeliveryReceipt.keys.retainAll(map.keys)
        }

        updateMembers(obj)

        obj.getLongOrNull("invited_at")?.let { invitedAt = it }
        obj.getLongOrNull("joined_ts")?.let { joinedAt = it }
        lastMessage = obj.getJsonObjectOrNull("last_message")?.let {
            MessageFactory.createMessage(context, channelManager, it, channelUrl, channelType)
        }

        inviter = obj.getJsonObjectOrNull("inviter")?.let { User(context, it) }

        obj.getStringOrNull("custom_type")?.let { customType = it }
        myPushTriggerOption =
            PushTriggerOption.fromValue(obj.getStringOrNull("push_trigger_option"))
        obj.getBooleanOrNull("is_hidden")?.let { isHidden = it }
        setHiddenState(ChannelHiddenState.fromValue(obj.getStringOrNull("hidden_state")))
        myMemberState = MemberState.fromValue(obj.getStringOrNull("member_state"))
        myRole = MemberRole.fromValue(obj.getStringOrNull("my_role"))
        myMutedState =
            if (obj.getBooleanOrDefault("is_muted", false)) MutedState.MUTED else MutedState.UNMUTED
        // Never moves backwards while user_last_read is present; when the field is absent the
        // value becomes 0.
        myLastRead =
            obj.getLongOrNull("user_last_read")?.let { max(myLastRead, it) } ?: 0L
        // -1 when the field is absent.
        messageSurvivalSeconds = obj.getIntOrDefault("message_survival_seconds", -1)
        createdBy = obj.getJsonObjectOrNull("created_by")?.let { User(context, it) }
        parseMessageOffset(MessageOffset.fromJson(obj), isInitial)

        val oldestMessageOffset = obj.getLongOrDefault("synced_range_oldest", 0L)
        val latestMessageOffset = obj.getLongOrDefault("synced_range_latest", 0L)
        val prevSyncDone = obj.getBooleanOrDefault("synced_range_prev_done", false)
        // A synced range is applied only when both ends are positive; updateChunk still ignores it
        // unless local caching is on.
        if (oldestMessageOffset > 0L && latestMessageOffset > 0L) {
            updateChunk(
                MessageChunk(
                    oldestTs = oldestMessageOffset,
                    latestTs = latestMessageOffset,
                    prevSyncDone = prevSyncDone
                )
            )
        }

        isTemplateLabelEnabled = obj.getBooleanOrDefault("is_template_label_enabled", true)
        hasAiBot = obj.getBooleanOrDefault("has_ai_bot", false)
        hasBot = obj.getBooleanOrDefault("has_bot", false)

        val latestMessage = obj.getJsonObjectOrNull("latest_message")
        // Kept from the previous read when the payload has no latest_message. Missing fields
        // inside it become -1.
        if (latestMessage != null) {
            latestMessageInfo = LatestMessageInfo(
                latestMessage.getLongOrDefault("message_id", -1L),
                latestMessage.getLongOrDefault("created_at", -1L)
            )
        }
    }

    public fun parseMessageOffset(offset: MessageOffset, isInitial: Boolean = false): Future<*> {
        Logger.i("parseMessageOffset offset: $offset")
        // Computed before the offset is updated, because getLastMessage filters by the current
        // offset: once the new offset is stored, a now-hidden last message reads as null and this
        // check could never be true. With no last message, Long.MAX_VALUE keeps it false.
        val lastMessageHidden = (getLastMessage()?.createdAt ?: Long.MAX_VALUE) <= offset.effectiveTimestamp
        val updateResult = messageOffset.update(offset)
        // The constructor parses with isInitial true, so a first read only stores the offset: no
        // chunk refresh, cache write, message deletion or broadcast.
        if (isInitial) {
            return CompletedFuture.of()
        }
        if (updateResult != MessageOffset.UpdateResult.NONE) {
            refreshChunk()
            // Cache update, deletion of messages older than the offset, and broadcasts run as a
            // task, not on the calling thread.
            return TaskRunner.submitTask("gc_pmo") {
                channelManager.updateChannelCache(this)
                channelManager.channelCacheManager.deleteMessagesBefore(
                    listOf(Pair(channelUrl, messageOffset.effectiveTimestamp))
                )
                channelManager.broadcastInternal { onMessageOffsetUpdated(this@GroupChannel) }
                // onMessageOffsetUpdated is always sent on a change, but onChannelChanged only for
                // a PUBLIC update or when the new offset hides the last message.
                if (updateResult == MessageOffset.UpdateResult.PUBLIC || lastMessageHidden) {
                    channelManager.broadcast { onChannelChanged(this@GroupChannel) }
                }
            }
        }
        return CompletedFuture.of()
    }

    @Synchronized
    override fun toJson(obj: JsonObject): JsonObject {
        val json = super.toJson(obj)
        json.addProperty("channel_type", ChannelType.GROUP.value)
        json.addProperty("is_super", isSuper)
        json.addProperty("is_broadcast", isBroadcast)
        json.addProperty("is_exclusive", isExclusive)
        json.addProperty("is_public", isPublic)
        json.addProperty("is_distinct", isDistinct)
        json.addProperty("is_discoverable", isDiscoverable)
        json.addProperty("is_access_code_required", isAccessCodeRequired)
        json.addProperty("is_chat_notification", isChatNotification)
        json.addProperty("unread_message_count", unreadMessageCount)
        json.addProperty("unread_mention_count", unreadMentionCount)
        json.addProperty("member_count", memberCount)
        json.addProperty("joined_member_count", joinedMemberCount)
        json.addProperty("invited_at", invitedAt)
        json.addProperty("joined_ts", joinedAt)
        json.addProperty("user_last_read", myLastRead)
        json.addProperty("count_preference", myCountPreference.value)
        json.addProperty("is_hidden", isHidden)
        json.addProperty("hidden_state", hiddenState.value)
        json.addProperty("push_trigger_option", myPushTriggerOption.value)
        json.addIfNonNull("custom_type", customType)
        json.add("read_receipt", cachedReadReceiptStatus.toJsonObject())
        json.addMap("delivery_receipt", cachedDeliveryReceipt)
        cachedMembers.use { members ->
            val array = JsonArray()
            members.values.forEach { array.add(it.toJson()) }
            json.add("members", array)
        }
        // Written through getLastMessage, so a message hidden by the offset is not stored.
        json.addIfNonNull("last_message", getLastMessage()?.toJson())
        json.addIfNonNull("inviter", inviter?.toJson())
        json.addProperty("member_state", myMemberState.value)
        json.addProperty("my_role", myRole.value)
        // Written as the string "true" or "false" rather than a JSON boolean.
        json.addProperty("is_muted", (myMutedState == MutedState.MUTED).toString())
        json.addIfNonNull("ts_message_offset", getMessageOffsetTimestamp())
        json.addIfNonNull("message_purge_offset", getMessageDeletionTimestamp())
        json.addProperty("message_survival_seconds", messageSurvivalSeconds)
        json.addIfNonNull("created_by", createdBy?.toJson())
        // The synced range is written only while local caching is on; otherwise getMessageChunk is
        // null and the keys are left out.
        json.addIfNonNull("synced_range_oldest", getMessageChunk()?.oldestTs)
        json.addIfNonNull("synced_range_latest", getMessageChunk()?.latestTs)
        json.addIfNonNull("synced_range_prev_done", getMessageChunk()?.prevSyncDone)
        json.addProperty("is_template_label_enabled", isTemplateLabelEnabled)
        json.addProperty("has_ai_bot", hasAiBot)
        json.addProperty("has_bot", hasBot)
        return json
    }

    override fun summarizedToString(): String {
        return super.summarizedToString() + "GroupChannel{" +
            "lastMessage=" + getLastMessage()?.summarizedToString() +
            ", cachedTypingStatus=" + cachedTypingStatus +
            ", cachedReadReceiptStatus=" + cachedReadReceiptStatus +
            ", cachedDeliveryReceipt=" + cachedDeliveryReceipt +
            ", isSuper=" + isSuper +
            ", isPublic=" + isPublic +
            ", isDistinct=" + isDistinct +
            ", isDiscoverable=" + isDiscoverable +
            ", unreadMessageCount=" + unreadMessageCount +
            ", unreadMentionCount=" + unreadMentionCount +
            ", members=" + getMembers() +
            ", inviter=" + inviter +
            ", memberCount=" + memberCount +
            ", joinedMemberCount=" + joinedMemberCount +
            ", invitedAt=" + invitedAt +
            ", joinedAt=" + joinedAt +
            ", startTypingLastSentAt=" + startTypingLastSentAt +
            ", endTypingLastSentAt=" + endTypingLastSentAt +
            ", myLastRead=" + myLastRead +
            ", messageOffsetTimestamp=" + getMessageOffsetTimestamp() +
            ", messageDeletionTimestamp=" + getMessageDeletionTimestamp() +
            ", customType='" + customType + '\'' +
            ", myPushTriggerOption=" + myPushTriggerOption +
            ", myCountPreference=" + myCountPreference +
            ", isHidden=" + isHidden +
            ", hiddenState=" + hiddenState +
            ", isAccessCodeRequired=" + isAccessCodeRequired +
            ", myMemberState=" + myMemberState +
            ", myRole=" + myRole +
            ", myMutedState=" + myMutedState +
            ", isBroadcast=" + isBroadcast +
            ", isExclusive=" + isExclusive +
            ", hasBeenUpdated=" + hasBeenUpdated +
            ", memberCountUpdatedAt=" + memberCountUpdatedAt +
            ", messageSurvivalSeconds=" + messageSurvivalSeconds +
            ", createdBy=" + createdBy +
            ", messageChunk=" + getMessageChunk() +
            ", lastPinnedMessage=" + getLastPinnedMessage()?.summarizedToString() +
            ", pinnedMessageIds=" + getPinnedMessageIds() +
            ", isChatNotification=" + isChatNotification +
            "}, isTemplateLabelEnabled=" + isTemplateLabelEnabled
    }

    override fun toString(): String {
        return super.toString() + "GroupChannel{" +
            "lastMessage=" + getLastMessage() +
            ", cachedTypingStatus=" + cachedTypingStatus +
            ", cachedReadReceiptStatus=" + cachedReadReceiptStatus +
            ", cachedDeliveryReceipt=" + cachedDeliveryReceipt +
            ", isSuper=" + isSuper +
            ", isPublic=" + isPublic +
            ", isDistinct=" + isDistinct +
            ", isDiscoverable=" + isDiscoverable +
            ", unreadMessageCount=" + unreadMessageCount +
            ", unreadMentionCount=" + unreadMentionCount +
            ", members=" + getMembers() +
            ", inviter=" + inviter +
            ", memberCount=" + memberCount +
            ", joinedMemberCount=" + joinedMemberCount +
            ", invitedAt=" + invitedAt +
            ", joinedAt=" + joinedAt +
            ", startTypingLastSentAt=" + startTypingLastSentAt +
            ", endTypingLastSentAt=" + endTypingLastSentAt +
            ", myLastRead=" + myLastRead +
            ", messageOffsetTimestamp=" + getMessageOffsetTimestamp() +
            ", messageDeletionTimestamp=" + getMessageDeletionTimestamp() +
            ", customType='" + customType + '\'' +
            ", myPushTriggerOption=" + myPushTriggerOption +
            ", myCountPreference=" + myCountPreference +
            ", isHidden=" + isHidden +
            ", hiddenState=" + hiddenState +
            ", isAccessCodeRequired=" + isAccessCodeRequired +
            ", myMemberState=" + myMemberState +
            ", myRole=" + myRole +
            ", myMutedState=" + myMutedState +
            ", isBroadcast=" + isBroadcast +
            ", isExclusive=" + isExclusive +
            ", hasBeenUpdated=" + hasBeenUpdated +
            ", memberCountUpdatedAt=" + memberCountUpdatedAt +
            ", messageSurvivalSeconds=" + messageSurvivalSeconds +
            ", createdBy=" + createdBy +
            ", messageChunk=" + getMessageChunk() +
            ", lastPinnedMessage=" + getLastPinnedMessage() +
            ", pinnedMessageIds=" + getPinnedMessageIds() +
            ", isChatNotification=" + isChatNotification +
            ", isTemplateLabelEnabled=" + isTemplateLabelEnabled +
            '}'
    }

    public fun compareTo2(
        otherRowId: Long?,
        otherCreatedAt: Long,
        otherLastMessage: BaseMessage?,
        otherName: String,
        queryOrder: PushTriggerOptionOrder?,
        sortOrder: SortOrder
    ): Int {
        when (queryOrder) {
            PushTriggerOptionOrder.CHRONOLOGICAL -> {
                // Ties on createdAt fall back to row id in ascending order, whatever sortOrder is,
                // and only when both row ids are known.
                val diff = createdAt.compareTo(otherCreatedAt)
                if (diff == 0) {
                    val myRowId = rowId
                    if (myRowId != null && otherRowId != null) {
                        return myRowId.compareTo(otherRowId)
                    }
                }
                return if (sortOrder == SortOrder.ASC) diff else diff * (-1)
            }
            PushTriggerOptionOrder.LATEST_LAST_MESSAGE, PushTriggerOptionOrder.METADATA_VALUE_ALPHABETICAL -> {
                val myLastMessage = getLastMessage()
                val myTs: Long
                val otherTs: Long
                when {
                    myLastMessage != null && otherLastMessage != null -> {
                        myTs = myLastMessage.createdAt
                        otherTs = otherLastMessage.createdAt
                    }
                    // A channel without a last message sorts before one that has it in ASC and
                    // after it in DESC. When both lack one, creation time is compared instead.
                    myLastMessage == null && otherLastMessage != null -> {
                        return if (sortOrder == SortOrder.ASC) -1 else 1
                    }
                    myLastMessage != null -> {
                        return if (sortOrder == SortOrder.ASC) 1 else -1
                    }
                    else -> {
                        myTs = createdAt
                        otherTs = otherCreatedAt
                    }
                }
                // As in the chronological case, a tie breaks on row id ascending, ignoring
                // sortOrder.
                val lastMessageDiff = myTs.compareTo(otherTs)
                if (lastMessageDiff == 0) {
                    val myRowId = rowId
                    if (myRowId != null && otherRowId != null) {
                        return myRowId.compareTo(otherRowId)
                    }
                }
                return if (sortOrder == SortOrder.ASC) lastMessageDiff else lastMessageDiff * (-1)
            }
            PushTriggerOptionOrder.CHANNEL_NAME_ALPHABETICAL -> {
                val diff = name.compareTo(otherName)
                // Equal names fall through to the chronological comparison with the same
                // sortOrder.
                if (diff == 0) {
                    return compareTo2(
                        otherRowId,
                        otherCreatedAt,
                        otherLastMessage,
                        otherName,
                        PushTriggerOptionOrder.CHRONOLOGICAL,
                        sortOrder
                    )
                }
                return if (sortOrder == SortOrder.ASC) diff else diff * (-1)
            }
            else -> {
                // Any other order, including null, treats the two channels as equal.
                return 0
            }
        }
    }

    public companion object {

        @JvmStatic
        public fun copy(channel: GroupChannel): GroupChannel {
            // The copy is rebuilt from toJson, so it holds only what toJson writes. Typing status,
            // hasBeenUpdated and memberCountUpdatedAt are not carried over, and the last message
            // is dropped if the offset hides it.
            return GroupChannel(channel.context, channel.channelManager, channel.messageManager, channel.toJson())
        }

        public fun compareChannels(
            c1: GroupChannel?,
            c2: GroupChannel?,
            queryOrder: PushTriggerOptionOrder?,
            sortOrder: SortOrder
        ): Int {
            return when {
                // A null channel sorts after any non-null one; two nulls, or two channels that are
                // equal, compare as 0.
                c1 != null && c1 == c2 -> 0
                c1 == null -> if (c2 == null) 0 else 1
                c2 == null -> -1
                else -> c1.compareTo2(
                    c2.rowId,
                    c2.createdAt,
                    c2.getLastMessage(),
                    c2.name,
                    queryOrder,
                    sortOrder
                )
            }
        }

        @JvmStatic
        public fun createChannel(
            params: GroupChannelCreateParams,
            handler: ChannelHandler?
        ) {
            val channelManager = ChannelManagerHolder.instance.main.channelManager
            val copiedParams = params.copy()
            val coverUrlOrImage = copiedParams.coverUrlOrImage
            // A Right value is an image sent in a multipart request. Otherwise the Left cover URL
            // is passed, or null when no cover was set.
            val request: ApiRequest = if (coverUrlOrImage is Either.Right) {
                CreateGroupChannelMultipartRequest(
                    copiedParams,
                    coverUrlOrImage.value,
                    channelManager.context.currentUserId
                )
            } else {
                CreateGroupChannelRequest(
                    copiedParams,
                    coverUrlOrImage?.left,
                    channelManager.context.currentUserId
                )
            }
            channelManager.requestQueue.send(request) { response ->
                when (response) {
                    is ApiResponse.ApiSuccess -> {
                        val channel = channelManager.upsertChannel(ChannelType.GROUP, response.value) as? GroupChannel
                        dispatch(handler) { it.onResult(channel, null) }
                    }
                    is ApiResponse.ApiError -> {
                        dispatch(handler) { it.onResult(null, response.error) }
                    }
                }
            }
        }

        public fun createMessageListQuery(
            channelUrl: String,
            params: MessageListParams
        ): MessageListQuery {
            return MessageListQuery(
                ChannelManagerHolder.instance.main.context,
                channelUrl,
                params.copy()
            )
        }

        @JvmStatic
        public fun createMyGroupChannelListQuery(params: GroupChannelListQueryParams): GroupChannelListQuery {
            val holder = ChannelManagerHolder.instance
            return GroupChannelListQuery(
                holder.main.context,
                holder.main.channelManager,
                params.copy()
            )
        }

        @JvmStatic
        public fun getChannel(channelUrl: String, handler: ChannelHandler?) {
            val channelManager = ChannelManagerHolder.instance.main.channelManager
            channelManager.getChannel<GroupChannel>(ChannelType.GROUP, false, channelUrl, true) { channel, e ->
                dispatch(handler) { it.onResult(channel, e) }
            }
        }
    }
}
