/*
 * Turns a DisplayBasket and its sync state into one BasketUiModel for the basket page.
 * buildUiModel asks each injected factory for its piece of the screen. It hands each factory
 * lambdas that wrap a user action in the matching AppEvent and pass it to dispatchUiEvent, or that
 * send tracking events through logEvent. A null basket short-circuits to a reorder-loading model
 * with every section null or hidden. Otherwise, an empty item list marks the page EMPTY and any
 * items mark it COMPLETE. Each private extension on the dispatcher builds one event type, which
 * keeps the callbacks to one line.
 */
package app.basket.ui

import app.basket.CrossSellDisplayMode
import app.basket.DisplayBasket
import app.basket.DisplayBasketItem
import app.basket.SearchFilterType
import app.basket.event.AppEvent
import app.basket.event.BasketItemAddedEvent
import app.basket.event.BasketItemRemoveEvent
import app.basket.event.BasketItemSavedEvent
import app.basket.event.BasketItemSelectedEvent
import app.basket.event.DefaultEvent
import app.basket.event.EditItemInBasketEvent
import app.basket.event.OpenSubstitutionScreenEvent
import app.basket.event.ReachedQuantityRestrictionEvent
import app.basket.event.ServiceToggleChangedEvent
import app.basket.event.TordeVexActionEvent
import app.basket.event.StampCardDiscountToggleChangedEvent
import app.basket.event.SubstitutionSelectedEvent
import app.basket.event.SyncResult
import app.basket.route.BasketLoadState
import app.basket.route.BasketUiModel
import app.basket.ui.checkout.BasketToCheckoutButtonUiModelFactory
import app.basket.ui.item.ItemUiModelFactory
import app.basket.ui.stampcard.StampCardDiscountToggleUiModel
import app.basket.ui.summary.SubstitutionSelection
import app.basket.ui.summary.SummaryUiModelFactory
import app.basket.ui.toggle.TordeVexUiModel
import app.basket.ui.toggle.TordeVexUiModelFactory
import app.membership.state.MembershipState
import sellerio.BasketSummaryMapper
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellUiStateFactory
import com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionCardUiModelFactory
import menu.analytics.BasketActionOriginTracking
import menu.analytics.addMoreClick
import menu.analytics.movNotReachedView

/**
 * The only state is the injected factories, so each buildUiModel call builds a fresh BasketUiModel
 * from its arguments alone.
 */
class BasketPageUiModelFactory(
    private val tordeVexUiModelFactory: TordeVexUiModelFactory,
    private val basketToCheckoutBtnUiModelFactory: BasketToCheckoutButtonUiModelFactory,
    private val substitutionCardUiModelFactory: SubstitutionCardUiModelFactory,
    private val itemUiModelFactory: ItemUiModelFactory,
    private val summaryUiModelFactory: SummaryUiModelFactory,
    private val crossSellUiModelFactory: CrossSellUiStateFactory,
    private val basketBannerTypeFactory: BasketSummaryMapper,
) {

    /**
     * The body runs inside with(displayBasket), so unqualified names such as basketItems, summary
     * and serviceTypeStatus read the basket's properties. This method never calls dispatchUiEvent
     * or logEvent itself; it only wraps them in callbacks for the model and its factories.
     */
    fun buildUiModel(
        displayBasket: DisplayBasket?,
        basketSync: SyncResult?,
        restaurantId: String,
        logEvent: (TrackingEvent) -> Unit,
        logStampCardDiscountView: (Boolean) -> Unit,
        dispatchUiEvent: (AppEvent) -> Unit,
        isDroneDelivery: Boolean,
        otpPurchasable: MembershipState.Purchasable?,
        flag: BasketFlags,
    ): BasketUiModel = with(displayBasket) {
        // With no basket yet, no factory is called. The page gets LOADING_REORDER,
        // isReorderPending still reflects a Started sync, and both callbacks are no-op lambdas.
        if (this == null) {
            return@with BasketUiModel(
                loadingState = BasketLoadState.LOADING_REORDER,
                isReorderPending = basketSync is SyncResult.Started,
                bannerConfiguration = null,
                freeDeliveryMessageConfig = null,
                tordeVexUiModel = TordeVexUiModel.Hidden,
                stampCardDiscountUiModel = null,
                basketToCheckoutButtonUiModel = null,
                substitutionCardUiModel = null,
                itemUiModels = null,
                summaryUiModel = null,
                crossSellContentUiModel = null,
                logGetAddMoreItemsEventWhenEmpty = {},
                showReorderErrors = {}
            )
        }

        // Example: zero items gives EMPTY, which later lets logGetAddMoreItemsEventWhenEmpty send
        // addMoreClick. Three items give COMPLETE, and that callback does nothing.
        val basketState = basketItems.isEmpty().toBasketState()
        // Only SyncResult.Started counts as in progress; a null basketSync or any other result
        // gives false.
        val basketReorderInProgress = basketSync is SyncResult.Started
        val bannerMessage = basketBannerTypeFactory.toBasketSummary(this)
        val freeDeliveryRemainingAmount = remainingAmountFreeDeliveryItem
        // Each toggle action is wrapped in TordeVexActionEvent before it reaches
        // dispatchUiEvent.
        val tordeVexUiModel = tordeVexUiModelFactory.k(
            serviceTypeStatus = serviceTypeStatus,
            isDroneDelivery = isDroneDelivery,
            dispatchUiEvent = { dispatchUiEvent(TordeVexActionEvent(it)) }
        )
        // Toggle changes become StampCardDiscountToggleChangedEvent, while
        // logStampCardDiscountView is passed through unwrapped.
        val stampCardDiscountToggleUiModel = createStampCardModel(
            this,
            { dispatchUiEvent.dispatchSetting(it) },
            logStampCardDiscountView
        )
        // The button's action dispatches DefaultEvent, and its click logger sends
        // movNotReachedView through logEvent.
        val basketToCheckoutBtnUiModel =
            basketToCheckoutBtnUiModelFactory.g(
                displayBasket = this,
                basketSync = basketSync,
                dispatchUiEvent = { dispatchUiEvent.dispatchCheckout() },
                logCheckoutClicked = { logCheckoutClicked(logEvent) },
            )
        // A null substitutionPreference passes a null type. A banner click dispatches
        // OpenSubstitutionScreenEvent for the given filter type.
        val substitutionCardUiModel = substitutionCardUiModelFactory.a(
            substitutionPreference?.type,
            { dispatchUiEvent.dispatchBannerClick(it) }
        )
        // From here on, basketItems names this list of item UI models; the right-hand side still
        // reads the basket's own property. Each callback captures its item's index, so the item at
        // index 2 sends BasketItemRemoveEvent with position 2 and the Increment or Decrement
        // origin. label is true only for index 0.
        val basketItems = basketItems.mapIndexed { index, displayBasketItem ->
            itemUiModelFactory.i(
                displayBasketItem = displayBasketItem,
                callbacks = ItemUiModelFactory.Callbacks(
                    onIncrement = { dispatchUiEvent.dispatchIncrementQuantity(index) },
                    onDecrement = { dispatchUiEvent.dispatchDecrementQuantity(index) },
                    onUpdate = { dispatchUiEvent.dispatchItemUpdate(restaurantId, it) },
                    onAdded = { dispatchUiEvent.dispatchItemAdded(it) },
                    onSaved = { dispatchUiEvent.dispatchItemSaved(it) },
                    onDismiss = { dispatchUiEvent.dispatchDismiss() },
                    onSelected = { dispatchUiEvent.dispatchItemSelected(it) },
                ),
                areNotesEnabled = flag.isSellaFenFeatureEnabled,
                label = index == 0,
                areExclusiveOffersEnabled = flag.isExclusiveOffersEnabled,
            )
        }
        // isExclusiveOffersEnabled goes both to every item above and to the summary. Selections
        // made in the summary become SubstitutionSelectedEvent.
        val summaryUiModel = summaryUiModelFactory.c(
            this.summary,
            flag.isExclusiveOffersEnabled,
            flag.isBasketBottomSheetComposeNavEnabled,
            otpPurchasable,
            { dispatchUiEvent.dispatchSubstitution(it) }
        )
        // This is null unless the basket's crossSellDisplayMode is NESTED.
        val crossSellContentUiModel = this.createCrossSellModel(dispatchUiEvent)
        // The callback is deferred: it checks the basketState captured here only when the page
        // invokes it.
        val logGetAddMoreItemsEventWhenEmpty = { logIfEmpty(basketState, logEvent) }

        BasketUiModel(
            loadingState = basketState,
            isReorderPending = basketReorderInProgress,
            bannerConfiguration = bannerMessage,
            freeDeliveryMessageConfig = freeDeliveryRemainingAmount,
            tordeVexUiModel = tordeVexUiModel,
            stampCardDiscountUiModel = stampCardDiscountToggleUiModel,
            basketToCheckoutButtonUiModel = basketToCheckoutBtnUiModel,
            substitutionCardUiModel = substitutionCardUiModel,
            itemUiModels = basketItems,
            summaryUiModel = summaryUiModel,
            crossSellContentUiModel = crossSellContentUiModel,
            logGetAddMoreItemsEventWhenEmpty = logGetAddMoreItemsEventWhenEmpty,
            showReorderErrors = { dispatchUiEvent.dispatchServiceToggle(it) },
        )
    }

    /**
     * true, meaning the item list is empty, maps to EMPTY; false maps to COMPLETE.
     */
    private fun Boolean.toBasketState(): BasketLoadState =
        if (this) BasketLoadState.EMPTY else BasketLoadState.COMPLETE

    /**
     * ReachedQuantityRestrictionEvent is passed without construction, so every dismiss sends the
     * same instance.
     */
    private fun (AppEvent.() -> Unit).dispatchDismiss() {
        this.invoke(ReachedQuantityRestrictionEvent)
    }

    private fun (AppEvent.() -> Unit).dispatchItemSelected(item: DisplayBasketItem) {
        this.invoke(BasketItemSelectedEvent(item))
    }

    /**
     * Both quantity callbacks send BasketItemRemoveEvent; only the origin, Increment here and
     * Decrement below, tells them apart.
     */
    private fun (AppEvent.() -> Unit).dispatchIncrementQuantity(position: Int) {
        this.invoke(
            BasketItemRemoveEvent(
                position,
                BasketActionOriginTracking.Increment
            )
        )
    }

    private fun (AppEvent.() -> Unit).dispatchDecrementQuantity(position: Int) {
        this.invoke(
            BasketItemRemoveEvent(
                position,
                BasketActionOriginTracking.Decrement
            )
        )
    }

    /**
     * The restaurant id is the one captured when the model was built, and the four other values
     * are read from the item when the callback fires.
     */
    private fun (AppEvent.() -> Unit).dispatchItemUpdate(
        currentRestaurantId: String,
        item: DisplayBasketItem,
    ) {
        this.invoke(
            EditItemInBasketEvent(
                restaurantId = currentRestaurantId,
                menuId = item.m(),
                courseId = item.c(),
                itemId = item.d(),
                rowId = item.t()
            )
        )
    }

    private fun (AppEvent.() -> Unit).dispatchSubstitution(data: SubstitutionSelection) {
        this.invoke(SubstitutionSelectedEvent(data))
    }

    private fun (AppEvent.() -> Unit).dispatchItemAdded(item: DisplayBasketItem) {
        this.invoke(BasketItemAddedEvent(item))
    }

    private fun (AppEvent.() -> Unit).dispatchItemSaved(item: DisplayBasketItem) {
        this.invoke(BasketItemSavedEvent(item))
    }

    private fun (AppEvent.() -> Unit).dispatchServiceToggle(isChecked: Boolean) {
        this.invoke(ServiceToggleChangedEvent(isChecked))
    }

    private fun (AppEvent.() -> Unit).dispatchSetting(checked: Boolean) {
        this.invoke(StampCardDiscountToggleChangedEvent(checked))
    }

    /**
     * DefaultEvent carries no data about the basket; the checkout button's action is its only
     * source here.
     */
    private fun (AppEvent.() -> Unit).dispatchCheckout() {
        this.invoke(DefaultEvent)
    }

    /**
     * This runs each time the checkout button reports a click and sends one movNotReachedView
     * event.
     */
    private fun logCheckoutClicked(
        logEvent: (TrackingEvent) -> Unit,
    ) = logEvent.invoke(movNotReachedView())

    private fun (AppEvent.() -> Unit).dispatchBannerClick(filterType: SearchFilterType) {
        this.invoke(OpenSubstitutionScreenEvent(filterType))
    }

    /**
     * Any state other than EMPTY, including COMPLETE and LOADING_REORDER, logs nothing.
     */
    private fun logIfEmpty(state: BasketLoadState, logEvent: (TrackingEvent) -> Unit) {
        if (state == BasketLoadState.EMPTY) logEvent.invoke(addMoreClick())
    }

    /**
     * The two callbacks are handed to the model as they are, without being called here.
     */
    private fun createStampCardModel(
        displayBasket: DisplayBasket,
        onToggleSwitch: (Boolean) -> Unit,
        logStampCardDiscountView: (Boolean) -> Unit,
    ): StampCardDiscountToggleUiModel = StampCardDiscountToggleUiModel(
        displayBasket.summary.n(),
        onToggleSwitch,
        logStampCardDiscountView,
    )

    /**
     * This passes dispatchUiEvent itself rather than a per-action wrapper. Any other display mode
     * gives null, so the page gets no cross-sell content.
     */
    private fun DisplayBasket.createCrossSellModel(dispatchUiEvent: (AppEvent) -> Unit) =
        if (this.crossSellDisplayMode == CrossSellDisplayMode.NESTED) {
            crossSellUiModelFactory.createScreenModel(this, dispatchUiEvent)
        } else {
            null
        }
}
