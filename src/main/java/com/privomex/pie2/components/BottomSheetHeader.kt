package com.privomex.pie2.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * BottomSheetHeader contains data for rendering the header at the top of the bottom sheet.
 * It is fairly customizable
 * - two different controls styles
 * - three different title styles
 * - many different contents styles
 */
data class BottomSheetHeader(
    val controls: BottomSheetControls,
    val title: BottomSheetTitle,
    val contents: BottomSheetContents = BottomSheetContents.DefaultContents
) {
    /**
     * Describes the different styles of bottom sheet controls
     */
    sealed interface BottomSheetControls {
        /**
         * The interfaces are sealed, so a when over controls, title or contents is exhaustive, and
         * adding a style forces every such when to handle it.
         */
        data object NoneControls : BottomSheetControls

        data object PullTabControls : BottomSheetControls
    }

    /**
     * Describes the different styles of title
     */
    sealed interface BottomSheetTitle {
        data object NoneTitle : BottomSheetTitle

        data class TextTitle(val text: String) : BottomSheetTitle

        data class TextWithIconTitle(
            val text: String,
            val icon: Int
        ) : BottomSheetTitle
    }

    /**
     * Describes the different ways BottomSheet Contents can be rendered.
     * - There are predefined/default looks for displaying images and illustrations.
     * - Alternatively a completely custom content layout can be used as well.
     */
    sealed interface BottomSheetContents {
        /**
         * DefaultContents is the value a header gets when no contents are passed.
         */
        data object DefaultContents : BottomSheetContents
        /**
         * EmptyContents is separate from DefaultContents, so callers can ask for it explicitly.
         */
        data object EmptyContents : BottomSheetContents

        /**
         * Equality of these contents depends on the Painter's own equals.
         */
        data class ImageContents(val painter: Painter) : BottomSheetContents

        /**
         * Smaller-sized illustration.
         */
        data class SmallIllustrationContents(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundGradient: Brush? = null
        ) : BottomSheetContents

        /**
         * Larger-sized illustration.
         */
        data class LargeIllustrationContents(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundGradient: Brush? = null
        ) : BottomSheetContents

        /**
         * Use custom contents.
         */
        data class CustomContents(
            val hideInLandscapeMode: Boolean = true,
            val content: @Composable ColumnScope.() -> Unit
        ) : BottomSheetContents
    }
}
