package presentation

import com.renvalio.activebasketfinder.model.BasketFinderResult
import indicator.BasketFinderCallback
import indicator.BasketFinderIndicatorState
import indicator.Outcome

/** The basket finder's indicator as the finder's results drive it. */
interface ActiveBasketFinderIndicatorView {
    fun hideBasketIndicator()
    fun showBasketClearedMessage()
    fun updateBasketCount(numberOfBasketItems: Int)
    fun showBasketFinder(basketFinderResult: BasketFinderResult)
}

/** Turns each result of the finder into the indicator's call, by the finder's rules; the finder sheet opens the menu. */
class ActiveBasketFinderViewBinder {
    fun bind(view: ActiveBasketFinderIndicatorView, outcome: Outcome<Throwable, BasketFinderResult>) =
        BasketFinderIndicatorState().onCtaButtonClicked(
            object : BasketFinderCallback {
                override fun onHideIndicator() = view.hideBasketIndicator()
                override fun onOpenBasketFinder(basketFinderResult: BasketFinderResult) = view.showBasketFinder(basketFinderResult)
                override fun onBasketCleared() = view.showBasketClearedMessage()
                override fun onShowIndicator(numberOfBasketItems: Int) = view.updateBasketCount(numberOfBasketItems)
                override fun onNavigateToMenu(basketFinderResult: BasketFinderResult) = Unit
            },
            outcome,
        )
}
