/*
 * Declares the single contract by which search screens get a stream of DisplaySearchViewState:
 * callers hand in live menu, item, override, basket, offer-message and three Boolean flag sources,
 * plus a query Flow and the CoroutineScope in which an implementation may run its work.
 */
package menu.search.mediator

import androidx.lifecycle.LiveData
import app.basket.DisplaySearchViewState
import basket.DomainItems
import basket.DomainMenu
import basket.ItemAndCategoryOfferMessages
import cart.Basket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import variation.MenuOverride

interface DisplaySearchItemsMediator {

    fun observeSearchResults(
        domainMenu: LiveData<DomainMenu>,
        domainItems: LiveData<DomainItems>,
        menuOverride: LiveData<MenuOverride>,
        basket: LiveData<Basket>,
        searchQuery: Flow<String>,
        itemAndCategoryOfferMessages: LiveData<ItemAndCategoryOfferMessages>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>,
        isMenuItemProductComposeVersionFeatureEnabled: LiveData<Boolean>,
        isProductEnergyLabelEnabled: LiveData<Boolean>
    ): LiveData<DisplaySearchViewState>

    companion object

}
