package indicator

import com.renvalio.activebasketfinder.model.BasketFinderResult
import com.renvalio.activebasketfinder.model.BasketFinderResult.Action

/** How reading the active basket ended: a failure (no active basket) or the basket. */
sealed interface Outcome<out F, out S> {
    data class Failure<F>(val value: F) : Outcome<F, Nothing>
    data class Success<S>(val value: S) : Outcome<Nothing, S>
}

/** What the basket finder's host does for each result of the finder. */
interface BasketFinderCallback {
    fun onHideIndicator()
    fun onOpenBasketFinder(basketFinderResult: BasketFinderResult)
    fun onBasketCleared()
    fun onShowIndicator(numberOfBasketItems: Int)
    fun onNavigateToMenu(basketFinderResult: BasketFinderResult)
}

/** Turns each result of the basket finder into the host's call. */
class BasketFinderIndicatorState {
    fun onCtaButtonClicked(callback: BasketFinderCallback, outcome: Outcome<Throwable, BasketFinderResult>) {
        when (outcome) {
            // No active basket (or it can't be read): nothing to return to.
            is Outcome.Failure -> callback.onHideIndicator()
            is Outcome.Success -> when (outcome.value.action) {
                Action.SHOW_INDICATOR ->
                    if (outcome.value.numberOfItems > 0) callback.onShowIndicator(outcome.value.numberOfItems) else callback.onHideIndicator()
                Action.OPEN_FINDER -> callback.onOpenBasketFinder(outcome.value)
                Action.OPEN_MENU -> callback.onNavigateToMenu(outcome.value)
                Action.CLEARED -> {
                    callback.onBasketCleared()
                    callback.onHideIndicator()
                }
            }
        }
    }
}
