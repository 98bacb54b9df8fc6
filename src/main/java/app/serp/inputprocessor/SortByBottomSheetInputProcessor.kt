/*
 * Handles the sort bottom sheet's hide and sort-selection actions, choosing between two paths on
 * each call through isDialogOpen. When it is true, domain events are emitted through the
 * EffectCollector in effects. Otherwise, UI events are dispatched on the SerpViewModel.
 */
package app.serp.inputprocessor

import app.domainsearch.HideSortBottomSheet
import app.domainsearch.SwitchSorting
import app.effects.EffectCollector
import app.holder.InstanceHolder
import app.holder.coroutines.withInstance
import app.partnerlist.state.NavigationType
import app.serp.uievent.BottomSheetEvent
import app.serp.uievent.FilterSection
import app.serp.uievent.NavigationLevel
import app.serp.uievent.SortOrder
import app.serp.uievent.SortingTypeSelectedEvent
import com.renvalio.serp.screen.viewmodel.SerpViewModel

interface SortByBottomSheetInputProcessor : InputProcessor {
  val viewModel: SerpViewModel
  val isDialogOpen: Boolean
  val effects: InstanceHolder<EffectCollector>

  suspend fun hideSortByBottomSheetDialog() {
    when {
      isDialogOpen -> effects.withInstance { effect ->
        effect.emit(HideSortBottomSheet)
      }
      else -> viewModel.dispatchUiEvent(BottomSheetEvent(false))
    }
  }

  /**
   * @param selectedSortingType users' selection for sorting the list of restaurants.
   */
  suspend fun sortingTypeSelected(selectedSortingType: SortOrder) {
    when {
      isDialogOpen -> effects.withInstance { effect ->
        effect.emit(
          SwitchSorting(
            sortingType = selectedSortingType.toSortOrder(),
            source = NavigationType.PRIMARY
          )
        )
      }
      else -> viewModel.dispatchUiEvent(
        SortingTypeSelectedEvent(
          selectedSortingType,
          NavigationLevel.PRIMARY,
          FilterSection.SORT
        )
      )
    }
  }
}
