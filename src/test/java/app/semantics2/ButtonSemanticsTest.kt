/*
 * Renders a labelled button inside the app theme under Robolectric and finds its semantics node by
 * the label text. It checks that the style, size and sizing passed in are exposed through the
 * ButtonKeys semantics keys. It also checks that the disabled state sets the standard Disabled
 * property.
 */
package app.semantics2

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.privomex.pie2.ComposeScreen
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class ButtonSemanticsTest {
    @Test
    fun buttonCarriesItsStyleSizeAndWidthKeys() {
        val screen = ComposeScreen {
            AppTheme {
                pieButtonWithLabel(
                    label = "Pay",
                    onClick = {},
                    style = ButtonStyle2.Outline,
                    size = ComponentSize2.SmallProductive,
                    state = ButtonState.Disabled,
                    sizing = Sizing.Fluid,
                )
            }
        }
        // The node is looked up by the label text, so this string must match the label passed to
        // the button above.
        val config = screen.node("Pay").config
        assertEquals(ButtonStyle2.Outline, config[ButtonKeys.variantKey])
        assertEquals(ComponentSize2.SmallProductive, config[ButtonKeys.sizeKey])
        assertEquals(Sizing.Fluid, config[ButtonKeys.widthKey])
        // Disabled carries no useful value, so only its presence is checked, and that is done with
        // getOrNull because indexing the configuration directly throws when a key is absent.
        assertNotNull(config.getOrNull(SemanticsProperties.Disabled))
    }
}
