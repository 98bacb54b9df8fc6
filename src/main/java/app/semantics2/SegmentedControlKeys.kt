/*
 * Declares the custom semantics keys that carry a segmented control's size and width setting on
 * its container node.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SegmentedControlSize
import com.privomex.pie2.components.SegmentedWidth

object SegmentedControlKeys {
    val sizeKey = SemanticsPropertyKey<SegmentedControlSize>("segmentedControl-size")
    val widthKey = SemanticsPropertyKey<SegmentedWidth>("segmentedControl-width")
}
