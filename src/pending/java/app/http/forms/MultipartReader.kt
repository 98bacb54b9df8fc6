/*
 * Turns a multipart request body into a channel of parts, read inside its own coroutine scope.
 */
package app.http.forms

import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import net.velsania.MultiPartData
import kotlin.coroutines.CoroutineContext

internal class MultipartReader(
    override val coroutineContext: CoroutineContext,
    channel: ByteReadChannel,
    contentType: CharSequence,
    contentLength: Long?,
    formFieldLimit: Long = 65536L
) : MultiPartData, CoroutineScope {
    /**
     * Passing `this` ties any parsing work to coroutineContext, and fields are limited to 65536 by
     * default.
     */
    private val parts: ReceiveChannel<MultipartPart> = parseMultipart(this, channel, contentType, contentLength, formFieldLimit)
}
