/*
 * Orders message chunks by latestTs, newest first, by swapping the arguments to compareValues, so
 * a chunk at 300 sorts before one at 200.
 */
package com.sendbird.android.channel

import com.sendbird.android.internal.message.MessageChunk

internal class MemberDescendingComparator : Comparator<MessageChunk> {
    override fun compare(chunk1: MessageChunk, chunk2: MessageChunk): Int {
        return compareValues(chunk2.latestTs, chunk1.latestTs)
    }
}
