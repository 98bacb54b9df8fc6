/*
 * Sends promo card clicks and navigation clearing either to the state machine, when
 * isNavigationEnabled is true, or to the view model as UI events. Deep link launch failures always
 * go to the view model, whatever that flag says. The card id and url reach the state machine
 * wrapped in PromoBanner value types and the view model as plain strings.
 */
package app.serp.inputprocessor

import com.renvalio.serp.screen.viewmodel.SerpViewModel
import domainsearch.CardClicked
import domainsearch.NavigationCleared
import optional.Optional
import app.partnerlist.state.PromoBanner
import statemachine.StateMachine
import uievent.CardNavigation
import com.renvalio.serp.screen.viewmodel.NavigateNullEvent as ClearNavigation

interface NavigationInputProcessor : InputProcessor {
    val viewModel: SerpViewModel

    val isNavigationEnabled: Boolean
    val stateMachine: Optional<StateMachine>

    suspend fun onCardClicked(cardId: String, url: String) {
        if (isNavigationEnabled) {
            // With an empty Optional the click is dropped, and no view model event is sent in its
            // place.
            stateMachine.ifPresent { it.dispatch(CardClicked(PromoBanner.PromoBannerId(cardId), PromoBanner.Url(url))) }
        } else {
            viewModel.dispatchUiEvent(CardNavigation(cardId, url))
        }
    }

    suspend fun clearNavigation() {
        if (isNavigationEnabled) {
            stateMachine.whenPresent {
                it.dispatch(NavigationCleared)
            }
        } else {
            // This event is sent only when isNavigationEnabled is false.
            viewModel.dispatchUiEvent(ClearNavigation)
        }
    }

    /** A deep link ([url]) of the promotion banner [promoBannerId] found no activity: the view model logs it. */
    fun logDeeplinkLaunchFailure(promoBannerId: String, url: String) {
        viewModel.dispatchUiEvent(com.renvalio.serp.screen.viewmodel.LaunchDeeplinkFailedEvent(promoBannerId, url))
    }
}
