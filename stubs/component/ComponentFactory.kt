// Stand-in for the Rokt UX library's component factory (no artifact is served): draws a layout
// model with the component of its kind, children through the same factory.
package component

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.viewmodel.layout.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import models.LayoutUiModel

class ComponentFactory(private val modifierFactory: ModifierFactory = ModifierFactory()) {
    private val box = BoxComponent(this, modifierFactory)
    private val bottomSheet = BottomSheetComponent(this, modifierFactory)
    private val overlay = OverlayComponent(this, modifierFactory)

    @Composable
    fun CreateComposable(
        model: LayoutUiModel,
        modifier: Modifier,
        isFirstItemInLane: Boolean,
        offerState: OfferUiState,
        isLastItem: Boolean,
        itemIndex: Int,
        onEventSent: (LayoutEvent) -> Unit,
    ) {
        when (model) {
            is LayoutUiModel.BoxUiModel ->
                box.Render(model, modifier, isFirstItemInLane, offerState, isLastItem, itemIndex, onEventSent)
            is LayoutUiModel.BottomSheetUiModel ->
                bottomSheet.Render(model, modifier, isFirstItemInLane, offerState, isLastItem, itemIndex, onEventSent)
            is LayoutUiModel.OverlayUiModel ->
                overlay.Render(model, modifier, isFirstItemInLane, offerState, isLastItem, itemIndex, onEventSent)
            is LayoutUiModel.TextUiModel -> BasicText(
                model.text,
                modifier.then(
                    modifierFactory.createModifier(
                        model.properties, null, itemIndex, isFirstItemInLane, isLastItem, offerState,
                    ),
                ),
            )
        }
    }
}

/** The models here hold no wrapper nodes, so a child's own model is the child. */
internal fun unwrapModel(model: LayoutUiModel): LayoutUiModel = model
