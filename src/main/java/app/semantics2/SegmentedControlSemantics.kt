/*
 * Gives segmented controls accessible structure: the container becomes a selectable group tagged
 * with size and width, and each item is exposed as a tab with its label, selected flag and a
 * disabled marker when needed.
 */
package app.semantics2

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.SegmentedControlSize
import com.privomex.pie2.components.SegmentedWidth

var SemanticsPropertyReceiver.segmentedControlSize by SegmentedControlKeys.sizeKey
var SemanticsPropertyReceiver.segmentedControlWidth by SegmentedControlKeys.widthKey

fun Modifier.segmentedControlItem(enabled: Boolean, label: String, selected: Boolean) =
    semantics(mergeDescendants = false) {
        this.contentDescription = label
        this.selected = selected
        this.role = Role.Tab
        // The disabled marker is added only when enabled is false, and nothing is set for the
        // enabled case.
        if (!enabled) this.disabled()
    }

/**
 * selectableGroup marks the container so that its tab children form one group, and the size and
 * width properties follow it in the chain.
 */
fun Modifier.segmentedControl(
    size: SegmentedControlSize,
    width: SegmentedWidth
): Modifier =
    selectableGroup()
        .semantics(mergeDescendants = false) {
            segmentedControlSize = size
            segmentedControlWidth = width
        }
