/*
 * Builds the UI model for a group-order basket from a DisplayGroupBasket. It picks an owner row,
 * which is the initiator or else the first participant, and builds item rows for the other
 * participants only when an initiator exists. Each person's items are matched to the group basket
 * by product id, and the result is joined with cross-sell, totals, role, status, hint and the
 * checkout button into one ValviVanBasketItem. Owner rows carry lambdas that turn taps into
 * AppEvents sent through dispatchUiEvent. Increments first pass through the quantity limit
 * dispatcher, which blocks, adds with logging, or does a plain update.
 */
package valvivan.mapper

import app.basket.DisplayBasket
import app.basket.DisplayBasketItem
import app.basket.DisplayGroupBasket
import app.basket.Restriction2
import app.basket.SearchFilterType
import app.basket.event.AppEvent
import app.basket.event.BasketItemQuantityChangeEvent
import app.basket.event.BasketItemQuantityUpdateEvent
import app.basket.event.BasketItemRemoveEvent
import app.basket.event.CompleteGroupOrderEvent
import app.basket.event.ConfirmParticipantOrderEvent
import app.basket.event.EditItemInBasketEvent
import app.basket.event.OpenSubstitutionScreenEvent
import app.basket.event.ReachedQuantityRestrictionEvent
import app.basket.event.RemoveParticipantItemEvent
import app.basket.event.SyncResult
import app.menu2.MenuBasketCrossSellSheetFeature
import sellerio.BasketSummaryMapper
import basketitem.model.BasketItemData
import basketitemstate.BasketItemUIStateFactory
import checkoutbutton.BasketToCheckoutButtonUiModelFactory
import checkoutui.CheckoutButtonUiModel
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.model.mapper.QuantityLimitDispatcher
import com.renvalio.menu.ui.basketpage.basketcrosssell.BrandedCrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellUiModelFactory
import com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionCardUiModelFactory
import groupbasket.ValviVanBasketItem
import groupbasket.ValviVanBasketItem.ParticipantGroup
import groupbasket.ValviVanBasketItem.ParticipantItem
import groupbasket.GroupStatus
import groupbasket.ParticipantRoleType
import grouporder.GroupParticipant
import grouporder.ParticipantBasketItem
import grouporder.ParticipantRole
import grouporder.ParticipantRoleResolver
import grouporder.ParticipantStatus
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import menu.analytics.BasketActionOriginTracking
import menu.analytics.movNotReachedView
import notestooltip.NotesTooltipStateStore
import productcontext.ProductContextData
import restrictionevents.QuantityRestrictionEvent
import restrictionlog.QuantityRestrictionLogEvent
import restrictionlog.QuantityRestrictionLogType
import restrictionlog.QuantityRestrictionLogger
import restrictionlog.QuantityRestrictionSource
import restrictiontracking.ProductContextAttributeResolver
import restrictiontracking.QuantityRestrictionsTracker
import resources2.MenuStrings

/**
 * Every collaborator is an injected val and the class keeps no other fields. Each make call reads
 * only its arguments and these collaborators.
 */
class ValviVanBasketUiModelFactory(
    private val valviVanCancelUiModelFactory: ParticipantRoleUiMapper,
    private val handleQuantityRestriction: QuantityLimitDispatcher,
    private val logQuantityRestriction: QuantityRestrictionLogger,
    private val quantityRestrictionsTracker: QuantityRestrictionsTracker,
    private val resolveProductContextAttribute: ProductContextAttributeResolver,
    private val menuBasketCrossSellSheetFeature: MenuBasketCrossSellSheetFeature,
    private val crossSellUiModelFactory: CrossSellUiModelFactory,
    private val brandedCrossSellUiModelFactory: BrandedCrossSellUiModelFactory,
    private val notesTooltipStateStore: NotesTooltipStateStore,
    private val substitutionCardUiModelFactory: SubstitutionCardUiModelFactory,
    private val basketTotalFactory: BasketSummaryUiMapper,
    private val basketBannerTypeFactory: BasketSummaryMapper,
    private val basketItemUIStateFactory: BasketItemUIStateFactory,
    private val basketToCheckoutBtnUiModelFactory: BasketToCheckoutButtonUiModelFactory,
) {
    companion object {}

    /**
     * Assembles the whole group basket model in one pass. Owner and participant rows are built
     * first because the role-visibility check needs both. The callbacks inside the rows capture
     * this call's basket items, so a changed basket needs a new make call to refresh them.
     */
    suspend fun make(
        displayGroupBasket: DisplayGroupBasket,
        dispatchUiEvent: (AppEvent) -> Unit,
        isSellaFenFeatureEnabled: Boolean,
        syncData: SyncResult?,
        logEvent: (TrackingEvent) -> Unit,
    ): ValviVanBasketItem? {
        // Without a group order there is nothing group-specific to show, so the caller gets null
        // instead of a partial model.
        val groupOrder = displayGroupBasket.groupOrder ?: return null
        val basket = displayGroupBasket.basket
        val participants = groupOrder.participants
        // basket.basketItems is only used later to look up a removal index; the rows themselves
        // come from groupBasketItems.
        val additionalPersonalItems = basket.basketItems
        // A null group item list becomes empty, so the owner and participant rows are still built
        // but have no item rows.
        val groupItems = basket.groupBasketItems ?: emptyList()

        val restaurantId = displayGroupBasket.restaurantId
        val owner =
            createOwnerUiModel(
                participants,
                additionalPersonalItems,
                groupItems,
                restaurantId,
                dispatchUiEvent,
                basket.substitutionPreference?.type,
                isSellaFenFeatureEnabled,
                basket,
            )
        val participantsUiModel =
            createParticipantsUiModel(participants, groupItems, isSellaFenFeatureEnabled)

        // The cross-sell models are always created, but they are kept only while the cross-sell
        // sheet feature is off. When it is on, both fields below become null.
        val crossSellUiModel = crossSellUiModelFactory.createUiModel(basket, dispatchUiEvent)
        val menuCrossSell =
            if (menuBasketCrossSellSheetFeature.isFeatureEnabledSafe()) null else crossSellUiModel

        val brandedCrossSellUiModel = brandedCrossSellUiModelFactory.createUiModel(basket, dispatchUiEvent)
        val menuBrandedCrossSell =
            if (menuBasketCrossSellSheetFeature.isFeatureEnabledSafe()) null else brandedCrossSellUiModel

        val basketTotal = basketTotalFactory.createBasketSummary(displayGroupBasket)

        // The resolved role feeds three things: the displayed role type, the cancel/role button
        // data and the visibility check.
        val role = ParticipantRoleResolver.resolveRole(groupOrder)
        val participantRole = ParticipantRoleType.from(role)
        val groupStatus = GroupStatus.from(groupOrder.status)
        val cancelButtonData = valviVanCancelUiModelFactory.mapParticipantRole(role)
        // True only when there is no initiator and exactly one participant. [PARTICIPANT] gives
        // true, while [INITIATOR, PARTICIPANT] and [PARTICIPANT, PARTICIPANT] give false.
        val isSingleParticipant = isInitiatorAloneInBasket(participants)
        // Only the single-participant case gets a hint string resource; every other case gets
        // null.
        val completeOrderHintText = getCompleteOrderHint(isSingleParticipant)
        val isRoleVisible = isParticipantRoleVisible(participantRole = role, basketOwnerUiModel = owner, participantsUiModel = participantsUiModel)

        // isSingleParticipant chooses between the group-order button and the plain checkout
        // button. syncData is used only for isSynced below, and the button factory receives null.
        val checkoutButton = createCheckoutButtonUiModel(basket, null, isSingleParticipant, logEvent, dispatchUiEvent)
        // isSynced is true only while the sync result is the Started variant; any other result or
        // null gives false.
        val syncStarted = syncData is SyncResult.Started

        return ValviVanBasketItem(
            id = groupOrder.id,
            title = groupOrder.name,
            restaurantId = restaurantId,
            isMultipleParticipantsOrder = !isSingleParticipant,
            readyParticipantsCount = countReadyParticipants(participants),
            basketOwnerUiModel = owner,
            participantsUiModel = participantsUiModel,
            crossSellData = menuCrossSell,
            brandedCrossSellData = menuBrandedCrossSell,
            basketTotal = basketTotal,
            participantRole = participantRole,
            groupOrderStatus = groupStatus,
            participantRoleUiModel = cancelButtonData,
            completeOrderHint = completeOrderHintText,
            isParticipantRoleVisible = isRoleVisible,
            checkOutBtnUiModel = checkoutButton,
            isSynced = syncStarted,
        )
    }

    /**
     * Counts every READY entry in the full participant list, including whoever was picked as the
     * owner row.
     */
    private fun countReadyParticipants(participants: List<GroupParticipant>): Int {
        return participants.count { it.status == ParticipantStatus.READY }
    }

    /**
     * Initiator: visible if the owner row has items or any participant row is ready. Participant:
     * visible only if the owner row has items. A null or other role is always visible. For
     * example, an initiator with no items and one ready participant gives true.
     */
    private fun isParticipantRoleVisible(
        participantRole: ParticipantRole?,
        basketOwnerUiModel: ParticipantGroup.OwnerUiModel?,
        participantsUiModel: List<ParticipantGroup.ParticipantRowData>,
    ): Boolean {
        return when (participantRole) {
            ParticipantRole.INITIATOR -> {
                // A null owner model makes the let return null, and null == true is false, so a
                // missing owner counts as having no items.
                basketOwnerUiModel?.let {
                    it.items.isNotEmpty()
                } == true ||
                    participantsUiModel.any {
                        it.isReady
                    }
            }
            ParticipantRole.PARTICIPANT -> {
                basketOwnerUiModel?.let {
                    it.items.isNotEmpty()
                } == true
            }
            else -> true
        }
    }

    /**
     * Answers whether this is a participant's own basket rather than an initiator's view; make
     * uses it for the hint, the button variant and isMultipleParticipantsOrder.
     */
    private fun isInitiatorAloneInBasket(participants: List<GroupParticipant>): Boolean {
        val initiator = participants.find { it.role == ParticipantRole.INITIATOR }
        val participantCount = participants.filter { it.role == ParticipantRole.PARTICIPANT }.size
        return initiator == null && participantCount == 1
    }

    /**
     * Delegates to the item state factory and wraps the participant item and role as
     * ParticipantInfo. Every caller in this class passes false for exclusive offers.
     */
    private fun toBasketItemUiModel(
        item: DisplayBasketItem,
        participantItem: ParticipantBasketItem,
        isSellaFenFeatureEnabled: Boolean,
        participantRole: ParticipantRole,
        isFirstItem: Boolean,
        isExclusiveOffersEnabled: Boolean,
    ): BasketItemData =
        basketItemUIStateFactory.create(
            displayBasketItem = item,
            isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
            isExclusiveOffersEnabled = isExclusiveOffersEnabled,
            isFirstRowItem = isFirstItem,
            participantInfo =
                BasketItemUIStateFactory.ParticipantInfo(
                    participantBasketItem = participantItem,
                    participantRole = participantRole,
                ),
        )

    /**
     * Returns null only when no participant has the INITIATOR or PARTICIPANT role, for example an
     * empty list. The notes section is shown only when the chosen owner is the initiator.
     */
    private fun createOwnerUiModel(
        participants: List<GroupParticipant>,
        basketItems: List<DisplayBasketItem>,
        groupBasketItems: List<DisplayBasketItem>,
        restaurantId: String,
        dispatchUiEvent: (AppEvent) -> Unit,
        preference: SearchFilterType?,
        isSellaFenFeatureEnabled: Boolean,
        displayBasket: DisplayBasket,
    ): ParticipantGroup.OwnerUiModel? {
        // The initiator wins; otherwise the first participant in list order becomes the owner row.
        val owner =
            participants.find { it.role == ParticipantRole.INITIATOR } ?: participants.find {
                it.role == ParticipantRole.PARTICIPANT
            } ?: return null
        return ParticipantGroup.OwnerUiModel(
            id = owner.id,
            firstName = owner.name,
            isReady = owner.status == ParticipantStatus.READY,
            items =
                createInitiatorItems(
                    participant = owner,
                    basketItems = basketItems,
                    groupBasketItems = groupBasketItems,
                    restaurantId = restaurantId,
                    dispatchUiEvent = dispatchUiEvent,
                    isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
                ),
            substitutionPreference =
                substitutionCardUiModelFactory.create(
                    currentItemsSubstitutionPreference = preference,
                    dispatchPreferenceEvent = { event -> dispatchPreferenceChange(dispatchUiEvent, event) },
                ),
            basketSummary = basketBannerTypeFactory.toBasketSummary(displayBasket),
            showNotesVisibilitySection = owner.role == ParticipantRole.INITIATOR,
        )
    }

    private fun dispatchPreferenceChange(
        dispatchUiEvent: (AppEvent) -> Unit,
        preference: SearchFilterType,
    ) {
        dispatchUiEvent(OpenSubstitutionScreenEvent(substitutionPreference = preference))
    }

    /**
     * Builds interactive rows in groupBasketItems order. Each row is paired with the first
     * participant item whose id is in that basket item's basketProductIds, and basket items with
     * no match produce no row. isFirstItem uses the index in groupBasketItems, so if group items
     * are [A, B] and only B matches, B's row gets index 1 and no row is marked first.
     */
    private fun createInitiatorItems(
        participant: GroupParticipant,
        basketItems: List<DisplayBasketItem>,
        groupBasketItems: List<DisplayBasketItem>,
        restaurantId: String,
        dispatchUiEvent: (AppEvent) -> Unit,
        isSellaFenFeatureEnabled: Boolean,
    ): ImmutableList<ParticipantItem.ProductParticipantItem> {
        // items go in before additionalItems, so firstOrNull prefers a match from items when both
        // lists hold a matching id.
        val allItems = mutableListOf<ParticipantBasketItem>()
        allItems += participant.items
        allItems += participant.additionalItems
        return groupBasketItems
            .mapIndexedNotNull { index, basketItem ->
                val item =
                    allItems.firstOrNull {
                        basketItem.basketProductIds.contains(it.id)
                    }

                if (item != null) {
                    ParticipantItem.ProductParticipantItem(
                        basketItemUiModel =
                            toBasketItemUiModel(
                                basketItem,
                                item,
                                isSellaFenFeatureEnabled,
                                ParticipantRole.INITIATOR,
                                isFirstItem = index == 0,
                                isExclusiveOffersEnabled = false,
                            ),
                        onIncrementClick = {
                                newQuantity ->
                            incrementItemQuantity(basketItem, dispatchUiEvent, newQuantity)
                        },
                        onQuantityChanged = {
                                newQuantity ->
                            dispatchItemQuantityChange(dispatchUiEvent, basketItem, newQuantity)
                        },
                        onSelectFirst = { dispatchFirstItemSelection(dispatchUiEvent, basketItems, item) },
                        onSelectSecond = { dispatchSecondItemSelection(dispatchUiEvent, basketItems, item) },
                        onSelectThird = { dispatchDismissEvent(dispatchUiEvent) },
                        onItemEdit = { dispatchItemEdit(dispatchUiEvent, restaurantId, basketItem) },
                        onRemoveItem = { dispatchRemoveParticipantItem(dispatchUiEvent, basketItem) },
                        onHideTooltip = { hideNotesTooltip() },
                    )
                } else {
                    null
                }
            }.toPersistentList()
    }

    /**
     * Named for the increment button; all decisions are made in applyQuantityChange.
     */
    private fun incrementItemQuantity(
        basketItem: DisplayBasketItem,
        dispatchUiEvent: (AppEvent) -> Unit,
        newQuantity: Int,
    ) {
        applyQuantityChange(basketItem, newQuantity, dispatchUiEvent)
    }

    /**
     * Sends a ChangeEvent, unlike the restriction paths, which send an UpdateEvent. The item is
     * copied with the new quantity and the original is left untouched.
     */
    private fun dispatchItemQuantityChange(
        dispatchUiEvent: (AppEvent) -> Unit,
        basketItem: DisplayBasketItem,
        newQuantity: Int,
    ) {
        dispatchUiEvent(
            BasketItemQuantityChangeEvent(basketItem.copy(quantity = newQuantity)),
        )
    }

    /**
     * Differs from dispatchSecondItemSelection only in the tracking origin, which here is the
     * remove button.
     */
    private fun dispatchFirstItemSelection(
        dispatchUiEvent: (AppEvent) -> Unit,
        items: List<DisplayBasketItem>,
        item: ParticipantBasketItem,
    ) {
        val itemIndex = items.indexOfFirst { it.basketProductIds.contains(item.id) }
        dispatchUiEvent(BasketItemRemoveEvent(itemIndex, BasketActionOriginTracking.BasketButtonRemove))
    }

    /**
     * Same lookup as the first selection but tagged with the remove-link origin.
     */
    private fun dispatchSecondItemSelection(
        dispatchUiEvent: (AppEvent) -> Unit,
        items: List<DisplayBasketItem>,
        item: ParticipantBasketItem,
    ) {
        val itemIndex = items.indexOfFirst { it.basketProductIds.contains(item.id) }
        dispatchUiEvent(BasketItemRemoveEvent(itemIndex, BasketActionOriginTracking.BasketLinkRemove))
    }

    private fun dispatchDismissEvent(dispatchUiEvent: (AppEvent) -> Unit) {
        dispatchUiEvent(ReachedQuantityRestrictionEvent)
    }

    /**
     * Carries the restaurant and the item's product, basket product ids, category and complexity,
     * so the receiver can reopen the item for editing.
     */
    private fun dispatchItemEdit(
        dispatchUiEvent: (AppEvent) -> Unit,
        restaurantId: String,
        basketItem: DisplayBasketItem,
    ) {
        dispatchUiEvent(
            EditItemInBasketEvent(
                restaurantId = restaurantId,
                productId = basketItem.productId,
                basketProductIds = basketItem.basketProductIds,
                categoryId = basketItem.categoryId,
                isComplex = basketItem.isComplex,
            ),
        )
    }

    private fun dispatchRemoveParticipantItem(
        dispatchUiEvent: (AppEvent) -> Unit,
        basketItem: DisplayBasketItem,
    ) {
        dispatchUiEvent(RemoveParticipantItemEvent(basketItem))
    }

    private fun hideNotesTooltip() {
        notesTooltipStateStore.setVisible(false)
    }

    /**
     * Uses the same id matching as createInitiatorItems, but builds read-only header rows with the
     * PARTICIPANT role and no callbacks. No row is ever marked as first.
     */
    private fun createParticipantHeaderItems(
        participant: GroupParticipant,
        basketItems: List<DisplayBasketItem>,
        isSellaFenFeatureEnabled: Boolean,
    ): ImmutableList<ParticipantItem.ParticipantHeaderItem> {
        val allItems = mutableListOf<ParticipantBasketItem>()
        allItems += participant.items
        allItems += participant.additionalItems
        return basketItems
            .mapNotNull { item ->
                val basketItem =
                    allItems.firstOrNull { item.basketProductIds.contains(it.id) }
                if (basketItem == null) {
                    null
                } else {
                    ParticipantItem.ParticipantHeaderItem(
                        toBasketItemUiModel(
                            item,
                            basketItem,
                            isSellaFenFeatureEnabled,
                            ParticipantRole.PARTICIPANT,
                            isFirstItem = false,
                            isExclusiveOffersEnabled = false,
                        ),
                    )
                }
            }.toPersistentList()
    }

    /**
     * Returns an empty list when there is no initiator, because createOwnerUiModel then used a
     * participant as the owner. For [INITIATOR, P1, P2] it builds rows for P1 and P2, while for
     * [P1] it builds none.
     */
    private fun createParticipantsUiModel(
        participants: List<GroupParticipant>,
        basketItems: List<DisplayBasketItem>,
        isSellaFenFeatureEnabled: Boolean,
    ): PersistentList<ParticipantGroup.ParticipantRowData> {
        val hasInitiator = participants.any { it.role == ParticipantRole.INITIATOR }
        if (!hasInitiator) return persistentListOf()

        return participants
            .filter { it.role == ParticipantRole.PARTICIPANT }
            .map {
                createParticipantUiModel(
                    it,
                    basketItems,
                    isSellaFenFeatureEnabled,
                )
            }.toPersistentList()
    }

    /**
     * Every participant row is single-line, and isReady mirrors the READY status.
     */
    private fun createParticipantUiModel(
        participant: GroupParticipant,
        basketItems: List<DisplayBasketItem>,
        isSellaFenFeatureEnabled: Boolean,
    ): ParticipantGroup.ParticipantRowData {
        return ParticipantGroup
            .ParticipantRowData(
                id = participant.id,
                firstName = participant.name,
                items =
                    createParticipantHeaderItems(
                        participant,
                        basketItems,
                        isSellaFenFeatureEnabled,
                    ),
                isReady = participant.status == ParticipantStatus.READY,
                isSingleLine = true,
            )
    }

    /**
     * itemCounter is the count before the increment, for example newQuantity 3 gives 2. The
     * dispatcher checks it against the item's restriction state and runs exactly one of the three
     * actions.
     */
    private fun applyQuantityChange(
        displayBasketItem: DisplayBasketItem,
        newQuantity: Int,
        dispatchUiEvent: (AppEvent) -> Unit,
    ) {
        handleQuantityRestriction.dispatchLimitAction(
            itemCounter = newQuantity.dec(),
            data = displayBasketItem.quantityRestrictionState,
            limitReachedAction = {
                onQuantityRestrictionLimitReached(dispatchUiEvent, newQuantity, displayBasketItem, it)
            },
            limitNotReachedAction = {
                onQuantityRestrictionItemAdded(dispatchUiEvent, displayBasketItem, newQuantity, it)
            },
            notRestrictedAction = {
                dispatchItemQuantityUpdate(dispatchUiEvent, displayBasketItem, newQuantity)
            },
        )
    }

    /**
     * The basket is not updated here. The UI gets ReachedQuantityRestrictionEvent, a limit-reached
     * log entry is written with the group-order source, and a Restricted tracking event is sent.
     */
    private fun onQuantityRestrictionLimitReached(
        dispatchUiEvent: (AppEvent) -> Unit,
        newQuantity: Int,
        displayBasketItem: DisplayBasketItem,
        it: Restriction2.Restricted,
    ) {
        dispatchUiEvent(ReachedQuantityRestrictionEvent)
        logQuantityRestriction(
            QuantityRestrictionLogEvent(
                type = QuantityRestrictionLogType.QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
                restrictedItemId = it.itemId,
                restrictedGroupId = it.restrictedGroupId,
                source = QuantityRestrictionSource.BASKET_GROUP_ORDER,
            ),
        )
        val productContextAttribute =
            resolveProductContextAttribute(displayBasketItem.quantityRestrictionState)

        // The tracked quantity is newQuantity minus one, which is the amount already in the basket
        // when the limit stopped the increment.
        quantityRestrictionsTracker(
            QuantityRestrictionEvent.Restricted(
                productContextData =
                    ProductContextData(
                        it.variationId,
                        null,
                        newQuantity.dec(),
                        null,
                        productContextAttribute,
                    ),
            ),
        )
    }

    /**
     * A restricted item still under its limit: the quantity update is dispatched first and then
     * logged as an added restricted item. No tracker event is sent on this path.
     */
    private fun onQuantityRestrictionItemAdded(
        dispatchUiEvent: (AppEvent) -> Unit,
        displayBasketItem: DisplayBasketItem,
        newQuantity: Int,
        it: Restriction2.Restricted,
    ) {
        dispatchUiEvent(
            BasketItemQuantityUpdateEvent(
                displayBasketItem.copy(
                    quantity = newQuantity,
                ),
            ),
        )
        logQuantityRestriction(
            QuantityRestrictionLogEvent(
                type = QuantityRestrictionLogType.QUANTITY_RESTRICTED_ITEM_ADDED,
                restrictedItemId = it.itemId,
                restrictedGroupId = it.restrictedGroupId,
                source = QuantityRestrictionSource.BASKET_GROUP_ORDER,
            ),
        )
    }

    /**
     * Path for items with no quantity restriction; dispatches the update without logging.
     */
    private fun dispatchItemQuantityUpdate(
        dispatchUiEvent: (AppEvent) -> Unit,
        basketItem: DisplayBasketItem,
        newQuantity: Int,
    ) {
        dispatchUiEvent(
            BasketItemQuantityUpdateEvent(basketItem.copy(quantity = newQuantity)),
        )
    }

    /**
     * When isParticipantBasket is true, builds the group-order button with the complete-order text
     * and a tap that sends ConfirmParticipantOrderEvent. Otherwise it builds the standard checkout
     * button, whose tap sends CompleteGroupOrderEvent. Both variants log the same tracking event
     * on view exposure.
     */
    private fun createCheckoutButtonUiModel(
        displayBasket: DisplayBasket,
        basketSync: SyncResult?,
        isParticipantBasket: Boolean,
        logEvent: (TrackingEvent) -> Unit,
        dispatchUiEvent: (AppEvent) -> Unit,
    ): CheckoutButtonUiModel {
        return if (isParticipantBasket) {
            basketToCheckoutBtnUiModelFactory.createGroupOrderButton(
                displayBasket = displayBasket,
                syncData = basketSync,
                onNavigateToCheckout = { dispatchGroupOrderComplete(dispatchUiEvent) },
                onViewExposure = { logCompleteOrderTapped(logEvent) },
                textMessage = MenuStrings.group_ordering_basket_complete_order,
            )
        } else {
            basketToCheckoutBtnUiModelFactory.createCheckoutButton(
                displayBasket = displayBasket,
                syncData = basketSync,
                onNavigateToCheckout = { dispatchCheckoutTapped(dispatchUiEvent) },
                onViewExposure = { logCheckoutTapped(logEvent) },
            )
        }
    }

    private fun dispatchGroupOrderComplete(dispatchUiEvent: (AppEvent) -> Unit) {
        dispatchUiEvent(ConfirmParticipantOrderEvent)
    }

    private fun logCompleteOrderTapped(logEvent: (TrackingEvent) -> Unit) {
        logEvent(movNotReachedView())
    }

    private fun dispatchCheckoutTapped(dispatchUiEvent: (AppEvent) -> Unit) {
        dispatchUiEvent(CompleteGroupOrderEvent)
    }

    private fun logCheckoutTapped(logEvent: (TrackingEvent) -> Unit) {
        logEvent(movNotReachedView())
    }

    /**
     * Returns a string resource id for the single-participant case and null otherwise, so callers
     * can omit the hint.
     */
    private fun getCompleteOrderHint(isParticipantBasket: Boolean): Int? {
        return if (isParticipantBasket) {
            MenuStrings.group_ordering_basket_complete_order_hint
        } else {
            null
        }
    }
}
