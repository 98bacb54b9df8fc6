/*
 * Lays out a model's children stacked in a Compose Box, and the component factory draws each one.
 * The box's modifier is built from the model's properties and conditional properties, with the
 * caller's modifier appended after it. Its content alignment comes from the container's horizontal
 * and vertical biases. Null children are skipped, and a child with a self-alignment bias gets an
 * align modifier that overrides the box default for that child alone.
 */
package component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import models.LayoutUiModel

class BoxComponent(
    private val factory: ComponentFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutUiModel.BoxUiModel> {

    @Composable
    override fun Render(
        model: LayoutUiModel.BoxUiModel,
        modifier: Modifier,
        isFirstItemInLane: Boolean,
        offerState: OfferUiState,
        isLastItem: Boolean,
        itemIndex: Int,
        onEventSent: (LayoutEvent) -> Unit,
    ) {
        val size = modifierFactory.createContainerUiProperties(
            model.containerProperties,
            itemIndex,
            isFirstItemInLane,
        )
        val boxProperties = modifierFactory.createModifier(
            model.properties,
            model.conditionalProperties,
            itemIndex,
            isFirstItemInLane,
            isLastItem,
            offerState,
        )

        Box(
            contentAlignment = BiasAlignment(size.horizontalBias, size.verticalBias),
            modifier = boxProperties.then(modifier),
            propagateMinConstraints = false,
            content = {
                model.children.forEach { child ->
                    child?.let {
                        // Alignment is read from the unwrapped model, the original child is rendered
                        val childModel = unwrapModel(it)
                        var elementModifier: Modifier = Modifier

                        // Child container properties are built with the parent's itemIndex and
                        // lane flag.
                        val childSize = modifierFactory.createContainerUiProperties(
                            childModel.containerProperties,
                            itemIndex,
                            isFirstItemInLane,
                        )
                        // A single bias drives both axes: 1 places the child bottom-end, -1
                        // top-start and 0 centered, and without one the child keeps the box's
                        // contentAlignment.
                        val floatVal = childSize.selfAlignmentBias
                        if (floatVal != null) {
                            val bias = floatVal.toFloat()
                            elementModifier =
                                elementModifier.then(elementModifier.align(BiasAlignment(bias, bias)))
                        }
                        // Every child receives the parent's index, lane and last-item flags, offer
                        // state and event callback unchanged, plus only the alignment modifier
                        // built above.
                        factory.CreateComposable(
                            model = it,
                            modifier = elementModifier,
                            isFirstItemInLane = isFirstItemInLane,
                            offerState = offerState,
                            isLastItem = isLastItem,
                            itemIndex = itemIndex,
                            onEventSent = onEventSent,
                        )
                    }
                }
            },
        )
    }
}
