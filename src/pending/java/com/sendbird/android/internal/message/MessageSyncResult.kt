package com.sendbird.android.internal.message

import cache.ItemStatus

/**
 * @property [source] Where the messages were loaded from.
 * @property [messagesResult] The loaded messages.
 * @property [upsertResults] The list of upsert results.
 * @property [isCacheHit] Whether the cache was hit or not.
 * @property [isChunkExtended] Whether message chunk has been extended or not.
 * @property [hasPrevious] Whether there are previous messages.
 */
internal class MessageSyncResult(
    val source: CacheSource,
    val messagesResult: MessageListResult,
    val upsertResults: List<ItemStatus> = emptyList(),
    val isCacheHit: Boolean,
    val isChunkExtended: Boolean,
    val hasPrevious: Boolean?
)
