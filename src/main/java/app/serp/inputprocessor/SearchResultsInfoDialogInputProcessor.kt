/*
 * Routes the info dialog's confirm and dismiss actions down one of two paths chosen by
 * isDialogVisible on each call. When it is true, events are emitted through the EffectCollector
 * held in effects. Otherwise, UI events are dispatched on the SerpViewModel.
 */
package app.serp.inputprocessor

import app.domainsearch.BasketItemUndoEvent
import app.domainsearch.Feature
import app.effects.EffectCollector
import app.holder.InstanceHolder
import app.holder.coroutines.withInstance
import app.partnerlist.state.DefaultDestination
import com.renvalio.serp.screen.viewmodel.SearchResultsInfoDialogEvent as BadgeTokens
import app.serp.uievent.InfoDialogConfirmed
import com.renvalio.serp.screen.viewmodel.SerpViewModel

interface SearchResultsInfoDialogInputProcessor : Resource {
  val viewModel: SerpViewModel
  val isDialogVisible: Boolean
  val effects: InstanceHolder<EffectCollector>

  suspend fun handleOnConfirmDialog() {
    when {
      // Goes through the effect collector instead of plain view model UI events
      isDialogVisible -> effects.withInstance { effect ->
        effect.emit(Feature)
        // Confirm emits Feature first, then BasketItemUndoEvent with DefaultDestination, while
        // dismiss emits only Feature.
        effect.emit(BasketItemUndoEvent(DefaultDestination))
      }
      else -> {
        // BadgeTokens(false) is dispatched before InfoDialogConfirmed, and dismiss dispatches only
        // the former.
        viewModel.dispatchUiEvent(BadgeTokens(false))
        viewModel.dispatchUiEvent(InfoDialogConfirmed)
      }
    }
  }

  suspend fun handleOnDismissDialog() {
    when {
      isDialogVisible -> effects.withInstance { effect ->
        effect.emit(Feature)
      }
      else -> viewModel.dispatchUiEvent(BadgeTokens(false))
    }
  }
}
