// Stand-in for the Rokt UX library's layout models (no artifact is served): the tree of layout
// nodes that its components draw, each with per-item style blocks.
package models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The style of one node; biases run from -1 (start/top) to 1 (end/bottom). */
data class LayoutStyle(
    val backgroundColor: Color? = null,
    val cornerRadius: Dp = 0.dp,
    val padding: Dp = 0.dp,
    val horizontalBias: Float = -1f,
    val verticalBias: Float = -1f,
    val selfAlignmentBias: Double? = null,
    val selfVerticalBias: Double? = null,
)

/** The style of a node for one item (offer) index. */
data class StyleBlock(val defaultStyle: LayoutStyle?)

/** A style applied on top of the default one to the first item of a lane or to the last item. */
data class ConditionalStyle(
    val firstItemInLane: Boolean = false,
    val lastItem: Boolean = false,
    val style: LayoutStyle,
)

sealed class LayoutUiModel {
    abstract val properties: List<StyleBlock>?
    open val containerProperties: List<StyleBlock>? get() = properties

    data class BoxUiModel(
        override val properties: List<StyleBlock>?,
        override val containerProperties: List<StyleBlock>?,
        val conditionalProperties: List<ConditionalStyle>?,
        val children: List<LayoutUiModel?>,
    ) : LayoutUiModel()

    data class BottomSheetUiModel(
        override val properties: List<StyleBlock>?,
        val content: LayoutUiModel,
        val isDismissible: Boolean,
        val useSystemInsets: Boolean,
    ) : LayoutUiModel()

    data class OverlayUiModel(
        override val properties: List<StyleBlock>?,
        val backdropProperties: List<StyleBlock>?,
        val child: LayoutUiModel,
        val isFullWindow: Boolean,
        val allowBackdropToClose: Boolean,
    ) : LayoutUiModel()

    data class TextUiModel(
        override val properties: List<StyleBlock>?,
        val text: String,
    ) : LayoutUiModel()
}
