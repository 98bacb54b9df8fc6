/*
 * Drives an item selector screen, where one item is shown, its options are picked and it is added
 * to or updated in the basket. The current DisplayItemSelectorItem is held in a single LiveData.
 * The list, the button state, the free item title and the scroll requests are all derived from it.
 * UI events enter through dispatchUiEvent. Each handler either writes a new item built by injected
 * mappers back into that LiveData, or emits a basket action, navigation, snackbar or analytics
 * value on its own LiveData. showItem must run first: it supplies the offers and the item, then
 * starts asynchronous loads of product info and customizations that are merged into whatever item
 * is current when they finish.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import basketmapper.BasketItemDetailsMapper
import app.basket.mapper.MenuItemMapper
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.domain.EmptyBasketChecker
import com.renvalio.menu.domain.GetDisplayProductInfo
import com.renvalio.menu.domain.GetProductCustomizations
import com.renvalio.menu.domain.ProductCustomizationUnselector
import com.renvalio.menu.model.mapper.DisplayItemMapper
import com.renvalio.menu.model.mapper.ItemSelectionResolver
import com.renvalio.menu.model.mapper.ProductDisplayItemMapper
import com.renvalio.menu.model.mapper.QuantityLimitDispatcher
import consent.SensitiveInformationConsentDelegate
import events.ConsumableEvent
import customization.mapper.CustomizationMapper
import menu.basket.checks.BasketItemMapper
import menu.EditableBasketState
import energylabel.EnergyLabelLog
import energylabel.EnergyLabelLogger
import energylabel.EnergyLabelSource
import app.basket.event.AddEvent
import app.basket.event.AddToBasketEvent
import app.basket.event.AppliedCustomizationEvent
import app.basket.event.BasketClickEvent
import app.basket.event.BasketEvent
import app.basket.event.ComplexItemMissingItemReminderEvent
import app.basket.event.ConsentAcceptedEvent
import app.basket.event.CustomizationReviewClosedEvent
import app.basket.event.CustomizationSelectedEvent
import app.basket.event.DeclineEvent
import app.basket.event.DeclineFreeItemEvent
import app.basket.event.DecreaseEvent
import app.basket.event.DismissBasketEvent
import app.basket.event.EnergyProductSheetEvent
import app.basket.event.GoToConsentDialogEvent
import app.basket.event.GoToDepositInfoEvent
import app.basket.event.GoToEnergyDetailsPageEvent
import app.basket.event.IncompleteBasketEvent
import app.basket.event.IncompleteBasketMissingItemReminderEvent
import app.basket.event.MaxItemNotesReachedEvent
import app.basket.event.MaxQuantityGroupReachedEvent
import app.basket.event.MaxQuantityItemReachedEvent
import app.basket.event.NoteRemovedEvent
import app.basket.event.NotesEvent
import events.OpenNotesScreen
import app.basket.event.ProductDetailsDescriptionEvent
import events.ProductInfo
import app.basket.event.ProductInfoEvent
import app.basket.event.QuantityChangedEvent
import app.basket.event.QuantityIncreasedEvent
import app.basket.event.QuantityRestrictionViolationEvent
import app.basket.event.RemoveFromBasketEvent
import app.basket.event.RemovedEvent
import app.basket.event.ReplayEvent
import app.basket.event.ReviewCustomizationEvent
import app.basket.event.SelectionEvent
import app.basket.event.SelectionIsOfflineEvent
import events.UiEvent
import app.basket.event.UiEventBase
import app.basket.event.SnackbarEvent as UndoableEvent
import app.basket.event.UpdateBasketEvent
import app.basket.event.UpdateItemNoteEvent
import events.ViewEvent
import features.DealVariationImageVisibleFeature
import freeitem.FreeItemSelectorResult as ItemSelectorView
import freeitemselection.GetSelectedFreeItems
import app.menu.viewmodel.FreeItemSelectorTitle
import app.menu.viewmodel.SelectorTitleMapper as FreeItemSelectorTitleMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import menu.analytics.menuItemModalOpenEvent
import notes.CustomerNotesUiModelFactory
import productcontext.ProductContextData
import productdetails.EnergyLabelNavigationDelegate
import productdetails.ProductDetailsNavigationDelegate
import restrictiontracking.ProductContextAttributeResolver
import restrictiontracking.QuantityRestrictionsTracker
import restrictionevents.QuantityRestrictionEvent as Event
import restrictionlog.QuantityRestrictionLogType as QuantityRestrictionCode
import restrictionlog.QuantityRestrictionLogEvent as QuantityRestrictionLog
import restrictionlog.QuantityRestrictionLogger
import restrictionlog.QuantityRestrictionSource
import app.basket.CustomizationStatus
import app.basket.DisplayItem
import app.basket.DisplayItemSelectorItem
import presentation.IconModel
import app.basket.DisplayItemSelectorOffers as OneTimePurchaseInfoSingletons
import selector.isGroupSelection
import app.basket.isSelected
import selector.resolveCaller
import basket.validation.hasBlockingIssue

/**
 * Several collaborators are called directly as functions: the restriction check, the restriction
 * logger and tracker, the attribute resolver, the product info and customization loaders, the free
 * item lookup and the energy label logger. getFreeItemSelectorTitleData is not kept as a property
 * and is used once, at construction, to build the title LiveData.
 */
internal class ItemSelectorViewModel(
    savedStateHandle: SavedStateHandle,
    private val displayItemSelectorMapper: ProductDisplayItemMapper,
    private val displayItemSelectorItemStateHandler: MenuItemUpdater,
    private val basketChangesMapper: MenuItemMapper,
    private val displayItemSelectorButtonMapper: DisplayItemMapper,
    private val displayItemQualifiedResolver: ItemSelectionResolver,
    private val eventLogger: EventLogger,
    getFreeItemSelectorTitleData: FreeItemSelectorTitleMapper,
    private val getSelectedFreeItems: GetSelectedFreeItems,
    private val itemInfoMapper: BasketItemDetailsMapper,
    private val sensitiveInformationConsentDelegate: SensitiveInformationConsentDelegate,
    private val isGroupQuantityRestrictionReached: EmptyBasketChecker,
    private val handleQuantityRestriction: QuantityLimitDispatcher,
    private val logQuantityRestriction: QuantityRestrictionLogger,
    private val quantityRestrictionsTracker: QuantityRestrictionsTracker,
    private val resolveProductContextAttribute: ProductContextAttributeResolver,
    private val getDisplayProductInfo: GetDisplayProductInfo,
    private val getProductCustomizations: GetProductCustomizations,
    private val notesUiModelFactory: CustomerNotesUiModelFactory,
    private val selectProductCustomizationUseCase: ProductCustomizationUnselector,
    private val hasUserEditedItemUseCase: EditableBasketState,
    private val productCustomizationUiModelFactory: CustomizationMapper,
    private val productDetailsNavigationDelegate: ProductDetailsNavigationDelegate,
    private val productDetailsEnergyLabelNavigationDelegate: EnergyLabelNavigationDelegate,
    private val analyticsItemSelectorCustomizationMapper: BasketItemMapper,
    private val menuSelectorDealVariationImageVisibleFeature: DealVariationImageVisibleFeature,
    private val logEnergyLabel: EnergyLabelLogger,
) : ViewModel() {
    // Assigned only in showItem and read inside the list mapping each time the item LiveData
    // changes, so showItem sets it before it publishes the item; a mapping that ran first would
    // throw an uninitialized property error.
    private lateinit var displayItemOffers: OneTimePurchaseInfoSingletons
    // Quantity last treated as committed: it is set from the item in showItem and again when an
    // UpdateBasketEvent is sent. It is passed as the third argument of every withQuantity call.
    private var lastAppliedQuantity = 0
    // Works as a latch: the button mapping only ever sets it to true, so once any emission was
    // qualified, later mappings receive true for the rest of this ViewModel's life.
    private var isPreviouslyQualified = false
    private val snackBarEvent = MutableLiveData<ConsumableEvent<UndoableEvent>>()

    // Holds only the last value given to updateToolbarState; nothing in this class reads it.
    private val toolbarState = MutableStateFlow(false)

    private val navigationEvent = MutableLiveData<ConsumableEvent<ViewEvent>>()
    private val analyticsEvent = MutableLiveData<ConsumableEvent<UiEvent>>()
    // Holds the latest basket action rather than a wrapped event; for AddToBasketEvent the
    // hasBeenHandled flag is toggled by AddEvent (set true) and ReplayEvent (set false).
    private val basketActionEventData = MutableLiveData<BasketEvent>()
    // The single item state. Every handler that changes the item writes here, and the list,
    // button, title and scroll streams recompute from it.
    private val displayItemSelectorItemData = MutableLiveData<DisplayItemSelectorItem>()

    // Recomputed for each new item value and combined with the offers passed to showItem, so it
    // also changes after asynchronous loads merge data into the item.
    private val displayItemSelectorData: LiveData<List<DisplayItem>> =
        displayItemSelectorItemData.map { displayItem ->
            displayItemSelectorMapper.getDisplayItems(displayItem, displayItemOffers)
        }

    // Pairs every list emission with the current value of the deal variation image feature, read
    // anew each time rather than cached.
    private val displayItemSelectorDataWithFeatures: LiveData<Pair<DisplayItem.DealVariationImageVisibleItem, List<DisplayItem>>> =
        MediatorLiveData<Pair<DisplayItem.DealVariationImageVisibleItem, List<DisplayItem>>>().apply {
            // A coroutine is started per list emission; if two lists arrive before the first
            // lookup returns, their results are published in the order the lookups finish.
            addSource(displayItemSelectorData) { displayItems ->
                viewModelScope.launch {
                    // viewModelScope runs on the main dispatcher, so assigning value directly
                    // inside the coroutine is allowed.
                    this@apply.value = Pair(
                        DisplayItem.DealVariationImageVisibleItem(
                            menuSelectorDealVariationImageVisibleFeature.isFeatureEnabledSafe(),
                        ),
                        displayItems,
                    )
                }
            }
        }

    // The mapper receives the item LiveData itself and returns a derived LiveData, so the title
    // follows every item change.
    private val freeItemSelectorTitleData: LiveData<FreeItemSelectorTitle> =
        getFreeItemSelectorTitleData.mapSelectorTitle(displayItemSelectorItemData)

    // Like any mapped LiveData, this only computes while observed, and dispatchBasketEvent reads
    // its value, so the screen must observe it for the basket button to work.
    private val displayItemSelectorButtonData: LiveData<IconModel> =
        displayItemSelectorItemData.map { itemData ->
            hasUserEditedItemUseCase.saveState(itemData)
            // saveState is given each new item before hasChanged is asked about that same item;
            // the answer and the latch are both passed in to build the button model.
            val iconModel = displayItemSelectorButtonMapper.mapDisplayItem(
                itemData,
                hasUserEditedItemUseCase.hasChanged(itemData),
                isPreviouslyQualified,
            )
            // Only a qualified result updates the flag, so a later unqualified model never resets
            // it to false.
            if (iconModel.isQualified) {
                isPreviouslyQualified = iconModel.isQualified
            }
            iconModel
        }

    // Written only by dispatchSelectionEvent; it feeds the scroll event below.
    private val selectedPositionLiveData = MutableLiveData<Int>()

    // Emits once both a selected position and the list it refers to are available.
    private val progressScrollEvent =
        MediatorLiveData<ConsumableEvent<Pair<Int, List<DisplayItem>>>>().apply {
            // Pending values held by closure variables inside apply; they live as long as this
            // mediator.
            var listItemQueue: List<DisplayItem>? = null
            var positionQueue: Int? = null
            // Publishes only when both a position and a list are pending, then clears both, so
            // each pair is emitted at most once.
            fun update() {
                val position = positionQueue
                if (position != null) {
                    val listItems = listItemQueue
                    if (listItems != null) {
                        value = ConsumableEvent(position to listItems)
                        positionQueue = null
                        listItemQueue = null
                    }
                }
            }
            // A list that arrives with no pending position is held, but it is discarded as soon as
            // the next position arrives.
            addSource(displayItemSelectorData) { listItems ->
                listItemQueue = listItems
                update()
            }
            // Dropping the held list makes the position wait for the next list, the one built from
            // the item that dispatchSelectionEvent writes right after the position. Example:
            // position 3 arrives, the stale list is dropped, the updated item maps to a new list,
            // and (3, newList) is emitted.
            addSource(selectedPositionLiveData) { position ->
                listItemQueue = null
                positionQueue = position
                update()
            }
        }

    // Boolean stored through the delegate bound to savedStateHandle, defaulting to false.
    private var savedStateBehaviour: Boolean by SavedStateBooleanDelegate(savedStateHandle, false)

    init {
        // Must run during construction, before any observer attaches, so that a restored instance
        // already holds DismissBasketEvent when the screen starts observing.
        handleSavedStateBehaviour()
    }

    // Echoes the given event back with hasBeenHandled true, replacing whatever basket action was
    // current; dispatchReplayBasketActionEvent can later clear the flag.
    private fun dispatchAddToBasketHandledEvent(addToBasketEvent: AddToBasketEvent) {
        basketActionEventData.value = addToBasketEvent.copy(hasBeenHandled = true)
    }

    // Needs both an item and a computed button model; if either is missing, for example because
    // the button LiveData has not been observed yet, the click is ignored.
    private fun dispatchBasketEvent() {
        val data = displayItemSelectorItemData.value ?: return
        val buttonData = displayItemSelectorButtonData.value ?: return
        viewModelScope.launch {
            // Checks run in a fixed order inside one coroutine: a reached group quantity
            // restriction wins over consent, and consent wins over the basket action itself.
            if (isGroupQuantityRestrictionReached(data.quantityRestrictionState)) {
                snackBarEvent.value = ConsumableEvent(QuantityRestrictionViolationEvent)
            } else if (sensitiveInformationConsentDelegate.isConsentRequired(
                    shouldDisplayConsentDialog = data.isCertifiedPharmacy,
                    hasIncompleteTopLevelItem = data.hasBlockingIssue(),
                    restaurantId = data.restaurantId,
                )
            ) {
                // The basket action is not sent here; after the dialog, ConsentAcceptedEvent only
                // informs the delegate, and the basket click has to come again to get past this
                // check.
                navigationEvent.value = ConsumableEvent(GoToConsentDialogEvent)
            } else {
                // Runs only when neither the restriction nor the consent check applies, using the
                // item and button values captured before the coroutine started.
                handleBasketEvent(
                    buttonData = buttonData,
                    item = data,
                )
            }
        }
    }

    // Shows the reminder for missing parts of a complex item, pointing at the first error
    // position.
    private fun dispatchComplexItemMissingItemReminderEvent(isReviewCustomization: Boolean) {
        val data = displayItemSelectorItemData.value ?: return

        // getDataErrors writes the rule-checked item back into the item LiveData before the
        // position is computed, so the list refreshes with its errors as part of this call.
        basketActionEventData.value = IncompleteBasketMissingItemReminderEvent(
            topErrorPositionInDataSet = displayItemQualifiedResolver.getPosition(getDataErrors()),
            itemInfo = itemInfoMapper.mapItemInfo(data),
        )

        // Analytics are sent only when the reminder came from the customization review.
        if (isReviewCustomization) {
            analyticsEvent.value = ConsumableEvent(
                UiEvent.Customization.CustomizationAnalyticsEvent(
                    customizationAnalytics = analyticsItemSelectorCustomizationMapper.toItemViewModel(data),
                ),
            )
        }
    }

    // Only informs the consent delegate; no basket action is started here.
    private fun dispatchConsentAccepted() {
        sensitiveInformationConsentDelegate.onConsentAccepted()
    }

    // Sends review-closed analytics for the current item; does nothing if no item is shown.
    private fun dispatchCustomizationReviewClosedEvent() {
        displayItemSelectorItemData.value?.let { data ->
            analyticsEvent.value = ConsumableEvent(
                UiEvent.Customization.CustomizationReviewClosed(
                    customizationAnalytics = analyticsItemSelectorCustomizationMapper.toItemViewModel(data),
                ),
            )
        }
    }

    // Only acts when the selector was opened for a free item offer; for a plain item selector
    // caller the decline is a no-op.
    private fun dispatchDeclineEvent(source: String) {
        displayItemSelectorItemData.value?.let { data ->
            data.itemSelectorCaller.resolveCaller(
                itemSelector = {},
                freeItemSelector = { item ->
                    basketActionEventData.value = DeclineFreeItemEvent(
                        ItemSelectorView.Declined(
                            freeItems = getSelectedFreeItems(item.offer.id, data.variations),
                            title = item.offer.name,
                            source = source,
                        ),
                    )
                },
            )
        }
    }

    // Only modifier and deal variation rows can be decreased; every other row type is ignored. The
    // updater returns a pair whose first value is the new item, and customization card selections
    // are cleared on the result.
    private fun dispatchDecreaseEvent(item: DisplayItem) {
        when (item) {
            is DisplayItem.ModifierItem -> displayItemSelectorItemData.value = resetUiModelCustomizationSelection(
                displayItemSelectorItemStateHandler
                    .removeModifier(item, displayItemSelectorItemData.value!!).first,
            )

            is DisplayItem.DealVariationItem -> displayItemSelectorItemData.value = resetUiModelCustomizationSelection(
                displayItemSelectorItemStateHandler
                    .removeDealVariation(item, displayItemSelectorItemData.value!!).first,
            )

            else -> Unit
        }
    }

    private fun dispatchGoToDepositInfoEvent() {
        navigationEvent.value = ConsumableEvent(ViewEvent.Screen.DepositInfo)
    }

    // The delegate decides from the current list whether there is a destination; a null result
    // emits nothing.
    private fun dispatchGoToEnergyLabelDetailsPageEvent() {
        productDetailsEnergyLabelNavigationDelegate.navigate(displayItemSelectorData.value)
            ?.let { navigationEvent.value = it }
    }

    // Navigation is emitted before the energy label log, both using the product id carried by the
    // event.
    private fun dispatchGoToEnergyProductSheetEvent(event: EnergyProductSheetEvent) {
        navigationEvent.value = ConsumableEvent(ViewEvent.Screen.EnergyProductSheet(itemId = event.productId))
        logEnergyLabel(
            EnergyLabelLog(
                source = EnergyLabelSource.Details(
                    productName = event.name,
                    productId = event.productId,
                ),
            ),
        )
    }

    // Same pattern as the energy label page: the delegate may return null, in which case nothing
    // is emitted.
    private fun dispatchGoToProductDetailsDescriptionEvent() {
        productDetailsNavigationDelegate.navigate(displayItemSelectorData.value)
            ?.let { navigationEvent.value = it }
    }

    // Only header, modifier, variation and deal variation rows produce a product info screen; for
    // other rows nothing is emitted.
    private fun dispatchGoToProductInfoEvent(displayItemSelector: DisplayItem) =
        getProductInfoScreenEvent(displayItemSelector)?.let { productInfoScreenEvent ->
            navigationEvent.value = ConsumableEvent(productInfoScreenEvent)
        }

    private fun dispatchOpenNotesScreenEvent(event: NotesEvent) {
        // At the note limit, a snackbar is shown instead of opening the notes screen.
        if (event.isMaxReached) {
            snackBarEvent.value = ConsumableEvent(MaxItemNotesReachedEvent)
        } else {
            // Builds the notes UI model from the event's notes and item id, always with true as
            // the third argument.
            val notes = notesUiModelFactory.create(event.notes, event.itemId, true)
            navigationEvent.value = ConsumableEvent(OpenNotesScreen(notes))
        }
    }

    // Applies the requested quantity directly, with no restriction check, unlike the increase
    // path; requires an item to be shown.
    private fun dispatchQuantityChangedEvent(quantity: Int) {
        displayItemSelectorItemData.value =
            displayItemSelectorItemStateHandler.withQuantity(
                quantity,
                displayItemSelectorItemData.value!!,
                lastAppliedQuantity,
            )
    }

    private fun dispatchQuantityIncreasedEvent(event: QuantityIncreasedEvent) {
        // Kept as a lambda so the same update serves both the not-reached and the not-restricted
        // outcomes.
        val applyQuantity = {
            displayItemSelectorItemData.value =
                displayItemSelectorItemStateHandler.withQuantity(
                    event.quantity,
                    displayItemSelectorItemData.value!!,
                    lastAppliedQuantity,
                )
        }
        // itemCounter is the count before this increase: going from 2 to 3 sends quantity 3 and
        // checks 2. Exactly one of the three actions is expected: limit reached (snackbar, log and
        // tracking, with the quantity left unchanged), limit not reached (apply, then log the
        // addition) or not restricted (apply only).
        handleQuantityRestriction.dispatchLimitAction(
            itemCounter = event.quantity - 1,
            data = event.quantityRestrictionState,
            limitReachedAction = { maxQuantityLimit ->
                snackBarEvent.value = ConsumableEvent(QuantityRestrictionViolationEvent)
                logQuantityRestriction(
                    QuantityRestrictionLog(
                        QuantityRestrictionCode.QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
                        maxQuantityLimit.itemId,
                        maxQuantityLimit.variationId,
                        QuantityRestrictionSource.ITEM_SELECTOR,
                    ),
                )
                quantityRestrictionsTracker(
                    Event.Restricted(
                        productContextData = ProductContextData(
                            productId = maxQuantityLimit.restrictedGroupId,
                            categoryId = null,
                            quantity = event.quantity - 1,
                            price = null,
                            resolveProductContextAttribute(event.quantityRestrictionState),
                        ),
                    ),
                )
            },
            limitNotReachedAction = { restrictionState ->
                applyQuantity()
                logQuantityRestriction(
                    QuantityRestrictionLog(
                        QuantityRestrictionCode.QUANTITY_RESTRICTED_ITEM_ADDED,
                        restrictionState.itemId,
                        restrictionState.variationId,
                        QuantityRestrictionSource.ITEM_SELECTOR,
                    ),
                )
            },
            notRestrictedAction = applyQuantity,
        )
    }

    // Builds a removal for the current item and carries basket changes that let the removal be
    // undone.
    private fun dispatchRemovedEvent() {
        displayItemSelectorItemData.value?.let { displayItem ->
            val basketChanges = basketChangesMapper.toMenuItems(displayItem, false)
            basketActionEventData.value =
                RemoveFromBasketEvent(
                    basketProductIds = displayItem.basketProductIds,
                    id = displayItem.id,
                    name = displayItem.name,
                    isComplex = displayItem.isComplex,
                    isDeal = displayItem.isDeal,
                    undoBasketChanges = basketChanges,
                    customizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.toItemViewModel(
                        displayItem,
                    ),
                )
        }
    }

    // Clears hasBeenHandled so that an AddToBasketEvent is delivered as new again; any other
    // current basket action is left as it is.
    private fun dispatchReplayBasketActionEvent() {
        val event = basketActionEventData.value
        if (event is AddToBasketEvent) {
            basketActionEventData.value = event.copy(hasBeenHandled = false)
        }
    }

    // The unselector is given the current item and the card index, and its result becomes the new
    // item before the status is read.
    private fun dispatchSelectCustomizationEvent(index: Int) {
        displayItemSelectorItemData.value =
            selectProductCustomizationUseCase.unselect(
                ProductCustomizationUnselector.Params(displayItemSelectorItemData.value!!, index),
            )
        // Reads the item just written, so the status reflects the selection made above.
        displayItemSelectorItemData.value?.let { itemSelectorItem ->
            when (itemSelectorItem.productCustomizationStatus) {
                // FULL and PARTIAL react the same way: a snackbar chosen by completeness, plus
                // selected analytics. Any other status only sends added analytics, with no
                // snackbar.
                CustomizationStatus.FULL -> {
                    snackBarEvent.value =
                        ConsumableEvent(getCustomizationSnackBarEvent(itemSelectorItem))
                    analyticsEvent.value =
                        ConsumableEvent(
                            UiEvent.Customization.CustomizationSelected(
                                customizationAnalytics = analyticsItemSelectorCustomizationMapper.toItemViewModel(
                                    itemSelectorItem,
                                ),
                            ),
                        )
                }
                CustomizationStatus.PARTIAL -> {
                    snackBarEvent.value =
                        ConsumableEvent(getCustomizationSnackBarEvent(itemSelectorItem))
                    analyticsEvent.value =
                        ConsumableEvent(
                            UiEvent.Customization.CustomizationSelected(
                                customizationAnalytics = analyticsItemSelectorCustomizationMapper.toItemViewModel(
                                    itemSelectorItem,
                                ),
                            ),
                        )
                }
                else -> analyticsEvent.value =
                    ConsumableEvent(
                        UiEvent.Customization.CustomizationAdded(
                            customizationAnalytics = analyticsItemSelectorCustomizationMapper.toItemViewModel(
                                itemSelectorItem,
                            ),
                        ),
                    )
            }
        }
    }

    // The updater returns the new item together with an error string, which is null on success.
    private fun dispatchSelectionEvent(itemSelected: DisplayItem) {
        val (displayItemSelectorItem, error) =
            displayItemSelectorItemStateHandler.updateComplexItem(
                itemSelected,
                displayItemSelectorItemData.value!!,
            )
        // On error, neither the item nor the scroll position changes.
        if (error == null) {
            // The position is set before the item so the scroll event pairs it with the list built
            // from the new item. indexOf gives minus one if the row is absent, and zero is used
            // only when no list has been computed yet.
            selectedPositionLiveData.value = displayItemSelectorData.value?.indexOf(itemSelected) ?: 0
            displayItemSelectorItemData.value =
                resetUiModelCustomizationSelection(displayItemSelectorItem)
        }
        // Only these three error strings produce a snackbar; any other non-null error is silently
        // dropped.
        when (error) {
            "group quantity reached" -> {
                snackBarEvent.value = ConsumableEvent(MaxQuantityGroupReachedEvent)
            }
            "selection is offline" -> {
                snackBarEvent.value = ConsumableEvent(SelectionIsOfflineEvent)
            }
            "item quantity reached" -> {
                snackBarEvent.value = ConsumableEvent(MaxQuantityItemReachedEvent)
            }
            else -> {}
        }
    }

    // Writes the note text into the current item; if no item is shown, the item stays null.
    private fun dispatchUpdateItemNoteEvent(customerNotes: String) {
        val item = displayItemSelectorItemData.value
        displayItemSelectorItemData.value = item?.copy(customerNotes = customerNotes)
        // An empty note counts as a removal and shows the note removed snackbar.
        if (customerNotes.isEmpty()) {
            snackBarEvent.value = ConsumableEvent(NoteRemovedEvent)
        }
    }

    // A complete item gets the applied message; an incomplete one asks the user to review.
    private fun getCustomizationSnackBarEvent(item: DisplayItemSelectorItem): UndoableEvent =
        if (displayItemQualifiedResolver.isComplete(item)) AppliedCustomizationEvent else ReviewCustomizationEvent

    // Loads customizations asynchronously. The result is merged into the item that is current when
    // the load returns, not the one passed in, so edits made meanwhile are kept.
    private fun getCustomizations(itemSelector: DisplayItemSelectorItem) {
        viewModelScope.launch {
            // A null result leaves the item untouched. Otherwise, the cards are built against the
            // current item, which must still be present.
            getProductCustomizations(itemSelector)?.let { productCustomizations ->
                displayItemSelectorItemData.value = displayItemSelectorItemData.value!!.copy(
                    productCustomizations = productCustomizations,
                    productCustomizationsUiModel = productCustomizationUiModelFactory.buildCustomizationCards(
                        customizations = productCustomizations.customizations,
                        item = displayItemSelectorItemData.value!!,
                    ),
                ).also { itemSelectorItem ->
                    if (itemSelectorItem.productCustomizationsUiModel.isNotEmpty()) {
                        // Loaded analytics are sent only when at least one customization card was
                        // built.
                        analyticsEvent.value =
                            ConsumableEvent(
                                UiEvent.Customization.CustomizationLoaded(
                                    customizationAnalytics = analyticsItemSelectorCustomizationMapper.toItemViewModel(
                                        itemSelectorItem,
                                    ),
                                ),
                            )
                    }
                }
            }
        }
    }

    // Applies deal rules to the current item, stores the result as the new item (which triggers
    // the list and button mappings) and returns it; throws if no item is shown.
    private fun getDataErrors(): DisplayItemSelectorItem =
        displayItemSelectorItemStateHandler.applyDealRules(requireNotNull(displayItemSelectorItemData.value)).also {
            displayItemSelectorItemData.value = it
        }

    // Non-null only for a free item offer caller; it lists the free items chosen in the current
    // variations, titled with the offer name.
    private fun getItemSelectorHasAddedFreeItemToBasket(item: DisplayItemSelectorItem): ItemSelectorView.Added? =
        item.itemSelectorCaller.resolveCaller(
            itemSelector = { null },
            freeItemSelector = { caller ->
                ItemSelectorView.Added(
                    freeItems = getSelectedFreeItems(caller.offer.id, item.variations),
                    title = caller.offer.name,
                )
            },
        )

    // Looks up product info with the group selection flag of the passed item, and merges the
    // result only if both the result and a current item exist once the lookup returns.
    private fun getProductInfo(displayItemSelector: DisplayItemSelectorItem) {
        viewModelScope.launch {
            val productInfoState = getDisplayProductInfo(
                restaurantId = displayItemSelector.restaurantId,
                productId = displayItemSelector.itemId,
                isProductDetailsItem = displayItemSelector.isGroupSelection(),
            )
            val itemSelector = displayItemSelectorItemData.value
            if (productInfoState != null && itemSelector != null) {
                displayItemSelectorItemData.value =
                    displayItemSelectorItemStateHandler.withDisplayProductInfo(
                        displayProductInfo = productInfoState,
                        item = itemSelector,
                    )
            }
        }
    }

    // Requires a current item. The exhaustive when has no else branch, so a new DisplayItem
    // subtype will not compile until it is handled here.
    private fun getProductInfoScreenEvent(displayItemSelector: DisplayItem): ProductInfo? {
        val displayItemSelectorItem = displayItemSelectorItemData.value!!
        // Variation and deal variation rows use the shown item's name as variationName; header and
        // modifier rows leave it null.
        return when (displayItemSelector) {
            is DisplayItem.MissingItemReminderItem -> null
            is DisplayItem.ItemHeaderItem -> ProductInfo(
                itemId = displayItemSelector.itemId,
                itemName = displayItemSelector.name,
                variationName = null,
                groupId = displayItemSelectorItem.groupId,
                parentProductName = displayItemSelectorItem.productName,
                quantityRestrictionState = displayItemSelectorItem.quantityRestrictionState,
            )
            is DisplayItem.ModifierItem -> ProductInfo(
                itemId = displayItemSelector.itemId,
                itemName = displayItemSelector.name,
                variationName = null,
                groupId = displayItemSelectorItem.groupId,
                parentProductName = displayItemSelectorItem.productName,
                quantityRestrictionState = displayItemSelectorItem.quantityRestrictionState,
            )
            is DisplayItem.VariationItem -> ProductInfo(
                itemId = displayItemSelector.itemId,
                itemName = displayItemSelector.name,
                variationName = displayItemSelectorItem.name,
                groupId = displayItemSelectorItem.groupId,
                parentProductName = displayItemSelectorItem.productName,
                quantityRestrictionState = displayItemSelectorItem.quantityRestrictionState,
            )
            is DisplayItem.DealVariationItem -> ProductInfo(
                itemId = displayItemSelector.itemId,
                itemName = displayItemSelector.name,
                variationName = displayItemSelectorItem.name,
                groupId = displayItemSelectorItem.groupId,
                parentProductName = displayItemSelectorItem.productName,
                quantityRestrictionState = displayItemSelectorItem.quantityRestrictionState,
            )
            is DisplayItem.CustomerNotesItem -> null
            is DisplayItem.CustomizationsItem -> null
            is DisplayItem.FreeItemHeaderItem -> null
            is DisplayItem.SingleFreeItemHeaderItem -> null
            is DisplayItem.ModifierGroupItem -> null
            is DisplayItem.VariationSelectionItem -> null
            is DisplayItem.ProductDetailsItem -> null
        }
    }

    // The branches are checked in order and the first match wins, so a disabled but visible button
    // dismisses even an incomplete item.
    private fun handleBasketEvent(buttonData: IconModel, item: DisplayItemSelectorItem) {
        when {
            !buttonData.isEnabled && buttonData.isVisible -> {
                basketActionEventData.value = DismissBasketEvent
            }
            // An incomplete item is not added: the event points at the first error position, which
            // getDataErrors also writes back into the item.
            displayItemQualifiedResolver.isIncomplete(item) -> {
                basketActionEventData.value =
                    IncompleteBasketEvent(
                        topErrorPositionInDataSet = displayItemQualifiedResolver.getPosition(
                            getDataErrors(),
                        ),
                        itemInfo = itemInfoMapper.mapItemInfo(item),
                    )
            }
            // A changed variation or an item not yet in the basket leads to a full add that also
            // removes any existing basket product ids. For a new item that list is empty.
            item.variationHasChanged || item.basketProductIds.isEmpty() -> {
                basketActionEventData.value =
                    AddToBasketEvent(
                        basketChanges = basketChangesMapper.toMenuItems(item),
                        basketProductIdsToRemove = item.basketProductIds,
                        itemSelectorHasAddedFreeItemToBasket = getItemSelectorHasAddedFreeItemToBasket(item),
                        customizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.toItemViewModel(
                            item,
                        ),
                    )
            }
            else -> {
                // Only an update to an existing entry moves the committed quantity; add and
                // incomplete outcomes leave it as it was.
                lastAppliedQuantity = item.quantity
                val basketChanges = basketChangesMapper.toMenuItems(item)
                // Requires at least one selected variation; first throws if none is selected.
                val productId = item.variations.first { it.isSelected }.id
                val itemName = item.name
                val isComplexItem = item.isComplex
                val isDeal = item.isDeal
                val hasAddedFreeItems = getItemSelectorHasAddedFreeItemToBasket(item)
                val addedFreeItems = hasAddedFreeItems
                val customizationAnalytics = analyticsItemSelectorCustomizationMapper.toItemViewModel(
                    item,
                )
                basketActionEventData.value =
                    UpdateBasketEvent(
                        basketChanges = basketChanges,
                        id = productId,
                        name = itemName,
                        isComplex = isComplexItem,
                        isDeal = isDeal,
                        itemSelectorHasAddedFreeItemToBasket = addedFreeItems,
                        customizationAnalyticsInfo = customizationAnalytics,
                    )
            }
        }
    }

    // A new instance finds false, sets it and shows the item normally. An instance built with a
    // handle already holding true starts with DismissBasketEvent.
    private fun handleSavedStateBehaviour() {
        if (savedStateBehaviour) {
            basketActionEventData.value = DismissBasketEvent
        } else {
            savedStateBehaviour = true
        }
    }

    // Keeps every customization card but marks each as unselected; used after item and selection
    // changes so no card stays highlighted.
    private fun resetUiModelCustomizationSelection(itemSelectorItem: DisplayItemSelectorItem): DisplayItemSelectorItem {
        return itemSelectorItem.copy(
            productCustomizationsUiModel = itemSelectorItem.productCustomizationsUiModel.map { cardData ->
                cardData.copy(isSelected = false)
            },
        )
    }

    // Single entry point for screen events; event types that are not listed are ignored.
    fun dispatchUiEvent(event: UiEventBase) {
        when (event) {
            is SelectionEvent -> dispatchSelectionEvent(event.item)
            is DecreaseEvent -> dispatchDecreaseEvent(event.item)
            is BasketClickEvent -> dispatchBasketEvent()
            is ComplexItemMissingItemReminderEvent -> dispatchComplexItemMissingItemReminderEvent(
                event.isReviewCustomization,
            )
            is RemovedEvent -> dispatchRemovedEvent()
            is AddEvent -> dispatchAddToBasketHandledEvent(event.event)
            is DeclineEvent -> dispatchDeclineEvent(event.source)
            is ReplayEvent -> dispatchReplayBasketActionEvent()
            is ProductInfoEvent -> dispatchGoToProductInfoEvent(event.item)
            is GoToDepositInfoEvent -> dispatchGoToDepositInfoEvent()
            is ProductDetailsDescriptionEvent -> dispatchGoToProductDetailsDescriptionEvent()
            is GoToEnergyDetailsPageEvent -> dispatchGoToEnergyLabelDetailsPageEvent()
            is EnergyProductSheetEvent -> dispatchGoToEnergyProductSheetEvent(event)
            is ConsentAcceptedEvent -> dispatchConsentAccepted()
            is QuantityChangedEvent -> dispatchQuantityChangedEvent(event.quantity)
            is QuantityIncreasedEvent -> dispatchQuantityIncreasedEvent(event)
            is NotesEvent -> dispatchOpenNotesScreenEvent(event)
            is UpdateItemNoteEvent -> dispatchUpdateItemNoteEvent(event.customerNotes)
            is CustomizationSelectedEvent -> dispatchSelectCustomizationEvent(event.index)
            is CustomizationReviewClosedEvent -> dispatchCustomizationReviewClosedEvent()
            else -> Unit
        }
    }

    // These accessors return the backing objects themselves, so observers see every value this
    // class assigns.
    fun getAnalyticsEvent(): MutableLiveData<ConsumableEvent<UiEvent>> = analyticsEvent

    fun getBasketActionEventData(): MutableLiveData<BasketEvent> = basketActionEventData

    fun getDisplayItemSelectorButtonData(): LiveData<IconModel> = displayItemSelectorButtonData

    fun getDisplayItemSelectorData(): LiveData<List<DisplayItem>> = displayItemSelectorData

    fun getDisplayItemSelectorDataWithFeatures(): LiveData<Pair<DisplayItem.DealVariationImageVisibleItem, List<DisplayItem>>> =
        displayItemSelectorDataWithFeatures

    fun getFreeItemSelectorTitleData(): LiveData<FreeItemSelectorTitle> =
        freeItemSelectorTitleData

    fun getNavigationEvent(): MutableLiveData<ConsumableEvent<ViewEvent>> = navigationEvent

    fun getProgressScrollEvent(): MediatorLiveData<ConsumableEvent<Pair<Int, List<DisplayItem>>>> =
        progressScrollEvent

    fun getSnackBarEvent(): MutableLiveData<ConsumableEvent<UndoableEvent>> = snackBarEvent

    fun getToolbarState(): MutableStateFlow<Boolean> = toolbarState

    // Must be called before events are dispatched, because most handlers need a current item.
    fun showItem(
        item: DisplayItemSelectorItem,
        displayItemOffers: OneTimePurchaseInfoSingletons,
    ) {
        // Set before the item is published, because the list mapping reads it.
        this.displayItemOffers = displayItemOffers
        // Starts the committed quantity from the item as it was opened.
        lastAppliedQuantity = item.quantity
        displayItemSelectorItemData.value = item
        // Both loads run concurrently after the item is set, and each merges into whatever item is
        // current when it completes.
        getProductInfo(item)
        getCustomizations(item)
        eventLogger.logEvent(menuItemModalOpenEvent())
    }

    // Only stores the flag for observers of getToolbarState.
    fun updateToolbarState(shouldShowToolbar: Boolean) {
        toolbarState.value = shouldShowToolbar
    }

}
