/*
 * Changes the customer notes on one basket item by copying the item with the new text, mapping it
 * to menu item changes and sending those through UpdateBasketUseCase together with the caller's
 * basket and sync holders. The result of that call is returned, with a note-update tracking event
 * attached through mapBasketResult.
 */
package com.renvalio.menu.domain

import menu.analytics.BasketActionOriginTracking
import androidx.lifecycle.N_2
import androidx.lifecycle.P_2
import arrow.core.Either
import basket.BasketError
import basket.mapBasketResult
import basketmodel.Basket
import basketnotes.BasketItemNoteTrackerDelegate
import app.basket.DisplayBasketItem
import app.basket.mapper.MenuItemMapper
import menumodel.DomainMenu
import menuoverride.MenuOverride
import app.basket.event.SyncResult

class UpdateBasketNotesUseCase(
    private val basketChangesMapper: MenuItemMapper,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val basketItemNoteTrackerDelegate: BasketItemNoteTrackerDelegate,
) {
    data class Params(
        val basketProductId: String,
        val newCustomerNotes: String,
        val basketItems: List<DisplayBasketItem>?,
        val basketData: N_2<Basket?>,
        val syncData: P_2<SyncResult?>,
        val isCertifiedPharmacy: Boolean,
        val domainMenu: DomainMenu,
        val menuOverride: MenuOverride?,
    )

    suspend operator fun invoke(params: Params): Either<BasketError, Basket> {
        /**
         * A null item list and a missing item both end early with ItemNotFound, before any update
         * is sent.
         */
        val basketItems = params.basketItems
            ?: return Either.left(BasketError.ItemNotFound)
        /**
         * Items are matched only on their first basket product id. For example, id "a" finds an
         * item with ids ["a", "b"] but not one with ["b", "a"]. An item with an empty id list
         * makes first() throw.
         */
        val itemToUpdate = basketItems.find { it.basketProductIds.first() == params.basketProductId }
            ?: return Either.left(BasketError.ItemNotFound)

        val updatedItem = itemToUpdate.copy(customerNotes = params.newCustomerNotes)
        val changes = basketChangesMapper.toMenuItem(updatedItem)

        val result = updateBasketUseCase.invoke(
            changes = changes,
            basketData = params.basketData,
            syncData = params.syncData,
            isRedoingTheSync = false,
            isCertifiedPharmacy = params.isCertifiedPharmacy
        )

        // Tracking reports the item as it was before the notes changed.
        return result.mapBasketResult {
            basketItemNoteTrackerDelegate.track(
                BasketItemNoteTrackerDelegate.NotesUpdate(
                    basketItem = itemToUpdate,
                    updatedNote = params.newCustomerNotes,
                    basket = params.basketData.f()!!,
                    domainMenu = params.domainMenu,
                    menuOverride = params.menuOverride,
                    menuActionOrigin = BasketActionOriginTracking.NotesUpdate
                )
            )
        }
    }
}
