// Stand-in for the Rokt UX library's component contract (no artifact is served): a component
// draws one kind of layout model.
package component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.roktux.viewmodel.layout.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import models.LayoutUiModel

interface ComposableComponent<T : LayoutUiModel> {
    @Composable
    fun Render(
        model: T,
        modifier: Modifier,
        isFirstItemInLane: Boolean,
        offerState: OfferUiState,
        isLastItem: Boolean,
        itemIndex: Int,
        onEventSent: (LayoutEvent) -> Unit,
    )
}
