/*
 * Gathers the dropdown's heights, icons, paddings, text styles, shapes and colors in one object.
 * Most values come from ThemeValues through @Composable getters, so they can only be read during
 * composition and re-read the theme on each call. The icon ids, border width and search padding
 * are fixed instead, set once when the object is initialised. colors(state) copies the theme
 * colors into a Colors holder. Its methods pick the enabled, disabled or error color for the given
 * InputState and wrap it with rememberUpdatedState, so callers hold one State<Color> whose value
 * tracks the latest Colors passed in on recomposition.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.utils.fontScaled
import com.privomex.pie2.utils.getStrokeWidth
import app.pie.PieDrawableIds
import theme.RippleStyle
import theme.ThemeValues

object PieDropdownTokens {
    /**
     * Typed as TextOverflow and set to Ellipsis, so text given this value ends in an ellipsis when
     * it overflows.
     */
    val zIndex: TextOverflow = TextOverflow.Ellipsis

    private val widthMode = RippleStyle.Default

    /**
     * Maps each ButtonSize to a fixed height, dropping by 8 dp per step: 56, 48 or 40 dp. The when
     * has no else branch, so it must name every ButtonSize constant to compile.
     */
    @Composable
    fun containerHeight(height: ButtonSize): Dp =
        when (height) {
            ButtonSize.Large -> 56.dp
            ButtonSize.Medium -> 48.dp
            ButtonSize.Small -> 40.dp
        }

    private val baseIconSize: Dp = 20.dp
    /**
     * Drawable resource ids are plain Ints, read from PieDrawableIds once, at object
     * initialisation.
     */
    val chevronIconRes: Int = PieDrawableIds.ic_pie_chevron_chevron_down

    val checkIconRes: Int = PieDrawableIds.ic_pie_functionality_check

    private val closeIconRes: Int = PieDrawableIds.ic_pie_functionality_close_circle

    /**
     * The large icon size, scaled with the user's font scale.
     */
    @get:Composable
    val CheckIconSize: Dp
        get() =
            fontScaled(PieIconTokens.largeIconSize)

    /**
     * A Float, not a Dp, evaluated by getStrokeWidth() once when the object is initialised; unlike
     * the theme getters it is not re-read on recomposition.
     */
    val borderWidth: Float = getStrokeWidth()

    /**
     * A fixed 8 dp that does not follow the theme spacings.
     */
    val searchPadding: Dp = 8.dp

    /**
     * Pads only the end side, by the theme's contentGap; start, top and bottom stay zero.
     */
    @get:Composable
    val textPaddingValues: PaddingValues
        get() =
            PaddingValues(
                start = 0.dp,
                top = 0.dp,
                end = ThemeValues.spacings.contentGap,
                bottom = 0.dp,
            )

    /**
     * Like textPaddingValues, pads only the end side, but by itemGap rather than contentGap.
     */
    @get:Composable
    val leadingContentPaddingValues: PaddingValues
        get() =
            PaddingValues(
                start = 0.dp,
                top = 0.dp,
                end = ThemeValues.spacings.itemGap,
                bottom = 0.dp,
            )

    @get:Composable
    val internalPopoverPadding: Dp
        get() =
            ThemeValues.spacings.popoverInset

    @get:Composable
    val popoverContentSpacing: Dp
        get() =
            ThemeValues.spacings.contentGap

    @get:Composable
    val popoverTextSpacing: Dp
        get() =
            ThemeValues.spacings.textGap

    /**
     * Reused as the vertical part of optionPaddingValues, so changing it also changes option
     * padding.
     */
    @get:Composable
    val optionVerticalPadding: Dp
        get() =
            ThemeValues.spacings.itemGap

    /**
     * The two-argument PaddingValues takes horizontal then vertical, giving contentGap on both
     * sides and no vertical padding.
     */
    @get:Composable
    val containerPaddingValues: PaddingValues
        get() =
            PaddingValues(
                ThemeValues.spacings.contentGap,
                0.dp,
            )

    /**
     * Horizontal contentGap as in containerPaddingValues, plus vertical itemGap taken from
     * optionVerticalPadding.
     */
    @get:Composable
    val optionPaddingValues: PaddingValues
        get() =
            PaddingValues(
                ThemeValues.spacings.contentGap,
                optionVerticalPadding,
            )

    /**
     * Horizontal popoverInset on each side, no vertical padding.
     */
    @get:Composable
    val popoverPaddingValues: PaddingValues
        get() =
            PaddingValues(
                internalPopoverPadding,
                0.dp,
            )

    @get:Composable
    val selectionTextStyle: TextStyle
        get() =
            ThemeValues.typography.body

    @get:Composable
    val optionSecondaryTextStyle: TextStyle
        get() =
            ThemeValues.typography.caption

    @get:Composable
    val placeholderTextStyle: TextStyle
        get() =
            ThemeValues.typography.body

    /**
     * Selected options use bodyStrong and all others use body, so the two differ only in the
     * theme's strong variant.
     */
    @Composable
    fun optionPrimaryTextStyle(selected: Boolean): TextStyle =
        if (selected) {
            ThemeValues.typography.bodyStrong
        } else {
            ThemeValues.typography.body
        }

    @get:Composable
    val searchTextStyle: TextStyle
        get() =
            ThemeValues.typography.body

    /**
     * Reads the same container shape as popoverShape, but is typed as CornerBasedShape instead of Shape.
     */
    @get:Composable
    val shape: CornerBasedShape
        get() =
            ThemeValues.shapes.container

    /**
     * Reads the same container shape as shape, typed as the more general Shape.
     */
    @get:Composable
    val popoverShape: Shape
        get() =
            ThemeValues.shapes.container

    /**
     * Each call builds a new Colors from the current theme and the given state. Field and popover
     * backgrounds share the theme background, and disabled border and disabled field background
     * share backgroundDisabled. Arguments are named, so their order here need not match the
     * constructor.
     */
    @Composable
    fun colors(state: InputState) =
        Colors(
            state = state,
            borderColor = ThemeValues.colors.border,
            checkColor = ThemeValues.colors.checkmark,
            fieldBackgroundColor = ThemeValues.colors.background,
            iconColor = ThemeValues.colors.content,
            optionPrimaryTextColor = ThemeValues.colors.content,
            optionSecondaryTextColor = ThemeValues.colors.contentSubdued,
            placeholderColor = ThemeValues.colors.contentPlaceholder,
            popoverBackgroundColor = ThemeValues.colors.background,
            scrollBarColor = ThemeValues.colors.scrollBar,
            selectionColor = ThemeValues.colors.content,
            disabledBorderColor = ThemeValues.colors.backgroundDisabled,
            disabledFieldBackgroundColor = ThemeValues.colors.backgroundDisabled,
            disabledIconColor = ThemeValues.colors.contentDisabled,
            disabledPlaceholderColor = ThemeValues.colors.contentDisabled,
            disabledSelectionColor = ThemeValues.colors.contentDisabled,
            errorBorderColor = ThemeValues.colors.borderError,
            searchTextColor = ThemeValues.colors.content,
            searchCursorBrushColor = ThemeValues.colors.content,
        )

    /**
     * Scales a fixed 20 dp through fontScaled on each read, whereas CheckIconSize scales
     * PieIconTokens.largeIconSize instead.
     */
    @get:Composable
    val iconSize: Dp
        get() =
            fontScaled(20.dp)

    // Resolves the dropdown colors, picking the disabled or error variants from the input state.
    class Colors(
        private val state: InputState,
        private val borderColor: Color,
        private val checkColor: Color,
        private val fieldBackgroundColor: Color,
        private val iconColor: Color,
        private val optionPrimaryTextColor: Color,
        private val optionSecondaryTextColor: Color,
        private val placeholderColor: Color,
        private val popoverBackgroundColor: Color,
        private val scrollBarColor: Color,
        private val selectionColor: Color,
        private val disabledBorderColor: Color,
        private val disabledFieldBackgroundColor: Color,
        private val disabledIconColor: Color,
        private val disabledPlaceholderColor: Color,
        private val disabledSelectionColor: Color,
        private val errorBorderColor: Color,
        private val searchCursorBrushColor: Color,
        private val searchTextColor: Color,
    ) {
        // The only color with three outcomes. Disabled gives disabledBorderColor, Error gives
        // errorBorderColor, and Enabled gives borderColor. The when has no else branch, so it must
        // name every InputState variant to compile.
        @Composable
        fun borderColor(): State<Color> =
            state.let {
                when (it) {
                    is InputState.Disabled -> disabledBorderColor
                    is InputState.Enabled -> borderColor
                    is InputState.Error -> errorBorderColor
                }
            }.let { rememberUpdatedState(it) }

        // The same in every state; like the other getters it returns a remembered State whose
        // value is refreshed when a Colors with a different checkColor is used.
        @Composable
        fun checkColor(): State<Color> = checkColor.let { rememberUpdatedState(it) }

        @Composable
        fun optionPrimaryTextColor(): State<Color> =
            optionPrimaryTextColor.let { rememberUpdatedState(it) }

        @Composable
        fun optionSecondaryColor(): State<Color> =
            optionSecondaryTextColor.let { rememberUpdatedState(it) }

        // Error falls back to the enabled background, so in the error state only the border
        // changes color.
        @Composable
        fun fieldBackgroundColor(): State<Color> =
            state.let {
                when (it) {
                    is InputState.Disabled -> disabledFieldBackgroundColor
                    is InputState.Enabled, is InputState.Error -> fieldBackgroundColor
                }
            }.let { rememberUpdatedState(it) }

        // Only Disabled swaps the color; Enabled and Error share iconColor.
        @Composable
        fun iconColor(): State<Color> =
            state.let {
                when (it) {
                    is InputState.Disabled -> disabledIconColor
                    is InputState.Enabled, is InputState.Error -> iconColor
                }
            }.let { rememberUpdatedState(it) }

        // Disabled gives disabledPlaceholderColor; Enabled and Error both keep placeholderColor.
        @Composable
        fun placeholderColor(): State<Color> =
            state.let {
                when (it) {
                    is InputState.Disabled -> disabledPlaceholderColor
                    is InputState.Enabled, is InputState.Error -> placeholderColor
                }
            }.let { rememberUpdatedState(it) }

        // Ignores state; the popover background is the same in every state.
        @Composable
        fun popoverBackgroundColor(): State<Color> =
            popoverBackgroundColor.let { rememberUpdatedState(it) }

        @Composable
        fun scrollBarColor(): State<Color> =
            scrollBarColor.let { rememberUpdatedState(it) }

        // Internal, like searchTextColor, so these two can only be read within the same module.
        @Composable
        internal fun searchCursorBrushColor(): State<Color> =
            searchCursorBrushColor.let { rememberUpdatedState(it) }

        @Composable
        internal fun searchTextColor(): State<Color> =
            searchTextColor.let { rememberUpdatedState(it) }

        // Disabled gives disabledSelectionColor; Enabled and Error both show selectionColor.
        @Composable
        fun selectionColor(): State<Color> =
            state.let {
                when (it) {
                    is InputState.Disabled -> disabledSelectionColor
                    is InputState.Enabled, is InputState.Error -> selectionColor
                }
            }.let { rememberUpdatedState(it) }

        // Value equality over the state and all 18 colors, so two Colors built from the same theme
        // and state compare equal. A field added to the constructor should be added here, in
        // hashCode and in toString to keep them consistent.
        override fun equals(other: Any?): Boolean {
            // Identity shortcut that skips the 19 field comparisons when both references are the
            // same object.
            if (this === other) return true
            // Colors is not open, so no subclass can reach this check; any other type returns
            // false.
            if (other !is Colors) return false

            if (state != other.state) return false
            if (borderColor != other.borderColor) return false
            if (checkColor != other.checkColor) return false
            if (fieldBackgroundColor != other.fieldBackgroundColor) return false
            if (iconColor != other.iconColor) return false
            if (optionPrimaryTextColor != other.optionPrimaryTextColor) return false
            if (optionSecondaryTextColor != other.optionSecondaryTextColor) return false
            if (placeholderColor != other.placeholderColor) return false
            if (popoverBackgroundColor != other.popoverBackgroundColor) return false
            if (scrollBarColor != other.scrollBarColor) return false
            if (selectionColor != other.selectionColor) return false
            if (disabledBorderColor != other.disabledBorderColor) return false
            if (disabledFieldBackgroundColor != other.disabledFieldBackgroundColor) return false
            if (disabledIconColor != other.disabledIconColor) return false
            if (disabledPlaceholderColor != other.disabledPlaceholderColor) return false
            if (disabledSelectionColor != other.disabledSelectionColor) return false
            if (errorBorderColor != other.errorBorderColor) return false
            if (searchCursorBrushColor != other.searchCursorBrushColor) return false
            if (searchTextColor != other.searchTextColor) return false

            return true
        }

        // Folds the same 19 fields as equals in constructor order, multiplying by 31 before each
        // addition. For example, with state hash s and border hash b the first two steps give 31·s
        // + b. Int overflow wraps silently, and reordering the fields changes the result.
        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + borderColor.hashCode()
            result = 31 * result + checkColor.hashCode()
            result = 31 * result + fieldBackgroundColor.hashCode()
            result = 31 * result + iconColor.hashCode()
            result = 31 * result + optionPrimaryTextColor.hashCode()
            result = 31 * result + optionSecondaryTextColor.hashCode()
            result = 31 * result + placeholderColor.hashCode()
            result = 31 * result + popoverBackgroundColor.hashCode()
            result = 31 * result + scrollBarColor.hashCode()
            result = 31 * result + selectionColor.hashCode()
            result = 31 * result + disabledBorderColor.hashCode()
            result = 31 * result + disabledFieldBackgroundColor.hashCode()
            result = 31 * result + disabledIconColor.hashCode()
            result = 31 * result + disabledPlaceholderColor.hashCode()
            result = 31 * result + disabledSelectionColor.hashCode()
            result = 31 * result + errorBorderColor.hashCode()
            result = 31 * result + searchCursorBrushColor.hashCode()
            result = 31 * result + searchTextColor.hashCode()
            return result
        }

        // Lists every field in constructor order, state first, for logging and debugging.
        override fun toString(): String {
            return "Colors(" +
                "state=$state, " +
                "borderColor=$borderColor, " +
                "checkColor=$checkColor, " +
                "fieldBackgroundColor=$fieldBackgroundColor, " +
                "iconColor=$iconColor, " +
                "optionPrimaryTextColor=$optionPrimaryTextColor, " +
                "optionSecondaryTextColor=$optionSecondaryTextColor, " +
                "placeholderColor=$placeholderColor, " +
                "popoverBackgroundColor=$popoverBackgroundColor, " +
                "scrollBarColor=$scrollBarColor, " +
                "selectionColor=$selectionColor, " +
                "disabledBorderColor=$disabledBorderColor, " +
                "disabledFieldBackgroundColor=$disabledFieldBackgroundColor, " +
                "disabledIconColor=$disabledIconColor, " +
                "disabledPlaceholderColor=$disabledPlaceholderColor, " +
                "disabledSelectionColor=$disabledSelectionColor, " +
                "errorBorderColor=$errorBorderColor, " +
                "searchCursorBrushColor=$searchCursorBrushColor, " +
                "searchTextColor=$searchTextColor" +
                ")"
        }
    }
}
