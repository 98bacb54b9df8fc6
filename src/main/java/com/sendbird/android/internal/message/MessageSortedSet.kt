/*
 * Keeps messages in a TreeSet ordered by createdAt, newest first under DESC and oldest first under
 * ASC, and answers range counts, newest and oldest lookups and bulk removals over it. The
 * comparator is the set's only notion of identity: two messages with the same createdAt count as
 * one element. So contains, remove, updates and additions all match by timestamp, not by message
 * id.
 */
package com.sendbird.android.internal.message

import log.Logger
import sorting.FeatureDelegate
import java.util.TreeSet
import jy.BaseMessage

/**
 * Maintains the [BaseMessage] in the order.
 * if [order] is [FeatureDelegate.DESC]:
 *   | Tail <- | <------ | Head|
 *   --------------------------
 *   | 1577413200100 | 1577413200200 | 1577413200300 |
 * if [order] is [FeatureDelegate.ASC]:
 *   | Head | ------> | ------> | Tail|
 *   | 1577413200100 | 1577413200200 | 1577413200300 |
 */
internal class MessageSortedSet(private val order: FeatureDelegate) {
    /**
     * Returns -1 when the left message is newer under DESC, which puts larger createdAt first; ASC
     * flips the sign, and equal timestamps give 0.
     */
    private val comparator = Comparator<BaseMessage> { lVal, rVal ->
        when {
            lVal.createdAt > rVal.createdAt -> {
                if (order == FeatureDelegate.DESC) -1 else 1
            }

            lVal.createdAt < rVal.createdAt -> {
                if (order == FeatureDelegate.DESC) 1 else -1
            }

            else -> {
                0
            }
        }
    }

    private val messages = TreeSet<BaseMessage>(comparator)

    @Synchronized
    fun addMessages(messageList: Collection<BaseMessage>) {
        // A message whose createdAt is already present is not added, and the stored one is kept.
        messages.addAll(messageList)
    }

    @Synchronized
    fun clear() {
        messages.clear()
    }

    @Synchronized
    fun contains(message: BaseMessage): Boolean {
        return messages.contains(message)
    }

    @Synchronized
    fun toList(): List<BaseMessage> {
        return messages.toList()
    }

    @Synchronized
    fun findByMessageId(messageId: Long): BaseMessage? {
        return messages.firstOrNull { it.messageId == messageId }
    }

    @Synchronized
    fun getCountAfter(ts: Long, inclusive: Boolean): Int {
        var count = 0
        if (messages.isEmpty()) return count
        // Both branches walk from newest to oldest, so counting stops at the first message at or
        // before ts.
        val iterator = if (order == FeatureDelegate.DESC) {
            messages.iterator()
        } else {
            messages.descendingIterator()
        }
        while (iterator.hasNext()) {
            val next = iterator.next()
            // With times 100, 200, 300 and ts 200, exclusive gives 1 (only 300). Inclusive gives
            // 2, because the equal 200 is counted and 100 then stops the loop.
            if (next.createdAt <= ts && (!inclusive || next.createdAt != ts)) {
                break
            }
            ++count
        }
        Logger.debug("getCountAfter ts=$ts, count=$count")
        return count
    }

    @Synchronized
    fun getCountBefore(ts: Long, inclusive: Boolean): Int {
        var count = 0
        if (messages.isEmpty()) return count
        // Walks from oldest to newest in either order, mirroring getCountAfter, so the same times
        // and ts give 1 or 2.
        val iterator = if (order == FeatureDelegate.DESC) {
            messages.descendingIterator()
        } else {
            messages.iterator()
        }
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.createdAt >= ts && (!inclusive || next.createdAt != ts)) {
                break
            }
            ++count
        }
        Logger.debug("getCountBefore ts=$ts, count=$count")
        return count
    }

    @Synchronized
    fun getFirst(): BaseMessage? {
        // Returns the newest message in both orders, while getLast returns the oldest; both give
        // null when empty.
        return if (order == FeatureDelegate.DESC) {
            messages.firstOrNull()
        } else {
            messages.lastOrNull()
        }
    }

    @Synchronized
    fun getLast(): BaseMessage? {
        return if (order == FeatureDelegate.DESC) {
            messages.lastOrNull()
        } else {
            messages.firstOrNull()
        }
    }


    @Synchronized
    fun getUserNames(): Set<String> {
        // Collects sender user ids, skipping messages with no sender.
        return messages.mapNotNullTo(mutableSetOf()) { it.sender?.userId }
    }

    @Synchronized
    fun collectAbsent(messages: List<BaseMessage>): List<BaseMessage> {
        val absents = mutableListOf<BaseMessage>()
        messages.forEach { message ->
            if (!refresh(message)) {
                absents.add(message)
            }
        }
        return absents
    }

    @Synchronized
    fun isEmpty(): Boolean {
        return messages.isEmpty()
    }

    @Synchronized
    fun removeUpTo(ts: Long): List<BaseMessage> {
        val targets = messages.filter {
            it.createdAt <= ts
        }
        messages.removeAll(targets)
        return targets
    }

    @Synchronized
    fun removeByIds(msgIds: List<Long>): List<BaseMessage> {
        val targets = messages.filter {
            msgIds.contains(it.messageId)
        }
        messages.removeAll(targets)
        return targets
    }

    @Synchronized
    fun removeAll(messages: List<BaseMessage>): Boolean {
        return this.messages.removeAll(messages)
    }

    @Synchronized
    fun removeByMessageId(msgId: Long): BaseMessage? {
        // Matches by id but removes through the comparator, which locates the stored element by
        // its createdAt.
        return messages.firstOrNull { it.messageId == msgId }?.also {
            messages.remove(it)
        }
    }

    fun size(): Int {
        return messages.size
    }

    @Synchronized
    fun takeLeading(predicate: (BaseMessage) -> Boolean): List<BaseMessage> {
        // Both branches take from the newest end while the predicate holds; DESC returns them
        // newest first, and ASC keeps ascending order.
        return when (order) {
            FeatureDelegate.DESC ->
                messages.toList().takeWhile(predicate)

            FeatureDelegate.ASC -> {
                val asList = messages.toList()
                asList.takeLastWhile(predicate)
            }
        }
    }

    @Synchronized
    fun updateAll(messages: List<BaseMessage>): Boolean {
        var isUpdated = false
        messages.forEach {
            // Non-short-circuit or, so every message is applied even after one succeeds.
            isUpdated = isUpdated or updateIfPresent(it)
        }
        return isUpdated
    }

    @Synchronized
    fun updateIfPresent(message: BaseMessage): Boolean {
        // Matching is by createdAt only; removing then adding swaps the stored instance for the
        // passed one.
        val success = messages.remove(message)
        if (success) messages.add(message)
        return success
    }

    @Synchronized
    fun refresh(message: BaseMessage): Boolean {
        val success = messages.remove(message)
        messages.add(message)
        return success
    }
}
