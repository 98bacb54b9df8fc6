/*
 * Renders the two-segment control in a Robolectric activity and taps the unselected segment. The
 * empty compose rule attaches to the content set on that activity. The test checks the selection
 * callback rather than a later redraw.
 */
package app.restaurants.segmented

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsSelected
import app.theme.JetTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.R

@RunWith(RobolectricTestRunner::class)
class SegmentedControlTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun tappingTheOtherSegmentSelectsAndReportsIt() {
        // Both segments share an icon; only their labels differ, which keeps the two reported
        // values distinct.
        val delivery = SegmentData(R.drawable.zuia_ic_ai_sparkles, "Delivery", null)
        val collection = SegmentData(R.drawable.zuia_ic_ai_sparkles, "Collection", null)
        val reported = mutableListOf<SegmentData?>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetTheme {
                segmentedControl(
                    firstSegment = delivery,
                    secondSegment = collection,
                    selectedSegment = delivery,
                    onSelectedChange = { reported += it },
                )
            }
        }

        // The segment passed as selectedSegment starts out selected.
        composeRule.onNodeWithTag("first_segment_node_tag").assertIsSelected()
        composeRule.onNodeWithTag("second_segment_node_tag").performClick()

        // One tap reports the tapped segment exactly once.
        assertEquals(listOf(collection), reported)
    }
}
