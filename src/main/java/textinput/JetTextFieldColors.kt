/*
 * Defines the colours a Jet text field reads for each of its parts and states, with one
 * implementation that picks each colour from a palette. Every method returns a State through
 * rememberUpdatedState, so recomposing with new flags updates the same state object. The border
 * and label colours also collect focus from the interaction source, so they recompose when focus
 * changes.
 */
package textinput

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

/** The colours of a Jet text field in its states (enabled, error, focused). */
interface JetTextFieldColors {
    /**
     * Each method must be called from composition at a stable position, because the
     * implementations remember state.
     */
    @Composable fun textColor(enabled: Boolean): State<Color>

    @Composable fun cursorColor(isError: Boolean): State<Color>

    /**
     * Takes the interaction source because the caller does not pass focus in; the implementation
     * reads focus from it.
     */
    @Composable fun borderColor(enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color>

    @Composable fun backgroundColor(enabled: Boolean): State<Color>

    @Composable fun labelColor(enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color>

    @Composable fun placeholderColor(enabled: Boolean): State<Color>

    @Composable fun errorColor(): State<Color>

    @Composable fun leadingIconColor(enabled: Boolean, isError: Boolean): State<Color>

    @Composable fun trailingIconColor(enabled: Boolean, isError: Boolean): State<Color>
}

/** The colours of the v1 palette: an error wins over focus, and a disabled field is greyed out. */
internal class PaletteJetTextFieldColors(private val palette: ColorPalette) : JetTextFieldColors {
    @Composable
    override fun textColor(enabled: Boolean) =
        rememberUpdatedState(if (enabled) palette.onSurface else palette.contentDisabled)

    @Composable
    override fun cursorColor(isError: Boolean) =
        rememberUpdatedState(if (isError) palette.error else palette.primary)

    @Composable
    override fun borderColor(enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color> {
        // The order of the when sets precedence: disabled beats error, and error beats focus. A
        // disabled field that has an error gets backgroundDisabled, not error.
        val focused by interactionSource.collectIsFocusedAsState()
        return rememberUpdatedState(
            when {
                !enabled -> palette.backgroundDisabled
                isError -> palette.error
                focused -> palette.borderStrong
                else -> palette.border
            }
        )
    }

    /**
     * A disabled field uses backgroundDisabled for both its fill and its border.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean) =
        rememberUpdatedState(if (enabled) palette.background else palette.backgroundDisabled)

    @Composable
    override fun labelColor(enabled: Boolean, isError: Boolean, interactionSource: InteractionSource): State<Color> {
        // Same precedence as the border, but a focused label turns onSurface and a resting one
        // contentSubdued.
        val focused by interactionSource.collectIsFocusedAsState()
        return rememberUpdatedState(
            when {
                !enabled -> palette.contentDisabled
                isError -> palette.error
                focused -> palette.onSurface
                else -> palette.contentSubdued
            }
        )
    }

    @Composable
    override fun placeholderColor(enabled: Boolean) =
        rememberUpdatedState(if (enabled) palette.contentSubdued else palette.contentDisabled)

    @Composable
    override fun errorColor() = rememberUpdatedState(palette.error)

    @Composable
    override fun leadingIconColor(enabled: Boolean, isError: Boolean) =
        rememberUpdatedState(if (enabled) palette.contentSubdued else palette.contentDisabled)

    /**
     * Unlike the leading icon, the trailing icon takes the error colour when the field is enabled
     * and isError is true.
     */
    @Composable
    override fun trailingIconColor(enabled: Boolean, isError: Boolean) =
        rememberUpdatedState(
            when {
                !enabled -> palette.contentDisabled
                isError -> palette.error
                else -> palette.contentSubdued
            }
        )
}
