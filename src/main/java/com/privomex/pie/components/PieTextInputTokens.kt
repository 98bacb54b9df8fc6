/*
 * Supplies the sizes, paddings, text styles, shape and colors for a text input field, mostly read
 * from AppTheme, so most getters must run inside composition. Border width and each color choose
 * their value from the field's FieldState2, and for the border also from focus. A caller builds
 * Colors once through colors() for the current state, then reads each color as a State that
 * rememberUpdatedState keeps current across recompositions. Values that depend on size switch on
 * ComponentSize, and the height also passes through fontScaledDp. Fixed dimensions sit in private
 * vals at the end of the object and are exposed through plain getters.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.privomex.pie.utils.FocusableState
import com.privomex.pie.utils.fontScaledDp
import com.privomex.pie.utils.lineWidth

object PieTextInputTokens {

    /**
     * The thicker focused border applies only when the state also implements FocusableState; any
     * other state keeps unfocusedBorderWidth even when isFocused is true.
     */
    fun borderWidth(state: FieldState2, isFocused: Boolean): Dp = when (state) {
        is FocusableState -> when {
            isFocused -> focusedBorderWidth
            else -> unfocusedBorderWidth
        }

        else -> unfocusedBorderWidth
    }

    /**
     * The returned Colors keeps the state passed here, and every getter branches on it. A new
     * Colors is needed when the field's state changes, or the getters keep answering for the old
     * state.
     */
    @Composable
    fun colors(state: FieldState2) = Colors(
        state = state,
        borderColor = AppTheme.colors.borderDefault,
        containerColor = AppTheme.colors.containerDefault,
        placeholderColor = AppTheme.colors.contentPlaceholder,
        supportingIconColor = AppTheme.colors.iconDefault,
        supportingTextColor = AppTheme.colors.contentDefault,
        textColor = AppTheme.colors.contentDefault,
        disabledContainerColor = AppTheme.colors.containerDisabled,
        disabledContentColor = AppTheme.colors.contentDisabled,
        errorBorderColor = AppTheme.colors.borderError,
        focusedBorderColor = AppTheme.colors.borderFocused,
    )

    /**
     * Only the vertical padding follows size, through the small, medium or large spacing; the
     * horizontal padding is always the large spacing.
     */
    @Composable
    fun containerPaddingValues(size: ComponentSize) = PaddingValues(
        vertical = when (size) {
            ComponentSize.Small -> AppTheme.spacing.small.size
            ComponentSize.Medium -> AppTheme.spacing.medium.size
            ComponentSize.Large -> AppTheme.spacing.large.size
        },
        horizontal = AppTheme.spacing.large.size,
    )

    @Composable
    fun getContentSpacing() = AppTheme.spacing.large.size

    @Composable
    fun getPlaceholderTextStyle() = AppTheme.typography.body

    fun getIconSize(): Dp = iconSize

    @Composable
    fun getShape() = AppTheme.shapes.field

    fun getContentPadding(): DpSize = contentPadding

    fun getMinWidth(): Dp = minWidth

    @Composable
    fun getSupportingTextTextStyle() = AppTheme.typography.supporting

    @Composable
    fun getTextStyle() = AppTheme.typography.body

    @Composable
    fun getTrailingContentSpacing() = AppTheme.spacing.medium.size

    /**
     * Picks a fixed height per size before scaling, for example 40.dp for Small, which gives 40f
     * at font scale 1.
     */
    @Composable
    fun heightScaled(size: ComponentSize): Float {
        val height = when (size) {
            ComponentSize.Small -> 40.dp
            ComponentSize.Medium -> 48.dp
            ComponentSize.Large -> 56.dp
        }
        // Returns the scaled dp number, such as 48f for Medium at font scale 1, rather than Dp, so
        // callers must convert it back themselves.
        return height.fontScaledDp().value
    }

    /**
     * Instances come from colors(), which fills every slot from AppTheme.
     */
    data class Colors(
        val state: FieldState2,
        val borderColor: Color,
        val containerColor: Color,
        val placeholderColor: Color,
        val supportingIconColor: Color,
        val supportingTextColor: Color,
        val textColor: Color,
        val disabledContainerColor: Color,
        val disabledContentColor: Color,
        val errorBorderColor: Color,
        val focusedBorderColor: Color,
    ) {
        /**
         * Focus matters only in EnabledState. Error always shows errorBorderColor, even when
         * focused. ReadOnly keeps borderColor. Disabled reuses disabledContainerColor, so border
         * and container get the same color.
         */
        @Composable
        fun getBorderColor(isFocused: Boolean) = rememberUpdatedState(
            when (state) {
                is FieldState2.EnabledState -> when {
                    isFocused -> focusedBorderColor
                    else -> borderColor
                }

                is FieldState2.DisabledState -> disabledContainerColor
                is FieldState2.ReadOnlyState -> borderColor
                is FieldState2.ErrorState -> errorBorderColor
            },
        )

        /**
         * ReadOnly shares the disabled container color with Disabled, while Error keeps the normal
         * container. Among these getters, only the border color marks an error.
         */
        @Composable
        fun getContainerColor() = rememberUpdatedState(
            when (state) {
                is FieldState2.EnabledState, is FieldState2.ErrorState -> containerColor
                is FieldState2.DisabledState, is FieldState2.ReadOnlyState -> disabledContainerColor
            },
        )

        /**
         * The cursor always uses textColor in every state, including Disabled, unlike
         * getTextColor.
         */
        @Composable
        fun getCursorBrush(): State<Brush> = rememberUpdatedState(
            SolidColor(
                value = textColor,
            ),
        )

        /**
         * The same rule holds for this getter and the three below it: every state except Disabled
         * gets its own color slot, and Disabled falls back to disabledContentColor.
         */
        @Composable
        fun getPlaceholderColor() = rememberUpdatedState(
            when (state) {
                is FieldState2.EnabledState,
                is FieldState2.ErrorState,
                is FieldState2.ReadOnlyState,
                -> placeholderColor

                is FieldState2.DisabledState -> disabledContentColor
            },
        )

        @Composable
        fun getSupportingIconColor() = rememberUpdatedState(
            when (state) {
                is FieldState2.EnabledState,
                is FieldState2.ErrorState,
                is FieldState2.ReadOnlyState,
                -> supportingIconColor

                is FieldState2.DisabledState -> disabledContentColor
            },
        )

        @Composable
        fun getSupportingTextColor() = rememberUpdatedState(
            when (state) {
                is FieldState2.EnabledState,
                is FieldState2.ErrorState,
                is FieldState2.ReadOnlyState,
                -> supportingTextColor

                is FieldState2.DisabledState -> disabledContentColor
            },
        )

        @Composable
        fun getTextColor() = rememberUpdatedState(
            when (state) {
                is FieldState2.EnabledState,
                is FieldState2.ErrorState,
                is FieldState2.ReadOnlyState,
                -> textColor

                is FieldState2.DisabledState -> disabledContentColor
            },
        )
    }

    /**
     * Returned whole by getContentPadding as a DpSize, so callers read the width and the height as
     * two separate values.
     */
    private val contentPadding = DpSize(
        width = 32.dp,
        height = 24.dp,
    )

    private val focusedBorderWidth = 2.dp

    /**
     * Taken from the shared lineWidth, so an unfocused border matches other lines drawn with that
     * value.
     */
    private val unfocusedBorderWidth = lineWidth

    private val iconSize = 20.dp

    private val minWidth = defaultMinWidth
}

/**
 * Internal rather than private, so code elsewhere in the module can use the same 120.dp that
 * minWidth copies.
 */
internal val defaultMinWidth = 120.dp
