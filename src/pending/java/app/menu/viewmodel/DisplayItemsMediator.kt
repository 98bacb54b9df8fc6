/*
 * Combines seven LiveData inputs into one LiveData of mapped display items. Each input is a source
 * of a MediatorLiveData, and each emission stores its value and calls update. update launches a
 * coroutine in the given scope that passes the latest values to the mapper. Mapping waits for both
 * items and menu; the other inputs may be null or at their defaults.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import basket.DomainItems
import basket.DomainMenu
import basket.ItemAndCategoryOfferMessages
import cart.Basket
import com.renvalio.menu.model.mapper.DisplayItemsMapper
import display.DisplayItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import variation.MenuOverride

class DisplayItemsMediator(private val displayItemsMapper: DisplayItemsMapper) {

    /**
     * Kept on the instance so that each update can cancel the mapping started by the previous
     * emission.
     */
    private var job: Job? = null

    fun mediate(
        domainItems: LiveData<DomainItems?>,
        menuOverride: LiveData<MenuOverride>,
        basket: LiveData<Basket?>,
        domainMenu: LiveData<DomainMenu>,
        itemAndCategoryOfferMessages: LiveData<ItemAndCategoryOfferMessages?>,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>,
        viewModelScope: CoroutineScope,
        isProductEnergyLabelEnabled: LiveData<Boolean>,
    ): LiveData<DisplayItems?> {
        val mediatorLiveData = MediatorLiveData<DisplayItems?>()
        // Both flags count as disabled until their sources first emit.
        var isGridViewEnabled = false
        var productEnergyLabelEnabled = false

        // Captured by update and the source observers; each holds the last value its source
        // delivered.
        var latestDomainItems: DomainItems? = null
        var latestMenuOverride: MenuOverride? = null
        var latestBasket: Basket? = null
        var latestDomainMenu: DomainMenu? = null
        var latestOfferMessages: ItemAndCategoryOfferMessages? = null

        // Cancels any mapping still in progress and maps again from the latest values.
        fun update() {
            job?.cancel()
            job = viewModelScope.launch {
                // Example: if the basket emits before the menu, this check skips mapping, and the
                // stored basket is used once the menu arrives. If items or menu later become null,
                // nothing is emitted and the last display items remain.
                if (latestDomainItems != null && latestDomainMenu != null) {
                    val availabilityStatus = latestDomainMenu?.availabilityStatus
                    // Outlined style is always off here.
                    mediatorLiveData.value = displayItemsMapper.mapAndFilter(
                        domainItems = latestDomainItems!!,
                        menuOverride = latestMenuOverride,
                        basket = latestBasket,
                        availabilityStatus = availabilityStatus,
                        itemAndCategoryOfferMessages = latestOfferMessages,
                        domainMenu = latestDomainMenu!!,
                        isOutlinedStyle = false,
                        isGridViewEnabledForRestaurant = isGridViewEnabled,
                        isProductEnergyLabelEnabled = productEnergyLabelEnabled,
                    )
                }
            }
        }

        mediatorLiveData.addSource(domainItems) {
            latestDomainItems = it
            update()
        }
        mediatorLiveData.addSource(menuOverride) {
            latestMenuOverride = it
            update()
        }
        mediatorLiveData.addSource(basket) {
            latestBasket = it
            update()
        }
        mediatorLiveData.addSource(domainMenu) {
            latestDomainMenu = it
            update()
        }
        mediatorLiveData.addSource(itemAndCategoryOfferMessages) {
            latestOfferMessages = it
            update()
        }
        mediatorLiveData.addSource(isGridViewEnabledForRestaurantData) {
            isGridViewEnabled = it
            update()
        }

        mediatorLiveData.addSource(isProductEnergyLabelEnabled) {
            productEnergyLabelEnabled = it
            update()
        }

        // MediatorLiveData observes its sources only while it has an active observer, so mapping
        // starts once the result is observed.
        return mediatorLiveData
    }
}
