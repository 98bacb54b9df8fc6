/*
 * Combines several menu, basket and state LiveData streams into MediatorLiveData outputs: a menu
 * analytics event, a basket analytics event, a menu-basket-items Triple and dish-carousel
 * parameters. Each builder keeps the newest value of every source in Kotlin Ref holders that all
 * of its source callbacks share, so any callback can read what the others last delivered. Each
 * callback then calls one helper that checks and builds. The two analytics builders also keep a
 * set of AnalyticsViewExtrasState flags that records which side results (offers, basket, menu
 * override) have succeeded, failed or been reset, and their readiness checks read that set. A
 * value is handed to the mediator's p call only once its required inputs are present.
 */
package com.renvalio.menu.viewmodel

import analyticscontext.BasketItemUndoEvent
import analyticscontext.DeviceChecker
import analyticsevent.BasketAnalyticsEvent
import analyticsevent.BasketV1Data
import analyticsevent.BasketViewData
import analyticsevent.MenuAnalyticsEvent
import menu.basket.checks.MenuDisplayMapper
import analyticsmapping.orderTypeOf
import analyticsmapping.priceOf
import analyticsmapping.variationIdOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import apisource.ConsumerApiSource
import basket.Basket
import com.renvalio.menu.domain.ShowDishCarouselsUseCase
import com.renvalio.menu.model.mapper.DomainMenuMapper
import com.renvalio.menu.model.mapper.OfflineServiceMapper
import contextdata.BasketSourceContextData
import contextdata.MenuContextData
import contextdata.MenuGroupContextData
import contextmapping.BasketContextDataMapper
import contextmapping.PartnerContextDataMapper
import event.ConsumableEvent
import kotlin.jvm.internal.Ref
import menudisplay.DisplayMenu
import app.basket.MenuQuery
import menudomain.DomainItems
import menudomain.DomainMenu
import menudomain.ItemAndCategoryOfferMessages
import menuoverride.MenuOverride
import app.basket.mapper.ServiceTypeParser

/**
 * Stores the newest DomainMenu in the shared restaurantSeoName holder and re-runs the readiness
 * check. The three handlers below follow the same store-then-check pattern for their own input.
 */
private fun onMenuAnalyticsUpdated(
    restaurantSeoName: Ref.ObjectRef<DomainMenu?>,
    locationInfo: Ref.ObjectRef<DisplayMenu?>,
    serviceTypeHint: Ref.ObjectRef<MenuOverride?>,
    refreshMenuAsOf: Ref.ObjectRef<MenuQuery?>,
    analyticsMapper: DomainMenuMapper,
    analyticsCoreMapper: MenuDisplayMapper,
    basket: LiveData<Basket>,
    partnerContextDataMapper: PartnerContextDataMapper,
    mediator: MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>,
    sentState: MutableSet<AnalyticsViewExtrasState>,
    restaurantMenuData: DomainMenu
) {
    // Store before checking: emitAnalyticsEvent reads only the Ref holders, never this parameter,
    // so swapping the two steps would check against the previous menu.
    restaurantSeoName.element = restaurantMenuData
    emitAnalyticsEvent(
        restaurantSeoName,
        locationInfo,
        serviceTypeHint,
        refreshMenuAsOf,
        analyticsMapper,
        analyticsCoreMapper,
        basket,
        partnerContextDataMapper,
        mediator,
        sentState
    )
}

/**
 * Same pattern for the DisplayMenu stream. Its menuDisplayMode and the DisplayMenu itself feed
 * both mappers in emitAnalyticsEvent.
 */
private fun onDisplayMenuAnalyticsUpdated(
    restaurantSeoName: Ref.ObjectRef<DomainMenu?>,
    locationInfo: Ref.ObjectRef<DisplayMenu?>,
    serviceTypeHint: Ref.ObjectRef<MenuOverride?>,
    refreshMenuAsOf: Ref.ObjectRef<MenuQuery?>,
    analyticsMapper: DomainMenuMapper,
    analyticsCoreMapper: MenuDisplayMapper,
    basket: LiveData<Basket>,
    partnerContextDataMapper: PartnerContextDataMapper,
    mediator: MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>,
    sentState: MutableSet<AnalyticsViewExtrasState>,
    locationInfoData: DisplayMenu
) {
    locationInfo.element = locationInfoData
    emitAnalyticsEvent(
        restaurantSeoName,
        locationInfo,
        serviceTypeHint,
        refreshMenuAsOf,
        analyticsMapper,
        analyticsCoreMapper,
        basket,
        partnerContextDataMapper,
        mediator,
        sentState
    )
}

/**
 * menuOverrideData may be null here. A null override keeps the event blocked unless
 * MENU_OVERRIDE_ERROR is already in sentState (see isMenuOverrideStateReady).
 */
private fun onMenuOverrideAnalyticsUpdated(
    restaurantSeoName: Ref.ObjectRef<DomainMenu?>,
    locationInfo: Ref.ObjectRef<DisplayMenu?>,
    serviceTypeHint: Ref.ObjectRef<MenuOverride?>,
    refreshMenuAsOf: Ref.ObjectRef<MenuQuery?>,
    analyticsMapper: DomainMenuMapper,
    analyticsCoreMapper: MenuDisplayMapper,
    basket: LiveData<Basket>,
    partnerContextDataMapper: PartnerContextDataMapper,
    mediator: MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>,
    sentState: MutableSet<AnalyticsViewExtrasState>,
    menuOverrideData: MenuOverride?
) {
    serviceTypeHint.element = menuOverrideData
    emitAnalyticsEvent(
        restaurantSeoName,
        locationInfo,
        serviceTypeHint,
        refreshMenuAsOf,
        analyticsMapper,
        analyticsCoreMapper,
        basket,
        partnerContextDataMapper,
        mediator,
        sentState
    )
}

/**
 * A null MenuQuery replaces any stored query and blocks events until a non-null one arrives,
 * because emitAnalyticsEvent requires menuQueryData != null.
 */
private fun onMenuQueryAnalyticsUpdated(
    restaurantSeoName: Ref.ObjectRef<DomainMenu?>,
    locationInfo: Ref.ObjectRef<DisplayMenu?>,
    serviceTypeHint: Ref.ObjectRef<MenuOverride?>,
    refreshMenuAsOf: Ref.ObjectRef<MenuQuery?>,
    analyticsMapper: DomainMenuMapper,
    analyticsCoreMapper: MenuDisplayMapper,
    basket: LiveData<Basket>,
    partnerContextDataMapper: PartnerContextDataMapper,
    mediator: MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>,
    sentState: MutableSet<AnalyticsViewExtrasState>,
    menuQueryData: MenuQuery?
) {
    refreshMenuAsOf.element = menuQueryData
    emitAnalyticsEvent(
        restaurantSeoName,
        locationInfo,
        serviceTypeHint,
        refreshMenuAsOf,
        analyticsMapper,
        analyticsCoreMapper,
        basket,
        partnerContextDataMapper,
        mediator,
        sentState
    )
}

/**
 * Turns the extras stream into the sentState set by switching on the source's current value. Each
 * error or success value is added and accumulates with earlier ones, while NONE or null empties
 * the set, so every side-result gate closes again.
 */
private fun onExtrasStateAnalyticsUpdated(
    extrasDataState: LiveData<AnalyticsViewExtrasState>,
    sentState: MutableSet<AnalyticsViewExtrasState>,
    restaurantSeoName: Ref.ObjectRef<DomainMenu?>,
    locationInfo: Ref.ObjectRef<DisplayMenu?>,
    serviceTypeHint: Ref.ObjectRef<MenuOverride?>,
    refreshMenuAsOf: Ref.ObjectRef<MenuQuery?>,
    analyticsMapper: DomainMenuMapper,
    analyticsCoreMapper: MenuDisplayMapper,
    basket: LiveData<Basket>,
    partnerContextDataMapper: PartnerContextDataMapper,
    mediator: MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>,
    extrasState: AnalyticsViewExtrasState
) {
    // Example: OFFERS_SUCCESS followed by NO_BASKET leaves {OFFERS_SUCCESS, NO_BASKET}, which
    // satisfies both isOffersStateReady and isBasketStateReady. A later NONE empties the set and
    // blocks events until offers report again.
    when (extrasDataState.value) {
        AnalyticsViewExtrasState.BASKET_ERROR -> {
            sentState.add(AnalyticsViewExtrasState.BASKET_ERROR)
        }
        AnalyticsViewExtrasState.NO_BASKET -> {
            sentState.add(AnalyticsViewExtrasState.NO_BASKET)
        }
        AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR -> {
            sentState.add(AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR)
        }
        AnalyticsViewExtrasState.OFFERS_ERROR -> {
            sentState.add(AnalyticsViewExtrasState.OFFERS_ERROR)
        }
        AnalyticsViewExtrasState.OFFERS_SUCCESS -> {
            sentState.add(AnalyticsViewExtrasState.OFFERS_SUCCESS)
        }
        // null counts the same as NONE, so a missing value also resets the gates.
        AnalyticsViewExtrasState.NONE, null -> {
            sentState.clear()
        }
    }
    // The check runs even after a clear. With an empty set isOffersStateReady is false, so this
    // call then builds nothing.
    emitAnalyticsEvent(
        restaurantSeoName,
        locationInfo,
        serviceTypeHint,
        refreshMenuAsOf,
        analyticsMapper,
        analyticsCoreMapper,
        basket,
        partnerContextDataMapper,
        mediator,
        sentState
    )
}

/**
 * Builds a MenuAnalyticsEvent from the four stored inputs plus the basket's current value. It does
 * so only when every readiness rule holds and the new eventId differs from the one in the
 * mediator's current value; otherwise it returns without effect.
 */
private fun emitAnalyticsEvent(
    restaurantSeoName: Ref.ObjectRef<DomainMenu?>,
    locationInfo: Ref.ObjectRef<DisplayMenu?>,
    serviceTypeHint: Ref.ObjectRef<MenuOverride?>,
    refreshMenuAsOf: Ref.ObjectRef<MenuQuery?>,
    analyticsMapper: DomainMenuMapper,
    analyticsCoreMapper: MenuDisplayMapper,
    basket: LiveData<Basket>,
    partnerContextDataMapper: PartnerContextDataMapper,
    mediator: MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>,
    sentState: MutableSet<AnalyticsViewExtrasState>
) {
    val menuItem = restaurantSeoName.element
    val customLocationData = locationInfo.element
    val menuOverrideData = serviceTypeHint.element
    val menuQueryData = refreshMenuAsOf.element

    // Ready means all of these hold: query, menu and display menu are present; there is an
    // override or a recorded MENU_OVERRIDE_ERROR; offers have an outcome (success or error); and
    // there is a basket value or a recorded BASKET_ERROR/NO_BASKET. Example: menu, display menu
    // and query are set, the override is null and sentState is {OFFERS_ERROR}. The override gate
    // fails, so nothing is built.
    val isReady =
        menuQueryData != null &&
            menuItem != null &&
            customLocationData != null &&
            isMenuOverrideStateReady(menuOverrideData, sentState) &&
            isOffersStateReady(sentState) &&
            isBasketStateReady(basket, sentState)

    if (isReady) {
        // menuItem and customLocationData are non-null here because isReady checked them. The
        // override stays nullable and is passed to the mappers as it is.
        val menuEvents = analyticsMapper.map(menuItem, menuOverrideData, customLocationData.menuDisplayMode)
        // basket.value is read straight from the LiveData, not from a holder, so it can still be
        // null when BASKET_ERROR or NO_BASKET opened the basket gate.
        val menuViewData = analyticsCoreMapper.map(
            menuItem,
            menuOverrideData,
            customLocationData,
            customLocationData.menuDisplayMode,
            menuQueryData.query,
            basket.value
        )
        val partnerContext = partnerContextDataMapper.map(menuItem, menuOverrideData)
        val menuGroupContext = MenuGroupContextData(menuItem.restaurantId)
        val menuContext = MenuContextData(menuItem.serviceType)
        // The campaign code comes from the override, so it is null when MENU_OVERRIDE_ERROR opened
        // the override gate. The API source is fixed to the orchestrator value for menu events.
        val basketSourceContext = BasketSourceContextData(
            menuOverrideData?.campaignCode,
            ConsumerApiSource.MENU_CONSUMER_ORCHESTRATOR_API
        )
        val deviceContext = BasketItemUndoEvent(
            menuGroupContext,
            partnerContext,
            menuContext,
            basketSourceContext
        )
        val newEventData = MenuAnalyticsEvent(menuEvents, menuViewData, deviceContext)
        // Deduplicates on viewData.eventId by comparing with the event held in the mediator's
        // current value. Several source updates that rebuild an event with the same eventId lead
        // to no further p call.
        if (isNewAnalyticsEvent(mediator, newEventData)) {
            mediator.p(ConsumableEvent(newEventData))
        }
    }
}

/**
 * True unless the basket has no value and neither BASKET_ERROR nor NO_BASKET has been recorded. A
 * present basket passes whatever sentState holds.
 */
private fun isBasketStateReady(
    basket: LiveData<Basket>,
    sentState: Set<AnalyticsViewExtrasState>
) = !(
    basket.value == null &&
        !sentState.contains(AnalyticsViewExtrasState.BASKET_ERROR) &&
        !sentState.contains(AnalyticsViewExtrasState.NO_BASKET)
    )

/**
 * Offers gate: either outcome opens it. Only a NONE/null reset in onExtrasStateAnalyticsUpdated
 * closes it again.
 */
private fun isOffersStateReady(sentState: Set<AnalyticsViewExtrasState>) = sentState.contains(
    AnalyticsViewExtrasState.OFFERS_SUCCESS
) || sentState.contains(
    AnalyticsViewExtrasState.OFFERS_ERROR
)

/**
 * Override gate: a present override passes. A null one passes only after MENU_OVERRIDE_ERROR has
 * been recorded.
 */
private fun isMenuOverrideStateReady(
    menuOverrideData: MenuOverride?,
    sentState: Set<AnalyticsViewExtrasState>
) = menuOverrideData != null || sentState.contains(
    AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR
)

// Skips events whose view data matches the last emitted one.
private fun isNewAnalyticsEvent(
    mediator: MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>,
    newEvent: MenuAnalyticsEvent
) = mediator.value?.peekContent()?.viewData?.eventId != newEvent.viewData.eventId

/**
 * Joins menu, basket and items into one Triple in which only the basket may be null. The
 * shouldUpdate flag is set only by basket updates and cleared after a build. Menu or item changes
 * therefore produce a Triple only while a basket update is still waiting, that is, when the basket
 * arrived before menu and items were both present.
 */
internal fun combineDomainMenuBasketItems(
    domainMenu: LiveData<DomainMenu>,
    basket: LiveData<Basket>,
    domainItems: LiveData<DomainItems>
): LiveData<Triple<DomainMenu, Basket?, DomainItems>> {
    val mediator = MediatorLiveData<Triple<DomainMenu, Basket?, DomainItems>>()
    val restaurantMenuRef = Ref.ObjectRef<DomainMenu?>()
    val basketRef = Ref.ObjectRef<Basket?>()
    val restaurantItemsRef = Ref.ObjectRef<DomainItems?>()
    // BooleanRef starts false, so no Triple is built before the first basket update.
    val shouldUpdate = Ref.BooleanRef()

    mediator.addSource(domainMenu) { menu ->
        restaurantMenuRef.element = menu
        emitIfReady(shouldUpdate, restaurantMenuRef, restaurantItemsRef, mediator, basketRef)
    }

    mediator.addSource(domainItems) { items ->
        restaurantItemsRef.element = items
        emitIfReady(shouldUpdate, restaurantMenuRef, restaurantItemsRef, mediator, basketRef)
    }

    mediator.addSource(basket) { basketData ->
        basketRef.element = basketData
        // The flag is set before the call, so this basket update is built now if menu and items
        // exist, or later by whichever of them arrives last. Example: basket, then menu, then
        // items gives exactly one Triple, built in the items callback.
        shouldUpdate.element = true
        emitIfReady(shouldUpdate, restaurantMenuRef, restaurantItemsRef, mediator, basketRef)
    }
    return mediator
}

// Emits only after a basket update, once menu and items are both present.
private fun emitIfReady(
    shouldUpdate: Ref.BooleanRef,
    restaurantMenuRef: Ref.ObjectRef<DomainMenu?>,
    restaurantItemsRef: Ref.ObjectRef<DomainItems?>,
    mediator: MediatorLiveData<Triple<DomainMenu, Basket?, DomainItems>>,
    basketRef: Ref.ObjectRef<Basket?>
) {
    // The flag is cleared only after a successful build, so a waiting basket update survives
    // callbacks that find menu or items still missing.
    if (shouldUpdate.element) {
        val menu = restaurantMenuRef.element
        val items = restaurantItemsRef.element
        if (menu != null && items != null) {
            mediator.p(Triple(menu, basketRef.element, items))
            shouldUpdate.element = false
        }
    }
}

/**
 * Unlike the other builders this one has no flags and no deduplication. Every update from any of
 * the five sources rebuilds Params once menu and items are present, with override, basket and
 * offers passed even when they are null.
 */
internal fun buildMenuViewState(
    domainMenu: LiveData<DomainMenu>,
    domainItems: LiveData<DomainItems>,
    menuOverride: LiveData<MenuOverride>,
    basket: LiveData<Basket>,
    itemAndCategoryOfferMessagesData: LiveData<ItemAndCategoryOfferMessages>
): LiveData<ShowDishCarouselsUseCase.Params> {
    val mediator = MediatorLiveData<ShowDishCarouselsUseCase.Params>()
    val menuRef = Ref.ObjectRef<DomainMenu?>()
    val itemsRef = Ref.ObjectRef<DomainItems?>()
    val menuOverrideRef = Ref.ObjectRef<MenuOverride?>()
    val basketRef = Ref.ObjectRef<Basket?>()
    val offersRef = Ref.ObjectRef<ItemAndCategoryOfferMessages?>()

    mediator.addSource(domainMenu) { menu ->
        menuRef.element = menu
        emitViewState(menuRef, itemsRef, menuOverrideRef, basketRef, offersRef, mediator)
    }

    mediator.addSource(domainItems) { items ->
        itemsRef.element = items
        emitViewState(menuRef, itemsRef, menuOverrideRef, basketRef, offersRef, mediator)
    }

    mediator.addSource(menuOverride) { menuOverrideData ->
        menuOverrideRef.element = menuOverrideData
        emitViewState(menuRef, itemsRef, menuOverrideRef, basketRef, offersRef, mediator)
    }

    mediator.addSource(basket) { basketData ->
        basketRef.element = basketData
        emitViewState(menuRef, itemsRef, menuOverrideRef, basketRef, offersRef, mediator)
    }

    mediator.addSource(itemAndCategoryOfferMessagesData) { offers ->
        offersRef.element = offers
        emitViewState(menuRef, itemsRef, menuOverrideRef, basketRef, offersRef, mediator)
    }
    return mediator
}

private fun emitViewState(
    menuRef: Ref.ObjectRef<DomainMenu?>,
    itemsRef: Ref.ObjectRef<DomainItems?>,
    menuOverrideRef: Ref.ObjectRef<MenuOverride?>,
    basketRef: Ref.ObjectRef<Basket?>,
    offersRef: Ref.ObjectRef<ItemAndCategoryOfferMessages?>,
    mediator: MediatorLiveData<ShowDishCarouselsUseCase.Params>
) {
    // All five holders are read fresh on each call, so Params always reflects the latest value
    // each source has delivered so far.
    val menu = menuRef.element
    val items = itemsRef.element
    val menuOverride = menuOverrideRef.element
    val basketData = basketRef.element
    val offers = offersRef.element
    // Only menu and items are required. Example: menu and items arrive before the override, so
    // Params is built with a null override; when the override arrives, Params is built again with
    // it.
    if (menu != null && items != null) {
        mediator.p(
            ShowDishCarouselsUseCase.Params(
                menu.menuInfo,
                items,
                menuOverride,
                menu.dwsiName,
                menu.serviceType,
                basketData,
                offers
            )
        )
    }
}

// A basket counts as changed when either its deals or its items differ.
private fun hasBasketChanged(
    basket: Basket?,
    lastBasket: Basket?
): Boolean {
    // Both sides use safe calls. Against a null previous basket, the first basket with non-null
    // deals or items counts as changed, and two null baskets never do. The comparison relies on
    // the equals of deals and items.
    return basket?.summary?.deals != lastBasket?.summary?.deals ||
        basket?.summary?.items != lastBasket?.summary?.items
}

/**
 * Builds a BasketAnalyticsEvent once per basket change. Basket updates set shouldSend from
 * hasBasketChanged, menu and override updates retry a waiting send, and the extras stream only
 * resets sentState or records MENU_OVERRIDE_ERROR. Offers and basket-error states do not gate this
 * stream.
 */
internal fun buildBasketEvents(
    domainMenu: LiveData<DomainMenu>,
    menuOverride: LiveData<MenuOverride>,
    basket: LiveData<Basket>,
    extrasDataState: LiveData<AnalyticsViewExtrasState>,
    partnerContextDataMapper: PartnerContextDataMapper,
    basketContextDataMapper: BasketContextDataMapper
): LiveData<ConsumableEvent<BasketAnalyticsEvent>> {
    val mediator = MediatorLiveData<ConsumableEvent<BasketAnalyticsEvent>>()
    val menuRef = Ref.ObjectRef<DomainMenu?>()
    val menuOverrideRef = Ref.ObjectRef<MenuOverride?>()
    val basketRef = Ref.ObjectRef<Basket?>()
    val shouldSend = Ref.BooleanRef()
    // This set is separate from the one in buildAnalyticsEvents; here only MENU_OVERRIDE_ERROR is
    // ever added.
    val sentState = mutableSetOf<AnalyticsViewExtrasState>()

    mediator.addSource(basket) { basketData ->
        val isNewBasket = hasBasketChanged(basketData, basketRef.element)
        // shouldSend is assigned, not only set. An unchanged basket makes it false, which also
        // cancels a send that was still waiting for the menu or override.
        shouldSend.element = isNewBasket
        basketRef.element = basketData
        if (isNewBasket) {
            emitBasketEvent(menuRef, menuOverrideRef, basketRef, shouldSend, mediator, partnerContextDataMapper, basketContextDataMapper, sentState)
        }
    }

    mediator.addSource(domainMenu) { menuItem ->
        menuRef.element = menuItem
        // The menu and override callbacks call emitBasketEvent every time. The shouldSend check
        // inside it prevents repeats, so a menu refresh after a sent basket event builds nothing.
        emitBasketEvent(menuRef, menuOverrideRef, basketRef, shouldSend, mediator, partnerContextDataMapper, basketContextDataMapper, sentState)
    }

    mediator.addSource(menuOverride) { menuOverrideData ->
        menuOverrideRef.element = menuOverrideData
        emitBasketEvent(menuRef, menuOverrideRef, basketRef, shouldSend, mediator, partnerContextDataMapper, basketContextDataMapper, sentState)
    }

    // Ignores the callback value and switches on the source's current value. OFFERS_*,
    // BASKET_ERROR and NO_BASKET fall through to the empty branch.
    mediator.addSource(extrasDataState) { _ ->
        when (extrasDataState.value) {
            AnalyticsViewExtrasState.NONE, null -> {
                // Clearing does not trigger a send; it only closes the override-error path for
                // later attempts.
                sentState.clear()
            }

            AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR -> {
                sentState.add(AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR)
                // Recording the error lets a waiting basket change go out without an override;
                // variationIdOf then receives null.
                emitBasketEvent(menuRef, menuOverrideRef, basketRef, shouldSend, mediator, partnerContextDataMapper, basketContextDataMapper, sentState)
            }

            else -> {}
        }
    }

    return mediator
}

/**
 * Requires a menu, a basket, an override or recorded MENU_OVERRIDE_ERROR, and a waiting
 * shouldSend. The event combines basket identifiers and pricing with menu identity, plus partner,
 * menu, source and basket context.
 */
private fun emitBasketEvent(
    menuRef: Ref.ObjectRef<DomainMenu?>,
    menuOverrideRef: Ref.ObjectRef<MenuOverride?>,
    basketRef: Ref.ObjectRef<Basket?>,
    shouldSend: Ref.BooleanRef,
    mediator: MediatorLiveData<ConsumableEvent<BasketAnalyticsEvent>>,
    partnerContextDataMapper: PartnerContextDataMapper,
    basketContextDataMapper: BasketContextDataMapper,
    sentState: Set<AnalyticsViewExtrasState>
) {
    val menuItem = menuRef.element
    val menuOverrideData = menuOverrideRef.element
    val basketData = basketRef.element
    val isAllMetadataPresent = shouldSend.element

    if (menuItem != null &&
        basketData != null &&
        isMenuOverrideReadyForBasket(menuOverrideData, sentState) &&
        isAllMetadataPresent
    ) {
        val basketV1Data = BasketV1Data(
            menuId = basketData.basketId,
            orderType = basketData.summary.order.orderType,
            serviceName = basketData.campaignCode
        )
        // orderType and price come from mapping functions applied to the whole basket, while
        // BasketV1Data above reads orderType straight from the basket summary.
        val basketViewData = BasketViewData(
            menuId = basketData.basketId,
            restaurantId = menuItem.restaurantId,
            countryIsoCode = menuItem.countryIsoCode,
            currency = menuItem.serviceType.rawValue,
            dWSIName = menuItem.dwsiName,
            restaurantName = menuItem.restaurantName,
            orderType = orderTypeOf(basketData),
            price = priceOf(basketData),
            variationId = variationIdOf(menuOverrideData),
            source = basketData.campaignCode
        )
        // Basket events use the global basket API source, unlike the orchestrator source of menu
        // events, and take the campaign code from the basket rather than the override.
        val basketSource = BasketSourceContextData(
            campaignCode = basketData.campaignCode,
            consumerApiSource = ConsumerApiSource.GLOBAL_BASKET_CONSUMER_API
        )
        val basketContext = DeviceChecker(
            partnerContextData = partnerContextDataMapper.map(menuItem, menuOverrideData),
            menuGroupContextData = MenuGroupContextData(menuItem.restaurantId),
            menuContextData = MenuContextData(menuItem.serviceType),
            basketSourceContextData = basketSource,
            basketContextData = basketContextDataMapper.map(basketData)
        )
        mediator.p(
            ConsumableEvent(
                BasketAnalyticsEvent(
                    v1 = basketV1Data,
                    viewData = basketViewData,
                    basketContext = basketContext
                )
            )
        )
        // Cleared only after a build, so one basket change yields at most one event; the next
        // event needs another changed basket.
        shouldSend.element = false
    }
}

/**
 * Same rule as isMenuOverrideStateReady, but checked against this builder's own sentState.
 */
private fun isMenuOverrideReadyForBasket(
    menuOverrideData: MenuOverride?,
    sentState: Set<AnalyticsViewExtrasState>
) = menuOverrideData != null || sentState.contains(AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR)

/**
 * Connects the five inputs to their store-then-check handlers with one set of holders and one
 * sentState, so whichever source completes the inputs triggers the event. The two mappers default
 * to new instances, while partnerContextDataMapper has no default and must be passed in.
 */
internal fun buildAnalyticsEvents(
    domainMenu: LiveData<DomainMenu>,
    displayMenu: LiveData<DisplayMenu>,
    menuOverride: LiveData<MenuOverride>,
    menuQuery: LiveData<MenuQuery>,
    basket: LiveData<Basket>,
    extrasDataState: LiveData<AnalyticsViewExtrasState>,
    analyticsMapper: DomainMenuMapper =
        DomainMenuMapper(
            offlineServiceMapper =
            OfflineServiceMapper(ServiceTypeParser())
        ),
    analyticsCoreMapper: MenuDisplayMapper = MenuDisplayMapper(),
    partnerContextDataMapper: PartnerContextDataMapper
): LiveData<ConsumableEvent<MenuAnalyticsEvent>> {
    val mediator = MediatorLiveData<ConsumableEvent<MenuAnalyticsEvent>>()

    val restaurantSeoNameRef = Ref.ObjectRef<DomainMenu?>()
    val restaurantSEOItemRef = Ref.ObjectRef<DisplayMenu?>()
    val serviceTypeHintRef = Ref.ObjectRef<MenuOverride?>()
    val refreshMenuAsOfRef = Ref.ObjectRef<MenuQuery?>()
    // sentState is written only by the extras handler and read by the readiness checks that run
    // from every source.
    val sentState = mutableSetOf<AnalyticsViewExtrasState>()

    mediator.addSource(domainMenu) { restaurantMenuData ->
        onMenuAnalyticsUpdated(
            restaurantSeoName = restaurantSeoNameRef,
            locationInfo = restaurantSEOItemRef,
            serviceTypeHint = serviceTypeHintRef,
            refreshMenuAsOf = refreshMenuAsOfRef,
            analyticsMapper = analyticsMapper,
            analyticsCoreMapper = analyticsCoreMapper,
            basket = basket,
            partnerContextDataMapper = partnerContextDataMapper,
            mediator = mediator,
            sentState = sentState,
            restaurantMenuData = restaurantMenuData
        )
    }

    mediator.addSource(displayMenu) { locationInfoData ->
        onDisplayMenuAnalyticsUpdated(
            restaurantSeoName = restaurantSeoNameRef,
            locationInfo = restaurantSEOItemRef,
            serviceTypeHint = serviceTypeHintRef,
            refreshMenuAsOf = refreshMenuAsOfRef,
            analyticsMapper = analyticsMapper,
            analyticsCoreMapper = analyticsCoreMapper,
            basket = basket,
            partnerContextDataMapper = partnerContextDataMapper,
            mediator = mediator,
            sentState = sentState,
            locationInfoData = locationInfoData
        )
    }

    mediator.addSource(menuOverride) { menuOverrideData ->
        onMenuOverrideAnalyticsUpdated(
            restaurantSeoName = restaurantSeoNameRef,
            locationInfo = restaurantSEOItemRef,
            serviceTypeHint = serviceTypeHintRef,
            refreshMenuAsOf = refreshMenuAsOfRef,
            analyticsMapper = analyticsMapper,
            analyticsCoreMapper = analyticsCoreMapper,
            basket = basket,
            partnerContextDataMapper = partnerContextDataMapper,
            mediator = mediator,
            sentState = sentState,
            menuOverrideData = menuOverrideData
        )
    }

    mediator.addSource(menuQuery) { menuQueryData ->
        onMenuQueryAnalyticsUpdated(
            restaurantSeoName = restaurantSeoNameRef,
            locationInfo = restaurantSEOItemRef,
            serviceTypeHint = serviceTypeHintRef,
            refreshMenuAsOf = refreshMenuAsOfRef,
            analyticsMapper = analyticsMapper,
            analyticsCoreMapper = analyticsCoreMapper,
            basket = basket,
            partnerContextDataMapper = partnerContextDataMapper,
            mediator = mediator,
            sentState = sentState,
            menuQueryData = menuQueryData
        )
    }

    // The handler receives the LiveData as well as the value and switches on
    // extrasDataState.value.
    mediator.addSource(extrasDataState) { extrasState ->
        onExtrasStateAnalyticsUpdated(
            extrasDataState = extrasDataState,
            sentState = sentState,
            restaurantSeoName = restaurantSeoNameRef,
            locationInfo = restaurantSEOItemRef,
            serviceTypeHint = serviceTypeHintRef,
            refreshMenuAsOf = refreshMenuAsOfRef,
            analyticsMapper = analyticsMapper,
            analyticsCoreMapper = analyticsCoreMapper,
            basket = basket,
            partnerContextDataMapper = partnerContextDataMapper,
            mediator = mediator,
            extrasState = extrasState
        )
    }

    return mediator
}
