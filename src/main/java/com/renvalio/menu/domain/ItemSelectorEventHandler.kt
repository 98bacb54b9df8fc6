/*
 * Turns item-edit and free-item events into an open item selector. handleParams picks a route by
 * event type, and each route works out an item id, the basket product ids and a caller. All routes
 * then meet in showItemSelector, which builds a DisplayItemSelectorItem through one of the two
 * mappers, publishes it as a ConsumableEvent in the Display LiveData and sends
 * GoToItemSelectorScreenEvent through navigationMediator; if mapping gives null, it logs an
 * exception instead. The handler keeps no state of its own: everything a call needs arrives in
 * Params, and the only shared state is the two MutableLiveData it writes.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import app.basket.DisplayCategory
import app.basket.DisplayItemSelectorItem
import app.basket.ItemActionHandler
import app.basket.MenuItem2
import app.basket.canOpenProductDetails
import app.basket.ifNotNull
import app.basket.event.AppEvent
import app.basket.event.EditBrandedCrossSellItemInBasketEvent
import app.basket.event.EditCrossSellItemInBasketEvent
import app.basket.event.EditDestinationItemInLandingPageEvent
import app.basket.event.EditItemInBasketEvent
import app.basket.event.EditItemInLandingPageEvent
import app.basket.event.EditMenuItemEvent
import app.basket.event.EditVariationEvent
import app.basket.event.EditVariationIdEvent
import app.basket.event.GoToItemSelectorScreenEvent
import app.basket.event.OpenFreeItemUiEvent
import app.basket.event.SyncResult
import app.menu.viewmodel.EventSource
import basket.DisplaySummary
import basket.DomainItems
import basket.DomainVariation
import basket.ItemAndCategoryOfferMessages
import basket.MenuItem
import basket.MenuRestrictions
import basketmodel.Basket
import com.renvalio.menu.model.mapper.FreeItemMenuMapper
import com.renvalio.menu.model.mapper.MenuItemMapper
import events.ConsumableEvent
import logging.CrashLogger
import menu.analytics.BasketActionOriginTracking
import storefront.StoreFrontType
import variation.MenuOverride

/**
 * Holds only collaborators: the two mappers that build the selector item, crashLogger for
 * breadcrumbs and failures, and navigationMediator, which receives the navigation event.
 */
internal class ItemSelectorEventHandler(
    private val displayItemSelectorItemMapper: MenuItemMapper,
    private val displayItemSelectorFreeItemMapper: FreeItemMenuMapper,
    private val crashLogger: CrashLogger,
    private val navigationMediator: EventSource
) {

    /**
     * One request: the event to handle plus the menu snapshot, the output targets and the flags.
     * Every route uses the two offer flags as given, except the destination-item route, which
     * derives its own from displayCategories.
     */
    data class Params(
        val event: AppEvent,
        val display: Display,
        val domain: Domain,
        val hasBogofOffer: Boolean,
        val hasBogohpOffer: Boolean,
        val displayCategories: List<DisplayCategory>,
        val basketActionOriginTracking: BasketActionOriginTracking,
        val hasProductDetailsEnabled: Boolean,
        val isSellaFenEnabled: Boolean,
        val isInvisibleToolbarWorkaroundEnabled: Boolean,
        val isProductEnergyLabelEnabled: Boolean
    )

    /**
     * Output targets. Both are written through value, so showItemSelector must run on the main
     * thread, as LiveData.setValue requires.
     */
    data class Display(
        val basketSync: MutableLiveData<SyncResult?>,
        val itemSelectorItemData: MutableLiveData<ConsumableEvent<DisplayItemSelectorItem>>
    )

    /**
     * Menu and restaurant snapshot, passed straight through to the mappers. The allergen URL,
     * phone number and SEO name also go into the navigation event.
     */
    data class Domain(
        val domainItems: List<MenuItem>,
        val basket: Basket?,
        val menuOverride: MenuOverride?,
        val selectedVariationId: String?,
        val categories: List<DisplaySummary>,
        val itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        val restaurantName: String,
        val restaurantAllergenUrl: String,
        val restaurantPhoneNumber: String,
        val restaurantSeoName: String,
        val isCertifiedPharmacy: Boolean,
        val quantityRestrictions: Map<String, MenuRestrictions.MenuQuantityRestriction>,
        val supportsItemLevelNotes: Boolean,
        val storeFrontType: StoreFrontType
    )

    /**
     * Event types not listed fall through to else and do nothing. EditMenuItemEvent and
     * EditVariationEvent take the same route, and the two cross-sell events take routes that
     * differ only in their parameter type.
     */
    fun handleParams(params: Params) {
        params.event.let { event ->
            when (event) {
                is EditMenuItemEvent -> openItemSelectorForBasketItem(
                    event.item,
                    event.restaurantId,
                    params
                )

                is EditItemInLandingPageEvent -> openItemSelectorFromLandingPageEdit(params)
                is EditDestinationItemInLandingPageEvent -> openItemSelectorForVariation(
                    event.restaurantId,
                    event.variationId,
                    params
                )

                is EditVariationEvent -> openItemSelectorForBasketItem(
                    event.item,
                    event.restaurantId,
                    params
                )

                is EditItemInBasketEvent -> openItemSelectorFromVariationEvent(event, params)
                is EditCrossSellItemInBasketEvent -> openItemSelectorFromProductEvent(event, params)
                is EditBrandedCrossSellItemInBasketEvent -> openItemSelectorFromBasketEvent(
                    event,
                    params
                )

                is EditVariationIdEvent -> openItemSelectorFromVariationIdEvent(event, params)
                is OpenFreeItemUiEvent -> openItemSelectorForNewItem(event, params)
                else -> Unit
            }
        }
    }

    /**
     * Opens the selector for the event's parentId with no basket product ids and the default
     * caller.
     */
    private fun openItemSelectorFromBasketEvent(
        event: EditBrandedCrossSellItemInBasketEvent,
        params: Params
    ) {
        showItemSelector(
            event.parentId,
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking,
            ItemActionHandler.DEFAULT,
            params.hasProductDetailsEnabled,
            params.isSellaFenEnabled,
            params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
        )
    }

    /**
     * Makes the same call as the branded cross-sell route: parentId as the item id and no basket
     * product ids.
     */
    private fun openItemSelectorFromProductEvent(
        event: EditCrossSellItemInBasketEvent,
        params: Params
    ) {
        showItemSelector(
            event.parentId,
            emptyList(),
            event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking,
            ItemActionHandler.DEFAULT,
            params.hasProductDetailsEnabled,
            params.isSellaFenEnabled,
            params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
        )
    }

    private fun openItemSelectorFromVariationEvent(
        event: EditItemInBasketEvent,
        params: Params
    ) {
        // The event carries a variation id, and the menu item that owns that variation supplies
        // the item id. If no item owns it, the selector is not opened and nothing is logged,
        // unlike the destination-item route.
        val item =
            findDomainItemByProductId(event.productId, params.domain.domainItems)
        item?.let {
            showItemSelector(
                itemId = it.id,
                basketProductIds = event.basketProductIds,
                restaurantId = event.restaurantId,
                params.hasBogofOffer,
                params.hasBogohpOffer,
                params.display,
                params.domain,
                params.basketActionOriginTracking,
                ItemActionHandler.DEFAULT,
                params.hasProductDetailsEnabled,
                params.isSellaFenEnabled,
                params.isInvisibleToolbarWorkaroundEnabled,
                isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
            )
        }
    }

    private fun openItemSelectorFromVariationIdEvent(
        event: EditVariationIdEvent,
        params: Params
    ) {
        // Resolves the owning menu item the same way as for EditItemInBasketEvent, but passes no
        // basket product ids; an unknown id is dropped without a log.
        val item =
            findDomainItemByProductId(event.productId, params.domain.domainItems)

        item?.let {
            showItemSelector(
                itemId = it.id,
                basketProductIds = emptyList(),
                restaurantId = event.restaurantId,
                params.hasBogofOffer,
                params.hasBogohpOffer,
                params.display,
                params.domain,
                params.basketActionOriginTracking,
                ItemActionHandler.DEFAULT,
                params.hasProductDetailsEnabled,
                params.isSellaFenEnabled,
                params.isInvisibleToolbarWorkaroundEnabled,
                isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
            )
        }
    }

    /**
     * Unlike the other routes, this one takes the offer flags from the item's own display category
     * rather than from Params. For example, an item with categoryIds ["c1","c2"] and
     * displayCategories [c2 with hasBogof true, c1 with hasBogof false] gets hasBogof false, since
     * only "c1" is compared.
     */
    private fun openItemSelectorForVariation(
        restaurantId: String,
        variationId: String,
        params: Params
    ) {
        val item =
            findDomainItemByProductId(variationId, params.domain.domainItems)

        if (item != null) {
            var itemCategory: DisplayCategory? = null

            // Offer flags come from the display category matching the item's category
            for (displayCategory in params.displayCategories) {
                // A display category's id is compared with the item's first category id, and the first
                // match wins. If no category matches, both offer flags below become false.
                if (displayCategory.id == item.categoryIds.firstOrNull()) {
                    itemCategory = displayCategory
                    break
                }
            }

            showItemSelector(
                itemId = item.id,
                basketProductIds = emptyList(),
                restaurantId = restaurantId,
                hasBogofOffer = itemCategory?.hasBogof == true,
                hasBogohpOffer = itemCategory?.hasBogohp == true,
                params.display,
                params.domain,
                params.basketActionOriginTracking,
                ItemActionHandler.DEFAULT,
                params.hasProductDetailsEnabled,
                params.isSellaFenEnabled,
                params.isInvisibleToolbarWorkaroundEnabled,
                isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
            )
        } else {
            // A variation id that matches no menu item is reported as a handled exception, and the
            // selector stays closed.
            crashLogger.logException(
                Exception(
                    "Cannot open Item Selector variationId:$variationId restaurantId:$restaurantId"
                )
            )
        }
    }

    private fun openItemSelectorFromLandingPageEdit(params: Params) {
        // The cast holds because handleParams calls this only for EditItemInLandingPageEvent; any
        // other caller would get a ClassCastException.
        val event = params.event as EditItemInLandingPageEvent

        // Uses the landing-page item's own id as is, with basket product ids from
        // getBasketProductIds.
        showItemSelector(
            itemId = event.item.id,
            basketProductIds = getBasketProductIds(event.item),
            restaurantId = event.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking,
            ItemActionHandler.DEFAULT,
            params.hasProductDetailsEnabled,
            params.isSellaFenEnabled,
            params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
        )
    }

    /**
     * Shared by EditMenuItemEvent and EditVariationEvent, which both carry a MenuItem2 and a
     * restaurant id.
     */
    private fun openItemSelectorForBasketItem(
        item: MenuItem2,
        restaurantId: String,
        params: Params,
    ) {
        showItemSelector(
            itemId = item.id,
            basketProductIds = getBasketProductIds(item),
            restaurantId = restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking,
            ItemActionHandler.DEFAULT,
            params.hasProductDetailsEnabled,
            params.isSellaFenEnabled,
            params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
        )
    }

    private fun openItemSelectorForNewItem(
        event: OpenFreeItemUiEvent,
        params: Params
    ) {
        // The item id stays empty here. The free item travels inside the ActionResult, which
        // showItemSelector hands to the free-item builder, and that builder takes no item id; the
        // id only reaches the breadcrumb and failure messages.
        showItemSelector(
            itemId = "",
            basketProductIds = emptyList(),
            restaurantId = event.item.restaurantId,
            params.hasBogofOffer,
            params.hasBogohpOffer,
            params.display,
            params.domain,
            params.basketActionOriginTracking,
            ItemActionHandler.ActionResult(event.item),
            params.hasProductDetailsEnabled,
            params.isSellaFenEnabled,
            params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled
        )
    }

    private fun getBasketProductIds(item: MenuItem2): List<String> {
        // A BasketItem always yields its basket product ids. A ShowcaseItem yields them only when
        // it is not complex, so a complex showcase item with ids ["p1","p2"] gives an empty list.
        // The when has no else, so it compiles only while these two cases cover every MenuItem2.
        return when (item) {
            is MenuItem2.BasketItem -> item.basketProductIds
            is MenuItem2.ShowcaseItem -> {
                if (item.isComplex) emptyList()
                else item.basketProductIds
            }
        }
    }

    private fun findDomainItemByProductId(
        productId: String,
        items: List<MenuItem>
    ): MenuItem? {
        // Scans in list order and returns the first item with any variation whose id equals
        // productId, or null when the list is empty or nothing matches. For example, productId
        // "v2" checked against items A (variation v1) and B (variations v2, v3) returns B.
        return items.find { item ->
            item.variations.any { variation ->
                isVariationWithId(productId, variation)
            }
        }
    }

    private fun isVariationWithId(id: String, variation: DomainVariation): Boolean {
        // Plain, case-sensitive string equality.
        return variation.id == id
    }

    /**
     * Every route ends here. The steps run in this order: settle basketSync, leave a breadcrumb,
     * map the item, then either publish and navigate or log the mapping failure.
     */
    private fun showItemSelector(
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        hasBogofOffer: Boolean,
        hasBogohpOffer: Boolean,
        display: Display,
        domain: Domain,
        basketActionOriginTracking: BasketActionOriginTracking,
        itemSelectorCaller: ItemActionHandler,
        hasProductDetailsEnabled: Boolean,
        isSellaFenEnabled: Boolean,
        isInvisibleToolbarWorkaroundEnabled: Boolean,
        isProductEnergyLabelEnabled: Boolean
    ) {
        // A sync already in progress (Started) is left alone; any other value, including null or a
        // finished result, is replaced with NoOp.
        if (display.basketSync.value !is SyncResult.Started) {
            display.basketSync.value = SyncResult.NoOp
        }
        // The breadcrumb is written before mapping, so it is recorded even when mapping fails.
        crashLogger.log("ItemSelector for item: $itemId", "Crumbs")
        // ifNotNull receives both builders, and the second one is handed an
        // ItemActionHandler.ActionResult, so the free-item mapper is reached only through a caller
        // that carries one. A null result from either builder means the item could not be mapped.
        val displayItemSelectorItem = ifNotNull(
            itemSelectorCaller,
            { createItemSelectorItemData(domain, itemId, basketProductIds, restaurantId, hasProductDetailsEnabled, isSellaFenEnabled, isProductEnergyLabelEnabled) },
            { actionResult -> createItemSelectorFreeItemData(domain, restaurantId, hasProductDetailsEnabled, actionResult) }
        )
        if (displayItemSelectorItem != null) {
            // The item data is published before the navigation event is sent, so it is already set
            // when the screen reacts to that event.
            display.itemSelectorItemData.value = ConsumableEvent(displayItemSelectorItem)
            // isComplex and the product-details flag come from the mapped item, not from the
            // event; the offer flags are the ones the route chose.
            navigationMediator.send(
                GoToItemSelectorScreenEvent(
                    isComplexItem = displayItemSelectorItem.isComplex,
                    offerBogof = hasBogofOffer,
                    offerBogohp = hasBogohpOffer,
                    basketActionOriginTracking = basketActionOriginTracking,
                    restaurantAllergenUrl = domain.restaurantAllergenUrl,
                    restaurantPhoneNumber = domain.restaurantPhoneNumber,
                    restaurantSeoName = domain.restaurantSeoName,
                    isProductDetailsItem = displayItemSelectorItem.canOpenProductDetails(),
                    isInvisibleToolbarWorkaroundEnabled = isInvisibleToolbarWorkaroundEnabled
                )
            )
        } else {
            // When mapping gives null, no data is published and no navigation happens; only this
            // exception is logged, naming the item id and the caller.
            crashLogger.logException(
                Exception(
                    "Failed to map DisplayItemSelectorItem for item: $itemId, " +
                        "ItemSelectorCaller: $itemSelectorCaller"
                )
            )
        }
    }

    private fun createItemSelectorItemData(
        domain: Domain,
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        hasProductDetailsEnabled: Boolean,
        isSellaFenEnabled: Boolean,
        isProductEnergyLabelEnabled: Boolean
    ): DisplayItemSelectorItem? {
        // Forwards the domain snapshot field by field. The basket, item id, basket product ids,
        // categories, offer messages and restaurant name reach only this mapper, not the free-item
        // one.
        return displayItemSelectorItemMapper.mapMenuItem(
            domain.domainItems,
            domain.basket,
            itemId,
            basketProductIds,
            restaurantId,
            domain.storeFrontType,
            domain.restaurantName,
            domain.menuOverride,
            domain.selectedVariationId,
            domain.categories,
            domain.itemAndCategoryOfferMessages,
            domain.isCertifiedPharmacy,
            domain.quantityRestrictions,
            hasProductDetailsEnabled,
            domain.supportsItemLevelNotes,
            isSellaFenEnabled,
            isProductEnergyLabelEnabled = isProductEnergyLabelEnabled
        )
    }

    private fun createItemSelectorFreeItemData(
        domain: Domain,
        restaurantId: String,
        hasProductDetailsEnabled: Boolean,
        actionResult: ItemActionHandler.ActionResult
    ): DisplayItemSelectorItem? {
        // The free-item mapper gets a smaller set: the menu items, store front, override, selected
        // variation, pharmacy flag and product-details flag, with the item itself inside
        // actionResult.
        return displayItemSelectorFreeItemMapper.mapFreeItemMenuItem(
            domain.domainItems,
            restaurantId,
            domain.storeFrontType,
            domain.menuOverride,
            domain.selectedVariationId,
            actionResult,
            domain.isCertifiedPharmacy,
            hasProductDetailsEnabled
        )
    }
}
