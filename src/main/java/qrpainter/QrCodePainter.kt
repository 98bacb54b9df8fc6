/*
 * Draws a string as a QR code inside a Compose Painter, with the encoding done on a background
 * dispatcher. rememberQrCodePainter keeps one painter for each content and size and starts encode
 * for it once. encode moves the state flow from Loading to either Success or Error. On success it
 * also stores a BitmapPainter in Compose state, which makes any draw that read it run again. Until
 * then onDraw draws nothing, so callers can watch state to show progress or a failure.
 */
package qrpainter

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import qrcode.QrCodeState

/**
 * Draws [content] as a QR code of [sizePx] pixels square, encoded off the main thread; [state]
 * says whether the image is still being made, ready, or failed.
 */
class QrCodePainter(private val content: String, private val sizePx: Int) : Painter() {
    /**
     * Starts as Loading, and encode only proceeds while it is still Loading, so a call made after
     * a finished encoding returns at once.
     */
    private val mutableState = MutableStateFlow<QrCodeState>(QrCodeState.Loading)
    val state: StateFlow<QrCodeState> = mutableState
    /**
     * Held in snapshot state because onDraw reads it, so assigning the bitmap later invalidates
     * the draw.
     */
    private var image: BitmapPainter? by mutableStateOf<BitmapPainter?>(null)

    /**
     * Reports the requested size even before the image exists, so layout does not change when the
     * code appears.
     */
    override val intrinsicSize: Size get() = Size(sizePx.toFloat(), sizePx.toFloat())

    override fun DrawScope.onDraw() {
        // Draws nothing while loading or after a failure.
        val painter = image ?: return
        // Stretches the bitmap to the draw area, whose size may differ from the bitmap's own size.
        with(painter) { draw(this@onDraw.size) }
    }

    /** Encodes the content (black modules on white, a one-module quiet zone); empty content fails. */
    suspend fun encode() {
        if (mutableState.value != QrCodeState.Loading) return
        mutableState.value = runCatching {
            // The require failure is caught by runCatching, so empty content ends as
            // QrCodeState.Error and does not throw to the caller.
            require(content.isNotEmpty()) { "no QR code content" }
            val bitmap = withContext(Dispatchers.Default) {
                // The bitmap takes the matrix's own width and height rather than sizePx.
                val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, mapOf(EncodeHintType.MARGIN to 1))
                // Row-major fill: x is i % width and y is i / width, so with width 200 the index
                // 401 is pixel (1, 2).
                val pixels = IntArray(matrix.width * matrix.height) { i ->
                    if (matrix.get(i % matrix.width, i / matrix.width)) BLACK else WHITE
                }
                Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            }
            // FilterQuality.None keeps module edges hard when scaled. The image is set before
            // Success is returned, so anyone seeing Success finds it ready.
            image = BitmapPainter(bitmap.asImageBitmap(), IntOffset.Zero, IntSize(bitmap.width, bitmap.height), FilterQuality.None)
            QrCodeState.Success
        }.getOrElse { QrCodeState.Error(it) }
    }

    private companion object {
        /**
         * The colour literals exceed Int's range as Long values, so toInt keeps their ARGB bits,
         * with alpha fully opaque.
         */
        const val BLACK = 0xFF000000.toInt()
        const val WHITE = 0xFFFFFFFF.toInt()
    }
}

/** The painter of [content]'s QR code, kept while the content and size stay the same. */
@Composable
fun rememberQrCodePainter(content: String, sizePx: Int): QrCodePainter {
    // A new content or size gives a new painter, and with it a new encoding. Otherwise the same
    // painter survives recomposition.
    val painter = remember(content, sizePx) { QrCodePainter(content, sizePx) }
    // Keyed on the painter, so encoding starts once per painter and is cancelled when that painter
    // is replaced or leaves composition.
    LaunchedEffect(painter) { painter.encode() }
    return painter
}
