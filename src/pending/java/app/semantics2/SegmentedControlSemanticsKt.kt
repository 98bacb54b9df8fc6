package app.semantics2

import H0.i_2
import H0.y_2
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.SegmentedControlSize
import com.privomex.pie2.components.SegmentedControlWidth

var SemanticsPropertyReceiver.segmentedControlSize by SegmentedControlKeys.sizeKey
var SemanticsPropertyReceiver.segmentedControlWidth by SegmentedControlKeys.widthKey

/**
 * Each item is its own unmerged node, so every segment keeps its own label and selected state.
 */
fun Modifier.segmentedControlItem(enabled: Boolean, label: String, selected: Boolean) =
    semantics(mergeDescendants = false) {
        y_2.h0(this, label)
        y_2.w0(this, selected)
        y_2.v0(this, i_2.b.f())
        // Disabled items get one more call. Enabled items add nothing here.
        if (!enabled) y_2.l(this)
    }

fun Modifier.segmentedControl(
    size: SegmentedControlSize,
    width: SegmentedControlWidth
): Modifier =
    selectableGroup()
        .semantics(mergeDescendants = false) {
            segmentedControlSize = size
            segmentedControlWidth = width
        }
