package app.restaurants.segmented

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * State of a segmented control whose segments may differ in width: the selected and the pressed
 * segment, the segment widths the thumb takes, and the drag and tap handling that moves the
 * selection.
 */
class VariableWidthSegmentedControlState {
    /** Right-to-left layouts mirror which side a drag or tap points at. */
    private var isRtl by mutableStateOf(false)
    private var count by mutableIntStateOf(1)
    private var onSelected: (Int) -> Unit = {}

    private var selected by mutableIntStateOf(0)

    val selectedIndex: Int get() = selected

    /** The segment being touched, or -1. */
    var pressedIndex by mutableIntStateOf(-1)
        private set

    /** The width in pixels of each segment, filled by [getSegmentWidths]. */
    var segmentWidths: List<Int> = emptyList()
        private set

    private var rowWidth = 0

    fun setDragging(isRtl: Boolean) {
        this.isRtl = isRtl
    }

    fun setSegmentCount(count: Int) {
        this.count = count
    }

    fun setSelectedIndex(index: Int) {
        selected = index
    }

    fun setOnSelectedChange(action: (Int) -> Unit) {
        onSelected = action
    }

    /**
     * Selects the segment at [index] and reports it; an index outside the segments is ignored.
     */
    fun onSelectedChange(index: Int) {
        if (index !in 0 until count) return
        selected = index
        onSelected(index)
    }

    /**
     * Splits the measured row [width] equally between the segments; with [wrapContent] the row
     * itself is as wide as its content.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getSegmentWidths(width: Int, wrapContent: Boolean) {
        rowWidth = width
        segmentWidths = List(count) { width / count }
    }

    private fun indexAt(x: Float): Int {
        if (rowWidth == 0 || count <= 1) return 0
        val fromStart = if (isRtl) rowWidth - x else x
        return (fromStart / (rowWidth.toFloat() / count)).toInt().coerceIn(0, count - 1)
    }

    /**
     * Taps and horizontal drags: the touched segment is pressed, and releasing on it selects it.
     */
    val modifier: Modifier = Modifier
        .pointerInput(this) {
            detectTapGestures(
                onPress = { offset ->
                    pressedIndex = indexAt(offset.x)
                    tryAwaitRelease()
                    pressedIndex = -1
                },
                onTap = { offset -> onSelectedChange(indexAt(offset.x)) },
            )
        }
        .pointerInput(this) {
            var dragIndex = -1
            detectHorizontalDragGestures(
                onDragStart = { offset -> dragIndex = indexAt(offset.x) },
                onDragEnd = { if (dragIndex != selectedIndex) onSelectedChange(dragIndex) },
                onHorizontalDrag = { change, _ -> dragIndex = indexAt(change.position.x) },
            )
        }
}
