package com.sendbird.android.internal.message

import log.LogCategory
import log.Logger
import jy.BaseMessage
import kotlin.math.max
import kotlin.math.min

/**
 * Represents a continuous range of messages [oldestTs, latestTs].
 *
 */
internal data class MessageChunk(
    var oldestTs: Long,
    var latestTs: Long,
    var prevSyncDone: Boolean,
) {
    private fun intersects(target: MessageChunk) = overlaps(target.oldestTs, target.latestTs)

    /**
     * Both ends are inclusive.
     */
    fun contains(ts: Long) = this.oldestTs <= ts && this.latestTs >= ts

    fun coversAll(list: List<BaseMessage>): Boolean {
        // An empty list counts as not covered.
        if (list.isEmpty()) {
            return false
        }
        val first = list.minOf { it.createdAt }
        val last = list.maxOf { it.createdAt }
        return oldestTs <= first && latestTs >= last
    }

    fun toRangeString(): String {
        return "[$oldestTs-$latestTs]"
    }

    fun merge(target: MessageChunk?): Boolean {
        if (target == null) return false

        Logger.log(LogCategory.MESSAGE_SYNC, "merge $this with target $target, intersects : ${intersects(target)}")
        // Chunks that only touch still intersect, because overlaps compares with >= and <=. For
        // example, [10-20] merges with [20-30] into [10-30], but [10-20] and [21-30] stay apart
        // and the result is false.
        if (!intersects(target)) return false

        // if this is "cmd"(oldestTs: 30, latestTs:50, prevSyncDone: false)
        //
        // {(oldestTs: 10, latestTs: 15, prevSyncDone: true)} + cmd => {(10, 15, true), (30 ,50, false)}
        // {(oldestTs: 10, latestTs: 35, prevSyncDone: true)} + cmd => {(10, 50, true)}
        // {(oldestTs: 45, latestTs: 75, prevSyncDone: true} + cmd => {(30, 75, false)}
        val prevSyncDone = when {
            // 1. if `target` is older than this, use target's prevSyncDone
            target.oldestTs < oldestTs -> target.prevSyncDone
            // 2. if `this` is older and has partially overlapping region, keep prevSyncDone of `this`
            target.oldestTs > oldestTs -> prevSyncDone
            // 3. if both chunks have the same oldestTs(corner case), use the combined value of both
            else -> prevSyncDone || target.prevSyncDone
        }

        // prevSyncDone is chosen before oldestTs changes, because the when compares against the
        // old oldestTs.
        this.prevSyncDone = prevSyncDone
        oldestTs = min(oldestTs, target.oldestTs)
        latestTs = max(latestTs, target.latestTs)

        return true
    }

    fun overlaps(oldestTs: Long, latestTs: Long): Boolean {
        // 1. oldestTs, latestTs ... this.oldestTs, this.latestTs
        // 2. this.oldestTs, this.latestTs ... oldestTs, latestTs
        // 3. oldestTs, this.oldestTs ... this.latestTs, latestTs
        return if (this.oldestTs <= oldestTs) {
            // Example: this [10-20] with [15-40] gives 20 >= 15, so they overlap.
            this.latestTs >= oldestTs
        } else {
            this.oldestTs <= latestTs
        }
    }

    // | src: this | target |
    fun isOlderThan(target: MessageChunk): Boolean {
        Logger.log(LogCategory.MESSAGE_SYNC, "$this isOlderThan target $target, intersects : ${intersects(target)}")

        // cannot compare two chunks if they have intersections
        if (intersects(target)) {
            // Intersecting chunks are never older than each other in either direction.
            return false
        }

        return oldestTs < target.oldestTs
    }

    override fun toString(): String {
        return "MessageChunk(range=${toRangeString()}, prevSyncDone=$prevSyncDone)"
    }

    companion object {
        fun fromMessages(messages: List<BaseMessage>, prevSyncDone: Boolean = false): MessageChunk? {
            Logger.error("messages count: ${messages.size}, prevSyncDone: $prevSyncDone")
            return if (messages.isEmpty()) {
                null
            } else {
                // Only the first and last elements are read, so the list must be sorted by
                // createdAt, ascending or descending. For example, createdAt 50, 40, 30 gives
                // [30-50].
                MessageChunk(
                    min(messages.first().createdAt, messages.last().createdAt),
                    max(messages.first().createdAt, messages.last().createdAt),
                    prevSyncDone
                )
            }
        }
    }
}
