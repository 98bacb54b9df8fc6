package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.search.state.SearchViewState
import com.renvalio.serp.screen.viewmodel.FilterData
import com.renvalio.serp.screen.viewmodel.ResourceState
import domain.VerticalId
import app.serp.model.DisplayPromoBannerModal

/**
 * A null promoBannerModal means no bottom sheet is shown for this state.
 */
data class BrazeModalState(
    val promoBannerModal: DisplayPromoBannerModal?,
    val currentVerticalId: VerticalId,
)

/** No modal (and every vertical) until a collected state brings one. */
@Composable
fun rememberBrazeModalState(): MutableState<BrazeModalState> = remember { mutableStateOf(BrazeModalState(null, VerticalId("all"))) }

/** The modal the search state machine's content carries (the search answer's banner modal), if any. */
fun fromStateMachine(state: SearchViewState): BrazeModalState {
    val modal = (state as? SearchViewState.ShowContent)?.promoBannerModalFetchedFromSearchApi?.orNull()
    return BrazeModalState(
        promoBannerModal = modal?.let { DisplayPromoBannerModal(it.bannerId.value, it.bannerPosition.position, it.bannerType, it) },
        currentVerticalId = VerticalId("all"),
    )
}

/** The modal the view model's results carry (a tapped banner's modal), with the selected vertical. */
fun fromRestaurantsResult(result: ResourceState<FilterData>): BrazeModalState =
    BrazeModalState(
        promoBannerModal = result.data?.promoBannerModal,
        currentVerticalId = result.data?.selectedVerticalId?.orNull() ?: VerticalId("all"),
    )
