/*
 * Decides what happens when a user acts on a menu entry. It either sends a navigation event
 * through the shared EventSource or passes a UI event to the caller's dispatchUiEvent callback.
 * Each call to invoke maps the menu and optional override into a DisplayServiceInfo. It then walks
 * an ordered chain of gates (offline basket action, consent, preorder feature, unavailability,
 * delivery and service restrictions), and the first match wins. When no gate stops it,
 * dispatchItemAction routes on the concrete type of itemActions to one navigation helper or to the
 * quantity-restricted basket flow, and no state is kept between calls.
 */
package app.menu.navigator

import app.basket.DisplayCategory
import app.basket.DisplayMenuOrigin
import app.basket.DisplayMenuOriginBase
import app.basket.DisplayServiceInfo
import app.basket.MenuAction
import app.basket.MenuItem2
import app.basket.Restriction2
import app.basket.ShowcaseCategory
import app.basket.ShowcaseType
import app.basket.event.AddProductItemToBasketEvent
import app.basket.event.AppEvent
import app.basket.event.GoToCollectionNowDeliveryLaterScreenEvent
import app.basket.event.GoToEditMenuShowcaseItemEvent
import app.basket.event.GoToItemActionsEvent
import app.basket.event.GoToItemOptionsEvent
import app.basket.event.GoToItemsListEvent
import app.basket.event.GoToItemsViewEvent
import app.basket.event.ShowPartnerInfo as GoToOfflineEvent
import app.basket.event.GoToProductScreenEvent
import app.basket.event.GoToProductScreenWithShowcaseEvent
import app.basket.event.OpenSearch as GoToRestaurantEvent
import app.basket.event.ShowSensitiveInfoConsent as GoToRestrictedItemsEvent
import app.basket.event.GoToServiceItemsEvent
import app.basket.event.ShowItemActions as GoToUnavailableItemsEvent
import app.basket.event.ItemActionsArgs
import app.basket.event.ItemOptionsArgs
import app.basket.event.ReachedQuantityRestrictionEvent
import app.basket.event.RetryEvent
import app.menu.viewmodel.EventSource
import app.menu2.MenuPreorderFeature
import basket.DomainMenu
import basket.ServiceType2.COLLECTION
import basket.ServiceType2.DELIVERY
import basket.ServiceType2.DINE_IN
import com.renvalio.menu.model.mapper.DisplayServiceInfoMapper as OpeningHoursMapper
import com.renvalio.menu.model.mapper.QuantityLimitDispatcher
import variation.MenuOverride
import productcontext.ProductContextData
import restrictionevents.QuantityRestrictionEvent
import restrictiontracking.ProductContextAttributeResolver
import restrictiontracking.QuantityRestrictionsTracker
import restrictions.ItemSource
import restrictions.QuantityRestrictionLogEvent
import restrictions.QuantityRestrictionLogger
import restrictions.QuantityRestrictionType.QUANTITY_RESTRICTED_ITEM_ADDED
import restrictions.QuantityRestrictionType.QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED

/**
 * All collaborators are read-only constructor dependencies, so one instance can serve repeated
 * invoke calls. The preorder feature is consulted both by the feature gate and by the offline
 * branch.
 */
class ItemsNavigator(
    private val displayServiceInfoMapper: OpeningHoursMapper,
    private val handleQuantityRestriction: QuantityLimitDispatcher,
    private val logQuantityRestrictions: QuantityRestrictionLogger,
    private val quantityRestrictionsTracker: QuantityRestrictionsTracker,
    private val resolveProductContextAttribute: ProductContextAttributeResolver,
    private val navigationMediator: EventSource,
    private val menuPreorderPresentDialogFeature: MenuPreorderFeature,
) {

    /**
     * Per-call input: itemActions selects the destination, the boolean flags steer the gate chain,
     * and dispatchUiEvent receives basket events instead of the navigation mediator.
     */
    data class Params(
        val itemActions: DisplayMenuOriginBase,
        val isOffline: Boolean,
        val displayViewItemsUserPrompt: Boolean,
        val domainMenu: DomainMenu,
        val showGridLayout: Boolean,
        val isConsentRequired: Boolean,
        val menuOverride: MenuOverride?,
        val dispatchUiEvent: (AppEvent) -> Unit,
    )

    suspend operator fun invoke(params: Params) {
        /**
         * Computed before the when because several branches and helpers read the same snapshot of
         * service type, closure and restriction flags.
         */
        val displayServiceInfo =
            displayServiceInfoMapper.mapMenuStatus(params.domainMenu, params.menuOverride)
        /**
         * Branch order is significant, since only the first true condition runs. For example,
         * isOffline = true with a MenuAction.AddToBasket goes offline even when consent is also
         * required.
         */
        when {
            isBasketAction(params) -> navigateToOffline(params.domainMenu.restaurantName)

            // Reached only when the basket-offline check failed, so consent blocks every action
            // type, including category, showcase and search origins.
            params.isConsentRequired -> navigateToRestrictedItems(params)

            // A true result skips all the availability checks below. They are therefore evaluated
            // only when a prompt is wanted, the service is not dine-in and the feature reports
            // false.
            checkFeatureEnabled(params, displayServiceInfo) -> {
                dispatchItemAction(params)
            }

            // Needs both closed and temporarily unavailable. Being closed alone falls through to
            // the restriction checks.
            displayServiceInfo.isServiceUnavailable() ->
                navigateToUnavailableItems(params)

            // Must stay above the service-restriction branch: its condition is a narrower case of
            // the DELIVERY half of that branch, so swapping them would make the delivery prompt
            // unreachable. Example: DELIVERY, open, temporarily unavailable and delivery
            // restricted lands here.
            displayServiceInfo.shouldShowDeliveryRestriction() ->
                navigateToDeliveryPrompt(params, displayServiceInfo)

            // Covers restricted delivery that is not temporarily unavailable, and restricted
            // collection. DINE_IN never matches here, so it falls to the default dispatch.
            displayServiceInfo.shouldShowServiceRestriction() ->
                navigateToServiceItems(params, displayServiceInfo)

            else -> dispatchItemAction(params)
        }
    }

    // Dine-in orders and actions without a user prompt never consult the preorder dialog feature
    private suspend fun checkFeatureEnabled(params: Params, displayServiceInfo: DisplayServiceInfo): Boolean =
        if (params.displayViewItemsUserPrompt && displayServiceInfo.serviceType != DINE_IN) {
            // Suspends, which is why invoke and this helper are suspend functions.
            menuPreorderPresentDialogFeature.isFeatureEnabledSafe()
        } else {
            true
        }

    private fun dispatchItemAction(params: Params) {
        // with makes the smart-cast subject the receiver, so bare names such as displayCategory,
        // showcaseCategory and restaurantId are read from the matched subtype.
        with(params.itemActions) {
            // MenuAction cases lead to basket or item screens, and DisplayMenuOrigin cases open
            // category, showcase or search destinations with the grid-layout flag.
            when (this) {
                is MenuAction.ViewItems -> navigateToViewItems(this)
                is MenuAction.AddToBasket -> addItemToBasket(params, this)
                is MenuAction.ItemActions -> navigateToItemActions(this)
                is MenuAction.ItemOptions -> navigateToItemOptions(this)
                is MenuAction.ItemsList -> navigateToItemsList(this)
                is MenuAction.ItemsView -> navigateToItemsView(this)
                is DisplayMenuOrigin.FromCategory -> navigateToCategoryItems(
                    params.domainMenu,
                    displayCategory,
                    params.showGridLayout,
                    categoryLevel
                )
                is DisplayMenuOrigin.FromShowcase -> navigateToShowcaseCategory(
                    showcaseCategory,
                    params.domainMenu,
                    params.showGridLayout,
                    menuOriginTracking
                )
                is DisplayMenuOrigin.FromSearch -> navigateToRestaurant(
                    restaurantId,
                    params.showGridLayout
                )
            }
        }
    }

    /**
     * Only MenuAction subtypes count. A DisplayMenuOrigin while offline skips this branch and
     * continues down the chain.
     */
    private fun isBasketAction(params: ItemsNavigator.Params): Boolean =
        params.isOffline && params.itemActions is MenuAction

    /**
     * categoryLevel is passed through unchanged to the product screen event.
     */
    private fun navigateToCategoryItems(
        domainItem: DomainMenu,
        category: DisplayCategory,
        showGridLayout: Boolean,
        categoryLevel: Int,
    ) = with(domainItem) {
        // Nullable phone number and allergen URL from the DomainMenu receiver become empty
        // strings, so the event never receives null for them.
        navigationMediator.send(
            GoToProductScreenEvent(phoneNumber.orEmpty(), allergenUrl.orEmpty(), category, showGridLayout, categoryLevel)
        )
    }

    private fun navigateToShowcaseCategory(
        menuShowcaseCategory: ShowcaseCategory,
        domainItem: DomainMenu,
        showGridLayout: Boolean,
        menuOriginTracking: ShowcaseType
    ) = with(domainItem) {
        // Uses the showcase title and highlights in place of a DisplayCategory, and adds the
        // ShowcaseType for origin tracking.
        navigationMediator.send(
            GoToProductScreenWithShowcaseEvent(
                menuShowcaseCategory.title,
                phoneNumber.orEmpty(),
                allergenUrl.orEmpty(),
                menuShowcaseCategory.highlights,
                showGridLayout,
                menuOriginTracking
            )
        )
    }

    private fun addItemToBasket(
        params: Params,
        addToBasket: MenuAction.AddToBasket
    ) {
        // Showcase items are logged under the highlights landing source, and every other menu item
        // is logged as a plain menu item. The chosen source feeds both restricted callbacks.
        val source = if (addToBasket.menuItem is MenuItem2.ShowcaseItem.MenuShowcaseItem) {
            ItemSource.HIGHLIGHTS_MENU_LANDING_ITEM
        } else {
            ItemSource.MENU_ITEM
        }
        // The dispatcher runs one of three callbacks based on the current basket quantity and the
        // item's restriction state. The restricted callbacks receive that state as a
        // Restriction2.Restricted.
        handleQuantityRestriction.dispatchLimitAction(
            itemCounter = addToBasket.menuItem.basketQuantity,
            data = addToBasket.menuItem.quantityRestrictionState,
            limitReachedAction = { handleQuantityLimitReached(params, source, addToBasket, it) },
            limitNotReachedAction = { handleQuantityRestrictionAdded(params, addToBasket, source, it) },
            notRestrictedAction = { dispatchAddToBasketEvent(params, addToBasket) },
        )
    }

    /**
     * Runs when the item may not be added. No add-to-basket event is sent; the caller is told the
     * limit was reached, then the case is logged and tracked.
     */
    private fun handleQuantityLimitReached(
        params: Params,
        source: ItemSource,
        addToBasket: MenuAction.AddToBasket,
        restrictionState: Restriction2.Restricted
    ) = with(params) {
        dispatchUiEvent(ReachedQuantityRestrictionEvent)

        // The log identifies the product by itemId and the group by restrictedGroupId.
        logQuantityRestrictions(
            QuantityRestrictionLogEvent(
                type = QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
                productId = restrictionState.itemId,
                categoryId = restrictionState.restrictedGroupId,
                source = source
            )
        )

        // The tracker's product id comes from variationId rather than itemId, with category and
        // price left null. The quantity is the basket quantity at the time of the tap.
        val productContextData = ProductContextData(
            productId = restrictionState.variationId,
            categoryId = null,
            quantity = addToBasket.menuItem.basketQuantity,
            price = null,
            attribute = resolveProductContextAttribute(addToBasket.menuItem.quantityRestrictionState)
        )
        quantityRestrictionsTracker(
            QuantityRestrictionEvent.Restricted(productContextData)
        )
    }


    /**
     * Restricted but still under its limit: the item is added exactly as in the unrestricted path,
     * and an added-item log entry is written. Unlike the limit-reached case, nothing is sent to
     * the tracker.
     */
    private fun handleQuantityRestrictionAdded(
        params: Params,
        addToBasket: MenuAction.AddToBasket,
        source: ItemSource,
        restrictionState: Restriction2.Restricted
    ) = with(params) {
        dispatchUiEvent(
            AddProductItemToBasketEvent(
                addToBasket.menuItem, addToBasket.index, addToBasket.menuOriginTracking
            )
        )

        logQuantityRestrictions(
            QuantityRestrictionLogEvent(
                type = QUANTITY_RESTRICTED_ITEM_ADDED,
                productId = restrictionState.itemId,
                categoryId = restrictionState.restrictedGroupId,
                source = source
            )
        )
    }

    /**
     * Path for items with no quantity restriction: only the UI event is sent, with no logging or
     * tracking.
     */
    private fun dispatchAddToBasketEvent(
        params: Params,
        addToBasket: MenuAction.AddToBasket
    ) {
        // Basket additions go to the caller's callback, not the navigation mediator, so the screen
        // owning Params handles the actual add.
        params.dispatchUiEvent(
            AddProductItemToBasketEvent(
                addToBasket.menuItem, addToBasket.index, addToBasket.menuOriginTracking
            )
        )
    }

    private fun navigateToRestaurant(restaurantId: String, showGridLayout: Boolean) {
        // Search results navigate with the restaurant id and layout choice only. No menu data is
        // attached.
        navigationMediator.send(
            GoToRestaurantEvent(restaurantId, showGridLayout)
        )
    }

    private fun navigateToItemsView(viewItems: MenuAction.ItemsView) {
        // Forwards the action's item collection unchanged.
        navigationMediator.send(GoToItemsViewEvent(viewItems.items))
    }

    private fun navigateToItemsList(viewItems: MenuAction.ItemsList) {
        // Same payload shape as the items-view route, but a different destination event.
        navigationMediator.send(GoToItemsListEvent(viewItems.items))
    }

    private fun navigateToItemActions(itemActions: MenuAction.ItemActions) {
        // Copies the action's fields positionally into ItemActionsArgs, so the argument order must
        // match that constructor.
        navigationMediator.send(
            GoToItemActionsEvent(
                ItemActionsArgs(
                    itemActions.itemId,
                    itemActions.itemName,
                    itemActions.price,
                    itemActions.categoryId,
                    itemActions.variationId,
                    itemActions.labels
                )
            )
        )
    }

    private fun navigateToItemOptions(itemActions: MenuAction.ItemOptions) {
        // Only item and variation ids are needed to open the options screen.
        navigationMediator.send(
            GoToItemOptionsEvent(
                ItemOptionsArgs(
                    itemActions.itemId,
                    itemActions.variationId
                )
            )
        )
    }

    private fun navigateToViewItems(viewItems: MenuAction.ViewItems) {
        // ViewItems opens the showcase item editor with the item, its index and origin tracking.
        navigationMediator.send(
            GoToEditMenuShowcaseItemEvent(
                viewItems.menuItem,
                viewItems.index,
                viewItems.menuOriginTracking
            )
        )
    }

    /**
     * Both flags must hold. Temporarily unavailable while open, or closed while available, returns
     * false.
     */
    private fun DisplayServiceInfo.isServiceUnavailable() =
        isClosed && isTemporarilyUnavailable

    /**
     * Only the restriction flag that matches the active service type counts. For example,
     * COLLECTION with only isDeliveryRestricted set returns false.
     */
    private fun DisplayServiceInfo.shouldShowServiceRestriction(): Boolean =
        (serviceType == DELIVERY && isDeliveryRestricted) ||
                (serviceType == COLLECTION && isCollectionRestricted)

    private fun DisplayServiceInfo.shouldShowDeliveryRestriction(): Boolean =
        serviceType == DELIVERY && isTemporarilyUnavailable && isDeliveryRestricted

    /**
     * Passes the original itemActions along so the prompt screen can resume the same action, plus
     * the delivery schedule's start time.
     */
    private fun navigateToDeliveryPrompt(
        params: Params,
        displayServiceInfo: DisplayServiceInfo
    ) {
        navigationMediator.send(
            GoToCollectionNowDeliveryLaterScreenEvent(
                params.itemActions,
                displayServiceInfo.schedules.delivery().fromTime
            )
        )
    }

    /**
     * The offline branch checks the same preorder feature as the gate. When it is off, a retry
     * event is sent instead of partner info.
     */
    private suspend fun navigateToOffline(restaurantName: String) {
        if (menuPreorderPresentDialogFeature.isFeatureEnabledSafe()) {
            navigationMediator.send(GoToOfflineEvent(restaurantName))
        } else {
            navigationMediator.send(RetryEvent)
        }
    }

    /**
     * Forwards the pending action unchanged so the destination can offer or replay it.
     */
    private fun navigateToUnavailableItems(params: Params) {
        navigationMediator.send(GoToUnavailableItemsEvent(params.itemActions))
    }

    /**
     * Sent whenever consent is required, before any availability is evaluated.
     */
    private fun navigateToRestrictedItems(params: Params) {
        navigationMediator.send(GoToRestrictedItemsEvent(params.itemActions))
    }

    /**
     * Sends the pending action together with the schedule chosen for the active service type and
     * the closed and collection-restriction flags.
     */
    private fun navigateToServiceItems(
        params: Params,
        displayServiceInfo: DisplayServiceInfo
    ) {
        navigationMediator.send(
            GoToServiceItemsEvent(
                params.itemActions,
                displayServiceInfo.selectServiceInfoTarget(),
                displayServiceInfo.isClosed,
                displayServiceInfo.isCollectionRestricted,
                displayServiceInfo.serviceType,
            )
        )
    }

    /**
     * Only DELIVERY reads the delivery schedule. COLLECTION, DINE_IN and any other type fall back
     * to the collection schedule.
     */
    private fun DisplayServiceInfo.selectServiceInfoTarget() = when (serviceType) {
        DELIVERY -> schedules.delivery()
        else -> schedules.collection()
    }

}
