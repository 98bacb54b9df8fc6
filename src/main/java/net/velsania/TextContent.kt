/*
 * Encodes a text value into bytes once, using the content type's charset or UTF-8 when none is
 * set, and serves those bytes as complete content.
 */
package net.velsania

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset
import io.ktor.utils.io.core.toByteArray
import kotlin.text.Charsets

/**
 * Outgoing content consisting of a text value.
 */
class TextContent(
    private val text: String,
    override val contentType: ContentType,
    override val status: HttpStatusCode? = null
) : OutgoingContent.BytesContent() {
    private val bytes: ByteArray = text.toByteArray(contentType.charset() ?: Charsets.UTF_8)

    /**
     * Counts encoded bytes, not characters: "é" encoded as UTF-8 gives a length of 2.
     */
    override val contentLength: Long get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    /**
     * Shows at most the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
