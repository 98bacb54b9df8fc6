/*
 * Renders two accessible icon buttons and reads their semantics. The ghost button adds 1 to a
 * counter and the disabled primary button adds 10. The test reads the variant and size keys and
 * the content description, then runs every OnClick action it finds. A total of 1 shows that the
 * disabled button added nothing.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.pie.PieDrawableIds
import app.semantics2.IconButtonKeys
import com.privomex.pie2.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieIconButtonTest {
    @Test
    fun onlyEnabledIconButtonReportsClicks() {
        var clicks = 0
        val screen = ComposeScreen {
            AppTheme {
                Column {
                    PieIconButton(PieIcon.AccessibleIcon(PieDrawableIds.ic_pie_functionality_close.ofResource(), "Close"), ButtonVariant.Ghost, onClick = { clicks++ })
                    PieIconButton(
                        PieIcon.AccessibleIcon(PieDrawableIds.ic_pie_functionality_close.ofResource(), "Search"), ButtonVariant.Primary,
                        onClick = { clicks += 10 }, state = LoadingState.Disabled,
                    )
                }
            }
        }
        // Keeps only the nodes that carry the variant key, which are the two buttons. The next
        // assertion fixes their order as Close first, then Search.
        val buttons = screen.nodes().filter { it.config.getOrNull(IconButtonKeys.iconButtonVariant) != null }
        assertEquals(listOf(ButtonVariant.Ghost, ButtonVariant.Primary), buttons.map { it.config[IconButtonKeys.iconButtonVariant] })
        // No size is passed to the Close button, so Medium is the size it reports by default.
        assertEquals(IconButtonSize.Medium, buttons[0].config[IconButtonKeys.iconButtonSize])
        // The expected description is the label followed by a newline, which is exactly what the
        // component exposes.
        assertEquals(listOf("Close\n"), buttons[0].config[SemanticsProperties.ContentDescription])
        // The ?. chain skips any node with no OnClick action or no action lambda, so a disabled
        // button adds nothing either way.
        buttons.forEach { it.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() }
        screen.idle()
        // A total of 1 means only the ghost button ran. Had the disabled one fired too, the total
        // would be 11.
        assertEquals(1, clicks)
    }
}
