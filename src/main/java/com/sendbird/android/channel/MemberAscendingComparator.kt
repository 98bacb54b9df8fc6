/*
 * Orders message chunks by oldestTs from earliest to latest, so a chunk at 100 sorts before one at
 * 250.
 */
package com.sendbird.android.channel

import com.sendbird.android.internal.message.MessageChunk

internal class MemberAscendingComparator : Comparator<MessageChunk> {
    override fun compare(chunk1: MessageChunk, chunk2: MessageChunk): Int {
        return compareValues(chunk1.oldestTs, chunk2.oldestTs)
    }
}
