// Stand-in for the Rokt UX library's modifier factory (no artifact is served): turns a node's
// style blocks for one item index into Compose modifiers, colours, shapes and alignment biases.
package com.raltetia.roktux.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.draw.clip
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import models.ConditionalStyle
import models.LayoutStyle
import models.StyleBlock

data class ContainerUiProperties(
    val horizontalBias: Float,
    val verticalBias: Float,
    val selfAlignmentBias: Double?,
    val selfVerticalBias: Double?,
)

class ModifierFactory {

    private fun styleAt(properties: List<StyleBlock>?, index: Int): LayoutStyle? =
        properties?.getOrNull(index)?.defaultStyle

    fun createContainerUiProperties(
        properties: List<StyleBlock>?,
        index: Int,
        isFirstItemInLane: Boolean,
    ): ContainerUiProperties {
        val style = styleAt(properties, index) ?: LayoutStyle()
        return ContainerUiProperties(
            style.horizontalBias,
            style.verticalBias,
            style.selfAlignmentBias,
            style.selfVerticalBias,
        )
    }

    fun createModifier(
        properties: List<StyleBlock>?,
        conditionalProperties: List<ConditionalStyle>?,
        index: Int,
        isFirstItemInLane: Boolean,
        isLastItem: Boolean,
        offerState: OfferUiState,
    ): Modifier {
        val conditional = conditionalProperties.orEmpty()
            .filter { (!it.firstItemInLane || isFirstItemInLane) && (!it.lastItem || isLastItem) }
            .map { it.style }
        return (listOfNotNull(styleAt(properties, index)) + conditional)
            .fold(Modifier as Modifier) { modifier, style -> modifier.then(style.toModifier()) }
    }

    fun createBackgroundColor(
        properties: List<StyleBlock>?,
        index: Int,
        isFirstItemInLane: Boolean,
        isFrozen: Boolean,
    ): Color? = styleAt(properties, index)?.backgroundColor

    fun createShape(style: LayoutStyle): Shape = RoundedCornerShape(style.cornerRadius)

    private fun LayoutStyle.toModifier(): Modifier {
        val shape = createShape(this)
        val filled = backgroundColor?.let { Modifier.clip(shape).background(it, shape) } ?: Modifier
        return filled.padding(padding)
    }
}
