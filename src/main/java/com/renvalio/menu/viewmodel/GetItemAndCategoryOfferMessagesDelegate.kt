/*
 * Connects the menu view model's LiveData to the offer message computation. Whenever the combined
 * menu, notification and item source emits, it cancels the running computation and launches a new
 * one in the view model scope. That computation runs computeOfferMessages on the IO dispatcher and
 * then assigns the result to the mediator. Only the latest job is held in offerMessagesJob, so a
 * newer emission supersedes an older one.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import basket.DomainItems
import basket.DomainMenu
import basket.ItemAndCategoryOfferMessages
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.combine
import variation.OfferNotifications

class GetItemAndCategoryOfferMessagesDelegate(
    private val getItemAndCategoryOfferMessages: GetItemAndCategoryOfferMessages,
    private val coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * Holds the last launched job so the next emission can cancel it; it is shared by every source
     * registered through this delegate.
     */
    private var offerMessagesJob: Job? = null

    fun invoke(viewModelData: DataFromMenuViewModel) {
        with(viewModelData) {
            // The mediator only observes this combined source while it is itself active, so no
            // computation starts without an observer.
            itemAndCategoryOfferMessagesData.addSource(
                domainMenuData.combine(
                    offerNotificationsData,
                    domainItemsData
                )
            ) { (domainMenu, offerNotifications, domainItems) ->
                launchOfferMessagesFetch(viewModelData, this@GetItemAndCategoryOfferMessagesDelegate, Triple(domainMenu, offerNotifications, domainItems))
            }
        }
    }

    private fun launchOfferMessagesFetch(
        viewModelData: DataFromMenuViewModel,
        delegate: GetItemAndCategoryOfferMessagesDelegate,
        triple: Triple<DomainMenu, OfferNotifications, DomainItems>
    ) {
        val (domainMenu, offerNotifications, domainItems) = triple
        // Cancelling first means that an earlier run which is still inside withContext never
        // reaches the assignment below, so it cannot overwrite a newer result.
        delegate.offerMessagesJob?.cancel()
        delegate.offerMessagesJob = viewModelData.viewModelScope.launch {

            // The heavy mapping runs on the IO dispatcher, and the value is assigned after
            // returning to the scope's own context.
            val itemAndCategoryOfferMessagesData = withContext(delegate.coroutineDispatchers.io) {
                delegate.getItemAndCategoryOfferMessages.computeOfferMessages(
                    offerNotifications,
                    domainMenu,
                    domainItems.items
                )
            }

            // A result with no messages and no price entries is published too, so messages of
            // withdrawn offers are cleared.
            viewModelData.itemAndCategoryOfferMessagesData.value =
                itemAndCategoryOfferMessagesData
        }
    }

    /**
     * Groups the scope and LiveData the delegate uses; itemAndCategoryOfferMessagesData is both
     * the mediator the source is attached to and the place the results are written.
     */
    data class DataFromMenuViewModel(
        val viewModelScope: CoroutineScope,
        val domainMenuData: LiveData<DomainMenu>,
        val domainItemsData: LiveData<DomainItems>,
        val offerNotificationsData: LiveData<OfferNotifications>,
        val itemAndCategoryOfferMessagesData: MediatorLiveData<ItemAndCategoryOfferMessages>
    )
}
