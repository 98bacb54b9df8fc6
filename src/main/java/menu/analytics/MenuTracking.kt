/*
 * Builds the TrackingEvent objects for the menu, the item selector modal and the basket. Apart
 * from trackShowcaseItemClick, which calls the tracker directly, every function only returns an
 * event and leaves sending to the caller. Shared private builders hold the common fields of each
 * event family: basket_* events, CartInteraction attempt and success events, Screen views,
 * Simple/SimpleV2/Complex engagement events, and Carousel events. BasketActionOriginTracking
 * drives the action names, the component fields and the showcase source. Many functions accept a
 * null basket, and each builder fills the missing values with its own default: null, "", 0.0 or
 * false.
 */
package menu.analytics

import accessibility.PostcodeConverter
import app.basket.DisplayAnalyticsViewMenuEventData as AnalyticsViewMenuEventData
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplaySearchViewState
import app.basket.MenuItem2
import app.basket.OfferSource
import basket.BasketChanges
import basket.DishType
import basket.DomainMenu
import cart.Basket
import com.renvalio.analytics.EventValue.Screen
import com.renvalio.analytics.carousel.CarouselTrackingParams
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.events.TrackingEvent.Builder
import events.BasketV1Data
import events.BasketViewData
import events.MenuCategoryData
import events.MenuViewData
import java.util.Locale
import menu.basket.checks.basketFee
import menu.basket.checks.basketTotal
import menu.basket.checks.menuOverrideValue
import variation.MenuOverride

/**
 * Every field is copied from data as given, except the postcode, which goes through
 * postcodeConverter first. api_name is fixed to "menuconsumerorchestrator", unlike the basket
 * events, which send "globalbasketorchestrator".
 */
internal fun menuViewEvent(
    data: MenuViewData,
    postcodeConverter: PostcodeConverter
): TrackingEvent {
    return TrackingEvent.builder("menu_view")
        .addData("menu_version", data.menuVersion)
        .addData("menu_id", data.menuId)
        .addData("menu_type", data.menuType)
        .addData("restaurant_id", data.restaurantId)
        .addData("restaurant_type", data.restaurantType)
        .addData("restaurant_cuisines", data.restaurantCuisines)
        .addData("restaurant_minimumOrderValue", data.restaurantMinimumOrderValue)
        .addData("restaurant_name", data.restaurantName)
        .addData("restaurant_rating_average", data.restaurantRatingAverage)
        .addData("restaurant_rating_count", data.restaurantRatingCount)
        .addData("restaurant_eta_min", data.restaurantEtaMin)
        .addData("restaurant_eta_max", data.restaurantEtaMax)
        .addData("restaurant_status", data.restaurantStatus)
        .addData("restaurant_deliveryFee", data.restaurantDeliveryFee)
        .addData("restaurant_labels", data.restaurantLabels)
        .addData("location_postalCode", postcodeConverter.convert(data.postcode))
        .addData("location_latitude", data.locationLatitude)
        .addData("location_longitude", data.locationLongitude)
        .addData("order_deliveryFee", data.orderDeliveryFee)
        .addData("order_total", data.orderTotal)
        .addData("order_minimumOrderValue", data.orderMinimumOrderValue)
        .addData("menuItem_count", data.menuItemCount)
        .addData("api_conversationId", data.apiConversationId)
        .addData("api_name", "menuconsumerorchestrator")
        .build()
}

/**
 * Every field except the two component fields comes straight from data. Callers can therefore pass
 * any component pair, not only the two that menuCategorySelectByOrigin uses.
 */
internal fun menuCategorySelectEvent(
    data: MenuCategoryData,
    componentName: String,
    componentType: String
): TrackingEvent {
    // The component name and type come from the caller. menuCategorySelectByOrigin picks them from
    // the origin.
    val eventBuilder = TrackingEvent.builder("menuCategory_select")
        .addData("component_name", componentName)
        .addData("component_type", componentType)
        .addData("menuCategory_id", data.categoryId)
        .addData("menuCategory_name", data.categoryName)
        .addData("menuCategory_counts", data.counts)
        .addData("content_position", data.contentPosition)
        .addData("restaurant_cuisines", data.restaurantCuisines)
        .addData("restaurant_name", data.restaurantName)
        .addData("restaurant_rating_average", data.restaurantRatingAverage)
        .addData("restaurant_rating_count", data.restaurantRatingCount)
        .addData("restaurant_status", data.restaurantStatus)
        .addData("order_minimumOrderValue", data.orderMinimumOrderValue)
        .addData("order_deliveryFee", data.orderDeliveryFee)
        .addData("order_total", data.orderTotal)
        .addData("menu_id", data.menuId)
        .addData("menu_version", data.menuVersion)
        .addData("menu_type", data.menuType)
        .addData("menuItemList_counts_total", data.menuItemListCountsTotal)
    // Only builds the event. Nothing is sent here.
    return eventBuilder.build()
}

internal fun menuCategorySelectByOrigin(
    data: MenuCategoryData,
    origin: OfferSource
): TrackingEvent? {
    // Only the category navigation bar and the all-categories list produce an event. Every other
    // origin returns null, and nothing is sent.
    return when (origin) {
        // Example: a tap in the category navigation bar gives component_name "menuCategoryHeader"
        // and component_type "header".
        OfferSource.FROM_CATEGORY_NAVIGATION_BAR ->
            menuCategorySelectEvent(data, "menuCategoryHeader", "header")
        // This is the same component pair that categoryListContentView sends for the list screen's
        // content view.
        OfferSource.FROM_ALL_CATEGORY_LIST_SCREEN ->
            menuCategorySelectEvent(data, "menuCategoryList", "list")
        else -> null
    }
}

/**
 * Unlike getComponentName, this has an else branch, so an origin that isn't listed, and any
 * subtype added later, yields an empty action name with no compile error.
 */
private fun getAddActionName(originTracking: BasketActionOriginTracking) =
    when (originTracking) {
        is BasketActionOriginTracking.CrossSellViewOrigin,
        is BasketActionOriginTracking.CrossSellOrigin -> "add_xsell"
        is BasketActionOriginTracking.MenuSearch -> "add_menu_search"
        is BasketActionOriginTracking.QuickUndo -> "quick_undo"
        is BasketActionOriginTracking.ShowcaseOrigin -> "add_showcase"
        is BasketActionOriginTracking.NoOrigin -> "add"
        else -> ""
    }

/**
 * Only MenuSearch changes the name. Every other origin, NoOrigin included, gives "update". Both
 * the update attempt and the update success events use this.
 */
private fun getUpdateActionName(originTracking: BasketActionOriginTracking) =
    when (originTracking) {
        is BasketActionOriginTracking.MenuSearch -> "update_menu_search"
        else -> "update"
    }

/**
 * The three basket-side removal origins share one name. Item selector, menu and other origins fall
 * through to "remove". Only basketRemoveSuccessEvent uses this.
 */
private fun getRemoveActionName(originTracking: BasketActionOriginTracking) =
    when (originTracking) {
        is BasketActionOriginTracking.QuickRemove -> "quick_remove"
        is BasketActionOriginTracking.BasketButtonRemove,
        is BasketActionOriginTracking.BasketLinkRemove,
        is BasketActionOriginTracking.BasketRemoveOrigin -> "basket_button_remove"
        else -> "remove"
    }

// A missing discount fee counts as zero
private fun isSubtotalZero(basket: Basket?): Boolean {
    // The comparison with true turns a null basket or summary into false. A basket that holds only
    // deals also counts as having products.
    val hasProducts = basket?.summary?.let { it.products.isNotEmpty() || it.deals.isNotEmpty() } == true
    // An exact Double comparison: 0.0 matches, but 0.001 does not.
    val totalIsZero = (basket?.summary?.discount?.fee?.amount ?: 0.0) == 0.0
    // True only when the basket holds at least one item or deal and the discount fee amount is
    // 0.0. A null basket, a null summary or an empty summary gives false. The result is sent as
    // basketMovReached.
    return hasProducts && totalIsZero
}

/**
 * isDeal decides which list is searched, so a deal id looked up with isDeal false gives 0.0. The
 * success events and the update attempt use this lookup, while the add attempt sends the caller's
 * price.
 */
internal fun getItemPrice(productId: String, isDeal: Boolean, basket: Basket?) =
    if (isDeal) {
        // Takes the price of the first deal whose id matches. Returns 0.0 when the basket, its
        // summary or a matching deal is missing, so a success event for a product not yet in the
        // basket reports 0.0.
        basket?.summary?.deals?.filter { it.id == productId }?.map { it.price }?.firstOrNull() ?: 0.0
    } else {
        // Same lookup as for deals, but over plain items. Later duplicates of an id are ignored.
        basket?.summary?.products?.filter { it.id == productId }?.map { it.price }?.firstOrNull() ?: 0.0
    }

/**
 * When the flag is true, subtotal is reported; otherwise subtotalBeforeDiscount is reported. Only
 * the remove-success event sets the flag. Either missing value falls back to 0.0.
 */
private fun getBasketSubTotal(basket: Basket?, basketSubTotalRequired: Boolean) =
    if (basketSubTotalRequired) {
        // Example: with subtotal 12.5 and subtotalBeforeDiscount 15.0, the remove success event
        // reports 12.5 and every other CartInteraction event reports 15.0.
        basket?.summary?.subtotalAmounts?.subtotal ?: 0.0
    } else {
        basket?.summary?.subtotalAmounts?.subtotalBeforeDiscount ?: 0.0
    }

// Result count leaves out basket entries
internal fun getSearchOrigin(
    displaySearchViewState: DisplaySearchViewState?,
    searchQuery: String?,
    isSelectedItemComplex: Boolean
): BasketActionOriginTracking =
    if (displaySearchViewState == null)
        /**
         * Without a search view state, the action isn't attributed to search. Add events then use
         * the "add" action name and skip the menuSearch fields.
         */
        BasketActionOriginTracking.NoOrigin
    else
        BasketActionOriginTracking.MenuSearch(
            keyword = searchQuery ?: "",
            results = if (displaySearchViewState is DisplaySearchViewState.ResultsState) {
                // Counts only results that aren't basket entries. For example, 5 results of which
                // 2 are BasketItem give 3.
                displaySearchViewState.displayItems.items.count {
                    // Only BasketItem entries are left out. Every other MenuItem2 kind in the
                    // results, such as showcase items, counts. A state other than ResultsState
                    // reports 0 results, and a null query becomes keyword "".
                    it !is MenuItem2.BasketItem
                }
            } else 0,
            isSelectedItemComplex
        )

/**
 * Takes the id and basePrice of the first selected variation in list order. With no selected
 * variation, including an empty list, it falls back to the product's own id and price. Example: [a
 * unselected, b selected at 4.5] gives ("b", 4.5), and [] gives (productId, price).
 */
internal fun getSelectedVariationIdAndPrice(
    productId: String,
    price: Double,
    variations: List<DisplayItemSelectorVariation>
): Pair<String, Double> =
    variations.filter { it.isSelected }
        .map { Pair(it.id, it.basePrice) }
        .firstOrNull() ?: Pair(productId, price)

/**
 * Unlike the builders in this file, this sends the click straight away through eventTracker. The
 * position is 0-based on input and reported 1-based, so the first item in the carousel is sent as
 * "1".
 */
internal fun trackShowcaseItemClick(
    showcaseItem: MenuItem2.ShowcaseItem.MenuShowcaseItem,
    position: Int,
    eventTracker: EventTracker
) {
    // The arguments are positional. The item is identified by its default variation id, not a
    // product id, and the click carries the item's own tracking conversation id.
    eventTracker.trackClickedItem(
        "dishShowcase",
        "dishShowcase",
        "",
        (position + 1).toString(),
        showcaseItem.defaultVariationId,
        showcaseItem.tracking.conversationId
    )
}

/**
 * This overload sends a "ViewMenu" event, separate from the "menu_view" event built from
 * MenuViewData above.
 */
internal fun menuViewEvent(
    data: AnalyticsViewMenuEventData
): TrackingEvent {
    // serviceTypes are joined with a bare comma, so ["delivery", "collection"] gives
    // "delivery,collection" and an empty list gives "". restaurant_name takes the SEO name, not
    // the display name.
    return TrackingEvent.builder("ViewMenu")
        .addData("menu_version", data.menuVersion)
        .addData("restaurant_id", data.restaurantId)
        .addData("restaurant_name", data.restaurantSeoName)
        .addData(
            "restaurant_deliveryOptions",
            data.serviceTypes.joinToString(separator = ",")
        )
        .addData("menu_type", data.serviceType)
        .addData("restaurant_status", data.openStatus)
        .addData("restaurant_promotion", data.restaurantOffer)
        .addData("restaurant_cuisines", data.restaurantCuisines)
        .addData("menu_id", data.menuId)
        .addData("menu_counts_category", data.numberOfCategories)
        .addData("menu_counts_simple", data.numberOfSimpleItems)
        .addData("menu_counts_total", data.numberOfItemsTotal)
        .addData("conversationId", data.conversationId)
        .build()
}

/**
 * Every screen view is a "Screen" event that differs only in the screen name.
 */
private fun screenEventBuilder(screenName: String): TrackingEvent.Builder =
    TrackingEvent.builder("Screen")
        .addData("screen", screenName)

/**
 * The screen events below differ only in the Screen.Name constant they pass.
 * menuItemSelectorScreen further down follows the same pattern.
 */
internal fun menuLandingScreen(): TrackingEvent =
    screenEventBuilder(Screen.Name.MENU_LANDING).build()

internal fun menuSearchScreen(): TrackingEvent =
    screenEventBuilder(Screen.Name.MENU_SEARCH).build()

internal fun basketScreenView(): TrackingEvent =
    screenEventBuilder(Screen.Name.MENU_BASKET).build()

internal fun categoryScreenEvent(): TrackingEvent =
    screenEventBuilder(Screen.Name.MENU_CATEGORY).build()

internal fun alcoholLicenseScreen(): TrackingEvent =
    screenEventBuilder(Screen.Name.MENU_ALCOHOL_LICENSE).build()

/**
 * All three alcohol age events report the basket screen under the action
 * "form_alcohol_age_verification". Only the label differs: start, cancel or submit_over_18.
 */
private fun alcoholAgeVerificationEvent(eventLabel: String): TrackingEvent {
    return TrackingEvent.builder("SimpleV2")
        .addData("screen", Screen.Name.MENU_BASKET)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_alcohol_age_verification")
        .addData("eventLabel", eventLabel)
        .build()
}

internal fun alcoholAgeStart(): TrackingEvent =
    alcoholAgeVerificationEvent("start")

internal fun alcoholAgeCancelClick(): TrackingEvent =
    alcoholAgeVerificationEvent("cancel")

internal fun alcoholAgeSubmitOver18(): TrackingEvent =
    alcoholAgeVerificationEvent("submit_over_18")

/**
 * Unlike the SimpleV2 events, this builds a "Complex" event that also carries conversationId. The
 * label holds either an error code or the product ids.
 */
private fun basketXsellImpressionEvent(
    eventLabel: String,
    conversationId: String?
): TrackingEvent {
    return TrackingEvent.builder("Complex")
        .addData("screen", Screen.Name.MENU_BASKET)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "basket_impression_xsell")
        .addData("eventLabel", eventLabel)
        .addData("conversationId", conversationId)
        .build()
}

/**
 * An API failure carries no conversation id.
 */
internal fun xsellApiFailureEvent(): TrackingEvent =
    basketXsellImpressionEvent("error_api_failure", null)

/**
 * With no product ids, the label becomes "error_no_results" and the conversation id is still sent.
 * Otherwise the ids are joined with the default ", " separator, so ["p1", "p2"] gives "p1, p2".
 */
internal fun xsellResultsEvent(
    productIds: List<String>,
    conversationId: String?
): TrackingEvent =
    basketXsellImpressionEvent(
        eventLabel = if (productIds.isEmpty())
            "error_no_results"
        else
            productIds.joinToString { it },
        conversationId
    )

/**
 * The screen name tells where the search happened. The start events report the screen the search
 * was opened from, while no results and cancel report the search screen itself.
 */
private fun menuSearchEvent(
    screenName: String,
    eventLabel: String
): TrackingEvent {
    return TrackingEvent.builder("SimpleV2")
        .addData("screen", screenName)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_search")
        .addData("eventLabel", eventLabel)
        .build()
}

internal fun menuSearchLandingStart(): TrackingEvent =
    menuSearchEvent(Screen.Name.MENU_LANDING, "start")

internal fun menuSearchCategoryStart(): TrackingEvent =
    menuSearchEvent(Screen.Name.MENU_CATEGORY, "start")

internal fun menuSearchNoResults(): TrackingEvent =
    menuSearchEvent(Screen.Name.MENU_SEARCH, "error_no_results")

internal fun menuSearchCancelEvent(): TrackingEvent =
    menuSearchEvent(Screen.Name.MENU_SEARCH, "cancel")

/**
 * Submit is not tied to one product. The product id and name are empty, the price is -1.0 and the
 * quantity is 0.
 */
internal fun basketSubmitEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?
) = createBasketEventBuilder(
    "basket_submit",
    "submit",
    basket,
    domainMenu,
    menuOverride,
    "",
    "",
    -1.0,
    0,
    BasketActionOriginTracking.BasketSubmit
).build()

/**
 * The product id, name, price and quantity come from basketChanges. The given origin decides both
 * component fields, so a BasketSubmit origin would give component_name "basket" and component_type
 * "basket".
 */
internal fun basketAddEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketChanges,
    basketActionOriginTracking: BasketActionOriginTracking
) = createBasketEventBuilder(
    "basket_add",
    "add",
    basket,
    domainMenu,
    menuOverride,
    basketChanges.productId,
    basketChanges.name,
    basketChanges.price,
    basketChanges.quantity,
    basketActionOriginTracking
).build()

/**
 * The origin is fixed to NoOrigin, so every update event reports component_name "itemSelector" and
 * component_type "dialog", wherever the update was made.
 */
internal fun basketUpdateEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketChanges
) = createBasketEventBuilder(
    "basket_update",
    "update",
    basket,
    domainMenu,
    menuOverride,
    basketChanges.productId,
    basketChanges.name,
    basketChanges.price,
    basketChanges.quantity,
    BasketActionOriginTracking.NoOrigin
).build()

/**
 * The product fields are passed directly rather than taken from BasketChanges. Example: a
 * BasketLinkRemove origin gives component_name "basket" and component_type "basket".
 */
internal fun basketRemoveEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    basketActionOriginTracking: BasketActionOriginTracking
) = createBasketEventBuilder(
    "basket_remove",
    "remove",
    basket,
    domainMenu,
    menuOverride,
    productId,
    productName,
    price,
    quantity,
    basketActionOriginTracking
).build()

/**
 * Basket may be null here. basket_id and api_conversationId are then passed as null, not "" as in
 * the cart interaction events. error_code is always sent empty.
 */
internal fun basketErrorEvent(
    basket: Basket?,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    message: String,
    basketActionOriginTracking: BasketActionOriginTracking
) = createBasketEventBuilder(
    "basket_error",
    "error",
    basket,
    domainMenu,
    menuOverride,
    productId,
    productName,
    price,
    quantity,
    basketActionOriginTracking
).addData("error_message", message)
    .addData("error_code", "")
    .build()

/**
 * Sends the same fields as basketAddEvent, with basket_action "valid" under the event name
 * "basket_valid".
 */
internal fun basketValidEvent(
    basket: Basket,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    basketChanges: BasketChanges,
    basketActionOriginTracking: BasketActionOriginTracking
) = createBasketEventBuilder(
    "basket_valid",
    "valid",
    basket,
    domainMenu,
    menuOverride,
    basketChanges.productId,
    basketChanges.name,
    basketChanges.price,
    basketChanges.quantity,
    basketActionOriginTracking
).build()

/**
 * The category comes from the origin's showcase source. Example: ShowcaseOrigin(DishType.Popular)
 * gives basketAction "add_showcase" and menuItem_category "showcasePopular", while a NoOrigin add
 * gives "add" and "".
 */
internal fun basketAddAttemptEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    hasDishImage: Boolean,
    origin: BasketActionOriginTracking
) = buildCartInteractionBuilder(
    menuVersion,
    basket,
    productId,
    productName,
    price,
    quantity,
    getAddActionName(origin),
    "attempt",
    isComplex,
    isDeal,
    getShowcaseSource(origin),
    hasDishImage = hasDishImage
).run {
    // Only search-originated adds carry the menuSearch keyword and result count. The attempt event
    // sends the price the caller supplied.
    if (origin is BasketActionOriginTracking.MenuSearch) {
        addMenuSearchData(origin).build()
    } else {
        build()
    }
}

/**
 * The price is looked up in the basket passed in, not taken from the caller. The attempt and
 * success events for the same item can therefore report different prices, and the success event
 * reports 0.0 when the item is not found.
 */
internal fun basketAddSuccessEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    hasDishImage: Boolean,
    origin: BasketActionOriginTracking
) = buildCartInteractionBuilder(
    menuVersion,
    basket,
    productId,
    productName,
    getItemPrice(productId, isDeal, basket),
    quantity,
    getAddActionName(origin),
    "success",
    isComplex,
    isDeal,
    getShowcaseSource(origin),
    hasDishImage = hasDishImage
).run {
    // Mirrors the attempt event: only a MenuSearch origin adds the keyword and result count before
    // building.
    if (origin is BasketActionOriginTracking.MenuSearch) {
        addMenuSearchData(origin).build()
    } else {
        build()
    }
}

/**
 * Appends to an existing builder. build must still be called afterwards.
 */
private fun Builder.addMenuSearchData(
    originTracking: BasketActionOriginTracking.MenuSearch
): Builder =
    addData("menuSearch_keyword", originTracking.keyword)
        .addData("menuSearch_results", originTracking.results)

/**
 * No category or hasDishImage is passed, so these are sent as "" and false. Unlike the add
 * attempt, the price is looked up in the basket even for the attempt. basketTotal is
 * subtotalBeforeDiscount.
 */
internal fun basketUpdateAttemptEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    origin: BasketActionOriginTracking
) = buildCartInteractionBuilder(
    menuVersion,
    basket,
    productId,
    productName,
    getItemPrice(productId, isDeal, basket),
    quantity,
    getUpdateActionName(origin),
    "attempt",
    isComplex,
    isDeal
).build()

/**
 * Sends the same fields as the update attempt, except that basketResponse is "success".
 */
internal fun basketUpdateSuccessEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    quantity: Int,
    isComplex: Boolean,
    isDeal: Boolean,
    origin: BasketActionOriginTracking
) = buildCartInteractionBuilder(
    menuVersion,
    basket,
    productId,
    productName,
    getItemPrice(productId, isDeal, basket),
    quantity,
    getUpdateActionName(origin),
    "success",
    isComplex,
    isDeal
).build()

/**
 * The quantity is always 0, and basketTotal is the discounted subtotal. The price is looked up
 * after the removal, so it is 0.0 once no line with this id is left in the basket.
 */
internal fun basketRemoveSuccessEvent(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    basketActionOriginTracking: BasketActionOriginTracking,
    isComplex: Boolean,
    isDeal: Boolean
) = buildCartInteractionBuilder(
    menuVersion,
    basket,
    productId,
    productName,
    getItemPrice(productId, isDeal, basket),
    0,
    getRemoveActionName(basketActionOriginTracking),
    "success",
    isComplex,
    isDeal,
    basketSubTotalRequired = true
).build()

/**
 * Shared by the basket_* events. basket_id and api_conversationId stay null when the basket is
 * null. The origin decides both component fields.
 */
private fun createBasketEventBuilder(
    basketAction: String,
    type: String,
    basket: Basket?,
    domainMenu: DomainMenu,
    menuOverride: MenuOverride?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    originTracking: BasketActionOriginTracking
) = TrackingEvent.builder(basketAction)
    .addData("basket_id", basket?.basketId)
    .addData("basket_action", type)
    .addData("component_name", getComponentName(originTracking))
    .addData("component_type", getComponentType(originTracking))
    .addData("restaurant_id", domainMenu.restaurantId)
    .addData("restaurant_name", domainMenu.restaurantName)
    .addData("menu_version", domainMenu.menuVersion)
    .addData("menu_id", domainMenu.menuId)
    .addData("menu_type", domainMenu.serviceType.rawValue)
    .addData("order_deliveryFee", basketFee(basket))
    .addData("order_total", basketTotal(basket))
    .addData("order_minimumOrderValue", menuOverrideValue(menuOverride))
    .addData("menuItem_name", productName)
    .addData("menuItem_id", productId)
    .addData("menuItem_price", price)
    .addData("menuItem_quantity", quantity)
    .addData("api_conversationId", basket?.conversationId)
    .addData("api_name", "globalbasketorchestrator")

/**
 * Only showcase origins get a source. Every other origin gives "", which becomes the
 * menuItem_category of add events.
 */
private fun getShowcaseSource(originTracking: BasketActionOriginTracking): String {
    if (originTracking is BasketActionOriginTracking.ShowcaseOrigin) {
        // This when covers every DishType and has no else branch, so a new DishType must be mapped
        // here. A Named type gets its name with the first letter upper-cased, so "burgers" gives
        // "showcaseBurgers" and "Burgers" stays "showcaseBurgers".
        return when (val dishType = originTracking.dishType) {
            is DishType.Named -> "showcase" + dishType.name.replaceFirstChar {
                // titlecase returns a String, so the else branch converts too. Locale.ROOT keeps
                // the result the same whatever the device locale is.
                if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
            }
            is DishType.Navigation -> "showcaseNavigation"
            is DishType.Popular -> "showcasePopular"
            is DishType.Reorder -> "showcaseReorder"
        }
    }
    // Every non-showcase origin reaches this line.
    return ""
}

/**
 * category, basketSubTotalRequired and hasDishImage default to "", false and false. Only the add
 * events pass a category and hasDishImage, and only the remove success event sets
 * basketSubTotalRequired.
 */
internal fun buildCartInteractionBuilder(
    menuVersion: String,
    basket: Basket?,
    productId: String,
    productName: String,
    price: Double,
    quantity: Int,
    action: String,
    response: String,
    isComplex: Boolean,
    isDeal: Boolean,
    category: String = "",
    basketSubTotalRequired: Boolean = false,
    hasDishImage: Boolean = false
): Builder {
    // A deal wins over complex. An item flagged as both a deal and complex is reported as "deal".
    val type = when {
        isDeal -> "deal"
        // Example: isDeal false with isComplex true gives "complex", and both false gives
        // "simple".
        isComplex -> "complex"
        else -> "simple"
    }
    // Returns the builder rather than the event, so callers can append fields such as the menu
    // search data before calling build. With a null basket, the id and conversation id are sent as
    // "", the total as 0.0 and basketMovReached as false.
    return TrackingEvent.builder("CartInteraction")
        .addData("menu_version", menuVersion)
        .addData("basketAction", action)
        .addData("basketResponse", response)
        .addData("basketTotal", getBasketSubTotal(basket, basketSubTotalRequired))
        .addData("basketMovReached", isSubtotalZero(basket))
        .addData("basket_id", basket?.basketId.orEmpty())
        .addData("menuItem_quantity", quantity)
        .addData("menuItem_id", productId)
        .addData("menuItem_name", productName)
        .addData("menuItem_type", type)
        .addData("menuItem_category", category)
        .addData("menuItem_price", price)
        .addData("menuItem_hasDishImage", hasDishImage)
        .addData("api_conversationId", basket?.conversationId.orEmpty())
        .addData("api_name", "globalbasketorchestrator")
}

/**
 * This `when` has no else branch, so adding a BasketActionOriginTracking subtype stops compiling
 * here until it is mapped. The grouping must stay in step with getComponentType below: an origin
 * named "itemSelector" here is typed "dialog" there, and "menu" and "basket" match on both sides.
 */
internal fun getComponentName(originTracking: BasketActionOriginTracking) = when (originTracking) {
    is BasketActionOriginTracking.ItemSelectorCancel,
    is BasketActionOriginTracking.NoOrigin,
    is BasketActionOriginTracking.ItemSelectorClose,
    is BasketActionOriginTracking.BasketRemoveOrigin,
    is BasketActionOriginTracking.ItemSelectorMore,
    is BasketActionOriginTracking.MenuSearch,
    is BasketActionOriginTracking.CrossSellOrigin,
    is BasketActionOriginTracking.CrossSellViewOrigin,
    is BasketActionOriginTracking.ItemSelectorUpdate,
    is BasketActionOriginTracking.ShowcaseOrigin,
    is BasketActionOriginTracking.ItemSelectorAdd -> "itemSelector"
    is BasketActionOriginTracking.MenuLanding,
    is BasketActionOriginTracking.MenuOther -> "menu"
    is BasketActionOriginTracking.BasketButtonRemove,
    is BasketActionOriginTracking.BasketLinkRemove,
    is BasketActionOriginTracking.BasketSubmit,
    is BasketActionOriginTracking.QuickUndo,
    is BasketActionOriginTracking.QuickRemove,
    is BasketActionOriginTracking.BasketOther -> "basket"
}

/**
 * Must cover the same origins as getComponentName. The compiler enforces exhaustiveness here as
 * well.
 */
internal fun getComponentType(originTracking: BasketActionOriginTracking) = when (originTracking) {
    is BasketActionOriginTracking.ItemSelectorCancel,
    is BasketActionOriginTracking.NoOrigin,
    is BasketActionOriginTracking.BasketRemoveOrigin,
    is BasketActionOriginTracking.ItemSelectorClose,
    is BasketActionOriginTracking.ItemSelectorUpdate,
    is BasketActionOriginTracking.ItemSelectorMore,
    is BasketActionOriginTracking.CrossSellOrigin,
    is BasketActionOriginTracking.CrossSellViewOrigin,
    is BasketActionOriginTracking.MenuSearch,
    is BasketActionOriginTracking.ItemSelectorAdd,
    is BasketActionOriginTracking.ShowcaseOrigin -> "dialog"
    is BasketActionOriginTracking.MenuLanding,
    is BasketActionOriginTracking.MenuOther -> "menu"
    is BasketActionOriginTracking.BasketButtonRemove,
    is BasketActionOriginTracking.BasketLinkRemove,
    is BasketActionOriginTracking.BasketSubmit,
    is BasketActionOriginTracking.QuickUndo,
    is BasketActionOriginTracking.QuickRemove,
    is BasketActionOriginTracking.BasketOther -> "basket"
}

/**
 * This event and checkoutClick send only a category and an action, with no label.
 */
internal fun addMoreClick() = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "click_add_more")
    .build()

/**
 * The item modal events share the action "form_menu_item_modal" and differ only in the label, so a
 * new modal button needs only a new label.
 */
internal fun okNoChangeClick() = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_ok_nochange")
    .build()

internal fun addToBasketClick() = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_add_to_basket")
    .build()

internal fun cancelClick() = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_menu_item_modal")
    .addData("eventLabel", "click_cancel")
    .build()

internal fun checkoutClick() = TrackingEvent.builder("Simple")
    .addData("eventCategory", "engagement")
    .addData("eventAction", "click_go_to_checkout")
    .build()

/**
 * Reports the item selector screen the same way as the other screen views.
 */
internal fun menuItemSelectorScreen() = screenEventBuilder(Screen.Name.MENU_ITEM_SELECTOR).build()

internal fun menuItemModalOpenEvent(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "open")
        .build()

internal fun updateItemClickEvent(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_update_item")
        .build()

/**
 * This is a "Complex" event because it also carries the item id and the chosen modifier, sent
 * under the key menuItem_preferenceId.
 */
internal fun preferenceClickEvent(
    itemId: String,
    modifierId: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_preference")
        .addData("menuItem_id", itemId)
        .addData("menuItem_preferenceId", modifierId)
        .build()

/**
 * Adding and removing an extra send the same keys, including menuItem_extraId. Only the label
 * tells them apart.
 */
internal fun addExtraClick(
    itemId: String,
    modifierId: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_add_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

internal fun removeExtraClick(
    itemId: String,
    modifierId: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_remove_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

/**
 * The chosen variation goes under the key menuItem_variationId.
 */
internal fun variationClickEvent(
    itemId: String,
    variationId: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_variation")
        .addData("menuItem_id", itemId)
        .addData("menuItem_variationId", variationId)
        .build()

/**
 * The deal group number is embedded in the label, so group "2" gives "click_2_preference". The
 * same pattern applies to the three deal events below.
 */
internal fun preferenceDealEvent(
    itemId: String,
    modifierId: String,
    dealGroupNumber: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_${dealGroupNumber}_preference")
        .addData("menuItem_id", itemId)
        .addData("menuItem_preferenceId", modifierId)
        .build()

/**
 * Uses the same keys as addExtraClick. Only the label carries the deal group number.
 */
internal fun addExtraDealEvent(
    itemId: String,
    modifierId: String,
    dealGroupNumber: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_${dealGroupNumber}_add_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

internal fun removeExtraDealEvent(
    itemId: String,
    modifierId: String,
    dealGroupNumber: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_${dealGroupNumber}_remove_extra")
        .addData("menuItem_id", itemId)
        .addData("menuItem_extraId", modifierId)
        .build()

internal fun variationDealEvent(
    itemId: String,
    variationId: String,
    dealGroupNumber: String
): TrackingEvent =
    TrackingEvent.builder("Complex")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "click_${dealGroupNumber}_variation")
        .addData("menuItem_id", itemId)
        .addData("menuItem_variationId", variationId)
        .build()

/**
 * The component fields are fixed to "basketScreen" and "basket" here, unlike the basket_* events,
 * where they come from the origin. Every other value is passed through from data unchanged.
 */
internal fun basketViewEvent(data: BasketViewData) =
    TrackingEvent.builder("basket_view")
        .addData("basket_id", data.basketId)
        .addData("basket_action", "view")
        .addData("component_name", "basketScreen")
        .addData("component_type", "basket")
        .addData("menu_version", data.menuVersion)
        .addData("menu_id", data.menuId)
        .addData("menu_type", data.menuType)
        .addData("restaurant_id", data.restaurantId)
        .addData("restaurant_name", data.restaurantName)
        .addData("order_deliveryFee", data.orderDeliveryFee)
        .addData("order_total", data.orderTotal)
        .addData("order_minimumOrderValue", data.orderMinimumOrderValue)
        .addData("api_conversationId", data.conversationId)
        .addData("api_name", "globalbasketorchestrator")
        .build()

/**
 * The three schools warning dialog events differ only in their label.
 */
internal fun backToMenuClick() = schoolsWarningDialogEvent("click_back_to_menu")

internal fun dialogView() = schoolsWarningDialogEvent("view_dialog")

internal fun continueClick() = schoolsWarningDialogEvent("click_continue")

/**
 * Always reports the basket screen, with a fixed action. Only the label varies.
 */
private fun schoolsWarningDialogEvent(eventLabel: String) =
    TrackingEvent.builder("SimpleV2")
        .addData("screen", Screen.Name.MENU_BASKET)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "dialog_mcdonalds_schools_warning")
        .addData("eventLabel", eventLabel)
        .build()

/**
 * A separate, slimmer event named "basket_view_v1" that sends only the basket id, the total and
 * the conversation id, alongside the fixed api_name.
 */
internal fun basketViewV1Event(
    data: BasketV1Data
): TrackingEvent = TrackingEvent.builder("basket_view_v1")
    .addData("basket_id", data.basketId)
    .addData("basket_total", data.basketTotal)
    .addData("api_conversationId", data.conversationId)
    .addData("api_name", "globalbasketorchestrator")
    .build()

/**
 * true gives the label "click_collection_basket" and false gives "click_delivery_basket". Both
 * report the basket screen.
 */
internal fun basketFulfilmentTypeEvent(
    isChangingToCollection: Boolean
): TrackingEvent = TrackingEvent.builder("SimpleV2")
    .addData("screen", Screen.Name.MENU_BASKET)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_delivery_type")
    .addData(
        "eventLabel",
        if (isChangingToCollection)
            "click_collection_basket"
        else
            "click_delivery_basket"
    )
    .build()

/**
 * Shares the "form_delivery_type" action with the basket toggle, but reports the landing screen
 * instead of the basket screen.
 */
internal fun fulfilmentStatusToggleEvent(
    isChangingToCollection: Boolean
): TrackingEvent = deliveryTypeEvent(
    if (isChangingToCollection)
        "click_collection_status_toggle"
    else
        "click_delivery_status_toggle"
)

/**
 * Accepts any label and always reports the landing screen under the action "form_delivery_type".
 */
internal fun deliveryTypeEvent(
    eventLabel: String
): TrackingEvent = TrackingEvent.builder("SimpleV2")
    .addData("screen", Screen.Name.MENU_LANDING)
    .addData("eventCategory", "engagement")
    .addData("eventAction", "form_delivery_type")
    .addData("eventLabel", eventLabel)
    .build()

/**
 * The advisory modal events come in view and click pairs for four restaurant states: delivery
 * later, opening later, collection only and closed.
 */
internal fun deliveryLaterView(): TrackingEvent =
    advisoryModalEvent("view_deliveryLater")

internal fun deliveryLaterPreOrderClick(): TrackingEvent =
    advisoryModalEvent("click_deliveryLater_preOrder")

internal fun deliveryLaterCollectionNowClick(): TrackingEvent =
    advisoryModalEvent("click_deliveryLater_collectionNow")

internal fun openingLaterView(): TrackingEvent =
    advisoryModalEvent("view_openingLater")

internal fun openingLaterPreOrderClick(): TrackingEvent =
    advisoryModalEvent("click_openingLater_preOrder")

internal fun openingLaterMoreRestaurantsClick(): TrackingEvent =
    advisoryModalEvent("click_openingLater_moreRestaurants")

internal fun collectionOnlyViewEvent(): TrackingEvent =
    advisoryModalEvent("view_collectionOnly")

internal fun collectionOnlyPreOrderClick(): TrackingEvent =
    advisoryModalEvent("click_collectionOnly_preOrder")

internal fun collectionOnlyMoreRestaurantsClick(): TrackingEvent =
    advisoryModalEvent("click_collectionOnly_moreRestaurants")

internal fun closedView(): TrackingEvent =
    advisoryModalEvent("view_closed")

internal fun closedMoreRestaurantsClick(): TrackingEvent =
    advisoryModalEvent("click_closed_moreRestaurants")

/**
 * These are "Simple" events with no screen field. Only the label changes between them.
 */
private fun advisoryModalEvent(eventLabel: String): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_advisory_modal")
        .addData("eventLabel", eventLabel)
        .build()

/**
 * The basket advisory events carry no eventCategory, unlike the engagement events above. Only the
 * action and the label are sent.
 */
internal fun offerValueNotReachedView(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_offer_value_not_reached")
        .build()

internal fun offerValueReachedView(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_offer_value_reached")
        .build()

/**
 * Reports that the minimum order value has not been reached, in the same action as the two offer
 * value events.
 */
internal fun movNotReachedView(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_mov_not_reached")
        .build()

/**
 * The component, position and content fields are sent empty for this load event. Only the list
 * type and conversation id vary.
 */
internal fun menuItemsCarouselLoad(
    conversationId: String?
): TrackingEvent {
    return TrackingEvent.builder("Carousel")
        .addData("listType", "menuitems")
        .addData("actionType", "load")
        .addData("componentId", "")
        .addData("componentTrackingId", "")
        .addData("conversationId", conversationId)
        .addData("content_position", "")
        .addData("content_id", "")
        .build()
}

/**
 * Unlike menuItemsCarouselLoad, the conversation id is worked out from the items here. It is ""
 * rather than null when no item has one.
 */
internal fun dishShowcaseCarouselLoad(
    menuShowcaseItems: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>
): TrackingEvent {
    return TrackingEvent.builder("Carousel")
        .addData("listType", "dishShowcase")
        .addData("actionType", "load")
        .addData("componentId", "")
        .addData("componentTrackingId", "")
        .addData("conversationId", getFirstShowcaseItemName(menuShowcaseItems))
        .addData("content_position", "")
        .addData("content_id", "")
        .build()
}

/**
 * Sends the same component pair as the list branch of menuCategorySelectByOrigin. This event adds
 * only content_action "view".
 */
internal fun categoryListContentView(): TrackingEvent =
    TrackingEvent.builder("content_view")
        .addData("component_name", "menuCategoryList")
        .addData("component_type", "list")
        .addData("content_action", "view")
        .build()

/**
 * Throws if i is outside 0 until list.size. The carousel params below pass list.size as the count,
 * which bounds the index.
 */
private fun getShowcaseItemName(list: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>, i: Int) =
    list[i].defaultVariationId

/**
 * The constructor arguments are positional, and several of them are Strings. Swapping componentId
 * with the "" or with the conversation id would still compile, so keep this order.
 */
internal fun createShowcaseCarouselParams(
    menuShowcaseItems: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>,
    trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
    componentId: String
): CarouselTrackingParams {
    // The item count and the index lambda both read the same list, so every index the carousel
    // asks for up to that count resolves.
    return CarouselTrackingParams(
        getFirstShowcaseItemName(menuShowcaseItems),
        componentId,
        "",
        menuShowcaseItems.size,
        { index -> getShowcaseItemName(menuShowcaseItems, index) },
        trackSnowplowEvent
    )
}

/**
 * Despite its name, this returns the conversation id of the first showcase item whose conversation
 * id isn't empty. It returns "" for an empty list or when every id is empty.
 */
private fun getFirstShowcaseItemName(menuShowcaseItems: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>) =
    menuShowcaseItems.map { it.tracking }
        .firstOrNull { it.conversationId.isNotEmpty() }
        ?.conversationId
        .orEmpty()

/**
 * The dish_to_menu errors report the landing screen. The label tells an item that was not found
 * apart from an item that is offline.
 */
internal fun dishToMenuItemNotFoundEvent(): TrackingEvent =
    TrackingEvent.builder("SimpleV2")
        .addData("screen", Screen.Name.MENU_LANDING)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "dish_to_menu")
        .addData("eventLabel", "error_item_not_found")
        .build()

internal fun dishToMenuItemOfflineEvent(): TrackingEvent =
    TrackingEvent.builder("SimpleV2")
        .addData("screen", Screen.Name.MENU_LANDING)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "dish_to_menu")
        .addData("eventLabel", "error_item_offline")
        .build()

/**
 * The two error events of the item modal share the modal's action and differ only in the label.
 */
internal fun mustRemoveOptionFirstEvent(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "error_must_remove_option_first")
        .build()

internal fun mustAddOptionEvent(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventCategory", "engagement")
        .addData("eventAction", "form_menu_item_modal")
        .addData("eventLabel", "error_must_add_option")
        .build()

/**
 * Sent as a SimpleV2 event on the landing screen when the busy banner is shown.
 */
internal fun restaurantBusyBannerView(): TrackingEvent =
    TrackingEvent.builder("SimpleV2")
        .addData("screen", Screen.Name.MENU_LANDING)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "banner_restaurant_busy")
        .addData("eventLabel", "view_banner")
        .build()

/**
 * Has the same shape as the other basket advisory views, with no category and no screen.
 */
internal fun basketRequiresMealView(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory")
        .addData("eventLabel", "view_requires_meal_item")
        .build()

/**
 * A SimpleV2 event on the landing screen for showing the delivery fee explainer modal.
 */
internal fun deliveryFeeExplainerView(): TrackingEvent =
    TrackingEvent.builder("SimpleV2")
        .addData("screen", Screen.Name.MENU_LANDING)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "modal_delivery_fee_explainer")
        .addData("eventLabel", "view_modal")
        .build()

/**
 * Uses the action "form_basket_advisory_modal", which is different from the "form_basket_advisory"
 * action of the views above.
 */
internal fun itemServiceTypeUnavailableEvent(): TrackingEvent =
    TrackingEvent.builder("Simple")
        .addData("eventAction", "form_basket_advisory_modal")
        .addData("eventLabel", "items_service_type_not_available")
        .build()
