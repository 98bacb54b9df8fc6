package viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import basket.Basket
import basketdata.BasketCache
import basketdata.BasketService
import basketdata.RemoveItemsRequest
import com.renvalio.activebasketfinder.model.BasketFinderResult
import com.renvalio.activebasketfinder.model.BasketFinderResult.Action
import com.renvalio.activebasketfinder.model.BasketHost
import com.renvalio.activebasketfinder.model.DisplaySummary
import events.BasketItemEvent
import indicator.Outcome
import kotlinx.coroutines.launch
import money.MoneyFormatter

/**
 * The active-basket finder: the basket the customer has open (the one the basket cache names), as
 * the basket service answers it, with what the indicator and the finder sheet do next.
 */
class BasketViewModel(
    private val basketService: BasketService,
    private val basketCache: BasketCache,
    val moneyFormatter: MoneyFormatter,
) : ViewModel() {

    private val _basketIndicatorResult = MutableLiveData<Outcome<Throwable, BasketFinderResult>>()
    val basketIndicatorResult: LiveData<Outcome<Throwable, BasketFinderResult>> = _basketIndicatorResult

    /** The screen the finder is shown on. */
    var currentHost: BasketHost? = null
        private set

    fun updateCurrentHost(host: BasketHost) {
        currentHost = host
    }

    /** Reads the active basket for the finder shown on [host]. */
    fun showZalleFenFinder(host: BasketHost) {
        updateCurrentHost(host)
        showZalleFenFinder()
    }

    /**
     * Reads the active basket from the server; a basket with no items shows no indicator. A tap on the
     * indicator or the sheet while the basket is read wins: the read's answer no longer replaces it.
     */
    fun showZalleFenFinder() {
        viewModelScope.launch {
            val basketId = basketCache.currentBasket().basketId
            if (basketId.isEmpty()) {
                _basketIndicatorResult.value = Outcome.Failure(IllegalStateException("No active basket"))
                return@launch
            }
            val shown = _basketIndicatorResult.value
            val read = runCatching { basketService.getBasket(basketId, basketCache.getExpand()) }
                .fold({ Outcome.Success(it.toFinderResult()) }, { Outcome.Failure(it) })
            if (_basketIndicatorResult.value === shown) _basketIndicatorResult.value = read
        }
    }

    fun dispatchUiEvent(event: BasketItemEvent) {
        when (event) {
            BasketItemEvent.Resume -> showZalleFenFinder()
            BasketItemEvent.ReturnToMenu -> withBasket { _basketIndicatorResult.value = Outcome.Success(it.copy(action = Action.OPEN_FINDER)) }
            BasketItemEvent.MenuButtonClicked -> withBasket { _basketIndicatorResult.value = Outcome.Success(it.copy(action = Action.OPEN_MENU)) }
            BasketItemEvent.ClearBasketClicked -> withBasket { clearBasket(it) }
            // Closing the sheet leaves the basket and the indicator as they are.
            BasketItemEvent.Dismissed -> Unit
        }
    }

    /** Opens the basket's menu, as a menu opened from the basket finder. */
    fun navigateToMenu(activity: Activity, basketFinderResult: BasketFinderResult) {
        activity.startActivity(
            Intent().setClassName(activity, MENU_ACTIVITY)
                .putExtra("restaurantSeoName", basketFinderResult.restaurantSeoName)
                .putExtra("restaurant_name", basketFinderResult.displaySummary.restaurantName)
                .putExtra("from_abf", true),
        )
        // Back from the menu shows the indicator again.
        _basketIndicatorResult.value = Outcome.Success(basketFinderResult.copy(action = Action.SHOW_INDICATOR))
    }

    /** Removes every line of the basket on the server, then forgets it on the device. */
    private fun clearBasket(result: BasketFinderResult) {
        viewModelScope.launch {
            val cleared = runCatching {
                val basket = basketService.getBasket(result.basketId, basketCache.getExpand())
                basketService.removeItems(
                    result.basketId,
                    RemoveItemsRequest(basket.summary.products.map { it.id }, basket.summary.deals.map { it.id }, basket.basketVersion),
                )
            }
            cleared.onSuccess {
                basketCache.clear()
                _basketIndicatorResult.value = Outcome.Success(result.copy(numberOfItems = 0, subTotal = 0.0, action = Action.CLEARED))
            }.onFailure { _basketIndicatorResult.value = Outcome.Failure(it) }
        }
    }

    private fun withBasket(block: (BasketFinderResult) -> Unit) {
        (basketIndicatorResult.value as? Outcome.Success)?.let { block(it.value) }
    }

    private fun Basket.toFinderResult() = BasketFinderResult(
        basketId = basketId,
        restaurantSeoName = restaurantSeoName,
        // The basket service sends no logo: the finder shows the default one.
        displaySummary = DisplaySummary(restaurantName, logoUrl = ""),
        numberOfItems = summary.products.sumOf { it.quantity } + summary.deals.sumOf { it.quantity },
        subTotal = summary.subTotal,
    )

    private companion object {
        const val MENU_ACTIVITY = "com.renvalio.menu.ui.MenuActivity"
    }
}
