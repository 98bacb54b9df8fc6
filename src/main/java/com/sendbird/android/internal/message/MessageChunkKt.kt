/*
 * Merges newChunk into the receiver in place, or returns newChunk when the receiver is null.
 */
package com.sendbird.android.internal.message

internal fun MessageChunk?.mergeChunk(newChunk: MessageChunk?): MessageChunk? {
    return if (this == null) {
        newChunk
    } else {
        this.merge(newChunk)
        this
    }
}
