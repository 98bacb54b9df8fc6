package qrpainter

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qrcode.QrCodeState

/** A collection's code draws as a QR code; a code with nothing in it fails, so the card shows the code as text. */
@RunWith(RobolectricTestRunner::class)
class QrCodePainterTest {
    @Test
    fun aCodeDrawsAndAnEmptyOneFails() = runBlocking {
        val painter = QrCodePainter("order-7001", 350).apply { encode() }
        assertEquals(QrCodeState.Success, painter.state.value)
        assertEquals(350f, painter.intrinsicSize.width)
        val empty = QrCodePainter("", 350).apply { encode() }
        assertTrue(empty.state.value is QrCodeState.Error)
    }
}
