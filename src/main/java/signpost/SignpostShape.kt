package signpost

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.graphics.Shape

/**
 * The offer signpost's outline: a rectangle whose end edge comes to a point at half its height.
 */
fun signpostShape(): Shape = GenericShape { size, _ ->
    val point = size.height / 2
    moveTo(0f, 0f)
    lineTo(size.width - point, 0f)
    lineTo(size.width, point)
    lineTo(size.width - point, size.height)
    lineTo(0f, size.height)
    close()
}
