/*
 * Holds the design tokens for a text input: fixed sizes, spacing, shapes and text styles taken
 * from the theme, and colors that change with a FieldState. Values that depend on size are picked
 * by a when over SegmentedSize. The composable getters read ThemeValues on each access, so they
 * follow the theme in scope. colors() copies ten theme colors into a Colors instance. Its methods
 * map a FieldState, plus focus for the border, to one of those colors and wrap it in
 * rememberUpdatedState, so they must be called inside composition.
 */
package com.privomex.pie2.components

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
import com.privomex.pie2.utils.EmptyMarkerThree
import com.privomex.pie2.utils.fontScaled
import com.privomex.pie2.utils.strokeWidth
import theme.RippleStyle
import theme.ThemeValues

@Suppress("ConstPropertyName")
internal object PieTextInputTokens {
    // Main
    val cursorWidth = PieIconTokens.largeIconSize
    val defaultVariant = RippleStyle.Default

    /**
     * Minimum size for the TextInput.
     */
    val minimumSize = DpSize(32.dp, 24.dp)

    val containerPadding: Dp = 20.dp

    @Composable
    fun heightScaled(size: SegmentedSize): Dp {
        // Heights are written as unscaled dp. For example, Medium yields 48.dp, and its raw value
        // 48f is passed to fontScaled to produce the returned Dp.
        val height =
            when (size) {
                SegmentedSize.Small -> 40.dp
                SegmentedSize.Medium -> 48.dp
                SegmentedSize.Large -> 56.dp
            }
        return height.value.fontScaled()
    }

    @Composable
    fun containerPaddingValues(size: SegmentedSize): PaddingValues {
        // The spacing for each size is used as vertical padding, while horizontal padding is
        // always the large spacing. For example, Small gives large spacing horizontally and small
        // spacing vertically.
        val horizontalPadding: Dp =
            when (size) {
                SegmentedSize.Small -> ThemeValues.spacings.small
                SegmentedSize.Medium -> ThemeValues.spacings.medium
                SegmentedSize.Large -> ThemeValues.spacings.large
            }
        return PaddingValues(
            horizontal = ThemeValues.spacings.large,
            vertical = horizontalPadding,
        )
    }

    /**
     * These composable getters re-read ThemeValues on every access instead of storing a value, so
     * a change of theme in scope is picked up.
     */
    val contentSpacing: Dp
        @Composable get() = ThemeValues.spacings.large

    val trailingContentSpacing: Dp
        @Composable get() = ThemeValues.spacings.medium

    val shape
        @Composable get() = ThemeValues.shapes.medium

    val textStyle
        @Composable get() = ThemeValues.typography.body

    val placeholderTextStyle
        @Composable get() = ThemeValues.typography.body

    val supportingTextTextStyle
        @Composable get() = ThemeValues.typography.caption

    // Border
    private val focusedBorderWidth: Dp = 2.dp
    private val unfocusedBorderWidth: Dp = strokeWidth

    /**
     * Only an EmptyMarkerThree state that is also focused gets the 2.dp focused width. Every other
     * state, focused or not, uses strokeWidth.
     */
    fun borderWidth(
        state: FieldState,
        isFocused: Boolean,
    ): Dp =
        when (state) {
            is EmptyMarkerThree -> if (isFocused) focusedBorderWidth else unfocusedBorderWidth
            else -> unfocusedBorderWidth
        }

    // Colors
    @Composable
    fun colors() =
        Colors(
            borderColor = ThemeValues.colors.borderDefault,
            containerColor = ThemeValues.colors.containerDefault,
            placeholderColor = ThemeValues.colors.contentSubdued,
            supportingIconColor = ThemeValues.colors.iconSubdued,
            supportingTextColor = ThemeValues.colors.contentDefault,
            textColor = ThemeValues.colors.contentDefault,
            disabledContainerColor = ThemeValues.colors.containerDisabled,
            disabledContentColor = ThemeValues.colors.contentDisabled,
            errorBorderColor = ThemeValues.colors.borderError,
            focusedBorderColor = ThemeValues.colors.borderFocused,
        )

    /**
     * The fields are private, so callers get colors only through the state-aware methods below,
     * never directly.
     */
    data class Colors(
        private val borderColor: Color,
        private val containerColor: Color,
        private val placeholderColor: Color,
        private val supportingIconColor: Color,
        private val supportingTextColor: Color,
        private val textColor: Color,
        private val disabledContainerColor: Color,
        private val disabledContentColor: Color,
        private val errorBorderColor: Color,
        private val focusedBorderColor: Color,
    ) {
        // Focus matters only for Enabled. ReadOnly keeps the default border, Disabled reuses the
        // disabled container color for its border, and Error always shows errorBorderColor, even
        // when focused.
        @Composable
        fun borderColor(
            isFocused: Boolean,
            state: FieldState,
        ): State<Color> =
            rememberUpdatedState(
                when (state) {
                    is FieldState.Enabled -> if (isFocused) focusedBorderColor else borderColor
                    is FieldState.ReadOnly -> borderColor
                    is FieldState.Disabled -> disabledContainerColor
                    is FieldState.Error -> errorBorderColor
                },
            )

        // Enabled and Error share the normal container. ReadOnly is grouped with Disabled and gets
        // the disabled container color.
        @Composable
        fun containerColor(state: FieldState): State<Color> =
            rememberUpdatedState(
                newValue =
                    when (state) {
                        is FieldState.Enabled,
                        is FieldState.Error,
                        -> containerColor
                        is FieldState.Disabled,
                        is FieldState.ReadOnly,
                        -> disabledContainerColor
                    },
            )

        // The cursor is a solid brush of the text color and does not depend on state.
        @Composable
        fun cursorBrush(): State<Brush> = rememberUpdatedState(newValue = SolidColor(value = textColor))

        // Only Disabled switches to disabledContentColor. Every other state, including ReadOnly
        // and Error, keeps the placeholder color. The three methods that follow use the same rule.
        @Composable
        fun placeholderColor(state: FieldState): State<Color> =
            rememberUpdatedState(
                newValue =
                    when (state) {
                        is FieldState.Disabled -> disabledContentColor
                        else -> placeholderColor
                    },
            )

        @Composable
        fun supportingIconColor(state: FieldState): State<Color> =
            rememberUpdatedState(
                newValue =
                    when (state) {
                        is FieldState.Disabled -> disabledContentColor
                        else -> supportingIconColor
                    },
            )

        @Composable
        fun supportingTextColor(state: FieldState): State<Color> =
            rememberUpdatedState(
                newValue =
                    when (state) {
                        is FieldState.Disabled -> disabledContentColor
                        else -> supportingTextColor
                    },
            )

        @Composable
        fun textColor(state: FieldState): State<Color> =
            rememberUpdatedState(
                newValue =
                    when (state) {
                        is FieldState.Disabled -> disabledContentColor
                        else -> textColor
                    },
            )
    }
}
