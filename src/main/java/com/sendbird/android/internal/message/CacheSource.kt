/*
 * Tags where loaded messages came from: Local, or Chunk, whose flag decides whether it counts as
 * cached. isFromCache folds both cases into one check.
 */
package com.sendbird.android.internal.message

internal sealed class CacheSource {

    object Local : CacheSource()

    class Chunk(val fromChunk: Boolean) : CacheSource() {
        /**
         * Two Chunk instances are equal when their flags match, so Chunk(true) == Chunk(true).
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Chunk) return false
            return fromChunk == other.fromChunk
        }

        override fun hashCode(): Int {
            return fromChunk.hashCode()
        }

        override fun toString(): String {
            return "Cache(fromChunk=$fromChunk)"
        }
    }

    /**
     * Local is always cached, while a Chunk counts only when fromChunk is true, so Chunk(false)
     * gives false.
     */
    fun isFromCache() = this is Local || (this is Chunk && fromChunk)
}
