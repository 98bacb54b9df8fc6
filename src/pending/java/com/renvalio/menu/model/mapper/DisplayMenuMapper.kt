/*
 * Turns a domain menu, together with basket, offer, carousel and item inputs, into the DisplayMenu
 * the menu screen shows. buildDisplayMenu first collects offline item ids and the menu status. It
 * then builds categories through buildCategoriesAndCarousels, which filters carousels and calls
 * buildDisplayCategories to map, filter and prefix the categories with carousel entries. That step
 * returns both the full list and a narrower list. Every other field comes from small private
 * helpers or the injected mappers, and the class keeps no mutable fields of its own.
 */
package com.renvalio.menu.model.mapper

import app.basket.SelleRioInputs
import app.basket.CaloriesAndServings
import app.basket.DisplayCategory
import app.basket.DisplayColophon
import app.basket.DisplayItems
import app.basket.DisplayLocation
import app.basket.DisplayMenu
import app.basket.DisplayMenuOverride
import app.basket.DisplayOffers
import app.basket.ItemSelectorItemOfferResult
import app.basket.MenuItem2
import app.basket.Option2
import app.basket.ShowcaseCarousel
import app.basket.isCarouselVisible
import app.menu.viewmodel.BasketMatcher
import app.pharmacy.card.PharmacyCardProvider
import basket.DomainCategory
import basket.DomainColophon
import basket.DomainCuisine
import basket.DomainLocation
import basket.DomainMenu
import basket.DomainOrderFlow
import basket.ItemAndCategoryOfferMessages
import basket.MenuStatus
import basket.ServiceType2
import cart.Basket
import io.LeadTimesInfo
import text.LocalizedText
import variation.MenuOverride
import variation.OfferNotifications
import layout.isGridLayout

@Suppress("LongParameterList", "TooManyFunctions")
class DisplayMenuMapper(
    private val displayMenuOverrideMapper: MenuMapper,
    private val getBogofBogohpOffersForCategories: OfferFlagMapper,
    private val displayServiceInfoMapper: OpeningHoursMapper,
    private val filterOfflineCategories: CategoryFilter,
    private val basketCacheDelegate: BasketMatcher,
    private val serviceTypeStatusMapper: MenuStateMapper,
    private val displayPharmacyCardMapper: PharmacyCardProvider
) {

    companion object

    /**
     * displayMenuStatus is computed once, and its serviceType, not domainMenu.serviceType, is what
     * mapMenuState receives.
     */
    @Suppress("CyclomaticComplexMethod")
    fun buildDisplayMenu(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        basket: Basket?,
        categoryQuantities: SelleRioInputs,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        displayOffers: DisplayOffers,
        displayPlaceHolders: Boolean?,
        displayItems: DisplayItems?,
        showcaseCarousels: List<ShowcaseCarousel>,
        categorySelected: Option2,
        filterOfflineCategories: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        isCarValviVanDisabled: Boolean,
        isRemotePharmacyLicenseFeatureEnabled: Boolean,
        isAppJetPlusExclusiveOfferVisibleFeatureEnabled: Boolean,
        domainOrderFlow: DomainOrderFlow,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean
    ): DisplayMenu {
        // Offline ids are computed once and passed down, so every category applies the same
        // hide-or-sort rule to its item ids.
        val offlineIds = offlineItemIds(displayItems)
        val displayMenuStatus = displayServiceInfoMapper.mapMenuStatus(domainMenu, menuOverride)
        // The first list feeds menuCategories and the second feeds categoriesExcludingParents.
        val (categories, categoriesExcludingParents) = buildCategoriesAndCarousels(
            showcaseCarousels = showcaseCarousels,
            domainMenu = domainMenu,
            categoryQuantities = categoryQuantities,
            offerNotifications = offerNotifications,
            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
            categorySelected = categorySelected,
            displayItems = displayItems,
            filterOfflineCategories = filterOfflineCategories,
            offlineIds = offlineIds
        )

        // isBasketAvailable is evaluated twice below with the same arguments, once for the flag
        // and once inside mapMenuState.
        return DisplayMenu(
            restaurantName = domainMenu.restaurantName,
            restaurantSeoName = domainMenu.restaurantSeoName,
            restaurantId = domainMenu.restaurantId,
            phoneNumber = domainMenu.restaurantPhoneNumber,
            description = domainMenu.description,
            logoUrl = domainMenu.logoUrl,
            bannerUrl = domainMenu.bannerUrl,
            cuisines = mapCuisineNames(domainMenu.cuisines),
            primaryCuisine = primaryCuisineName(domainMenu.cuisines),
            isNew = domainMenu.isNew,
            menuCategories = categories,
            items = groupItemsByCategory(displayItems),
            location = mapLocation(domainMenu.location),
            displayMenuStatus = displayMenuStatus,
            allergenUrl = domainMenu.allergenUrl,
            alcoholPermit = domainMenu.alcoholLicenseId,
            isHalal = domainMenu.isHalal,
            isMenuClosed = isRestaurantClosed(domainMenu),
            displayMenuOverride = mapMenuOverride(domainMenu, menuOverride),
            displayOffers = displayOffers,
            isGridEnabled = isGridViewEnabled(domainMenu, isGridViewEnabledForRestaurant),
            displayCarousels = showcaseCarousels,
            shouldDisplayPlaceHolders = displayPlaceHolders == true, // ignore null
            effectiveMonthlySalesAndCalorieRange =
                CaloriesAndServings(calorieServingsInfo = domainMenu.calorieServingsInfo),
            layoutType = domainMenu.layoutType,
            isBrowseLayoutEnabled = isBrowseLayoutEnabled(domainMenu, isGridViewEnabledForRestaurant),
            isBasketAvailable = isBasketAvailable(domainMenu, basket),
            colophon = mapColophon(domainMenu.colophon),
            isCertifiedPharmacy = domainMenu.isCertifiedPharmacy,
            displayPharmacyCards = displayPharmacyCardMapper.getLicenses(
                domainMenu.licenses,
                domainMenu.isCertifiedPharmacy,
                isRemotePharmacyLicenseFeatureEnabled
            ),
            menuState = serviceTypeStatusMapper.mapMenuState(
                serviceType = displayMenuStatus.serviceType,
                menu = domainMenu,
                menuOverride = menuOverride,
                menuStatus = displayMenuStatus,
                isBasketAvailable = isBasketAvailable(domainMenu, basket),
                orderFlow = domainOrderFlow
            ),
            isIndoorPartner = domainMenu.indoorPartner,
            orderFlow = domainOrderFlow,
            alternativeDeliveryStatus = domainMenu.alternativeDeliveryStatus,
            categoriesExcludingParents = categoriesExcludingParents,
            isCarValviVanDisabled = isCarValviVanDisabled,
            isAppJetPlusExclusiveOfferVisibleFeatureEnabled = isAppJetPlusExclusiveOfferVisibleFeatureEnabled,
            isJetOwnedAndDelivered = domainMenu.isDeliveredByJet,
            menuShareableLink = domainMenu.shareableLink,
            isMenuItemProductComposeVersionFeatureEnabled = isMenuItemProductComposeVersionFeatureEnabled,
            nextAvailableDeliveryInfo = LeadTimesInfo(
                labelText = LocalizedText.fromString("Next available delivery, <b>11:00</b>"),
                available = true,
                onClick = {},
            ),
        )
    }

    /**
     * Groups by each item's own id, so each key maps to the items sharing that id; null display
     * items or a null items list give an empty map.
     */
    private fun groupItemsByCategory(displayItems: DisplayItems?): Map<String, List<MenuItem2>> {
        return displayItems?.items?.groupBy { it.id } ?: emptyMap()
    }

    private fun mapMenuOverride(
        menu: DomainMenu,
        menuOverride: MenuOverride?
    ): DisplayMenuOverride? {
        // A null override yields null without calling the mapper.
        return menuOverride?.let { displayMenuOverrideMapper.mapMenu(it, menu) }
    }

    private fun buildCategoriesAndCarousels(
        showcaseCarousels: List<ShowcaseCarousel>,
        domainMenu: DomainMenu,
        categoryQuantities: SelleRioInputs,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        categorySelected: Option2,
        displayItems: DisplayItems?,
        filterOfflineCategories: Boolean,
        offlineIds: Set<String>
    ): Pair<List<DisplayCategory>, List<DisplayCategory>> {
        // A carousel survives only if it is flagged visible and at least one of its items is not
        // offline, so a carousel with no items is dropped.
        val onlineCarousels = showcaseCarousels
            .filter { it.isCarouselVisible } // skip using carousel if all carousel products are not available
            .filter { carousel ->
                carousel.items.isNotEmpty() && carousel.items.any { !it.isOffline }
            }

        // These ids keep carousel entries in the second returned list, next to the category ids
        // that pass the filter below.
        val onlineCarouselIds = onlineCarousels.map { it.id }

        val allCategories: List<DisplayCategory> =
            buildDisplayCategories(
                domainMenu,
                onlineCarousels,
                categoryQuantities,
                offerNotifications,
                itemAndCategoryOfferMessages,
                categorySelected,
                displayItems,
                filterOfflineCategories,
                offlineIds,
                domainMenu.childCategoryMap
            )

        // takeUnless yields null when childCategoryMap is null or empty, so without child mappings
        // both returned lists are the same list.
        return allCategories to when (domainMenu.categories.takeUnless { domainMenu.childCategoryMap.isNullOrEmpty() }) {
            null -> allCategories
            else -> {
                // Collects ids of categories whose childIds are null or empty. Example: A with
                // childIds [B], B with none, and carousel C leave B and C in the second list and
                // drop A.
                val menuParentCategoryIds = domainMenu.categories
                    .filter { it.childIds.isNullOrEmpty() }
                    .map { it.id }
                // If every category lists children, nothing is filtered and the full list is
                // returned.
                if (menuParentCategoryIds.isEmpty()) {
                    allCategories
                } else {
                    allCategories.filter {
                        menuParentCategoryIds.contains(element = it.id) || onlineCarouselIds.contains(it.id)
                    }
                }
            }
        }
    }

    /*
   * Calculate if sub for category by checking the child category map
   * */
    private fun buildDisplayCategories(
        domainMenu: DomainMenu,
        onlineCarousels: List<ShowcaseCarousel>,
        categoryQuantities: SelleRioInputs,
        offerNotifications: OfferNotifications?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        categorySelected: Option2,
        displayItems: DisplayItems?,
        filterOfflineCategories: Boolean,
        offlineIds: Set<String>,
        parentToChildCategoryMap: Map<String, List<String>>
    ): List<DisplayCategory> {
        // Offer flags are keyed by category id; a category missing from the map gets a default
        // BogofBogohpFlags().
        val offerFlags = getBogofBogohpOffersForCategories.buildOfferFlags(
            offerNotifications?.offers
        )

        // The index i follows domainMenu.categories order before any filtering, and it decides
        // selection when no category is chosen.
        val visibleCategories = domainMenu.categories.mapIndexed { i, menuCategory ->
            val flags = offerFlags[menuCategory.id] ?: BogofBogohpFlags()
            // Takes the first ItemSelectorItemOfferResult among the category's messages, falling
            // back to the none result when the map, the entry or a matching message is missing.
            val messageType = itemAndCategoryOfferMessages
                ?.offerMessagesByCategory
                ?.get(menuCategory.id)
                ?.filterIsInstance<ItemSelectorItemOfferResult>()
                ?.firstOrNull() ?: ItemSelectorItemOfferResult.ItemSelectorItemNoneResult

            // Every category gets the menu's service type, which only affects the bogof and bogohp
            // flags.
            val serviceType = domainMenu.serviceType
            // numberOfChildCategories counts entries in the parent-to-child map, and any count
            // above 0 hides the category. For example, a parent mapped to [B, C] gets 2 and
            // isVisible false.
            createDisplayCategory(
                category = menuCategory,
                serviceType = serviceType,
                basketQuantity = categoryQuantities[menuCategory.id] ?: 0,
                bogofBogohp = flags,
                offerMessage = messageType,
                categorySelected = categorySelected,
                index = i,
                offlineIds = offlineIds,
                numberOfChildCategories = parentToChildCategoryMap[menuCategory.id]?.size ?: 0,
                hideOfflineItems = domainMenu.hideOfflineItems
            )
        }

        // this. is needed because the Boolean parameter filterOfflineCategories shadows the
        // injected CategoryFilter of the same name. After filtering, carousels are inserted at
        // indexes 0, 1, 2 and so on in their own order, so they lead the list. Each insert at i is
        // valid because the previous i carousels are already in place.
        return this.filterOfflineCategories(
            filterOfflineCategories,
            displayItems,
            domainMenu,
            visibleCategories
        ).toMutableList().also { categories ->
            onlineCarousels.mapIndexed { i, carousel ->
                categories.add(
                    i,
                    createCarouselCategory(
                        carousel.id,
                        carousel.title,
                        domainMenu.categories[0],
                        categorySelected,
                        i
                    )
                )
            }
        }.toList()
    }

    /**
     * Maps one domain category: bogof and bogohp are cleared for dine-in, and item ids are
     * filtered or reordered by offline status.
     */
    private fun createDisplayCategory(
        category: DomainCategory,
        serviceType: ServiceType2,
        basketQuantity: Int,
        bogofBogohp: BogofBogohpFlags,
        offerMessage: ItemSelectorItemOfferResult,
        categorySelected: Option2,
        index: Int,
        offlineIds: Set<String>,
        numberOfChildCategories: Int,
        hideOfflineItems: Boolean
    ) = DisplayCategory(
        id = category.id,
        name = LocalizedText.fromString(category.name),
        isSelected = isCategorySelected(category, categorySelected, index),
        description = category.description,
        hasBogof = adjustForServiceType(bogofBogohp.hasBogof, serviceType),
        hasBogohp = adjustForServiceType(bogofBogohp.hasBogohp, serviceType),
        itemsAddedToBasketCount = basketQuantity,
        itemIds = filterOfflineItemIds(category.itemIds, offlineIds, hideOfflineItems),
        imageUrl = category.imageUrl,
        offerMessage = offerMessage,
        relatedItemIds = category.relatedIds,
        isVisible = numberOfChildCategories == 0,
        isCarousel = false
    )

    /**
     * Example with [x, y, z] where y is offline: hiding gives [x, z]. Otherwise sortedBy puts
     * false before true and keeps the order within each group, giving [x, z, y].
     */
    private fun filterOfflineItemIds(
        itemIds: List<String>,
        offlineIds: Set<String>,
        hideOfflineItems: Boolean
    ): List<String> = when (hideOfflineItems) {
        true -> itemIds.filterNot { offlineIds.contains(it) }
        else -> itemIds.sortedBy { offlineIds.contains(it) }
    }

    /**
     * isSelected compares a chosen id with the carousel's own id, and otherwise uses the carousel's
     * own index. With Option2.Empty, the carousel at index 0 is therefore marked selected.
     */
    private fun createCarouselCategory(
        id: String,
        title: LocalizedText,
        category: DomainCategory,
        categorySelected: Option2,
        index: Int
    ) = DisplayCategory(
        id = id,
        name = title,
        isSelected = when (categorySelected) {
            is Option2.Value -> id == categorySelected.id
            is Option2.Empty -> index == 0
        },
        description = "",
        hasBogof = false,
        hasBogohp = false,
        itemsAddedToBasketCount = 0,
        offerMessage = ItemSelectorItemOfferResult.ItemSelectorItemNoneResult,
        itemIds = emptyList<String>(),
        imageUrl = "",
        relatedItemIds = emptyList<String>(),
        isVisible = false,
        isCarousel = true
    )

    /**
     * Dine-in menus never show bogof or bogohp markers; every other service type keeps the
     * category's flag.
     */
    private fun adjustForServiceType(categoryOffer: Boolean, serviceType: ServiceType2): Boolean {
        return when (serviceType) {
            ServiceType2.DINE_IN -> false
            else -> categoryOffer
        }
    }

    /**
     * Same rule as for carousel entries: a chosen id must match exactly, and with Option2.Empty
     * only index 0 is selected.
     */
    private fun isCategorySelected(
        category: DomainCategory,
        categorySelected: Option2,
        index: Int
    ) = when (categorySelected) {
        is Option2.Value -> category.id == categorySelected.id
        is Option2.Empty -> index == 0
    }

    /**
     * Only items flagged isOffline contribute; a null DisplayItems or a null items list gives an
     * empty set.
     */
    private fun offlineItemIds(displayItems: DisplayItems?): Set<String> =
        displayItems?.items
            ?.filter { it.isOffline }
            ?.map { it.id }
            ?.toSet() ?: emptySet()

    /**
     * && binds tighter than ||, so the menu counts as closed when isMenuClosed is set or when
     * delivery and collection are both CLOSED. One closed service alone is not enough.
     */
    private fun isRestaurantClosed(menuDomain: DomainMenu): Boolean =
        menuDomain.isMenuClosed || menuDomain.deliveryStatus == MenuStatus.CLOSED &&
            menuDomain.collectionStatus == MenuStatus.CLOSED

    /**
     * Reads as (showGridLayout and a grid layout type) or the restaurant flag, so the flag alone
     * turns grid view on.
     */
    private fun isGridViewEnabled(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean = menu.showGridLayout && menu.layoutType.isGridLayout() ||
        isGridViewEnabledForRestaurant

    /**
     * Unlike grid view, showBrowseLayout is always required; the grid layout type or the
     * restaurant flag only completes the condition.
     */
    private fun isBrowseLayoutEnabled(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean = menu.showBrowseLayout &&
        (menu.layoutType.isGridLayout() || isGridViewEnabledForRestaurant)

    /**
     * Copies the location fields one to one; mapColophon reuses it for the colophon's location.
     */
    private fun mapLocation(domainLocation: DomainLocation) = DisplayLocation(
        address = domainLocation.address,
        postcode = domainLocation.postcode,
        city = domainLocation.city,
        latitude = domainLocation.latitude,
        longitude = domainLocation.longitude
    )

    /**
     * A null colophon gives null. Blank image, secondary image and hours strings become null, and
     * a null subtitle becomes an empty string.
     */
    private fun mapColophon(domainColophon: DomainColophon?) = domainColophon?.run {
        DisplayColophon(
            title = title,
            subtitle = subtitle.orEmpty(),
            contactText = contactText,
            imageUrl = imageUrl?.ifBlank { null },
            location = mapLocation(location),
            url = url,
            phone = phone,
            email = email,
            noteTitle = note,
            secondaryImageUrl = secondaryImageUrl?.ifBlank { null },
            hours = hours?.ifBlank { null }
        )
    }

    private fun mapCuisineNames(domainCuisines: List<DomainCuisine>): List<String> =
        domainCuisines.map { cuisine -> cuisine.name }

    /**
     * Uses the seoName of the first cuisine, whereas mapCuisineNames uses name; an empty list
     * gives an empty string.
     */
    private fun primaryCuisineName(domainCuisines: List<DomainCuisine>): String =
        domainCuisines.map { it.seoName }.firstOrNull().orEmpty()

    /**
     * True when the basket exists with a non-null items list. Otherwise it falls back to the
     * basket matcher, which must match this menu and have a non-null basketMenuGroupId.
     */
    private fun isBasketAvailable(
        domainMenu: DomainMenu,
        basket: Basket?
    ): Boolean {
        return basket?.items != null ||
            with(basketCacheDelegate) {
                matchesDomainMenu(domainMenu) && basketMenuGroupId != null
            }
    }
}
