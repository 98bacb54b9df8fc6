/*
 * Persists chat messages in one SQLite table and reads them back, with an optional LEFT OUTER JOIN
 * to the user table so the sender can be bound from joined columns. Each row keeps indexed columns
 * (channel, ids, timestamps, statuses, types) next to a serialized blob, and readers rebuild
 * messages from that blob alone. Writes go through upsertMessage, which drops unsent copies with
 * the same request id, inserts, and on SQLException falls back to a timestamp-guarded update.
 * Reads start from buildBaseQuery, which always opens the WHERE clause with a sending-status test,
 * so every later filter is appended after " AND ". Multi-row changes are wrapped in
 * DbTransactions.run on the writer connection.
 */
package com.sendbird.android.internal.message

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.util.Log
import chat.cache.MessageCache
import chat.cache.SqliteCache
import channelcache.DbTransactions
import channelcache.Feature
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MessageType
import com.sendbird.android.channel.runForChannelType
import com.sendbird.android.user.Member
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import db.MessageProjection
import log.LogCategory
import log.Logger
import model.AdminMessage
import model.AppBarMode
import model.BaseMessage
import model.FileMessage
import model.FileMessageContent
import model.MessageStatus
import model.MultipleFilesMessage
import model.NotificationStatus
import model.UserMessage
import poll.Poll
import poll.PollUpdateEvent
import poll.PollVoteEvent
import query.MessageListParams

/**
 * The [MessageCache] implementation backed by SQLite
 */
internal class MessageDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : SqliteCache<BaseMessage>(writer, reader), MessageCache {

    /**
     * Deletes every row of the message table, for all channels, with no selection.
     */
    override fun clear() {
        Logger.dev(LogCategory.DB, ">> MessageDaoImpl::clear()")
        deleteRows("sendbird_message_table", null, null)
    }

    /**
     * Deletes the given ids one row at a time in a single DbTransactions.run block and returns the
     * summed row counts; ids with no matching row add 0.
     */
    override fun deleteMessages(channelUrl: String, messageIds: List<Long>): Int {
        Logger.dev(
            LogCategory.DB,
            ">> MessageDaoImpl::deleteAllByIds(), url: $channelUrl, size=${messageIds.size}"
        )
        if (messageIds.isEmpty()) {
            return 0
        }
        return DbTransactions.run(writer) {
            var totalAffectedRows = 0
            for (messageId in messageIds) {
                val selection = "channel_url = ? AND message_id = ?"
                val selectionArgs = arrayOf(channelUrl, messageId.toString())
                val affectedRows = deleteRows("sendbird_message_table", selection, selectionArgs)
                Logger.dev(LogCategory.DB, "deleteAllByIds(). [$messageId] affectedRows : $affectedRows")
                totalAffectedRows += affectedRows
            }
            totalAffectedRows
        }
    }

    /**
     * Each pair is a channel URL and a timestamp; every row of that channel created at or before
     * the timestamp is deleted in one statement, and the deleted row count is returned.
     */
    override fun updateOffsets(channelUrlsToOffset: List<Pair<String, Long>>): Int {
        Logger.dev(LogCategory.DB, "deleteAllBefore in channelUrlsToOffset: $channelUrlsToOffset")
        if (channelUrlsToOffset.isEmpty()) {
            return 0
        }
        return DbTransactions.run(writer) {
            // For [("a", 100), ("b", 200)] this builds "(channel_url = 'a' AND created_at <= 100)
            // OR (channel_url = 'b' AND created_at <= 200)"; the URL is quoted with
            // sqlEscapeString and the Long is inlined as a number.
            val sqliteParameter = channelUrlsToOffset.joinToString(separator = " OR ") {
                "(channel_url = ${DatabaseUtils.sqlEscapeString(it.first)} AND created_at <= ${it.second})"
            }
            val affectedRows = deleteRows("sendbird_message_table", sqliteParameter, null)
            Logger.dev(LogCategory.DB, "deleteAllBefore(). affectedRows: $affectedRows")
            affectedRows
        }
    }

    /**
     * Reads the stored message, applies the vote to its poll and writes it back; nothing happens
     * when the message is not cached, and a message with no poll is rewritten unchanged.
     */
    override fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        DbTransactions.run(writer) {
            getMessage(channelUrl, pollVoteEvent.messageId)?.let { baseMessage ->
                baseMessage.poll?.applyVote(pollVoteEvent)
                upsertMessage(channelUrl, baseMessage)
            }
        }
    }

    /**
     * Despite its name this deletes rows: for each message that is FAILED and had at least one
     * stored FAILED row with its request id, that row is removed and the request id is returned.
     */
    override fun getMessageIds(channel: BaseChannel, messages: List<BaseMessage>): List<String> {
        Logger.dev(LogCategory.DB, "deleteFailedMessages in channel: ${channel.channelUrl}, messages: ${messages.size}")
        return DbTransactions.run(writer) {
            messages.mapNotNull {
                if (removeFailedMessage(channel, it)) {
                    it.requestId
                } else {
                    null
                }
            }
        }
    }

    /**
     * Same read-modify-write as applyPollVote, but applying a poll update event.
     */
    override fun applyPollUpdate(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        DbTransactions.run(writer) {
            getMessage(channelUrl, pollUpdateEvent.messageId)?.let { baseMessage ->
                baseMessage.poll?.applyUpdate(pollUpdateEvent)
                upsertMessage(channelUrl, baseMessage)
            }
        }
    }

    /**
     * VACUUM rebuilds the database file to reclaim space freed by deletions; SQLite refuses it
     * inside an open transaction, so it is run directly rather than in DbTransactions.run.
     */
    override fun purgeMessages() {
        Logger.dev(LogCategory.DB, ">> MessageDaoImpl::vacuum()")
        writer.execSQL("VACUUM")
    }

    /**
     * Returns FAILED messages across all channels, oldest first.
     */
    override fun getAllMessages(): List<BaseMessage> {
        Logger.dev(LogCategory.DB, "loadAllFailedMessages")
        val queryBuilder = buildBaseQuery(
            sendingStatus = MessageStatus.FAILED
        )
        return queryMessages(queryBuilder, "created_at ASC")
    }

    /**
     * Returns the insert's row id when the insert succeeds, otherwise the row count from
     * updateMessage.
     */
    override fun upsertMessage(channelUrl: String, message: BaseMessage): Long {
        Logger.dev(
            LogCategory.DB,
            ">> MessageDaoImpl::upsert() " +
                "messageId:[${message.messageId}], " +
                "requestId: [${message.requestId}]"
        )
        val contentValues = toContentValues(message)
        return DbTransactions.run(writer) {
            // Unsent local copies with the same request id are dropped before the insert
            hasPendingCopy(channelUrl, message)
            // When insertRow throws SQLException the row is treated as already present, and the
            // update only lands if the stored row is not newer; a stored updated_at of 200 and an
            // incoming 150 change nothing and return 0.
            try {
                insertRow("sendbird_message_table", contentValues)
            } catch (e: SQLException) {
                updateMessage(channelUrl, message)
            }
        }
    }
    /**
     * A null status counts every row of the channel; otherwise only rows with that sending status.
     */
    override fun countBySendingStatus(
        channelUrl: String,
        sendingStatus: MessageStatus?
    ): Int {
        Logger.dev(
            LogCategory.DB,
            ">> MessageDaoImpl::count(). channelUrl: $channelUrl, sendingStatus: $sendingStatus"
        )
        val (selection, selectionArgs) = if (sendingStatus == null) {
            "channel_url = ?" to arrayOf(channelUrl)
        } else {
            "channel_url = ? AND sending_status = ?" to arrayOf(channelUrl, sendingStatus.value)
        }
        val count = countRows("sendbird_message_table", selection, selectionArgs)
        Logger.dev(LogCategory.DB, ">> MessageDaoImpl::count(). count: $count")
        return count
    }

    /**
     * Sets the notification status on succeeded messages created before ts that do not already
     * have it, one update per message, and always returns true.
     */
    override fun updateMessageStatus(
        channelUrl: String,
        ts: Long,
        messageStatus: NotificationStatus
    ): Boolean {
        Logger.dev(
            LogCategory.DB,
            "updateAllNotificationStatusBefore in channel: $channelUrl, ts: $ts, messageStatus: $messageStatus"
        )
        return DbTransactions.run(writer) {
            for (message in loadUnnotifiedBefore(channelUrl, ts, messageStatus)) {
                message.notificationStatus = messageStatus
                // updateMessage keeps the updated_at guard, so a row is rewritten only if its
                // stored updated_at is not later than the loaded message's.
                updateMessage(channelUrl, message)
            }
            true
        }
    }

    /**
     * Polls whose message is not cached are skipped, and a message is rewritten only when
     * updatePoll reports a change.
     */
    override fun upsertPolls(channelUrl: String, polls: List<Poll>) {
        DbTransactions.run(writer) {
            for (poll in polls) {
                val message = getMessage(channelUrl, poll.messageId) ?: continue
                if (message.updatePoll(poll)) {
                    upsertMessage(channelUrl, message)
                }
            }
        }
    }

    /**
     * Each result is true when at least one non-SUCCEEDED row with the message's request id in
     * that channel was deleted.
     */
    override fun hasMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean> {
        Logger.dev(LogCategory.DB, ">> MessageDaoImpl::deleteLocalMessages()")
        return DbTransactions.run(writer) {
            messages.map { message ->
                hasPendingCopy(channelUrl, message)
            }
        }
    }

    /**
     * Moves pending messages to FAILED when they cannot be resent and returns the ones still
     * pending afterwards.
     */
    override fun getFailedMessages(autoResendEnabled: Boolean): List<BaseMessage> {
        Logger.dev(LogCategory.DB, "deleteInvalidAndLoadAllPendingMessages. autoResendEnabled=$autoResendEnabled")
        return DbTransactions.run(writer) {
            val pendingMessages = loadAllPending()
            // Current time converted to server time by subtracting the offset from
            // Feature.serverTimeOffset().
            val timeNow = System.currentTimeMillis() - Feature.serverTimeOffset()

            for (message in pendingMessages) {
                // A message not registered for auto-resend is failed at once with an error code;
                // the clone is written, and since it is not SUCCEEDED, upsertMessage first deletes
                // the pending row sharing its request id.
                if (!message.isAutoResendRegistered) {
                    BaseMessage.cloneOf(message)?.apply {
                        sendingStatus = MessageStatus.FAILED
                        errorCode = 800180
                    }?.also { upsertMessage(message.channelUrl, it) }
                } else if (!autoResendEnabled || message.createdAt < timeNow) {
                    // A registered message is failed and unregistered when auto-resend is off or
                    // it was created before the server-adjusted now; cloneOf returning null leaves
                    // the pending row as is.
                    BaseMessage.cloneOf(message)?.apply {
                        sendingStatus = MessageStatus.FAILED
                        isAutoResendRegistered = false
                    }?.also { upsertMessage(message.channelUrl, it) }
                }
            }
            // Reloaded so the result reflects the rows just rewritten: only registered messages
            // with auto-resend on and createdAt not before the adjusted now remain pending.
            loadAllPending()
        }
    }

    /**
     * Returns false for an empty list without opening a transaction, otherwise true after
     * upserting each message in order.
     */
    override fun upsertMessages(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) {
            return false
        }
        Logger.dev(LogCategory.DB, ">> MessageDaoImpl::upsertAll() count: ${messages.size}")
        return DbTransactions.run(writer) {
            for (message in messages) {
                upsertMessage(channelUrl, message)
            }
            true
        }
    }

    /**
     * Builds an ascending window around ts from up to three queries, each limited to SUCCEEDED
     * rows of the channel plus the params filters, and reverses it when params.reverse is set.
     */
    override fun loadMessages2(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
        shouldJoinUserTable: Boolean
    ): List<BaseMessage> {
        Logger.dev(
            LogCategory.DB,
            ">> MessageDaoImpl::loadMessages(), ts=$ts, channel: ${channel.channelUrl}, params: $params"
        )
        val messages = mutableListOf<BaseMessage>()

        // for next messages
        val nextResultSize = params.nextResultSize
        // Messages after ts come first, oldest first, capped at nextResultSize.
        if (nextResultSize > 0) {
            var queryBuilder = buildMessageQuery(channel, params, shouldJoinUserTable)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("created_at > $ts")
            val msgs = queryMessages(
                queryBuilder,
                "created_at ASC",
                nextResultSize,
                shouldJoinUserTable
            )
            Logger.dev(
                LogCategory.DB,
                ">> MessageDaoImpl::loadMessages(). nextResultSize: $nextResultSize, listSize: ${msgs.size}"
            )
            messages.addAll(msgs)
        }

        // for matched messages
        if (params.prevResultSize > 0 && params.nextResultSize > 0 || params.includeEquals) {
            // Messages exactly at ts are fetched without a limit when both sides are requested or
            // includeEquals is set; && binds tighter than ||, so includeEquals alone is enough.
            // They are placed before the next messages.
            var queryBuilder = buildMessageQuery(channel, params, shouldJoinUserTable)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("created_at = $ts")
            val msgs = queryMessages(
                queryBuilder,
                "created_at ASC",
                -1,
                shouldJoinUserTable
            )
            Logger.dev(
                LogCategory.DB,
                ">> MessageDaoImpl::loadMessages(). equals listSize: ${msgs.size}"
            )
            messages.addAll(0, msgs)
        }

        // for prev messages
        val prevResultSize = params.prevResultSize
        // Messages before ts are read newest first so the limit keeps the closest ones, then
        // reversed to ascending and put at the front.
        if (prevResultSize > 0) {
            var queryBuilder = buildMessageQuery(channel, params, shouldJoinUserTable)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("created_at < $ts")
            // For channels whose type yields a positive message offset timestamp, older messages
            // at or below it are excluded; otherwise the bound is skipped.
            val messageOffsetTimestamp = channel.runForChannelType {
                it.messageOffsetTimestamp
            } ?: 0L
            if (messageOffsetTimestamp > 0) {
                queryBuilder.appendWhere(" AND ")
                queryBuilder.appendWhere("created_at > $messageOffsetTimestamp")
            }
            // With rows at 80, 90, 100, 110, 120, ts=100, prev=2 and next=2, this yields 90, 80
            // reversed to 80, 90, and the final list is 80, 90, 100, 110, 120.
            val msgs = queryMessages(
                queryBuilder,
                "created_at DESC",
                prevResultSize,
                shouldJoinUserTable
            ).reversed()
            Logger.dev(
                LogCategory.DB,
                ">> MessageDaoImpl::loadMessages(). prevResultSize: $prevResultSize, listSize: ${msgs.size}"
            )
            messages.addAll(0, msgs)
        }

        Logger.dev(
            LogCategory.DB,
            ">> MessageDaoImpl::loadMessages(). total size: ${messages.size}"
        )

        if (params.reverse) {
            return messages.reversed()
        }

        return messages
    }
    /**
     * Looks up one row by channel and message id, any sending status, optionally joining the
     * sender's user row; only the first row is read.
     */
    override fun getMessage(
        channelUrl: String,
        messageId: Long,
        shouldJoinUserTable: Boolean
    ): BaseMessage? {
        Logger.dev(LogCategory.DB, ">> MessageDaoImpl::getMessage()")
        val selection = "channel_url = ? AND message_id = ?"
        val selectionArgs = arrayOf(channelUrl, messageId.toString())
        return queryRows(
            if (shouldJoinUserTable) {
                "sendbird_message_table LEFT OUTER JOIN sendbird_user_table ON sendbird_message_table.sender_user_id = sendbird_user_table.user_id"
            } else {
                "sendbird_message_table"
            },
            if (shouldJoinUserTable) {
                MessageProjection.joinedColumns()
            } else {
                MessageProjection.plainColumns()
            },
            selection,
            selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.isAfterLast) return null

            // Android cursors report isAfterLast as true when empty, so reaching here means at
            // least one row exists.
            cursor.moveToFirst()
            readMessage(cursor, shouldJoinUserTable)
        }
    }

    /**
     * Despite its name this deletes rows: for each channel it deletes rows with the given status
     * (all rows when null) and returns total deleted rows plus total serialized bytes summed by
     * deleteAllCounted.
     */
    override fun getSendingStatusCount(
        channelUrls: List<String>,
        sendingStatus: MessageStatus?
    ): Pair<Int, Long> {
        Logger.dev(
            LogCategory.DB,
            ">> MessageDaoImpl::deleteAll(), channelUrl size=${channelUrls.size}, sendingStatus=$sendingStatus"
        )
        return DbTransactions.run(writer) {
            var totalAffectedRows = 0
            var totalSize = 0L
            for (channelUrl in channelUrls) {
                val deleteAllResult = deleteAllCounted(channelUrl, sendingStatus)
                totalAffectedRows += deleteAllResult.first
                totalSize += deleteAllResult.second
            }
            Pair(totalAffectedRows, totalSize)
        }
    }

    /**
     * Maps a message to the message table's columns; the serialized blob is what readMessage later
     * decodes.
     */
    fun toContentValues(entity: BaseMessage): ContentValues {
        return ContentValues().apply {
            // The subject is the BaseMessage class literal, so the message branch below is the one
            // that fills the values.
            when (BaseMessage::class) {
                BaseChannel::class,
                FeedChannel::class,
                GroupChannel::class -> (entity as BaseChannel).let {
                    it.runForChannelType { channelType ->
                        putAll(channelType.toContentValues())
                    }
                    put("serialized_data", it.toBytes())
                    put("channel_type", it.channelType.value)
                }
                BaseMessage::class,
                UserMessage::class,
                FileMessage::class,
                MultipleFilesMessage::class,
                AdminMessage::class -> entity.let {
                    put("channel_url", it.channelUrl)
                    put("channel_type", it.channelType.value)
                    put("message_id", it.messageId)
                    put("request_id", it.requestId)
                    put("created_at", it.createdAt)
                    put("updated_at", it.updatedAt)
                    put("sending_status", it.sendingStatus.value)
                    put("notification_message_status", it.notificationStatus.value)
                    put("custom_type", it.customType)
                    // A message without a sender is stored with an empty sender id, which the
                    // sender filter and the user join do not match to a user.
                    put("sender_user_id", it.sender?.userId ?: "")
                    // File-content messages are stored as FILE; a subtype matching none of the
                    // listed checks gets an empty type and only appears when the type filter is
                    // ALL.
                    put(
                        "message_type",
                        when (it) {
                            is UserMessage -> MessageType.USER.value
                            is FileMessageContent -> MessageType.FILE.value
                            is AdminMessage -> MessageType.ADMIN.value
                            else -> ""
                        }
                    )
                    put("parent_message_id", it.parentMessageId)
                    put("is_reply_to_channel", it.isReplyToChannel)
                    // 0 marks a message without a poll.
                    put("poll_id", it.poll?.id ?: 0L)
                    put("serialized_data", it.serialize())
                    put("auto_resend_registered", it.isAutoResendRegistered)
                }
                User::class,
                Sender::class,
                Member::class,
                RestrictedUser::class -> (entity as User).let {
                    put("user_id", it.userId)
                    put("user_nickname", it.nickname)
                    put("user_plain_profile_url", it.plainProfileUrl)
                    put("user_require_auth", it.requireAuth)
                    put("user_updated_at", 0L)
                    put("user_hash", it.hash)
                    put("serialized_data", it.serialize())
                }
                else -> Unit
            }
        }
    }

    /**
     * The updated_at <= ? condition keeps an older copy from overwriting a newer stored row; equal
     * timestamps still overwrite.
     */
    fun updateMessage(
        channelUrl: String,
        message: BaseMessage
    ): Long {
        return updateRows(
            "sendbird_message_table",
            toContentValues(message),
            "channel_url = ? AND updated_at <= ? AND message_id = ?",
            arrayOf(channelUrl, message.updatedAt.toString(), message.messageId.toString())
        )
    }

    /**
     * Runs the built query on the reader connection, in the given order and with a LIMIT only when
     * limit is 0 or more, and decodes each row.
     */
    private fun queryMessages(
        queryBuilder: SQLiteQueryBuilder,
        sortOrder: String? = null,
        limit: Int = -1,
        shouldJoinUserTable: Boolean = false
    ): List<BaseMessage> {
        Logger.dev(
            LogCategory.DB,
            "loadMessage(), query builder: $queryBuilder, order: $sortOrder, limit: $limit"
        )
        val messages = mutableListOf<BaseMessage>()
        queryBuilder.query(
            reader,
            if (shouldJoinUserTable) {
                MessageProjection.joinedColumns()
            } else {
                MessageProjection.plainColumns()
            },
            null,
            null,
            null,
            null,
            sortOrder,
            if (limit >= 0) {
                // A limit of -1 passes null, so no LIMIT clause is added.
                limit.toString()
            } else {
                null
            }
        )?.use { cursor ->
            if (!cursor.isAfterLast) {
                cursor.moveToFirst()
            }
            // Rows that readMessage cannot decode are skipped, so the list can be shorter than the
            // row count.
            while (!cursor.isAfterLast) {
                readMessage(cursor, shouldJoinUserTable)?.let { message ->
                    messages += message
                }
                cursor.moveToNext()
            }
        }
        Logger.dev(LogCategory.DB, "++ total fetched message size=${messages.size}")
        return messages
    }

    /**
     * The status check short-circuits, so only FAILED messages reach the delete; true means at
     * least one stored FAILED row with the request id was removed.
     */
    private fun removeFailedMessage(channel: BaseChannel, message: BaseMessage): Boolean {
        Logger.dev(
            LogCategory.DB,
            "deleteFailedMessage in channel: ${channel.channelUrl}, messageId: ${message.messageId}, requestId: ${message.requestId}"
        )
        return message.sendingStatus == MessageStatus.FAILED && deleteRows(
            "sendbird_message_table",
            "channel_url = ? AND request_id = ? AND sending_status = ?",
            arrayOf(channel.channelUrl, message.requestId, MessageStatus.FAILED.value)
        ) >= 1
    }

    /**
     * Returns the deleted row count and, only when a status is given, the summed byte size of
     * those rows' serialized blobs; with a null status the size stays 0.
     */
    private fun deleteAllCounted(
        channelUrl: String,
        sendingStatus: MessageStatus?
    ): Pair<Int, Long> {
        Logger.dev(
            LogCategory.DB,
            ">> MessageDaoImpl::deleteAll(), channelUrl=$channelUrl, sendingStatus: $sendingStatus"
        )
        var totalSize = 0L
        val (selection, selectionArgs) = if (sendingStatus != null) {
            val queryBuilder = buildBaseQuery(
                channelUrl = channelUrl,
                sendingStatus = sendingStatus
            )
            queryBuilder.query(
                reader,
                MessageProjection.plainColumns(),
                null,
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (!cursor.isAfterLast) {
                    cursor.moveToFirst()
                }
                while (!cursor.isAfterLast) {
                    // Sizes are read before the delete below, since afterwards the rows are gone.
                    val blob = cursor.getBlob(
                        cursor.getColumnIndexOrThrow("serialized_data")
                    )
                    totalSize += blob.size
                    cursor.moveToNext()
                }
            }
            "channel_url = ? AND sending_status = ?" to arrayOf(channelUrl, sendingStatus.value)
        } else {
            "channel_url = ?" to arrayOf(channelUrl)
        }
        val affectedRows = deleteRows("sendbird_message_table", selection, selectionArgs)
        return affectedRows to totalSize
    }

    // Deletes the copies of the message that were not sent successfully
    private fun hasPendingCopy(
        channelUrl: String,
        message: BaseMessage
    ): Boolean {
        // Every row with this request id whose status is not SUCCEEDED is removed, so a succeeded
        // copy of the message is never deleted here.
        val queryString = "channel_url = ? AND request_id = ? AND NOT sending_status = ?"
        val selectionArgs = arrayOf(channelUrl, message.requestId, MessageStatus.SUCCEEDED.value)
        return deleteRows("sendbird_message_table", queryString, selectionArgs) >= 1
    }

    /**
     * Selects succeeded messages in the channel created before ts whose notification status
     * differs from the given one.
     */
    private fun loadUnnotifiedBefore(
        channelUrl: String,
        ts: Long,
        messageStatus: NotificationStatus
    ): List<BaseMessage> {
        var queryBuilder = buildBaseQuery(channelUrl, MessageStatus.SUCCEEDED)
        queryBuilder.appendWhere(" AND ")
        queryBuilder.appendWhere("created_at < $ts")

        queryBuilder.appendWhere(" AND ")
        // The status value is appended through appendWhereEscapeString so it is quoted as a SQL
        // string literal.
        queryBuilder.appendWhere("notification_message_status != ")
        queryBuilder.appendWhereEscapeString(messageStatus.value)
        return queryMessages(queryBuilder)
    }

    /**
     * Returns PENDING messages from every channel, oldest first.
     */
    fun loadAllPending(): List<BaseMessage> {
        Logger.dev(LogCategory.DB, "loadAllPendingMessages")
        val queryBuilder = buildBaseQuery(
            sendingStatus = MessageStatus.PENDING
        )
        return queryMessages(queryBuilder, "created_at ASC")
    }

    /**
     * Narrows a base query by message type, sender ids, custom types and reply mode; each filter
     * is added with a leading " AND ", which relies on the base query already having a WHERE
     * condition.
     */
    private fun applyParams(
        params: MessageListParams,
        queryBuilder: SQLiteQueryBuilder
    ): SQLiteQueryBuilder =
        queryBuilder.apply {
            params.messageType.let { msgType ->
                if (msgType != MessageType.ALL) {
                    appendWhere(" AND ")
                    appendWhere("message_type = ")
                    appendWhereEscapeString(msgType.value)
                }
            }

            // A null sender list applies no filter; rows with a null sender id are excluded
            // whenever a list is given.
            params.senderUserIds?.let { senderUserIds ->
                appendWhere(" AND ")
                appendWhere("sender_user_id IS NOT NULL AND sender_user_id IN ${SqliteCache.toSqlList(senderUserIds)}")
            }

            // An empty set or one containing "*" means any custom type, so no filter is added.
            params.customTypes.let { customTypes ->
                if (customTypes.isNotEmpty() && !customTypes.contains("*")) {
                    appendWhere(" AND ")
                    appendWhere("custom_type IS NOT NULL AND custom_type IN ${SqliteCache.toSqlList(customTypes.toList())}")
                }
            }

            // NONE keeps only top-level messages (parent id 0 or less); ONLY_REPLY_TO_CHANNEL also
            // keeps replies flagged as shown in the channel; other modes add no condition.
            params.replyType.let { replyType ->
                when (replyType) {
                    AppBarMode.NONE -> {
                        appendWhere(" AND ")
                        appendWhere("parent_message_id <= 0")
                    }
                    AppBarMode.ONLY_REPLY_TO_CHANNEL -> {
                        appendWhere(" AND ")
                        appendWhere("(")
                        appendWhere("parent_message_id <= 0")
                        appendWhere(" OR ")
                        appendWhere("is_reply_to_channel = 1")
                        appendWhere(")")
                    }
                    else -> Unit
                }
            }
        }

    /**
     * Base query for SUCCEEDED rows of the channel, with the list params applied.
     */
    private fun buildMessageQuery(
        channel: BaseChannel,
        params: MessageListParams,
        shouldJoinUserTable: Boolean
    ): SQLiteQueryBuilder {
        return applyParams(
            queryBuilder = buildBaseQuery(
                channelUrl = channel.channelUrl,
                sendingStatus = MessageStatus.SUCCEEDED,
                shouldJoinUserTable = shouldJoinUserTable
            ),
            params = params
        )
    }

    /**
     * Starts every query with the sending-status test so later " AND " appends always follow a
     * condition; a null channelUrl leaves the query across all channels.
     */
    private fun buildBaseQuery(
        channelUrl: String? = null,
        sendingStatus: MessageStatus,
        shouldJoinUserTable: Boolean = false
    ): SQLiteQueryBuilder {
        return SQLiteQueryBuilder().apply {
            // The join lets readMessage bind the sender from the user columns.
            tables = if (shouldJoinUserTable) {
                "sendbird_message_table LEFT OUTER JOIN sendbird_user_table ON sendbird_message_table.sender_user_id = sendbird_user_table.user_id"
            } else {
                "sendbird_message_table"
            }
            appendWhere("sending_status = ")
            appendWhereEscapeString(sendingStatus.value)

            channelUrl?.let {
                appendWhere(" AND ")
                appendWhere("channel_url = ")
                appendWhereEscapeString(channelUrl)
            }
        }
    }

    /**
     * Rebuilds a message from the row's serialized blob, returning null when it cannot be decoded.
     */
    private fun readMessage(
        cursor: Cursor,
        shouldJoinUserTable: Boolean
    ): BaseMessage? {
        val blob = cursor.getBlob(
            cursor.getColumnIndexOrThrow("serialized_data")
        )
        // The subject is the BaseMessage class literal, so decoding goes through
        // BaseMessage.fromBytes.
        return when (BaseMessage::class) {
            BaseChannel::class,
            GroupChannel::class,
            FeedChannel::class -> {
                val channel = BaseChannel.fromBytes(blob) ?: return null
                val oldest = cursor.getLong(
                    cursor.getColumnIndexOrThrow("synced_range_oldest")
                )
                val latest = cursor.getLong(
                    cursor.getColumnIndexOrThrow("synced_range_latest")
                )
                if (oldest > 0 && latest > 0) {
                    val prevDone = cursor.getInt(
                        cursor.getColumnIndexOrThrow("synced_range_prev_done")
                    ) == 1
                    channel.let {
                        it.runForChannelType { channelType ->
                            channelType.setSyncedRanges(oldest, latest, prevDone)
                        }
                    }
                } else {
                    channel.runForChannelType {
                        it.clearSyncedRanges()
                    }
                }

                val rowId = try {
                    cursor.getLong(cursor.getColumnIndexOrThrow("rowid"))
                } catch (e: IllegalStateException) {
                    Logger.e("Failed to get rowId from cursor: " + Log.getStackTraceString(e))
                    null
                }
                if (rowId != null) {
                    channel.setPinnedTs(rowId)
                }
                return null
            }
            BaseMessage::class,
            UserMessage::class,
            FileMessage::class,
            AdminMessage::class -> BaseMessage.fromBytes(blob)?.apply {
                // With the joined user columns present, the sender is bound from the cursor by
                // Feature.bindSender.
                if (shouldJoinUserTable) {
                    Feature.bindSender(cursor, this)
                }
            }
            User::class,
            Sender::class,
            Member::class,
            RestrictedUser::class -> {
                User.fromBytes(blob)
                null
            }
            else -> null
        }
    }
}
