/*
 * Checks three components through their semantics. A card runs its click and reports its style and
 * disabled state, and a tag reports its size, variant and disabled state. A skeleton modifier
 * reports its shape, visibility and color, and hides the wrapped text while visible. The card and
 * tag tests read nodes through ComposeScreen. The skeleton test sets content on a Robolectric
 * activity and queries it through the empty compose rule, so it can hold the test clock.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.semantics2.CardSemantics
import app.semantics2.SkeletonKeys
import app.semantics2.TagKeys
import com.privomex.pie2.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieCardSkeletonTest {
    @Test
    fun cardReportsClicksAndItsDisabledState() {
        var clicks = 0
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    PieCard(onClick = { clicks++ }, style = ButtonStyle3.Outline) { Text("Order 1") }
                    PieCard(onClick = { clicks += 10 }, enabledState = PieEnabledState.Disabled) { Text("Order 2") }
                }
            }
        }
        screen.click("Order 1")
        assertEquals(1, clicks)
        // screen.node returns the merged node found by text, so the card's variant key and its
        // child's text must be read from the same merged node.
        assertEquals(ButtonStyle3.Outline, screen.node("Order 1").config[CardSemantics.cardVariantKey])
        // Disabled carries no useful value, so only its presence in the config is checked.
        assertTrue(SemanticsProperties.Disabled in screen.node("Order 2").config)
    }

    @Test
    fun tagReportsItsSizeVariantAndDisabledState() {
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    PieTag("Sponsored", tagSize = TagSize.Small, variant = PieVariant.StatusVariant.Warning)
                    PieTag("Closed", enabled = false)
                }
            }
        }
        val sponsored = screen.node("Sponsored")
        // The size and variant are read from the same merged node that holds the Sponsored text.
        assertEquals(TagSize.Small, sponsored.config[TagKeys.sizeKey])
        assertEquals(PieVariant.StatusVariant.Warning, sponsored.config[TagKeys.variantKey])
        assertTrue(SemanticsProperties.Disabled in screen.node("Closed").config)
    }

    /**
     * Only the skeleton test uses this rule; the card and tag tests read semantics through
     * ComposeScreen.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun visibleSkeletonHidesItsContentFromTheSemanticsTree() {
        // The shimmer runs without end, so the clock only moves when the test moves it.
        rule.mainClock.autoAdvance = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme {
                Column {
                    Box(Modifier.skeleton(ButtonShape.Pill, visible = true)) { Text("Loading") }
                    Box(Modifier.skeleton(ButtonShape.Circle, visible = false, color = SkeletonColor.Strong)) { Text("Shown") }
                }
            }
        }
        // Each matcher must match exactly one node, so only one skeleton may report visible true
        // and only one visible false.
        rule.onNode(SemanticsMatcher.expectValue(SkeletonKeys.visibleKey, true))
            .assert(SemanticsMatcher.expectValue(SkeletonKeys.variantKey, ButtonShape.Pill))
        rule.onNode(SemanticsMatcher.expectValue(SkeletonKeys.visibleKey, false))
            .assert(SemanticsMatcher.expectValue(SkeletonKeys.colorKey, SkeletonColor.Strong))
        // The visible skeleton is expected to drop its child's text from the tree entirely, while
        // the hidden one leaves Shown in place.
        rule.onNodeWithText("Loading").assertDoesNotExist()
        rule.onNodeWithText("Shown").assertExists()
    }
}
