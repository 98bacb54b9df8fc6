/*
 * Drives the choice controls through semantics actions and raw touch. It covers a chip toggling
 * its selection, an interactive rating changed by SetProgress and by a right-to-left tap, a
 * segmented control moving its selection, and an accordion adding and removing its content.
 * Callbacks append to local lists, so each test checks both the values reported and their order.
 * After idling the main looper, each test reads the semantics tree again to see the state the
 * component kept.
 */
package com.privomex.pie2.components

import android.os.Looper
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.LayoutDirection
import app.semantics2.ChipSemantics
import app.semantics2.RatingKeys
import com.privomex.pie2.ComposeScreen
import com.privomex.pie2.composeRoot
import com.privomex.pie2.utils.AccessibleSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieChoiceControlsTest {
    @Test
    fun chipTogglesItsSelectedState() {
        val reported = mutableListOf<Boolean>()
        val screen = ComposeScreen {
            AppTheme {
                PieChip(label = "Vegan", onClick = { reported += it }, buttonStyle = ButtonStyle.Outline)
            }
        }
        screen.click("Vegan")
        // The node is looked up again after each click, because each call reads a fresh set of
        // semantics nodes rather than keeping an old one.
        assertEquals(true, screen.node("Vegan").config[SemanticsProperties.Selected])
        screen.click("Vegan")
        // The callback receives the new selection each time, true on the first click and false on
        // the second, matching Selected after each.
        assertEquals(listOf(true, false), reported)
        assertEquals(false, screen.node("Vegan").config[SemanticsProperties.Selected])
        // The style is read under ChipSemantics.variantKey from the same merged node as the label.
        assertEquals(ButtonStyle.Outline, screen.node("Vegan").config[ChipSemantics.variantKey])
    }

    @Test
    fun interactiveRatingShowsItsValueAndReportsAWholeNewValue() {
        val ratings = mutableListOf<Int>()
        val screen = ComposeScreen {
            AppTheme {
                PieRating(
                    accessibilityInfo = AccessibleSlider({ value, max -> "$value of $max" }, "Rate the food"),
                    size = PieSize2.Medium,
                    variant = Rating2.InteractiveRating(onRatingChange = { ratings += it }, initialValue = 3f),
                )
            }
        }
        // The rating node is expected to carry the AccessibleSlider label as its content
        // description; single fails if no node or more than one has it.
        fun rating() = screen.nodes().single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Rate the food") }
        // The formatter gets value 3.0 as a Float and max 5, so "$value of $max" gives "3.0 of 5".
        assertEquals("3.0 of 5", rating().config[SemanticsProperties.StateDescription])
        // SetProgress with 4.4 is expected to be reduced to the whole value 4, reported once as 4
        // and stored as 4f under ratingValue.
        rating().config[SemanticsActions.SetProgress].action!!.invoke(4.4f)
        // Idling runs the recomposition, so the next read sees the new value.
        screen.idle()
        assertEquals(listOf(4), ratings)
        assertEquals(4f, rating().config[RatingKeys.ratingValue])
    }

    @Test
    fun rightToLeftTapOnTheFirstStarRatesOne() {
        val ratings = mutableListOf<Int>()
        // This test sends touch events to the activity's window, so it builds the activity
        // directly instead of going through ComposeScreen.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                // Providing LayoutDirection.Rtl mirrors only this subtree, not the whole activity.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    PieRating(
                        accessibilityInfo = AccessibleSlider({ value, max -> "$value of $max" }, "Rate the food"),
                        size = PieSize2.Medium,
                        variant = Rating2.InteractiveRating(onRatingChange = { ratings += it }),
                    )
                }
            }
        }
        // Composition and layout must finish before the rating's bounds can be read.
        shadowOf(Looper.getMainLooper()).idle()
        // Bounds are taken in window coordinates because the touch events are sent to the window's
        // decor view.
        val bounds = composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Rate the food") }.boundsInWindow
        // In right-to-left the first star is the rightmost one.
        val x = bounds.right - 2f
        val y = bounds.center.y
        // DOWN at event time 0 and UP at 50 ms, both at the same point two pixels in from the
        // right edge, form a tap rather than a drag.
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one report of 1: in left-to-right order the same point would fall on the last
        // star instead.
        assertEquals(listOf(1), ratings)
    }

    @Test
    fun segmentedControlMovesTheSelectionToTheClickedSegment() {
        val picked = mutableListOf<Int>()
        val screen = ComposeScreen {
            AppTheme {
                PieSegmentedControl(
                    onSelectedIndexChange = { picked += it },
                    segments = listOf(SegmentedControlSegment("Delivery"), SegmentedControlSegment("Pickup")),
                    width = SegmentedWidth.Fluid,
                )
            }
        }
        // Segments are found by content description, each equal to its label; single fails on no
        // match or duplicates.
        fun segment(label: String): SemanticsNode =
            screen.nodes().single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(label) }
        // Delivery, at index 0, is selected before any click.
        assertTrue(segment("Delivery").config[SemanticsProperties.Selected])
        segment("Pickup").config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
        // Pickup is index 1 in the segments list, so the callback reports 1.
        assertEquals(listOf(1), picked)
        assertTrue(segment("Pickup").config[SemanticsProperties.Selected])
        // Only one segment is selected at a time; the click moves the selection away from
        // Delivery.
        assertFalse(segment("Delivery").config[SemanticsProperties.Selected])
    }

    @Test
    fun accordionShowsItsContentOnlyWhenExpanded() {
        val changes = mutableListOf<Boolean>()
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    PieAccordion(primaryText = "Allergens", onExpandedChange = { changes += it }) { Text("Contains nuts") }
                }
            }
        }
        // hasContent searches every merged node, so it is true only while the accordion's content
        // is part of the tree.
        fun hasContent() = screen.nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Contains nuts" } == true }
        assertFalse(hasContent())
        // While collapsed the header offers Expand; after the click it offers Collapse instead.
        assertTrue(SemanticsActions.Expand in screen.node("Allergens").config)
        screen.click("Allergens")
        assertTrue(hasContent())
        assertTrue(SemanticsActions.Collapse in screen.node("Allergens").config)
        screen.click("Allergens")
        // Each click reports the new expanded state, true on opening and false on closing.
        assertEquals(listOf(true, false), changes)
    }
}
