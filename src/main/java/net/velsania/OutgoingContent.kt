package net.velsania

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Base class for all supported outgoing content object such as text, binary data.
 * See the specific implementation documentation for more details.
 */
sealed class OutgoingContent {
    /**
     * Specifies the `Content-Type` header for this content.
     */
    open val contentType: ContentType? get() = null

    /**
     * Specifies the `Content-Length` header for this content.
     */
    open val contentLength: Long? get() = null

    /**
     * Status code value if presented
     */
    open val status: HttpStatusCode? get() = null

    /**
     * Headers of this content, empty by default.
     */
    open val headers: Headers get() = Headers.Empty

    /**
     * Represents complete body content known in advance.
     */
    abstract class BytesContent : OutgoingContent() {
        /**
         * Reads the whole content as a single byte array.
         */
        public abstract fun bytes(): ByteArray
    }

    /**
     * Represents content that is read from a [ByteReadChannel].
     */
    abstract class ReadChannelContent : OutgoingContent() {
        /**
         * Creates instance of [ByteReadChannel]
         */
        public abstract fun readChannel(): ByteReadChannel
    }

    /**
     * Represents streaming output content.
     */
    abstract class WriteChannelContent : OutgoingContent() {
        /**
         * Writes all content to the specified [channel].
         */
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * Represents content without a body.
     */
    abstract class NoContent : OutgoingContent()

    /**
     * Delegates all implementation to another content.
     */
    abstract class DelegatingContent protected constructor() : OutgoingContent() {
        /** The delegate content. */
        protected lateinit var delegate: OutgoingContent

        /**
         * Specifies the `Content-Type` header for delegate content.
         */
        override val contentType: ContentType? get() = delegate.contentType

        /**
         * Specifies the `Content-Length` header for delegate content.
         */
        override val contentLength: Long? get() = delegate.contentLength

        /**
         * Status code value for delegate content if presented.
         */
        override val status: HttpStatusCode? get() = delegate.status

        /**
         * Headers of the delegate content.
         */
        override val headers: Headers get() = delegate.headers

        /**
         * Returns the delegate content.
         */
        fun delegate(): OutgoingContent = delegate

        /**
         * Wraps a content instance with a delegating content.
         */
        abstract fun wrap(delegate: OutgoingContent): DelegatingContent
    }
}
