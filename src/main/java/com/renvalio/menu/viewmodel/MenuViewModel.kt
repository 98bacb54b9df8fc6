package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.asFlow
import app.menu.model.MenuData
import basket.Basket
import menu.analytics.BasketActionOriginTracking
import com.renvalio.menu.domain.AgeRestrictedItemsWarningUseCase
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase
import com.renvalio.menu.domain.MenuCategoryItem
import basket.BasketChanges
import basket.DomainItems
import basket.DomainMenu
import basket.ItemAndCategoryOfferMessages
import basket.DomainOrderFlow
import com.renvalio.menu.model.mapper.DisplayBasketTrayMapper
import app.basket.event.BasketItemRemoveEvent
import app.basket.event.CustomizationAnalyticsInfo
import app.basket.event.SyncResult
import app.basket.event.ItemAddedEvent
import com.renvalio.menu.domain.UpdateBasketUseCase
import app.basket.event.UiEvent
import app.basket.event.SnackbarEvent
import app.basket.route.BasketRoute
import app.basket.route.NoRoute
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import dagger.hilt.android.lifecycle.HiltViewModel
import app.basket.CategoryScreenState
import app.basket.DisplayBasket
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayBasketTray
import app.basket.DisplayItems
import app.basket.DisplayMenu
import app.basket.DisplayGroupBasket
import app.basket.OfferState
import app.basket.isSecondProgressBarComplete
import features.MenuViewModelFeatures
import app.basket.event.AppEvent
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.EventLogger
import valvivan.mapper.ValviVanBasketUiModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import events.ConsumableEvent
import navigation.CheckoutNavigator
import variation.MenuOverride
import app.basket.DisplaySearchViewState
import app.basket.MenuItem2
import app.basket.event.SearchQueryEvent
import app.basket.event.SearchRetryEvent
import app.basket.event.LoadCategory
import app.basket.event.SubCategoryFilterSelected
import variation.AvailabilityStatus
import variation.OfferNotifications
import app.basket.ErrorMessage
import app.basket.LocationInfo
import app.basket.event.AllowSetUpdateRequest
import app.basket.event.NavigationEvent
import app.basket.event.SelectCategory
import app.basket.event.SealedAppEvent
import product.ProductAction
import basket.ServiceTypeHint
import basket.ServiceType2
import basket.OpenStatus
import app.basket.DisplayAnalyticsViewMenuData
import app.basket.DisplayAnalyticsViewMenuEventData
import servicetypes.ServiceTypeToggleState
import com.renvalio.menu.model.mapper.LandingPageMenuMapper
import either.Either
import menu.repository.MenuRepository
import androidx.lifecycle.Observer
import app.basket.event.EditItemInLandingPageEvent
import app.basket.event.EditMenuItemEvent
import app.basket.event.EditVariationEvent
import app.basket.event.EditVariationIdEvent
import app.basket.event.OpenFreeItemUiEvent
import app.menu.viewmodel.EventSource
import com.renvalio.menu.domain.ItemSelectorEventHandler
import auth2.AuthState
import basketdata.BasketError

@HiltViewModel
class MenuViewModel @Inject internal constructor(
    val menuViewModelFeatures: MenuViewModelFeatures,
    val getCategoryScreenStateUseCase: GetCategoryScreenStateUseCase,
    val valviVanBasketUiModelFactory: ValviVanBasketUiModelFactory,
    val displayBasketTrayMapper: DisplayBasketTrayMapper,
    val ageRestrictedItemsWarningUseCase: AgeRestrictedItemsWarningUseCase,
    val checkoutNavigator: CheckoutNavigator,
    val eventLogger: EventLogger,
    val menuRepository: MenuRepository,
    private val landingPageMenuMapper: LandingPageMenuMapper,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val itemSelectorEventHandler: ItemSelectorEventHandler,
    private val navigationMediator: EventSource,
    private val basketLoadUseCase: com.renvalio.menu.domain.BasketLoadUseCase,
    private val removeFromBasketUseCase: com.renvalio.menu.domain.RemoveFromBasketUseCase,
    private val moneyFormatter: money.MoneyFormatter,
    private val freeDeliveryBasketUseCase: freedelivery.membership.FreeDeliveryBasketUseCase,
    private val switchServiceTypeUseCase: com.renvalio.menu.domain.SwitchServiceTypeUseCase,
    private val basketCache: basketdata.BasketCache,
    private val getMostRecentSearchUseCase: recentsearch.GetMostRecentSearchUseCase,
    private val menuItemMapper: app.basket.mapper.MenuItemMapper,
    val itemsNavigator: app.menu.navigator.ItemsNavigator,
    val sensitiveInformationConsentDelegate: consent.SensitiveInformationConsentDelegate,
    val menuEventTracker: menutracking.MenuEventTracker,
    val snowplowProductCategorySelectEventDataMapper: menutracking.SnowplowProductCategorySelectEventDataMapper,
    private val getGroupOrderDestinationUseCase: com.renvalio.menu.domain.GetGroupOrderDestinationUseCase,
    private val basketErrorMapper: com.renvalio.menu.model.mapper.BasketErrorMapper,
    private val updateOfferNotificationsDelegate: UpdateOfferNotificationsDelegate,
    private val authManager: auth2.AuthRepository,
    private val updateBasketSubstitutionPreferenceUseCase: com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase,
    private val substitutionCardUiModelFactory: com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionCardUiModelFactory,
    private val crossSellUiStateFactory: com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellUiStateFactory,
    private val menuBasketCrossSellSheetFeature: app.menu2.MenuBasketCrossSellSheetFeature,
    private val basketCategoryCountsMapper: com.renvalio.menu.model.mapper.BasketCategoryCountsMapper,
    private val productDetailsFeatureChecker: menu.ProductDetailsFeatureChecker,
    private val getDishCarouselsUseCase: com.renvalio.menu.domain.GetDishCarouselsUseCase,
    private val showDishCarouselsUseCase: com.renvalio.menu.domain.ShowDishCarouselsUseCase,
    private val getItemAndCategoryOfferMessagesDelegate: GetItemAndCategoryOfferMessagesDelegate,
) : ViewModel() {

    var domainMenuData: MediatorLiveData<DomainMenu?> =
        MediatorLiveData<DomainMenu?>()

    var displayBasketTrayData: MediatorLiveData<DisplayBasketTray> =
        MediatorLiveData<DisplayBasketTray>()

    var menuOverrideData: LiveData<MenuOverride> = MediatorLiveData<MenuOverride>()

    /** The menu a group order started or joined here is ordered from: the menu loaded. */
    val groupOrderMenuData: LiveData<MenuData?> = domainMenuData.map { menu -> menu?.let(::MenuData) }

    lateinit var domainOrderFlow: DomainOrderFlow

    var snackBarEvent: MutableLiveData<ConsumableEvent<SnackbarEvent>?> = MutableLiveData()

    /**
     * This flag is copied into every checkout request and stays false unless set.
     */
    var hasMenuOpenedFromReferralCampaign: Boolean = false

    /**
     * A checkout held until the screen shown before it is confirmed: the drone safety checks' button
     * (SafetyToCheckoutScreen), the age check over a basket with age-restricted items (InitEvent), the cross-sell
     * sheet's buttons (CrossSellPrimaryActionEvent, CrossSellSecondaryActionEvent).
     */
    private var heldCheckout: (() -> Unit)? = null

    fun loadCrossSellItems(crossSellData: Triple<DomainMenu, Basket, DomainItems>) {
    }

    fun dispatchBasketItemRemoveItem(event: BasketItemRemoveEvent) {
    }

    fun dispatchUiEvent(event: UiEvent) {
        when (event) {
            // The item selector's add: the change goes to the server's basket; basketSync runs
            // Started, then Complete (the selector closes) or the failure.
            is ItemAddedEvent -> viewModelScope.launch {
                updateBasketUseCase(event.basketChanges, basketData, basketSync, resumeBasket = false, isCertifiedPharmacy = false)
            }
            is SearchQueryEvent -> searchQueryData.value = event.query
            is EditMenuItemEvent, is EditItemInLandingPageEvent, is EditVariationEvent, is EditVariationIdEvent,
            is OpenFreeItemUiEvent -> openItemSelector(event)
            // A dish tapped in the landing page's or a category's list, or in a showcase, opens the selector on it.
            is app.basket.event.ItemClicked, is app.basket.event.ShowcaseItemClicked -> openTappedItem(event)
            is app.basket.event.MenuItemEvent -> (event.action as? menumodel.MenuItemAction.OpenItem)
                ?.let { openItemSelector(EditItemInLandingPageEvent(it.displayItem, it.restaurantId)) }
            // The `+` of a list row, a carousel or a category, and the search's add button: a quick add.
            is app.basket.event.ItemActionsRequested ->
                (event.itemActions as? displaymodels.ItemActionsTrigger.FromCarouselItem)?.let { quickAdd(it.item) } ?: dispatchItemActions(event.itemActions)
            // The search bar's or toolbar's search goes through the item actions (ItemsNavigator), which open the menu search.
            is app.basket.event.SearchClicked -> dispatchItemActions(event.request)
            // The menu search's group tray: the basket's group order, with its members' lines.
            is app.basket.event.GroupBasketClickedEvent -> basketData.value?.groupOrder?.let {
                navigationEvent.value = ConsumableEvent(app.basket.event.OpenGroupOrderDetails(it.id))
            }
            is app.basket.event.SearchItemActionEvent ->
                (event.actions as? menumodel.MenuItemAction.ItemButtonClicked)?.let { quickAdd(it.item) }
            is app.basket.event.SelectCategory -> selectedCategoryId.value = event
            is app.basket.event.CategoryBarSelectedEvent ->
                selectedCategoryId.value = SelectCategory(event.id, displaymodels.CategorySelectionSource.FROM_CATEGORY_NAVIGATION_BAR)
            is app.basket.event.ToDroneNeedToKnowEvent ->
                navigationEvent.value = ConsumableEvent(app.basket.event.GoToDroneNeedToKnowEvent)
            // The category bar's "view all" opens the all-categories sheet on the loaded menu's shown categories.
            is app.basket.event.ViewAllCategoriesClicked -> displayMenuValue?.let { menu ->
                navigationEvent.value = ConsumableEvent(app.basket.event.GoToAllCategoriesScreen(menu.categories.filter { it.isVisible }))
            }
            is SearchRetryEvent -> searchQueryData.value = searchQueryData.value
            // A category page's items, or a sub-category chosen (or let go) in its bar.
            is LoadCategory -> loadCategory(
                showcaseItems?.takeIf { event.categoryId.isEmpty() }?.let(MenuCategoryItem::Showcase) ?: MenuCategoryItem.Category(event.categoryId),
            )
            is SubCategoryFilterSelected -> loadCategory(
                MenuCategoryItem.SubCategory(event.parentCategoryId, event.selectedCategoryId, event.isSelected),
            )
            is app.basket.event.ResolveServiceType -> loadBasket()
            // The substitutions sheet's confirmed choices go to the server's basket.
            is app.basket.event.BasketChangedEvent -> saveSubstitutions(event.basketChanges)
            is app.basket.event.ErrorMessageShown -> errorMessageData.value = errorMessageData.value?.minus(event.errorMessage)
            is app.basket.event.JetPlusInfoClicked -> navigationEvent.value = ConsumableEvent(app.basket.event.ShowJetPlusSheet(event.jetPlusInfo))
            // An address chosen in the address autocomplete (its newest recent search) becomes the menu's location.
            is app.basket.event.UpdateLocationEvent -> if (event.result.resultCode == android.app.Activity.RESULT_OK) updateLocation()
            // A category of the landing page opens its own page; a carousel's "see all" (tracked first)
            // opens the highlights page, which then asks for the carousel's items (LoadCategory without an id).
            is app.basket.event.CategoryClicked -> (event.request as? app.basket.DisplayMenuOrigin.FromCategory)?.let {
                navigationEvent.value = ConsumableEvent(app.basket.event.OpenCategory(it.displayCategory, it.categoryLevel, app.basket.ShowcaseType.DEFAULT, null))
            }
            is app.basket.event.CarouselTracked -> carouselTrackingData = event.trackingData
            is app.basket.event.ShowcaseCategoryClicked -> (event.request as? app.basket.DisplayMenuOrigin.FromShowcase)?.let(::openShowcase)
            // The tray's top-up banner opens the top-up's details with the banner's text.
            is app.basket.event.BasketTrayTopUpEvent -> navigationEvent.value = ConsumableEvent(app.basket.event.OpenTopUpDetails(event.message))
            // The menu search's tray's group order button starts a group order at the menu's restaurant.
            is app.basket.event.BasketTraySecondaryClickedEvent -> domainMenuData.value?.let { menu ->
                navigationEvent.value = ConsumableEvent(
                    app.basket.event.GoToGroupOrderingEvent(com.renvalio.menu.valvivan.ValviVanArgs(menu.restaurantSeoName, menu.restaurantName, null, menu.serviceType.rawValue, false)),
                )
            }
            // The menu's group order button: the group's basket while the menu's basket is in a group, else a new group here.
            is app.basket.event.GroupOrderBannerClicked -> navigateToGroupOrder()
            // The group started from the menu: its basket (the starter's, in the group) becomes the menu's.
            is app.basket.event.GroupOrderCreatedEvent -> event.basket?.let { basketData.value = it }
            // A group order link: where it goes (the join screen, or the basket's error) goes to the landing page.
            is app.basket.event.JoinGroupOrder -> viewModelScope.launch {
                val onDestination = GroupOrderDestinationFunction(this@MenuViewModel)
                getGroupOrderDestinationUseCase(event.entry).onEach { onDestination(it) }.collect(GroupOrderDestinationCollector(this@MenuViewModel))
            }
            // The group basket's checkout (while the menu's basket is in a group): the group's checkout.
            is app.basket.event.CheckoutClicked -> checkoutGroup(event)
            // MenuAgeVerificationFragment's confirm: the checkout it held goes on.
            is app.basket.event.InitEvent -> heldCheckout?.also { heldCheckout = null }?.invoke()
            else -> Unit
        }
    }

    /** The item actions' own events (ItemsNavigator): an add goes into the basket as a quick add; UI events as above. */
    fun dispatchUiEvent(event: AppEvent) {
        when (event) {
            is app.basket.event.AddProductItemToBasketEvent -> quickAdd(event.productItem)
            // The drone safety checks' button: the checkout they held goes on.
            is app.basket.event.SafetyToCheckoutScreen -> heldCheckout?.also { heldCheckout = null }?.invoke()
            // The basket's substitution card opens the substitutions sheet on the basket's preference.
            is app.basket.event.OpenSubstitutionScreenEvent -> openSubstitutions(event.substitutionPreference)
            // The cross-sell sheet's go to checkout and skip: the checkout it held goes on.
            is app.basket.event.CrossSellPrimaryActionEvent, is app.basket.event.CrossSellSecondaryActionEvent -> {
                crossSellScreenState.value = null
                heldCheckout?.also { heldCheckout = null }?.invoke()
            }
            // A cross-sell item tapped in the sheet opens the selector on it.
            is app.basket.event.EditCrossSellItemInBasketEvent, is app.basket.event.EditBrandedCrossSellItemInBasketEvent -> openItemSelector(event)
            is UiEvent -> dispatchUiEvent(event)
            else -> Unit
        }
    }

    /** An item action of the loaded menu goes where ItemsNavigator sends it; nothing happens before a menu is loaded. */
    private fun dispatchItemActions(origin: app.basket.DisplayMenuOriginBase) {
        if (domainMenuData.value == null) return
        viewModelScope.launch { dispatchItemActionsLambda(origin, this@MenuViewModel) }
    }

    /** Whether the menu is offline (the server's menu is closed): a menu action tapped then is stopped. */
    val isOffline: Boolean get() = domainMenuData.value?.isOffline == true

    /** Whether an item action asks first when the service can't take it now; the server's menus give no opening hours to ask with. */
    val displayViewItemsUserPrompt: Boolean = false

    /** Whether the menu shows its products in a grid. */
    val isProductGrid: Boolean get() = displayMenuValue?.isProductGrid == true

    private fun groupOrderNavigation(): NavigationEvent? {
        basketData.value?.groupOrder?.let { return app.basket.event.OpenGroupOrderDetails(it.id) }
        val menu = domainMenuData.value ?: return null
        val serviceType = menu.serviceType.rawValue
        return app.basket.event.StartGroupOrder(menu.restaurantSeoName, menu.restaurantName, null, serviceType)
    }

    /** The category page's state: the loaded menu's items of the category it asked for. */
    val displayCategoryItemsData: MediatorLiveData<ConsumableEvent<CategoryScreenState>> = MediatorLiveData()

    private var categoryStateSource: LiveData<ConsumableEvent<CategoryScreenState>>? = null

    // Nothing is shown until the menu and its items have loaded; the newest request replaces an
    // earlier one.
    private fun loadCategory(category: MenuCategoryItem) {
        val domainMenu = domainMenuData.value ?: return
        val displayMenu = displayMenuData.value ?: return
        val items = DisplayItems(AvailabilityStatus.NONE, displayMenu.items.values.flatten().distinctBy { it.id })
        categoryStateSource?.let { displayCategoryItemsData.removeSource(it) }
        val source = showCategoryDisplayItems(items, domainMenu, displayMenu, category)
        categoryStateSource = source
        displayCategoryItemsData.addSource(source) { displayCategoryItemsData.value = it }
    }

    fun updateItemInBasket(
        changes: BasketChanges,
        productId: String,
        variationId: String,
        increment: Boolean,
        fromDetails: Boolean,
        origin: BasketActionOriginTracking,
        fromUndo: Boolean,
        customizationInfo: CustomizationAnalyticsInfo?,
    ) {
    }

    fun trackOfferProgressBarState(offerState: OfferState?) {
    }

    // Waits until the basket is no longer syncing before handing the settled state to the undo action
    fun runUndoAfterRemoveCompletes(syncResults: Flow<SyncResult>, undo: (SyncResult) -> Unit) {
        viewModelScope.launch {
            // first() suspends until a non-InProgress result arrives. If the flow completes
            // without one, it throws instead of calling undo. If viewModelScope is cancelled
            // first, undo never runs.
            val currentSyncState = syncResults.first { it !is SyncResult.Started }
            undo(currentSyncState)
        }
    }

    fun dispatchCheckoutEvent(
        event: UiEvent,
        domainMenu: DomainMenu,
        displayBasket: DisplayBasket,
        menuOverride: MenuOverride,
    ) {
        viewModelScope.launch {
            // The referral flag is read when the coroutine runs, not when this method is called.
            val request = CheckoutNavigator.Request.Checkout(
                event,
                snackBarEvent,
                domainMenu,
                displayBasket,
                menuOverride,
                hasMenuOpenedFromReferralCampaign,
                ageRestrictedItemsWarningUseCase.hasAgeRestrictedItems(displayBasket.basketId),
            )
            // A basket with age-restricted items shows the age check first (the basket page's ShowAgeVerification).
            if (request.hasAgeRestrictedItems) {
                heldCheckout = { checkoutNavigator.navigate(request) }
                navigationEvent.value = ConsumableEvent(app.basket.event.ShowAgeVerification)
            } else {
                checkoutNavigator.navigate(request)
            }
        }
    }

    fun showCategoryDisplayItems(
        displayItems: DisplayItems,
        domainMenu: DomainMenu,
        displayMenu: DisplayMenu,
        category: MenuCategoryItem?,
    ): LiveData<ConsumableEvent<CategoryScreenState>> = liveData {
        val isCategoryScreenEnabled = menuViewModelFeatures.isCategoryScreenEnabled()
        val state = getCategoryScreenStateUseCase.getCategoryScreenState(
            GetCategoryScreenStateUseCase.Params(
                displayItems,
                domainMenu,
                displayMenu,
                category!!,
                isCategoryScreenEnabled,
            )
        )
        // The state is wrapped in ConsumableEvent so it is handled once. Each call returns a new
        // LiveData whose block runs when it is observed.
        emit(ConsumableEvent(state))
    }

    // Builds the basket tray from the offer notifications and the basket with its sync state,
    // tracking the offer progress bar of every tray produced
    fun displayBasketTray(
        source: Flow<Pair<Pair<OfferNotifications, Boolean>?, Pair<Basket, SyncResult>?>>,
    ): Flow<DisplayBasketTray> = source.map { (offers, basketState) ->
        val offerNotifications = offers?.first
        // A null offers pair passes both offerNotifications and showOffers to the mapper as null.
        // A null basketState passes a null basket, and no sync result goes as NoOp.
        val showOffers = offers?.second
        val basket = basketState?.first
        val syncResult = basketState?.second
        // domainOrderFlow is lateinit, so it must be assigned before source emits. Otherwise the
        // first emission throws.
        val tray = displayBasketTrayMapper.map(
            Pair(basket, syncResult ?: SyncResult.NoOp),
            menuOverrideData.value?.deliveryFees,
            offerNotifications,
            domainMenuData.value?.storeFrontType,
            domainOrderFlow,
            showOffers,
            displayBasketTrayData.value?.offerProgressBar?.isSecondProgressBarComplete(),
            // A restaurant a drone partner delivers for: the tray's isDroneDelivery.
            app.basket.event.ServiceFeeInfoBottomSheet.takeIf { domainMenuData.value?.let { menuViewModelFeatures.isDroneDelivery(it.restaurantSeoName) } == true },
        )
        // Tracking runs for every emitted tray, so an identical consecutive tray is tracked again.
        trackOfferProgressBarState(tray.offerProgressBar)
        tray
    }

    // Emits null while there is no group ordering basket
    fun valviVanBasket(
        source: Flow<Pair<DisplayGroupBasket?, SyncResult?>>,
    ) = source.map { basketState ->
        valviVanBasketUiModelFactory.make(
            basketState.first ?: return@map null,
            ::onValviVanBasketItemClicked,
            menuViewModelFeatures.isValviVanBasketEnabled(),
            basketState.second,
            ::onValviVanBasketCheckoutClicked,
        )
    }

    private var groupBasketJob: kotlinx.coroutines.Job? = null

    /** The group basket page's [basket] (a member's basket with its group) becomes the menu's [displayGroupBasket]; an earlier one still being made is dropped. */
    fun showGroupBasket(basket: Basket) {
        groupBasketJob?.cancel()
        groupBasketJob = viewModelScope.launch { displayGroupBasket.value = basket.groupOrder?.let { DisplayGroupBasket(displayBasketOf(basket), grouporder.groupSummaryOf(it), it) } }
    }

    private fun onValviVanBasketItemClicked(event: AppEvent) {
        openItemSelector(event)
    }

    /** The loaded menu's items, which the item selector's item is made from. */
    private var domainItems: DomainItems? = null
        set(value) { field = value; value?.let { domainItemsData.value = it } }

    private val domainItemsData = MutableLiveData<DomainItems>()

    /** The item and category offer messages of the menu's announced offers, computed once the menu, its items and offers are loaded. */
    val itemAndCategoryOfferMessagesData: MediatorLiveData<ItemAndCategoryOfferMessages> = MediatorLiveData()

    /** Whether the loaded menu's storefront opens its products as product details. */
    private var hasProductDetailsEnabled = false

    /**
     * An edit or open event for an item of the loaded menu: the handler publishes the selector's item
     * to [displayItemSelectorItemData], then opens the selector through [navigationEvent]. Nothing
     * happens before the menu and its items are loaded.
     */
    private fun openItemSelector(event: AppEvent) {
        val menu = domainMenuData.value ?: return
        val items = domainItems ?: return
        itemSelectorEventHandler.handleParams(
            ItemSelectorEventHandler.Params(
                event = event,
                display = ItemSelectorEventHandler.Display(basketSync, displayItemSelectorItemData),
                domain = ItemSelectorEventHandler.Domain(
                    domainItems = items.items,
                    basket = basketData.value,
                    menuOverride = menuOverrideData.value,
                    selectedVariationId = null,
                    categories = menu.categories,
                    itemAndCategoryOfferMessages = itemAndCategoryOfferMessagesData.value,
                    restaurantName = menu.restaurantName,
                    restaurantAllergenUrl = menu.allergenUrl.orEmpty(),
                    restaurantPhoneNumber = menu.phoneNumber.orEmpty(),
                    restaurantSeoName = menu.restaurantSeoName,
                    isCertifiedPharmacy = menu.isCertifiedPharmacy,
                    quantityRestrictions = items.quantityRestrictions,
                    supportsItemLevelNotes = basketData.value?.supportsItemNotes ?: true,
                    storeFrontType = menu.storeFrontType,
                ),
                hasBogofOffer = false,
                hasBogohpOffer = false,
                displayCategories = displayMenuData.value?.categories.orEmpty(),
                basketActionOriginTracking = BasketActionOriginTracking.MenuLanding,
                // The product details (where the menu's storefront has them), the notes' screen
                // (SellaFenFragment) and the energy label: notes and labels on where the basket and menu give them.
                hasProductDetailsEnabled = hasProductDetailsEnabled,
                isSellaFenEnabled = true,
                isInvisibleToolbarWorkaroundEnabled = false,
                isProductEnergyLabelEnabled = true,
            ),
        )
    }

    /** The items of the carousel whose "see all" was tapped last, for the highlights page. */
    private var showcaseItems: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>? = null

    private var carouselTrackingData: com.renvalio.analytics.carousel.SnowplowCarouselTrackingData? = null

    private fun openShowcase(origin: app.basket.DisplayMenuOrigin.FromShowcase) {
        val tracking = carouselTrackingData ?: return
        val category = origin.showcaseCategory
        showcaseItems = category.highlights
        navigationEvent.value = ConsumableEvent(
            app.basket.event.OpenShowcaseCategory("", category.title, origin.menuOriginTracking, category.highlights, origin.menuOriginTracking, tracking),
        )
    }

    /** The newest recent search (the address just chosen) becomes the location the menu is loaded for. */
    private fun updateLocation() {
        val (restaurantSeoName, _) = shownMenu ?: return
        viewModelScope.launch {
            val search = getMostRecentSearchUseCase() ?: return@launch
            val location = LocationInfo(app.basket.SearchType.POSTCODE, search.postcode, app.basket.GeoLocation(search.latitude ?: 0.0, search.longitude ?: 0.0), null)
            showMenu(restaurantSeoName, location)
        }
    }

    /** The tapped item of the loaded menu, opened as a landing page edit of it. */
    private fun openTappedItem(event: UiEvent) {
        val restaurantId = domainMenuData.value?.restaurantId ?: return
        val item = when (val trigger = (event as? app.basket.event.ItemClicked)?.trigger ?: (event as app.basket.event.ShowcaseItemClicked).trigger) {
            is displaymodels.ItemActionsTrigger.FromDisplayItem -> trigger.displayItem.item
            is displaymodels.ItemActionsTrigger.FromShowcaseItem -> trigger.showcaseItem
            else -> return
        }
        openItemSelector(EditItemInLandingPageEvent(item, restaurantId))
    }

    /**
     * An item without choices goes into the server's basket as one of its (first) variation, without
     * the selector; an item with choices, an offline one or one the mapper can't add opens the selector on it.
     */
    private fun quickAdd(item: app.basket.MenuItem2) {
        val menu = domainMenuData.value ?: return
        val change = (item as? app.basket.MenuItem2.ShowcaseItem)?.takeUnless { it.isComplex || it.isOffline }?.let(menuItemMapper::toProductMenuItem)
        if (change == null) return openItemSelector(EditItemInLandingPageEvent(item, menu.restaurantId))
        viewModelScope.launch {
            updateBasketUseCase(change, basketData, basketSync, resumeBasket = false, isCertifiedPharmacy = menu.isCertifiedPharmacy)
        }
    }

    /** The handler's opening of the selector goes out as the menu's navigation. */
    private val itemSelectorNavigation = Observer<ConsumableEvent<NavigationEvent>> { navigationEvent.value = it }

    override fun onCleared() {
        navigationMediator.events.removeObserver(itemSelectorNavigation)
    }

    private fun onValviVanBasketCheckoutClicked(event: TrackingEvent) {
    }

    /**
     * The basket page's sheet to open (notes, substitutions, a fee's info), read by its nav host as
     * state; NoRoute when none.
     */
    val basketRoute: MutableState<ConsumableEvent<BasketRoute>> = mutableStateOf(ConsumableEvent(NoRoute))

    private val notesTip = MutableLiveData<Boolean>()

    /** Whether the basket's notes tip shows: from the first full basket shown on this menu on. */
    val showNotesTip: LiveData<Boolean> = notesTip

    fun showNotesTip() {
        if (notesTip.value == null) notesTip.value = true
    }

    /** A dismissed sheet leaves no route to open again. */
    fun clearBasketRoute() {
        basketRoute.value = ConsumableEvent(NoRoute)
    }

    /** The menu the landing page shows; null until one is loaded. */
    val displayMenuData: MutableLiveData<DisplayMenu?> = MutableLiveData()

    val displayMenuValue: DisplayMenu?
        get() = displayMenuData.value

    /** Where the landing page is sent next: a screen, a sheet or a dialog, handled once. */
    val navigationEvent: MutableLiveData<ConsumableEvent<NavigationEvent>?> = MutableLiveData()

    init {
        navigationMediator.events.observeForever(itemSelectorNavigation)
    }

    /** The menu intent's product action, handed to the landing page once. */
    val productActionState: MutableLiveData<ConsumableEvent<ProductAction>> = MutableLiveData()

    /** Errors waiting to be shown, first one first; ErrorShown drops the one shown. */
    val errorMessageData: MutableLiveData<List<ErrorMessage>?> = MutableLiveData()

    /** The category selected on the landing page and what selected it. */
    val selectedCategoryId: MutableLiveData<SelectCategory> = MutableLiveData()

    /** Asks the landing page to load the restaurants allowed the grid view again. */
    val updateAllowSetEvent: MutableLiveData<ConsumableEvent<AllowSetUpdateRequest>?> = MutableLiveData()

    /** A snackbar that stays until the customer acknowledges it, such as the service type being offline for now. */
    val persistedSnackBarEvent: MutableLiveData<SealedAppEvent?> = MutableLiveData()

    /** Whether the collapsed toolbar shows its title and search bar; kept here across the landing page's views. */
    var isToolbarTitleShowing: Boolean = false

    /** Whether the sticky category bar is shown over the items list. */
    var isCategoryBarShowing: Boolean = false
        private set

    fun setCategoryBarShowing(showing: Boolean) {
        isCategoryBarShowing = showing
    }

    private var shownMenu: Pair<String, LocationInfo>? = null

    private var dishCarouselsJob: kotlinx.coroutines.Job? = null

    private var menuLoadJob: kotlinx.coroutines.Job? = null

    /**
     * Shows this restaurant's menu at this location, for collection when it was opened for it ([serviceType]).
     * True only the first time for that menu, when the landing page is to act on its intent (product action,
     * reorder, group order link); a view recreated over the same menu gets false.
     */
    fun showMenu(restaurantSeoName: String, locationInfo: LocationInfo, serviceType: app.order2.FulfillmentType? = null): Boolean {
        val menu = Pair(restaurantSeoName, locationInfo)
        if (shownMenu == menu) return false
        shownMenu = menu
        loadMenu(restaurantSeoName, locationInfo, if (serviceType == app.order2.FulfillmentType.COLLECTION) ServiceTypeHint.PREFER_COLLECTION else ServiceTypeHint.PREFER_DELIVERY)
        return true
    }

    /**
     * The server's menu for the restaurant, with its items, becomes the landing page's menu; a menu
     * or items the server can't give leave the landing page's menu as it was. The toggle offers the
     * restaurant's other service when it has two.
     */
    private fun loadMenu(restaurantSeoName: String, locationInfo: LocationInfo, serviceType: ServiceTypeHint = ServiceTypeHint.PREFER_DELIVERY) {
        tordeVex.value = ServiceTypeToggleState.Loading
        menuLoadJob?.cancel()
        menuLoadJob = viewModelScope.launch {
            val menu = (menuRepository.getMenu(restaurantSeoName, serviceType, null, null) as? Either.Right)?.value
            if (menu == null) {
                tordeVex.value = ServiceTypeToggleState.Hidden
                return@launch
            }
            domainMenuData.value = menu
            hasProductDetailsEnabled = productDetailsFeatureChecker.isEnabledForStoreFront(menu.storeFrontType)
            // The basket's adds go to this restaurant: another restaurant's basket is set aside; a basket not yet made is made for the menu's service.
            basketCache.let { cache ->
                if (cache.basket.restaurantId != menu.restaurantId || cache.basket.basketId.isEmpty()) {
                    cache.update(menu.restaurantId, "", menu.restaurantName, menu.restaurantName, menu.restaurantSeoName, menu.menuId, menu.serviceType.rawValue)
                }
                // BasketLoader's rule: with no basket held yet, the basket cached for this menu is loaded.
                val cached = cache.basket
                if (basketData.value == null && cached.basketId.isNotEmpty() && cached.restaurantSeoName.equals(menu.restaurantSeoName, true) && menu.serviceType.rawValue.equals(cached.serviceType, true)) {
                    launch { basketLoadUseCase().fold(::basketErrorHandler) { basketData.value = it } }
                }
            }
            tordeVex.value = serviceTypeToggle(menu, restaurantSeoName, locationInfo)
            if (menu.openStatus == OpenStatus.PREORDER) preorderWarningDialog.value = ConsumableEvent(menu.restaurantName)
            val restaurantId = menu.restaurantId
            val items = menuRepository.getMenuItems(
                "menus/$restaurantId/items", "menus/$restaurantId/item-details", menu.menuId, null, menu.categories,
            ).getOrNull() ?: return@launch
            domainItems = items
            val orderFlow = if (::domainOrderFlow.isInitialized) domainOrderFlow else DomainOrderFlow.Back
            val displayMenu = landingPageMenuMapper.map(menu, items, locationInfo, orderFlow, offerNotificationsData.value).withBasketCounts()
            displayMenuData.value = displayMenu
            displayAnalyticsViewMenuData.value = ConsumableEvent(viewMenuData(menu, items, displayMenu))
            // The menu's dish carousels, as the server recommends them, join the landing page's menu, mapped
            // again with each basket and offer messages (as buildMenuViewState does) so their dishes' quantities follow it.
            dishCarouselsJob?.cancel()
            dishCarouselsJob = launch {
                kotlinx.coroutines.flow.combine(
                    basketData.asFlow().onStart { if (!basketData.isInitialized) emit(null) },
                    itemAndCategoryOfferMessagesData.asFlow().map<ItemAndCategoryOfferMessages, ItemAndCategoryOfferMessages?> { it }.onStart { emit(null) },
                ) { basket, messages -> basket to messages }.flatMapLatest { (basket, messages) ->
                    showDishCarouselsUseCase(
                        com.renvalio.menu.domain.ShowDishCarouselsUseCase.Params(menu.categories, items, null, restaurantId, menu.serviceType, basket, messages),
                    )
                }.collect { carousels -> displayMenuData.value?.let { displayMenuData.value = it.copy(showcaseCarousels = carousels) } }
            }
            getDishCarouselsUseCase(com.renvalio.menu.domain.GetDishCarouselsUseCase.Params(restaurantId, menu.serviceType, menu.timeZone))
        }
    }

    /**
     * The menu shown, once a load: its restaurant, service, status and counts; the status by the
     * DomainMenuMapper's rule: "offline" for an offline restaurant, else "open" when it is open or open
     * for delivery, else "closed".
     */
    val displayAnalyticsViewMenuData: MutableLiveData<ConsumableEvent<DisplayAnalyticsViewMenuData>?> = MutableLiveData()

    private fun viewMenuData(menu: DomainMenu, items: DomainItems, displayMenu: DisplayMenu): DisplayAnalyticsViewMenuData {
        val eventData = DisplayAnalyticsViewMenuEventData(
            menuVersion = menu.menuVersion,
            restaurantId = menu.restaurantId,
            restaurantSeoName = menu.restaurantSeoName,
            restaurantOffer = "",
            restaurantCuisines = menu.cuisines.joinToString(",") { it.seoName },
            serviceTypes = menu.serviceTypes.map { it.rawValue },
            openStatus = when {
                menu.isOffline -> "offline"
                menu.openStatus == OpenStatus.OPEN || menu.deliveryStatus == OpenStatus.OPEN -> "open"
                else -> "closed"
            },
            menuId = menu.menuId,
            serviceType = menu.serviceType.rawValue,
            numberOfCategories = displayMenu.categories.size,
            numberOfSimpleItems = items.items.count { item -> item.variations.size <= 1 && item.variations.all { it.modifierGroups.isEmpty() } },
            numberOfItemsTotal = items.items.size,
            conversationId = null,
        )
        return DisplayAnalyticsViewMenuData(eventData, eventData, displayMenu.location)
    }

    private fun serviceTypeToggle(menu: DomainMenu, restaurantSeoName: String, locationInfo: LocationInfo): ServiceTypeToggleState {
        val services = menu.serviceTypes.filter { it == ServiceType2.DELIVERY || it == ServiceType2.COLLECTION }
        if (services.size < 2) return ServiceTypeToggleState.Hidden
        return ServiceTypeToggleState.Shown(services.map { ServiceTypeToggleState.Option(it, it == menu.serviceType) }) { type, _ ->
            loadMenu(
                restaurantSeoName, locationInfo,
                if (type == ServiceType2.COLLECTION) ServiceTypeHint.REQUIRE_COLLECTION else ServiceTypeHint.REQUIRE_DELIVERY,
            )
            // A basket already made moves to the chosen service too, so its adds, page and checkout follow the menu.
            if (basketCache.basket.basketId.isNotEmpty()) switchServiceType(type)
        }
    }

    /** The restaurant to warn of, once a load, when it is closed now and takes orders for later. */
    val preorderWarningDialog: MutableLiveData<ConsumableEvent<String>?> = MutableLiveData()

    /** Where a started or joined group order takes the menu: its create or join screen, or the basket's error. */
    val groupOrderDestination: MutableLiveData<ConsumableEvent<ordering.GroupOrderDestination>> = MutableLiveData()

    /** The landing page's delivery/collection toggle. */
    val tordeVex: MutableLiveData<ServiceTypeToggleState> = MutableLiveData()

    /** Whether the toolbar may show the toggle: only when the restaurant offers both services. */
    fun canShowDeliveryTypeToggle(): Boolean = tordeVex.value is ServiceTypeToggleState.Shown

    /** The group basket the menu shows (the group's lines, each member's), null while there is none. */
    val displayGroupBasket: MutableLiveData<DisplayGroupBasket?> = MutableLiveData()

    fun clearSnackEvents() {
        snackBarEvent.value = null
    }

    /** The item the item selector shows, handed to it once; set just before the selector opens. */
    val displayItemSelectorItemData: MutableLiveData<ConsumableEvent<DisplayItemSelectorItem>> = MutableLiveData()

    /** The basket as the server last answered it; null until a change is answered or after it is cleared. */
    val basketData: MutableLiveData<Basket?> = MutableLiveData()

    /**
     * The basket's sync with the server: Started while a change is under way, then how it ended. Each
     * result goes only to the observers present when it is set, so a selector opened later doesn't
     * close on the NoOp set before it opens.
     */
    val basketSync: MutableLiveData<SyncResult?> = events.LiveEvent()

    /** The note the notes screen returned for the item selector's item (empty removes it), handed over once. */
    val itemSelectorItemNotes: MutableLiveData<ConsumableEvent<String>?> = MutableLiveData()

    /** Snackbars for the open item selector raised outside it, handed over once. */
    val snackBarEventsForItemSelector: MutableLiveData<ConsumableEvent<SnackbarEvent>?> = MutableLiveData()

    /** The last text typed in the menu's search; the search screen puts it back in its field. */
    val searchQueryData: MutableLiveData<String> = MutableLiveData()

    /** The menu's items found by the search text, refreshed when the menu or the text changes. */
    val displaySearchItemsData: MediatorLiveData<DisplaySearchViewState> = MediatorLiveData<DisplaySearchViewState>().apply {
        addSource(displayMenuData) { menu -> searchItems(menu, searchQueryData.value)?.let { value = it } }
        addSource(searchQueryData) { query -> searchItems(displayMenuData.value, query)?.let { value = it } }
    }

    /**
     * No text yet: no state. Under two characters (trimmed): nothing to show. No menu yet: loading.
     * Otherwise the menu's items whose name, description, category, or a variation's or deal's
     * name holds the text, ignoring case ("piz" finds "Pizza"); an item with no description is
     * matched on its other fields only (LocalDisplaySearchItemsMediator's rule).
     */
    private fun searchItems(menu: DisplayMenu?, query: String?): DisplaySearchViewState? {
        val searchQuery = query?.trim() ?: return null
        if (searchQuery.length < 2) return DisplaySearchViewState.EmptyResultsState
        if (menu == null) return DisplaySearchViewState.LoadingState
        val found = menu.items.values.flatten()
            .filterIsInstance<MenuItem2.ShowcaseItem>()
            .filter { it.category.isNotEmpty() && it.matchesSearchQuery(searchQuery) }
            .distinctBy { it.id }
        return DisplaySearchViewState.ResultsState(
            DisplayItems(AvailabilityStatus.NONE, found),
            menu.isMenuItemProductComposeVersionFeatureEnabled,
        )
    }

    private fun MenuItem2.ShowcaseItem.matchesSearchQuery(searchQuery: String): Boolean =
        name.contains(searchQuery, true) ||
            description?.contains(searchQuery, true) == true ||
            category.contains(searchQuery, true) ||
            variations.any { variation ->
                variation.name.contains(searchQuery, true) || variation.dealVariations.any { it.name.contains(searchQuery, true) }
            }

    // The basket page (basketpage.BasketFragment).

    private val basketPageModels by lazy { BasketPageModels(moneyFormatter) }

    /** The basket page's basket as its sheets read it; null until the server's basket is loaded. */
    val displayBasketData: LiveData<DisplayBasket?> = basketData.switchMap { basket -> liveData { emit(basket?.let { displayBasketOf(it) }) } }

    /** [basket] as the basket page shows it, its cross-sell where the sheet's switch and the customer's sign-in put it. */
    private suspend fun displayBasketOf(basket: Basket) =
        basketPageModels.displayBasket(basket, menuBasketCrossSellSheetFeature.isFeatureEnabledSafe(), authManager.isUserLoggedIn())

    /**
     * With the cross-sell in its own sheet (SEPARATE), the sheet shows first (ShowCrossSell; the group basket's own
     * sheet shows [crossSellScreenState]) and holds [checkout] until its go to checkout or skip; else [checkout] goes on.
     */
    private fun checkoutAfterCrossSell(displayBasket: DisplayBasket, checkout: () -> Unit) {
        if (displayBasket.crossSellDisplayMode != app.basket.BadgeLayout.SEPARATE) return checkout()
        heldCheckout = checkout
        crossSellScreenState.value = crossSellUiStateFactory.createScreenModel(displayBasket) { dispatchUiEvent(it) }
        navigationEvent.value = ConsumableEvent(app.basket.event.ShowCrossSell)
    }

    /** The landing page's menu with each category's count of the basket's items (its grocery rows show it). */
    private fun DisplayMenu.withBasketCounts(): DisplayMenu =
        landingPageMenuMapper.basketCounts(this, basketCategoryCountsMapper.mapCategoryCounts(basketData.value, domainMenuData.value?.categories.orEmpty()))

    /** The membership the basket's Jet+ message offers, fetched with the page's basket; null when none is on offer. */
    private val basketMembership = MutableLiveData<app.membership.state.MembershipState.Purchasable?>()

    /**
     * The basket page: the server's basket with its lines (a line's remove goes to the server, its
     * notes pill opens the notes sheet), fees, the Jet+ message, total and checkout button; null
     * until the basket is loaded.
     */
    val basketUiModel: LiveData<app.basket.route.BasketUiModel?> = MediatorLiveData<app.basket.route.BasketUiModel?>().apply {
        fun update() {
            val displayBasket = displayBasketData.value ?: return
            val models = basketPageModels
            val toggle = models.tordeVex(domainMenuData.value?.serviceTypes.orEmpty(), displayBasket.serviceType, ::switchServiceType)
            val substitutionCard = substitutionCardUiModelFactory.create(displayBasket.substitutionPreference?.type) { dispatchUiEvent(app.basket.event.OpenSubstitutionScreenEvent(it)) }
            value = models.uiModel(
                displayBasket, basketSync.value is SyncResult.Started, ::setLineQuantity, ::removeBasketLine, { checkout(displayBasket) }, toggle, ::openLineNotes,
                basketMembership.value, substitutionCard, ::addCrossSellItem,
            )
        }
        addSource(basketMembership) { update() }
        addSource(domainMenuData) { update() }
        addSource(displayBasketData) { update() }
        addSource(basketSync) { update() }
    }

    /** The basket page was viewed, once a load: the basket's tracking data, summary and lines. */
    val analyticsBasketViewData: MutableLiveData<ConsumableEvent<app.basket.DisplayAnalyticsBasketViewData>> = MutableLiveData()

    /** The menu's free-item state; nothing in the build gives its contents. */
    val menuFreeItemUiStateData: MutableLiveData<Unit?> = MutableLiveData()

    /** The basket's service type was switched (delivery/collection), handed over once. */
    val wasServiceTypeSwitched: MutableLiveData<ConsumableEvent<ServiceType2>?> = MutableLiveData()

    /** The basket's notes keyboard is to be hidden, handed over once. */
    val keyBoardHideEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

    /** The basket page is to close (its basket is gone), handed over once. */
    val basketDismissEvent: MutableLiveData<ConsumableEvent<Unit>?> = MutableLiveData()

    /** The cross-sell sheet's state, filled when checkout opens the sheet (ShowCrossSell). */
    val crossSellScreenState: MutableLiveData<uimodel.CrossSellScreenState?> = MutableLiveData()

    /** Loads the server's basket into [basketData]; a basket the server doesn't have leaves the page empty. */
    private fun loadBasket() {
        val load = basketLoadUseCase
        viewModelScope.launch {
            when (val loaded = load()) {
                is Either.Right -> {
                    val basket = loaded.value
                    val previous = basketData.value
                    basketData.value = basket
                    if (previous != null && previous.serviceType != basket.serviceType) {
                        wasServiceTypeSwitched.value = ConsumableEvent(basketPageModels.serviceType(basket))
                    }
                    analyticsBasketViewData.value = ConsumableEvent(app.basket.DisplayAnalyticsBasketViewData.of(basket))
                    basketMembership.value = freeDeliveryBasketUseCase() as? app.membership.state.MembershipState.Purchasable
                    if (domainMenuData.value == null) {
                        val hint = if (basket.serviceType == ServiceType2.COLLECTION.rawValue) ServiceTypeHint.REQUIRE_COLLECTION else ServiceTypeHint.PREFER_DELIVERY
                        (menuRepository.getMenu(basket.restaurantSeoName.ifEmpty { basket.restaurantId }, hint, null, null) as? Either.Right)?.value?.let {
                            domainMenuData.value = it
                        }
                    }
                }
                else -> basketData.value = null
            }
        }
    }

    /** Sets a basket line's quantity on the server; the answer becomes the page's basket. */
    private fun setLineQuantity(item: app.basket.DisplayBasketItem, quantity: Int) {
        viewModelScope.launch { updateBasketUseCase(lineChange(item.id, item, quantity), basketData, basketSync, resumeBasket = false, isCertifiedPharmacy = false) }
    }

    /**
     * The line's notes sheet (the basket nav host's notes route), opened on its note: the note saved
     * (empty removes it) goes to the server's line; its customer service link opens the contact form.
     */
    private fun openLineNotes(item: app.basket.DisplayBasketItem) {
        val note = item.customerNotes.orEmpty()
        val data = model.NotesData(
            text.LocalizedText.Resource(resources.R.string.item_notes_title), text.LocalizedText.Resource(resources.R.string.basket_note_subtitle),
            text.LocalizedText.Resource(resources.R.string.basket_note_hint), note, text.LocalizedText.Resource(resources.R.string.item_notes_save),
            text.LocalizedText.Resource(resources.R.string.basket_note_cancel), com.privomex.pie.components.ButtonVariant.Secondary, "",
            if (note.isBlank()) model.NoteMode.ADD else model.NoteMode.EDIT,
        )
        basketRoute.value = ConsumableEvent(app.basket.route.NotesRoute(app.basket.notes.BasketNotesUiModel(data, { changed ->
            viewModelScope.launch { updateBasketUseCase(lineChange(item.id, item.copy(customerNotes = changed), item.quantity), basketData, basketSync, resumeBasket = false, isCertifiedPharmacy = false) }
        }, { navigationEvent.value = ConsumableEvent(app.basket.event.ContactUs) })))
    }

    /**
     * The substitutions sheet (the basket nav host's substitution route) on [preference] and the basket's
     * lines; its confirmed choices come back as a BasketChangedEvent.
     */
    private fun openSubstitutions(preference: app.basket.SearchFilterType) {
        val lines = displayBasketData.value?.basketItems ?: return
        basketRoute.value = ConsumableEvent(
            app.basket.route.SubstitutionRoute(BasketSubstitutionsParams(preference, lines) { dispatchUiEvent(app.basket.event.BasketChangedEvent(it)) }),
        )
    }

    /**
     * Saves confirmed substitution choices to the server's basket: each line its own choice when the
     * preference goes by item, else the basket's (best match or refund); the answer becomes the page's basket.
     */
    private fun saveSubstitutions(basketChanges: changes.BasketChanges) {
        val substitutions = basketChanges as? changes.BasketChanges.Substitutions ?: return
        val basket = basketData.value ?: return
        val choices = basket.summary.products.associate { line ->
            line.id to (substitutions.itemPreferences[line.id] ?: com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution.of(substitutions.preference))
        }
        val params = com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase.Params(
            menumodel.BasketSubstitutions.BasketSubstitutionsChanges(app.restaurant.RestaurantId(basket.restaurantId), choices, emptyMap()),
            basketData, basketSync, snackBarEvent,
        )
        viewModelScope.launch { updateBasketSubstitutionPreferenceUseCase(params) }
    }

    /** A cross-sell item added on the basket page: one of it goes into the server's basket. */
    private fun addCrossSellItem(item: app.menu.CrossSellItem) {
        val change = BasketChanges.Item(item.productId, item.productId, 1, item.name, item.price, item.isComplexItem, basket.BasketItem(item.productId, 1, emptyList()))
        viewModelScope.launch { updateBasketUseCase(change, basketData, basketSync, resumeBasket = false, isCertifiedPharmacy = false) }
    }

    private fun lineChange(id: String, item: app.basket.DisplayBasketItem, quantity: Int) = BasketChanges.Item(
        id, id, quantity, item.name, item.price, item.hasOptions, basket.BasketItem(id, quantity, item.productGroups, customerNotes = item.customerNotes),
    )

    /**
     * Removes the line from the server's basket (the answer becomes the page's basket); the snackbar
     * that says so can undo it, which adds the item back with its options and quantity.
     */
    private fun removeBasketLine(item: app.basket.DisplayBasketItem) {
        val remove = removeFromBasketUseCase
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val removed = remove(com.renvalio.menu.domain.RemoveFromBasket(listOf(item.id), item.isDeal), basketData, basketSync as MutableLiveData<SyncResult>)
            if (removed is arrow.core.Either.Right) {
                basketData.value = removed.value
                snackBarEvent.value = ConsumableEvent(app.basket.event.BasketLineRemoved(item.name) {
                    viewModelScope.launch {
                        updateBasketUseCase(lineChange(item.productId, item, item.quantity), basketData, basketSync, resumeBasket = false, isCertifiedPharmacy = false)
                    }
                })
            }
        }
    }

    /**
     * Switches the server's basket to the other service (delivery or collection); the answer becomes
     * the page's basket, and the switch is handed to the basket page once.
     */
    private fun switchServiceType(serviceType: ServiceType2) {
        val switch = switchServiceTypeUseCase
        val location = displayMenuData.value?.location
        viewModelScope.launch {
            val params = com.renvalio.menu.domain.SwitchServiceTypeUseCase.Params(serviceType, "", location?.latitude, location?.longitude)
            val switched = switch(params, basketData, basketSync)
            if (switched is arrow.core.Either.Right) {
                basketData.value = switched.value
                wasServiceTypeSwitched.value = ConsumableEvent(serviceType)
            }
        }
    }

    /** Checkout for the basket shown, with the menu it was filled from. */
    private fun checkout(displayBasket: DisplayBasket) {
        val menu = domainMenuData.value ?: return
        val checkout = { dispatchCheckoutEvent(app.basket.event.CheckoutClicked, menu, displayBasket, menuOverrideData.value ?: MenuOverride(null)) }
        // A drone delivery's basket shows the drone safety checks first (DroneSafetyChecksFragment).
        val goOn: () -> Unit = {
            if (displayBasketTrayData.value?.isDroneDelivery == true) {
                heldCheckout = checkout
                navigationEvent.value = ConsumableEvent(app.basket.event.ShowDroneSafetyChecks)
            } else {
                checkout()
            }
        }
        checkoutAfterCrossSell(displayBasket, goOn)
    }

    /** The offers the loaded menu's restaurant announces, loaded from the server for each menu while observed. */
    val offerNotificationsData: MediatorLiveData<OfferNotifications> = MediatorLiveData()

    internal val analyticsViewExtrasStateData: MutableLiveData<AnalyticsViewExtrasState> = MutableLiveData()

    // The menu's tray follows the server's basket as each change is answered and the menu's offers
    // (the order flow, until a menu sets it, is the plain one the menu's load takes).
    init {
        updateOfferNotificationsDelegate.observeDomainMenuData(
            OfferNotificationsDataFromMenuViewModel(viewModelScope, domainMenuData, offerNotificationsData, analyticsViewExtrasStateData),
        )
        @Suppress("UNCHECKED_CAST") // combine passes on only a loaded (non-null) menu
        getItemAndCategoryOfferMessagesDelegate.invoke(
            GetItemAndCategoryOfferMessagesDelegate.DataFromMenuViewModel(
                viewModelScope, domainMenuData as LiveData<DomainMenu>, domainItemsData, offerNotificationsData, itemAndCategoryOfferMessagesData,
            ),
        )
        // The landing page's menu takes the restaurant's offers as they are answered.
        viewModelScope.launch {
            offerNotificationsData.asFlow().collect { offers ->
                displayMenuData.value?.let { displayMenuData.value = it.copy(offers = landingPageMenuMapper.offers(offers)) }
            }
        }
        // The landing page's categories take their offer messages as they are computed.
        viewModelScope.launch {
            itemAndCategoryOfferMessagesData.asFlow().collect { messages ->
                displayMenuData.value?.let { displayMenuData.value = landingPageMenuMapper.offerMessages(it, messages) }
            }
        }
        // The landing page's categories count the basket's items as the basket changes.
        viewModelScope.launch {
            basketData.asFlow().collect { displayMenuData.value?.let { displayMenuData.value = it.withBasketCounts() } }
        }
        viewModelScope.launch {
            val offers = offerNotificationsData.asFlow().map<OfferNotifications, Pair<OfferNotifications, Boolean>?> { it to false }
            displayBasketTray(
                // Until a basket is answered (or its absence), the tray shows only for a restaurant that announces offers.
                kotlinx.coroutines.flow.combine(offers.onStart { emit(null) }, basketData.asFlow().map { it to true }.onStart { emit(null to false) }) { offer, basket ->
                    Triple(offer, basket.first, basket.second)
                }.filter { (offer, _, answered) -> answered || offer?.first?.notifications?.isNotEmpty() == true }.map { (offer, basket, _) ->
                    if (!::domainOrderFlow.isInitialized) domainOrderFlow = DomainOrderFlow.Back
                    offer to basket?.let { it to SyncResult.Complete }
                },
            ).collect { displayBasketTrayData.value = it }
        }
    }

    /** The group checkout's confirm prompt, handed over once with the group's checkout. */
    val valviVanPromptEvent: MutableLiveData<ConsumableEvent<Unit>?> = MutableLiveData()

    /** The group basket's checkout: the menu's basket while it is in a group, with the menu it was filled from. */
    private fun checkoutGroup(event: UiEvent) {
        val menu = domainMenuData.value ?: return
        val groupBasket = basketData.value?.takeIf { it.groupOrder != null } ?: return
        viewModelScope.launch {
            val displayBasket = displayBasketOf(groupBasket)
            checkoutAfterCrossSell(displayBasket) { dispatchValviVanCheckoutEvent(event, menu, displayBasket, menuOverrideData.value ?: MenuOverride(null)) }
        }
    }

    private fun dispatchValviVanCheckoutEvent(
        uiEvent: UiEvent,
        menuData: DomainMenu,
        basket: DisplayBasket,
        checkoutData: MenuOverride,
    ) {
        // Launched in viewModelScope, so a pending navigation is cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            val request = CheckoutNavigator.Request.ValviVanCheckout(
                uiEvent = uiEvent,
                snackBarEvent = snackBarEvent,
                confirmPromptEvent = valviVanPromptEvent,
                menu = menuData,
                basket = basket,
                basketOverride = checkoutData,
                hasMenuBeenOpenedFromValviVanMarketPlaceCampaign = hasMenuOpenedFromReferralCampaign,
                ageRestrictedItemsWarning = ageRestrictedItemsWarningUseCase(basket.basketId),
            )
            // As above, for the group's basket: ValviVanFragment shows the age check on GoToAgeVerificationScreenEvent.
            if (request.ageRestrictedItemsWarning) {
                heldCheckout = { checkoutNavigator.navigate(request) }
                navigationEvent.value = ConsumableEvent(app.basket.event.GoToAgeVerificationScreenEvent)
            } else {
                checkoutNavigator.navigate(request)
            }
        }
    }

    /** A basket error the menu shows (the landing page's error dialog); one the mapper has nothing for shows nothing. */
    internal fun basketErrorHandler(basketError: basketdata.BasketError) {
        basketErrorMapper.mapBasketError(basketError, editingBasket = false, locationInfo = null, restaurantName = domainMenuData.value?.restaurantName)
            ?.let { errorMessageData.value = errorMessageData.value.orEmpty() + it }
    }

    // Waits until the user is logged in.
    private fun subscribeToAuthStateProviderFlow() {
        viewModelScope.launch {
            // first stops collecting once a LoggedIn state arrives; if none ever does, the
            // coroutine stays suspended until viewModelScope is cancelled.
            authManager.getAuthStateFlow().first { it is AuthState.LoggedIn }
        }
    }

    /**
     * Each bound reference is created once, so these properties always hand out the same callback
     * object.
     */
    private val navigateToGroupOrder: () -> Unit = ::dispatchNavigateToGroupOrder

    private val onBasketError: (BasketError) -> Unit = ::basketErrorHandler

    private val onUiEvent: (UiEvent) -> Unit = ::dispatchUiEvent

    /** The menu's group order: the group's basket while the menu's basket is in a group, else a new group here. */
    private fun dispatchNavigateToGroupOrder() {
        groupOrderNavigation()?.let { navigationEvent.value = ConsumableEvent(it) }
    }
}
