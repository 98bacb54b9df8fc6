/*
 * Wraps an in-memory byte array as complete outgoing content, with its size as the content length
 * and an optional type and status.
 */
package net.velsania

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode

class ByteArrayContent(
    private val bytes: ByteArray,
    override val contentType: ContentType? = null,
    override val status: HttpStatusCode? = null
) : OutgoingContent.BytesContent() {
    override fun bytes(): ByteArray = bytes
    override val contentLength: Long get() = bytes.size.toLong()
}
