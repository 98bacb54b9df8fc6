/*
 * Turns a basket response, together with the menu, menu items, cross-sells and menu override, into
 * a DisplayBasket for the basket screen. When there is no basket, it returns a zeroed delivery
 * basket instead. The public map call branches once on whether a basket is present. mapBasket then
 * resolves service type, orderability, quantity restrictions, age verification and cross-sell
 * layout before it maps items, cross-sell sections, the summary and the optional group basket.
 * Items and deals are mapped by index so offers line up with their acquisitions, then sorted by
 * name and joined, and the final entry is flagged as last.
 */
package com.renvalio.menu.model.mapper

import api.Acquisition
import api.Basket
import api.BasketDeal
import api.BasketItem
import api.BasketQuantityRestriction
import api.BasketRestaurantOffer
import api.BasketSummary
import api.CategoryOffer
import api.DealProduct
import api.InvalidItem
import app.basket.Restriction2
import api.RestrictionType
import basket.CrossSells
import basket.DealGroup
import basket.DealItem
import basket.DomainItems
import basket.DomainMenu
import basket.DomainOrderFlow
import basket.MenuItem2
import basket.MenuStatus
import basket.ProductGroup
import basket.ProductItem
import basket.ServiceType2
import basket.ServiceType3
import basket.StampCardDiscountToggleState
import com.renvalio.experiment.fullstack.UnlimitedFreeDeliveryVoucherFeature
import com.renvalio.menu.domain.UnlimitedFreeDeliveryVoucherUseCase
import app.basket.BadgeLayout
import display.BasketSubstitutionType
import app.basket.BrandedCrossSell
import display.DisplayBasket
import app.basket.DisplayBasketItem
import display.DisplayBasketRemainingAmount
import app.basket.DisplayBasketSubstitution
import app.basket.DisplayBasketSummary
import display.ItemOffer
import display.NestedCrossSell
import app.basket.RestaurantOffer
import display.UserBenefits
import features.MenuBasketCrossSellSheetFeature
import app.basket.mapper.ServiceTypeParser
import money.MoneyFormatter
import schedule.BasketTotalResolver
import substitution.Substitution
import util.mutate
import variation.AvailabilityStatus
import variation.MenuOverride

/**
 * Holds no mutable state; every dependency is injected and read-only. The two offer matchers are
 * alternatives, and each call picks one through offerByBasketProductIdFeatureEnabled.
 * unlimitedFreeDeliveryVoucherFeature gates both the remaining free-delivery amount and the
 * delivery fee mapping.
 */
internal class DisplayBasketMapper(
    private val serviceTypeMapper: ServiceTypeParser,
    private val tempOfflineMapper: OfflineServiceMapper,
    private val detailsMapper: DealOptionMapper,
    private val displayServiceInfoMapper: OpeningHoursMapper,
    private val matchItemWithOffer: DiscountCalculator,
    private val matchItemBasketProductIdWithOffer: OfferDiscountMapper,
    private val unlimitedFreeDeliveryVoucherFeature: UnlimitedFreeDeliveryVoucherFeature,
    private val getQuantityRestrictionState: QuantityRestrictionMapper,
    private val mapBasketQuantityRestrictions: BasketRestrictionsMapper,
    private val mapCrossSellQuantityRestrictions: CrossSellMapper,
    private val displayBasketAdjustmentMapper: AdjustmentMapper,
    private val menuBasketCrossSellSheetFeature: MenuBasketCrossSellSheetFeature,
    private val moneyFormatter: MoneyFormatter,
    private val serviceTypeStatusMapper: MenuStateMapper,
    private val hasUserBenefits: UnlimitedFreeDeliveryVoucherUseCase,
    private val basketTotalResolver: BasketTotalResolver,
) {
    /**
     * Zeroed summary shared by every empty-basket result. It defaults to delivery with no offers,
     * cross-sells or fees, consistent with mapEmptyBasket.
     */
    private val emptyBasket = DisplayBasketSummary(
        total = 0.0,
        subTotal = 0.0,
        deliveryCharge = 0.0,
        adjustments = emptyList(),
        spendMore = 0.0,
        restaurantOfferApplied = null,
        categoryOffersApplied = emptyList(),
        offerPrompts = null,
        membershipPromoBenefitValue = 0.0,
        hasStampCard = false,
        hasProgress = false,
        serviceType = ServiceType2.DELIVERY,
        stampCardDiscountToggleState = StampCardDiscountToggleState.Disabled,
        hasCrossSellItems = false,
        orderDeliveryFees = null,
        userBenefitsSummary = null,
        customerNotesRemaining = null,
    )

    /**
     * Null groups map to an empty list, so callers never deal with null.
     */
    private fun mapDealProducts(dealProduct: DealProduct): List<ProductGroup> {
        // Each deal product group keeps its name, and each of its items is reduced to a
        // ProductItem of id and quantity.
        return dealProduct.groups?.map { group ->
            ProductGroup(
                group.name,
                group.items.map { item ->
                    ProductItem(
                        item.id,
                        item.quantity,
                    )
                },
            )
        } ?: emptyList()
    }

    /**
     * Null product groups map to an empty list, matching hasProductGroups, which treats null and
     * empty alike.
     */
    private fun mapProductGroups(product: BasketItem): List<ProductGroup> {
        // Builds ProductGroup lists of the same form as mapDealProducts, so a plain item and a
        // deal's products give option groups in one shape.
        return product.productGroups?.map { group ->
            ProductGroup(
                group.name,
                group.items.map { item ->
                    ProductItem(
                        item.id,
                        item.quantity,
                    )
                },
            )
        } ?: emptyList()
    }

    /**
     * Builds one non-deal basket row. It is called only from mapBasketItems, which has already
     * matched the item's offers by its position in the unsorted product list. isDeal and
     * hasRequiredOptions are fixed to false, dealSections is empty, and cappedQuantity is set
     * equal to quantity.
     */
    private fun mapBasketProduct(
        product: BasketItem,
        offerForProduct: List<ItemOffer>,
        supportItemLevelNotes: Boolean,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
        menuItem: MenuItem2?,
        menuQuantityRestrictions: Map<String, DomainItems.QuantityRestriction>,
        customerNotesRemaining: Int?,
    ): DisplayBasketItem {
        // Option text comes from the details mapper. hasOptions is worked out separately from the
        // raw product groups, so the two are not derived from each other.
        val itemOptions = detailsMapper.mapItemOptions(product)
        val hasItemOptions = hasProductGroups(product)
        val productGroups = mapProductGroups(product)
        val hasAlcohol = hasAlcoholRestriction(product.restrictions)
        val customerNotes = product.customerNotes
        // An unknown or null preference still gives BEST_MATCH, so this line never yields a null
        // substitution.
        val substitution = parseSortPreference(product.substitution.preference)
        // The item's current basket quantity is passed as max alongside the basket and menu
        // restrictions.
        val quantityRestriction = getQuantityRestrictionState.mapQuantityRestriction(
            max = product.quantity,
            basketQuantityRestrictions = basketQuantityRestrictions,
            menuItem = menuItem,
            menuQuantityRestrictions = menuQuantityRestrictions,
        )

        // customerNotesRemaining becomes a Boolean here. A note of "no onions" with 0 remaining
        // gives false, while an empty note with 0 remaining gives true.
        return DisplayBasketItem(
            id = product.id,
            tags = product.tags,
            name = product.name,
            description = product.description,
            itemOptions = itemOptions,
            isDeal = false,
            price = product.price,
            originalPrice = product.originalPrice,
            quantity = product.quantity,
            cappedQuantity = product.quantity,
            hasOptions = hasItemOptions,
            hasRequiredOptions = false,
            productGroups = productGroups,
            dealSections = emptyList(),
            offers = offerForProduct,
            isAlcohol = hasAlcohol,
            substitution = substitution,
            supportItemLevelNotes = supportItemLevelNotes,
            customerNotes = customerNotes,
            customerNotesRemaining = hasNoCustomerNotesRemaining(customerNotes, customerNotesRemaining),
            quantityRestrictionState = quantityRestriction,
        )
    }

    /**
     * Returns a formatted amount only when the discount has a remaining free-delivery amount above
     * zero and the voucher feature is on. The feature check runs only after the amount passes, so
     * a missing, zero or negative amount never triggers it. For example, 4.5 with the feature on
     * gives the formatted 4.5, and the same amount with the feature off gives null.
     */
    private suspend fun mapRemainingAmountFreeDelivery(basketSummary: BasketSummary): DisplayBasketRemainingAmount? =
        basketSummary.discount?.remainingAmountFreeDelivery
            ?.takeIf { it.toDouble() > 0 }
            ?.takeIf { unlimitedFreeDeliveryVoucherFeature.isFeatureEnabledSafe() }
            ?.let { displayOffer ->
                DisplayBasketRemainingAmount(
                    moneyFormatter.format((displayOffer.toDouble())),
                )
            }

    /**
     * Reduces the summary's restaurant offers to at most one display offer.
     */
    private fun mapRestaurantOffer(restaurantOffers: List<BasketRestaurantOffer>): RestaurantOffer? =
        if (restaurantOffers.isEmpty()) {
            // An empty list leaves restaurantOfferApplied null in the summary.
            null
        } else {
            // Only the first restaurant offer is shown and any further offers are ignored. The
            // partner flag is true only when tags contain that exact literal; null tags give
            // false.
            val firstOffer = restaurantOffers[0]

            // The first four values are passed by position, so their order must match the
            // RestaurantOffer constructor.
            RestaurantOffer(
                firstOffer.discountApplied,
                firstOffer.discountValue,
                firstOffer.exclusive,
                firstOffer.extra,
                isPartnerRestaurantOffer = firstOffer.tags?.contains("PARTNER_EXCLUSIVE_OFFERS") ?: false,
            )
        }

    /**
     * Maps the basket-wide fulfilment preference. Unlike parseSortPreference, which falls back to
     * BEST_MATCH, this has no default, so the whole basket may show no substitution.
     */
    private fun mapFulfilmentPreference(preference: String): DisplayBasketSubstitution? {
        // A preference matching no BasketSubstitutionType value yields null, so no substitution is
        // shown. The lookup map is rebuilt on every call.
        val basketSubstitutionType = BasketSubstitutionType.entries.associateBy { it.value }[preference]

        // DisplayBasketSubstitution is created only when the lookup found a type.
        return basketSubstitutionType?.let{
            DisplayBasketSubstitution(it)
        }
    }

    /**
     * Called once for the main summary and, when present, once for the group summary. Both calls
     * pass the same service type, toggle state, cross-sells, override and display mode, so only
     * the summary data differs.
     */
    private suspend fun mapSummary(
        summary: BasketSummary,
        serviceType: ServiceType2,
        stampCardDiscountToggleState: StampCardDiscountToggleState,
        crossSells: CrossSells,
        menuOverride: MenuOverride?,
        crossSellDisplayMode: BadgeLayout,
    ): DisplayBasketSummary {
        // The fee falls back from the adjustment fee to the fallback fee and then to 0.0, and it
        // is formatted once before going to the adjustment mapper. For example, a null
        // adjustmentFee with a fallback of 1.5 gives the formatted 1.5.
        val formattedAdjustmentFee = moneyFormatter.format(
            summary.discount?.adjustmentFee?.amount ?: summary.discount?.fallbackAdjustmentFee?.amount ?: 0.0,
        )
        // The total comes from the resolver, while subTotal and deliveryCharge below are read
        // straight from the summary.
        val total = basketTotalResolver.resolve(summary)
        val subTotal = summary.subTotal.amount
        // The delivery charge is passed through unformatted, as the summary holds it.
        val deliveryCharge = summary.deliveryCharge
        val adjustments = displayBasketAdjustmentMapper.mapAdjustments(summary.adjustments, formattedAdjustmentFee)
        val restaurantOfferApplied = mapRestaurantOffer(summary.restaurantOffers)

        // Category offers go into the summary unchanged, and the same list is also used by
        // mapBasketItems for offer matching.
        val categoryOffersApplied = summary.categoryOffers

        // The discount block can be null. Every field read from it below has its own fallback.
        val offerInfo = summary.discount
        // Only the first offer prompt is kept; a missing discount or an empty prompt list gives
        // null.
        val offerTotal = offerInfo?.offerPrompts?.firstOrNull()

        // A missing discount block yields a zero benefit value and false for the stamp card and
        // progress flags.
        val membershipPromoBenefitValue = offerInfo?.membershipPromoBenefit?.amount ?: 0.0
        val hasStampCard = offerInfo?.hasStampCard ?: false
        val hasProgress = offerInfo?.hasProgress ?: false

        // hasCrossSellItems is true only in NESTED mode with a branded or group cross-sell.
        // SEPARATE mode with a branded cross-sell still gives false.
        val isCrossSellInNestedDisplayMode = isNestedCrossSellDisplayed(
            domainCrossSells = crossSells,
            crossSellDisplayMode = crossSellDisplayMode,
        )

        // A null menu override passes null delivery fees to the mapper.
        val deliveryFees = DeliveryFeesMapper.toDeliveryFees(
            menuOverride?.deliveryFees,
            unlimitedFreeDeliveryVoucherFeature.isFeatureEnabledSafe()
        )

        // Null unless the benefits use case accepts this summary.
        val userBenefitsSummary = mapUserBenefits(summary = summary)

        // spendMore falls back to 0.0 when either the discount or its spendMore is missing.
        return DisplayBasketSummary(
            total = total,
            subTotal = subTotal,
            deliveryCharge = deliveryCharge,
            adjustments = adjustments,
            offerPrompts = offerTotal,
            spendMore = offerInfo?.spendMore?.amount ?: 0.0,
            membershipPromoBenefitValue = membershipPromoBenefitValue,
            restaurantOfferApplied = restaurantOfferApplied,
            categoryOffersApplied = categoryOffersApplied,
            hasStampCard = hasStampCard,
            hasProgress = hasProgress,
            serviceType = serviceType,
            stampCardDiscountToggleState = stampCardDiscountToggleState,
            hasCrossSellItems = isCrossSellInNestedDisplayMode,
            orderDeliveryFees = deliveryFees,
            userBenefitsSummary = userBenefitsSummary,
            customerNotesRemaining = summary.customerNotesRemaining,
        )
    }

    /**
     * Each benefit value falls back to 0.0 on its own, so a discount amount with no discount block
     * gives UserBenefits(amount, 0.0).
     */
    private suspend fun mapUserBenefits(summary: BasketSummary): UserBenefits? =
        if (hasUserBenefits.invoke(summary)) {
            UserBenefits(
                summary.discountAmount ?: 0.0,
                summary.discount?.benefitValue ?: 0.0
            )
        } else {
            null
        }

    /**
     * Finds the offers for one acquisition. Each call runs the chosen matcher over the whole
     * acquisition list and keeps only this acquisition's entry, so mapping n items runs the
     * matcher n times.
     */
    private fun findOffersForAcquisition(
        acquisitions: List<Acquisition>,
        categoryOffers: List<CategoryOffer>,
        currentAcquisition: Acquisition,
        index: Int,
        offerByBasketProductIdFeatureEnabled: Boolean,
    ): List<ItemOffer> {
        // The flag picks the lookup key: the first basket product id, or the position in the
        // acquisition list.
        return if (offerByBasketProductIdFeatureEnabled) {
            // Offers are looked up by the acquisition's first product id only. An acquisition with
            // no product ids, or with an id absent from the result, gets an empty list.
            matchItemBasketProductIdWithOffer
                .invoke(acquisitions, categoryOffers)
                .get(currentAcquisition.productIds.firstOrNull())
                .orEmpty()
        } else {
            // The positional matcher takes a projection of each acquisition to category id,
            // product id and quantity, and it returns one offer list per position. If it returns
            // two lists for three products, the third product falls outside the indices and gets
            // an empty list.
            matchItemWithOffer
                .invoke(acquisitions, categoryOffers) { item ->
                    MatchCandidate(
                        categoryId = item.categoryId,
                        id = item.productId,
                        quantity = item.quantity
                    )
                }
                .let { offers -> if (index in offers.indices) offers[index] else emptyList() }
        }
    }

    /**
     * Feeds isServiceTypeSwitchable only. A menu that lists only DELIVERY is not orderable even
     * when it is open.
     */
    private fun isOrderable(domainMenu: DomainMenu): Boolean {
        // Orderable requires the menu to offer both delivery and collection. Neither the status
        // nor the closedStatus may be CLOSED.
        val isServiceTypeAvailable = domainMenu.services.containsAll(
            listOf(
                ServiceType2.DELIVERY,
                ServiceType2.COLLECTION,
            ),
        )
        // Both status fields are checked, so either one being CLOSED is enough to make the menu
        // not orderable.
        val isRestaurantStatusAvailable = domainMenu.status != MenuStatus.CLOSED &&
            domainMenu.closedStatus != MenuStatus.CLOSED
        return isServiceTypeAvailable && isRestaurantStatusAvailable
    }

    /**
     * Builds the full display basket. The order of steps matters: restrictions and the cross-sell
     * display mode are resolved first because items, cross-sell sections and both summaries all
     * reuse them.
     */
    private suspend fun mapBasket(
        basket: Basket,
        menuOverride: MenuOverride?,
        domainMenu: DomainMenu,
        domainItems: DomainItems,
        crossSells: CrossSells,
        stampCardDiscountToggleState: StampCardDiscountToggleState,
        isSellaFenFeatureEnabled: Boolean,
        offerByBasketProductIdFeatureEnabled: Boolean,
        domainOrderFlow: DomainOrderFlow,
        isUserLoggedIn: Boolean,
        hasSeenBrandedItemsSheet: Boolean,
    ): DisplayBasket {
        val basketSummary = basket.summary
        // The service type comes from the basket's own value, not from the menu, and it is shared
        // by both summaries and the status mapper.
        val serviceType = serviceTypeMapper.parseServiceType(basket.serviceType)
        // The offline result is used only to decide whether the service type can be switched.
        val offlineService = tempOfflineMapper.getOfflineServices(menuOverride)
        val isOrderable = isOrderable(domainMenu)
        // Restrictions come from the main basket summary. They are reused for group items and
        // cross-sells, so all quantity limits share one source.
        val basketQuantityRestrictions = mapBasketQuantityRestrictions.mapRestrictions(basket.summary)
        // This service info is reused as the basket details and as an input to the service type
        // status mapper.
        val serviceInfo = displayServiceInfoMapper.mapMenuStatus(domainMenu, menuOverride)

        // Alcohol restrictions on the basket-level discount decide age verification. This must be
        // known before the cross-sell display mode is resolved, because it forces NESTED.
        val willAgeVerificationBeDisplayed = hasAlcoholRestriction(basket.summary.discount?.restrictions)

        // Resolved once and shared by the main summary, the group summary and the returned
        // DisplayBasket, so all three agree on the layout.
        val crossSellDisplayMode = resolveCrossSellDisplayMode(
            crossSells = crossSells,
            isUserLoggedIn = isUserLoggedIn,
            hasSeenBrandedItemsSheet = hasSeenBrandedItemsSheet,
            willAgeVerificationBeDisplayed = willAgeVerificationBeDisplayed,
        )


        // Basket support for item notes is applied to every product and deal row, including group
        // items.
        val supportItemLevelNotes = basket.supportsItemNotes
        val basketId = basket.basketId
        // Switching service type also requires that no service is temporarily offline.
        val isServiceTypeSwitchable = isOrderable && offlineService == ServiceType3.NO_SERVICES
        // The restaurant id comes from the menu, not the basket.
        val restaurantId = domainMenu.restaurantId
        // Main basket rows: products first, then deals, each sorted by name.
        val basketItems = mapBasketItems(
            basketSummary = basketSummary,
            supportItemLevelNotes = supportItemLevelNotes,
            domainItems = domainItems,
            basketQuantityRestrictions = basketQuantityRestrictions,
            offerByBasketProductIdFeatureEnabled = offerByBasketProductIdFeatureEnabled,
        )

        // Both cross-sell sections are built whatever the display mode; crossSellDisplayMode
        // travels with them in the result.
        val nestedCrossSellSection = mapNestedCrossSellSection(
            domainCrossSells = crossSells,
            domainItems = domainItems,
            basketSummary = basketSummary,
            basketQuantityRestrictions = basketQuantityRestrictions,
        )

        // Built from the group cross-sell, while the nested section above is built from the
        // branded one.
        val crossSellSection = mapCrossSellSection(
            domainCrossSells = crossSells,
            domainItems = domainItems,
            basketSummary = basketSummary,
            basketQuantityRestrictions = basketQuantityRestrictions,
        )

        // Names keep the order of the discount's invalid items, and a missing list gives an empty
        // one.
        val invalidItemNames = mapInvalidItemNames(basket.summary.discount?.invalidItems)
        // The main summary, always built from the basket's own summary.
        val summary = mapSummary(
            summary = basketSummary,
            serviceType = serviceType,

            stampCardDiscountToggleState = stampCardDiscountToggleState,
            crossSells = crossSells,
            menuOverride = menuOverride,
            crossSellDisplayMode = crossSellDisplayMode,
        )
        // Taken from the menu as it is; mapEmptyBasket uses NONE instead.
        val availabilityStatus = domainMenu.availabilityStatus
        // Group items and the group summary exist only when the basket has a group summary. They
        // are mapped with the same flags, restrictions and display mode as the main basket.
        val groupItems = basket.groupSummary?.let { groupSummary ->
            mapBasketItems(
                basketSummary = groupSummary,
                supportItemLevelNotes = supportItemLevelNotes,
                domainItems = domainItems,
                basketQuantityRestrictions = basketQuantityRestrictions,
                offerByBasketProductIdFeatureEnabled = offerByBasketProductIdFeatureEnabled,
            )
        }
        // Null whenever groupSummary is null, in step with groupItems.
        val groupSummary = basket.groupSummary?.let { groupSummary ->
            mapSummary(
                summary = groupSummary,
                serviceType = serviceType,

                stampCardDiscountToggleState = stampCardDiscountToggleState,
                crossSells = crossSells,
                menuOverride = menuOverride,
                crossSellDisplayMode = crossSellDisplayMode,
            )
        }
        // Basket-wide preference, separate from the per-item substitutions set in mapBasketProduct
        // and mapDeal.
        val displayBasketSubstitution = mapFulfilmentPreference(basket.substitutionPreference)
        // Reads only the main summary; the group summary has no remaining amount of its own.
        val remainingAmountFreeDelivery = mapRemainingAmountFreeDelivery(basketSummary)
        // Same argument list as in mapEmptyBasket, except that the parsed basket service type is
        // used in place of fixed delivery.
        val serviceTypeStatus = serviceTypeStatusMapper.mapServiceTypeStatus(
            serviceType,
            domainMenu,
            menuOverride,
            serviceInfo,
            false,
            domainOrderFlow
        )

        // The group mode is passed through unchanged from the basket.
        val displayBasketGroupMode = basket.groupMode
        // isSellaFenFeatureEnabled is taken from the caller's flag, while mapEmptyBasket always
        // sets it to false.
        return DisplayBasket(
            basketId = basketId,
            serviceType = serviceType,
            isServiceTypeSwitchable = isServiceTypeSwitchable,
            restaurantId = restaurantId,
            basketItems = basketItems,
            details = serviceInfo,
            crossSells = crossSellSection,
            nestedCrossSell = nestedCrossSellSection,
            crossSellDisplayMode = crossSellDisplayMode,
            invalidItemNames = invalidItemNames,
            basketSummary = summary,
            willAgeVerificationBeDisplayed = willAgeVerificationBeDisplayed,
            availabilityStatus = availabilityStatus,
            groupItems = groupItems,
            groupSummary = groupSummary,
            substitution = displayBasketSubstitution,
            remainingAmountFreeDelivery = remainingAmountFreeDelivery,
            groupMode = displayBasketGroupMode,
            serviceTypeStatus = serviceTypeStatus,
            isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
        )
    }

    /**
     * With no group and no branded cross-sell the result is NONE. Otherwise, with the sheet
     * feature off it is NESTED. With the feature on it is NESTED for a logged-out user or a user
     * who has seen the branded sheet, and SEPARATE only for a logged-in user who has not.
     */
    private suspend fun resolveCrossSellDisplayMode(
        crossSells: CrossSells,
        isUserLoggedIn: Boolean,
        hasSeenBrandedItemsSheet: Boolean,
        willAgeVerificationBeDisplayed: Boolean,
    ): BadgeLayout =
        if (crossSells.group != null || crossSells.branded != null) {
            // The suspend feature check runs only when at least one cross-sell exists.
            if (menuBasketCrossSellSheetFeature.isFeatureEnabledSafe()) {
                when {
                    // Age verification forces NESTED before login or sheet history is considered.
                    willAgeVerificationBeDisplayed -> BadgeLayout.NESTED
                    !isUserLoggedIn -> BadgeLayout.NESTED
                    hasSeenBrandedItemsSheet -> BadgeLayout.NESTED
                    else -> BadgeLayout.SEPARATE
                }
            } else {
                // With the sheet feature off, every basket with cross-sells uses NESTED.
                BadgeLayout.NESTED
            }
        } else {
            // NONE also makes isNestedCrossSellDisplayed false in the summary.
            BadgeLayout.NONE
        }

    /**
     * Orders items by name alone, using the supplied string comparator. With
     * CASE_INSENSITIVE_ORDER, "apple" sorts before "Banana". sortedWith is stable, so equal names
     * keep their basket order.
     */
    class ProductOrderComparator(
        private val comparator: Comparator<String>,
    ) : Comparator<DisplayBasketItem> {
        /**
         * Returns whatever the wrapped comparator returns, so names it treats as equal give 0 and
         * keep their order.
         */
        override fun compare(
            o1: DisplayBasketItem,
            o2: DisplayBasketItem,
        ) = comparator.compare(o1.name, o2.name)
    }

    /**
     * Uses the same name-only ordering as ProductOrderComparator, but is applied to the deal list.
     */
    class DealOrderComparator(
        private val comparator: Comparator<String>,
    ) : Comparator<DisplayBasketItem> {
        /**
         * Has the same body as ProductOrderComparator, so changing one does not change the other.
         */
        override fun compare(
            o1: DisplayBasketItem,
            o2: DisplayBasketItem,
        ) = comparator.compare(o1.name, o2.name)
    }

    /**
     * Builds one deal row. hasOptions and hasRequiredOptions are always true and productGroups is
     * always empty. Unlike mapBasketProduct, no quantityRestrictionState is passed, so deal rows
     * get whatever default DisplayBasketItem has.
     */
    private fun mapDeal(
        deal: BasketDeal,
        offerForDeal: List<ItemOffer>,
        supportItemLevelNotes: Boolean,
        customerNotesRemaining: Int?,
    ): DisplayBasketItem {
        // Deal option text comes from the details mapper's deal path rather than mapItemOptions.
        val freeItems = detailsMapper.mapDealOptions(deal)
        // Sections are mapped from the deal's own sections, with each product's groups built by
        // mapDealProducts.
        val dealSections = mapDealSections(deal)
        val hasAlcohol = hasAlcoholRestriction(deal.restrictions)
        val customerNotes = deal.customerNotes
        val substitution = parseSortPreference(deal.substitution.preference)
        // isDeal is true so the row can be told apart from plain products, which are sorted
        // separately but shown in the same list.
        return DisplayBasketItem(
            id = deal.id,
            tags = deal.tags,
            name = deal.name,
            description = deal.description,
            itemOptions = freeItems,
            isDeal = true,
            price = deal.price,
            originalPrice = deal.originalPrice,
            quantity = deal.quantity,
            cappedQuantity = deal.quantity,
            hasOptions = true,
            hasRequiredOptions = true,
            productGroups = emptyList(),
            dealSections = dealSections,
            offers = offerForDeal,
            isAlcohol = hasAlcohol,
            substitution = substitution,
            supportItemLevelNotes = supportItemLevelNotes,
            customerNotes = customerNotes,
            customerNotesRemaining = hasNoCustomerNotesRemaining(customerNotes, customerNotesRemaining),
        )
    }

    /**
     * Every product in every section carries the deal-level customer note, not a note of its own.
     */
    private fun mapDealSections(deal: BasketDeal): List<DealGroup> = deal.sections.map { section ->
        DealGroup(
            section.name,
            section.products.map { product ->
                DealItem(
                    id = product.id,
                    quantity = product.quantity,
                    groups = mapDealProducts(product),
                    customerNotes = deal.customerNotes,
                )
            },
        )
    }

    /**
     * Used when there is no basket. Service info and service type status are still resolved from
     * the menu, always for delivery, so the menu state can be shown.
     */
    private fun mapEmptyBasket(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        domainOrderFlow: DomainOrderFlow
    ): DisplayBasket {
        // The menu status is still resolved so the empty basket can show opening details.
        val serviceInfo = displayServiceInfoMapper.mapMenuStatus(domainMenu, menuOverride)
        // Fixed to delivery, matching the emptyBasket summary's service type.
        val serviceType = ServiceType2.DELIVERY
        // Same status call as in mapBasket, with the fixed delivery service type.
        val serviceTypeStatus = serviceTypeStatusMapper.mapServiceTypeStatus(
            serviceType,
            domainMenu,
            menuOverride,
            serviceInfo,
            false,
            domainOrderFlow
        )
        // Uses empty strings for the ids and the shared emptyBasket summary. There are no items,
        // cross-sells or group data, and the service type cannot be switched.
        return DisplayBasket(
            basketId = "",
            serviceType = ServiceType2.DELIVERY,
            isServiceTypeSwitchable = false,
            restaurantId = "",
            basketItems = emptyList(),
            details = serviceInfo,
            crossSells = null,
            nestedCrossSell = null,
            crossSellDisplayMode = BadgeLayout.NONE,
            invalidItemNames = emptyList(),
            basketSummary = emptyBasket,
            willAgeVerificationBeDisplayed = false,
            availabilityStatus = AvailabilityStatus.NONE,
            substitution = null,
            remainingAmountFreeDelivery = null,
            groupMode = null,
            serviceTypeStatus = serviceTypeStatus,
            isSellaFenFeatureEnabled = false
        )
    }

    /**
     * Null or empty restrictions mean no alcohol. The loop returns true at the first ALCOHOL
     * entry.
     */
    private fun hasAlcoholRestriction(restrictions: List<Restriction2>?): Boolean {
        if (restrictions != null) {
            if (restrictions.isEmpty()) {
                return false
            }
            for (restriction in restrictions) {
                if (restriction.type == RestrictionType.ALCOHOL) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Requires both NESTED mode and an existing cross-sell. NESTED is never returned without one,
     * but the check does not rely on that.
     */
    private fun isNestedCrossSellDisplayed(
        domainCrossSells: CrossSells,
        crossSellDisplayMode: BadgeLayout,
    ) = crossSellDisplayMode == BadgeLayout.NESTED &&
        (domainCrossSells.branded != null || domainCrossSells.group != null)

    /**
     * Null invalid items give an empty list, so DisplayBasket always gets a non-null list of
     * names.
     */
    private fun mapInvalidItemNames(invalidItems: List<InvalidItem>?): List<String> {
        if (invalidItems != null) {
            return invalidItems.map { invalidItem: InvalidItem -> invalidItem.name }
        }
        return emptyList()
    }

    /**
     * True only for a non-null, non-empty group list; null and empty both give false.
     */
    private fun hasProductGroups(product: BasketItem): Boolean {
        val productGroups = product.productGroups
        if (productGroups != null && productGroups.isEmpty() == false) {
            return true
        }
        return false
    }

    /**
     * True only when the item has no note, either null or empty, and the remaining count is
     * exactly 0. A null count gives false.
     */
    private fun hasNoCustomerNotesRemaining(
        customerNotes: String?,
        customerNotesRemaining: Int?,
    ) = customerNotes.isNullOrEmpty() && customerNotesRemaining == 0

    /**
     * A null or unrecognised preference falls back to BEST_MATCH, so every item always carries a
     * substitution.
     */
    private fun parseSortPreference(preference: String?) =
        Substitution.entries.associateBy { it.value }[preference] ?: Substitution.BEST_MATCH

    /**
     * Built only when a group cross-sell exists. Its restrictions cover every group item, and
     * isMenuItemCount is true when a branded cross-sell is also present.
     */
    private fun mapCrossSellSection(
        domainCrossSells: CrossSells,
        domainItems: DomainItems,
        basketSummary: BasketSummary,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
    ): BrandedCrossSell? = domainCrossSells.group?.let { group ->
        BrandedCrossSell(
            title = group.title,
            items = group.items,
            quantityRestrictions = mapCrossSellQuantityRestrictions.map(
                menuItemIds = group.items.map { menuItem -> menuItem.id },
                basketSummary = basketSummary,
                domainItems = domainItems,
                basketQuantityRestrictions = basketQuantityRestrictions,
            ),
            isMenuItemCount = domainCrossSells.branded != null,
        )
    }

    /**
     * Built only when a branded cross-sell exists. At most the first 3 items are kept, and
     * restrictions are computed for those same 3 ids. With 5 branded items, items 4 and 5 get
     * neither a row nor a restriction. isMenuItemCount is true when a group cross-sell is also
     * present.
     */
    private fun mapNestedCrossSellSection(
        domainCrossSells: CrossSells,
        domainItems: DomainItems,
        basketSummary: BasketSummary,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
    ): NestedCrossSell? = domainCrossSells.branded?.let { branded ->
        NestedCrossSell(
            title = branded.title,
            items = branded.items.take(3),
            quantityRestrictions = mapCrossSellQuantityRestrictions.map(
                menuItemIds = branded.items.take(3).map { menuItem -> menuItem.id },
                basketSummary = basketSummary,
                domainItems = domainItems,
                basketQuantityRestrictions = basketQuantityRestrictions,
            ),
            isMenuItemCount = domainCrossSells.group != null,
        )
    }

    /**
     * Maps one summary's products and deals into display rows. It is used for the main basket and
     * for the group basket.
     */
    private fun mapBasketItems(
        basketSummary: BasketSummary,
        supportItemLevelNotes: Boolean,
        domainItems: DomainItems,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
        offerByBasketProductIdFeatureEnabled: Boolean,
    ): List<DisplayBasketItem> {
        // Offers are matched inside mapIndexed, before sorting, so each index still points at the
        // item's position in basketSummary.products. Sorting first would pair items with another
        // item's offers.
        val products = basketSummary.products
            .mapIndexed { index, basketProduct ->
                val offerForProduct = findOffersForAcquisition(
                    acquisitions = basketSummary.products,
                    categoryOffers = basketSummary.categoryOffers,
                    currentAcquisition = basketProduct,
                    index = index,
                    offerByBasketProductIdFeatureEnabled = offerByBasketProductIdFeatureEnabled,
                )
                // Menu data is looked up by basket item id; an id missing from the menu gives a
                // null menuItem.
                mapBasketProduct(
                    offerForProduct = offerForProduct,
                    product = basketProduct,
                    supportItemLevelNotes = supportItemLevelNotes,
                    basketQuantityRestrictions = basketQuantityRestrictions,
                    menuItem = domainItems.menuItems[basketProduct.id],
                    menuQuantityRestrictions = domainItems.quantityRestrictions,
                    customerNotesRemaining = basketSummary.customerNotesRemaining,
                )
            }
            .sortedWith(ProductOrderComparator(String.CASE_INSENSITIVE_ORDER))
        // Deals are indexed within the deal list alone, so deal positions never overlap with
        // product positions.
        val deals = basketSummary.deals
            .mapIndexed { index, basketDeal ->
                val offerForDeal = findOffersForAcquisition(
                    acquisitions = basketSummary.deals,
                    categoryOffers = basketSummary.categoryOffers,
                    currentAcquisition = basketDeal,
                    index = index,
                    offerByBasketProductIdFeatureEnabled = offerByBasketProductIdFeatureEnabled,
                )
                mapDeal(
                    deal = basketDeal,
                    offerForDeal = offerForDeal,
                    supportItemLevelNotes = supportItemLevelNotes,
                    customerNotesRemaining = basketSummary.customerNotesRemaining,
                )
            }
            .sortedWith(DealOrderComparator(String.CASE_INSENSITIVE_ORDER))
        // Only the last entry of the combined list is flagged as the last item
        return (products + deals)
            .mutate {
                // Only the last element is changed. For products "b" and "A" and a deal "d", the
                // products sort to "A", "b", and then "d" is flagged last, because deals always
                // follow products whatever their names. An empty list flags nothing.
                if (isNotEmpty()) {
                    this[lastIndex] = this[lastIndex].copy(isLastItem = true)
                }
            }
    }

    /**
     * Entry point. Flags for notes, offer matching, login and branded-sheet state come from the
     * caller rather than the input object.
     */
    suspend fun map(
        displayBasketMapperInput: DisplayBasketMapperInput,
        isSellaFenFeatureEnabled: Boolean,
        offerByBasketProductIdFeatureEnabled: Boolean,
        domainOrderFlow: DomainOrderFlow,
        isUserLoggedIn: Boolean,
        hasSeenBrandedItemsSheet: Boolean
    ): DisplayBasket {
        // The only branch point in the public API: either the empty path or the full mapping runs,
        // never both.
        val basket = displayBasketMapperInput.basket

        // A missing basket short-circuits to the empty display basket, and no basket mapping runs.
        basket ?: return mapEmptyBasket(
            displayBasketMapperInput.domainMenu,
            displayBasketMapperInput.menuOverride,
            domainOrderFlow
        )

        // The menu, items, cross-sells, override and toggle state all come from the input object.
        // The caller's flags are passed straight through.
        return mapBasket(
            basket = basket,
            menuOverride = displayBasketMapperInput.menuOverride,
            domainMenu = displayBasketMapperInput.domainMenu,
            domainItems = displayBasketMapperInput.domainItems,
            crossSells = displayBasketMapperInput.crossSells,
            stampCardDiscountToggleState = displayBasketMapperInput.stampCardDiscountToggleState,
            isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
            offerByBasketProductIdFeatureEnabled = offerByBasketProductIdFeatureEnabled,
            domainOrderFlow = domainOrderFlow,
            isUserLoggedIn = isUserLoggedIn,
            hasSeenBrandedItemsSheet = hasSeenBrandedItemsSheet
        )
    }
}
