/*
 * Renders a vertical divider in inverse color mode and checks both values appear in its semantics
 * under the DividerKeys orientation and variant keys.
 */
package com.privomex.pie2.components

import app.semantics2.DividerKeys
import androidx.compose.ui.semantics.getOrNull
import com.privomex.pie2.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieDividerTest {
    @Test
    fun dividerReportsItsOrientationAndColorMode() {
        val screen = ComposeScreen {
            AppTheme {
                PieDivider(orientation = Orientation.Vertical, colorMode = ColorMode.Inverse)
            }
        }
        // Searches the unmerged tree for the node that holds the orientation key; single fails if
        // no node or several nodes hold it.
        val node = screen.nodes(merged = false).single { it.config.getOrNull(DividerKeys.dividerOrientationKey) != null }
        assertEquals(Orientation.Vertical, node.config[DividerKeys.dividerOrientationKey])
        assertEquals(ColorMode.Inverse, node.config[DividerKeys.dividerVariantKey])
    }
}
