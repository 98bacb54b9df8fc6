package com.renvalio.menu.viewmodel

import app.basket.BadgeLayout
import app.basket.BasketSubstitutionType
import app.basket.CrossSell
import app.basket.DisplayBasket
import app.basket.DisplayBasketAdjustment
import app.basket.DisplayBasketItem
import app.basket.DisplayBasketSubstitution
import app.basket.DisplayBasketSummary
import app.basket.DisplaySchedule
import app.basket.DisplaySchedules
import app.basket.Eta
import app.basket.FeeType
import app.basket.ServiceInfo
import app.basket.ServiceTypeStatus
import app.basket.StampCardDiscountToggleState
import app.basket.route.BasketLoadState
import app.basket.route.BasketUiModel
import app.basket.ui.item.ItemUiModelFactory
import app.basket.ui.summary.SummaryUiModelFactory
import app.membership.state.MembershipState
import app.menu.CrossSellItem
import app.menu.ServiceType3
import basket.Basket
import basket.ServiceType2
import basket.checkout.model.BasketToCheckoutUiModel
import com.privomex.pie.components.ControlState
import crosssell.CrossSellContentUiModel
import crosssell.CrossSellSection
import java.time.DayOfWeek
import money.MoneyFormatter
import servicetypetogglemodel.TordeVexUiModel
import state.CrossSellItemUiState
import substitution.SubstitutionCardUiModel
import valvivan.R
import variation.AvailabilityStatus

/**
 * The basket page's models from the server's basket: its lines (each with its remove action and
 * substitution choice), its substitution preference and cross-sell items, the
 * summary with the server's fees and total, and the checkout button.
 */
internal class BasketPageModels(private val moneyFormatter: MoneyFormatter) {

    fun serviceType(basket: Basket): ServiceType2 =
        ServiceType2.entries.firstOrNull { it.rawValue == basket.serviceType } ?: ServiceType2.DELIVERY

    /**
     * [isCrossSellSheetOn] (MenuBasketCrossSellSheetFeature) and [isUserLoggedIn] decide where the cross-sell shows,
     * by DisplayBasketMapper's rule: in its own sheet at checkout (SEPARATE) for a signed-in customer with no age
     * check to come (no line the server marks "Alcohol"); else on the page (NESTED); NONE without cross-sell items.
     */
    fun displayBasket(basket: Basket, isCrossSellSheetOn: Boolean = false, isUserLoggedIn: Boolean = false): DisplayBasket {
        val serviceType = serviceType(basket)
        fun lines(products: List<basket.BasketProduct>) = products.map { line ->
            DisplayBasketItem(
                id = line.id, productId = line.productId, tags = emptyList(), name = line.name, description = null,
                itemOptions = line.modifierGroups.flatMap { group -> group.modifiers.map { it.name ?: it.id } }.joinToString(", "),
                isDeal = false, price = line.price, originalPrice = null, quantity = line.quantity, cappedQuantity = line.quantity,
                hasOptions = line.modifierGroups.isNotEmpty(), hasRequiredOptions = false, productGroups = line.modifierGroups,
                dealSections = emptyList(), offers = emptyList(), isAlcohol = "Alcohol" in line.restrictions, substitution = BasketSubstitutionType.entries.firstOrNull { it.value == line.substitution },
                supportItemLevelNotes = basket.supportsItemNotes, customerNotes = line.customerNotes, customerNotesRemaining = true,
            )
        }
        val items = lines(basket.summary.products)
        val hasAlcohol = items.any { it.isAlcohol }
        val crossSellDisplayMode = when {
            basket.crossSellItems.isNullOrEmpty() -> BadgeLayout.NONE
            isCrossSellSheetOn && isUserLoggedIn && !hasAlcohol -> BadgeLayout.SEPARATE
            else -> BadgeLayout.NESTED
        }
        // The server's first prompt to spend more for an offer, with its message.
        val prompt = basket.offers.discount?.offerPrompts?.firstOrNull()
        val summary = basket.summary.let { s ->
            DisplayBasketSummary(
                total = s.total, subTotal = s.subTotal, deliveryCharge = s.deliveryCharge,
                adjustments = s.adjustments.map { a -> DisplayBasketAdjustment(a.name, FeeType.entries.firstOrNull { it.name == a.type } ?: FeeType.Unknown, a.adjustmentValue, a.description, "") },
                spendMore = prompt?.toSpendValue ?: 0.0, restaurantOfferApplied = null, categoryOffersApplied = emptyList(),
                offerPrompts = prompt?.message?.let { app.basket.OfferPrompts(it, prompt.toSpendValue) },
                discountApplied = basket.offers.restaurantOffers.sumOf { it.value }, requiresMealItem = false, requiresMenuRefresh = false, serviceType = serviceType,
                stampCardDiscountToggleState = StampCardDiscountToggleState.Unavailable, hasCrossSell = crossSellDisplayMode == BadgeLayout.NESTED, deliveryFees = null,
                userBenefits = null, customerNotesRemaining = s.customerNotesRemaining,
            )
        }
        // The server's basket names no opening times: the restaurant counts as open now.
        val serviceInfo = ServiceInfo(
            serviceType, true, true, false, false, false, false,
            DisplaySchedules(DisplaySchedule("", DayOfWeek.MONDAY, true, 0), null), Eta.Unknown,
        )
        return DisplayBasket(
            basket.basketId, serviceType, false, basket.restaurantId, items, serviceInfo,
            basket.crossSellItems?.takeIf { it.isNotEmpty() }?.let { CrossSell(null, it, emptyMap()) }, null, crossSellDisplayMode,
            // A group member's basket: the group's lines (every member's), which the group basket shows by member.
            emptyList(), summary, hasAlcohol, AvailabilityStatus.NONE, basket.groupSummary?.let { lines(it.products) } ?: emptyList(), null,
            BasketSubstitutionType.entries.firstOrNull { it.value == basket.substitutionPreference }?.let(::DisplayBasketSubstitution), null, null,
            ServiceTypeStatus(false, serviceType, false, ServiceType3.NO_SERVICES, false, false, false, true, serviceInfo),
            basket.supportsItemNotes,
        )
    }

    /**
     * The page: empty without lines; a line's stepper sets its quantity through [onQuantity], and
     * taking the last one off (or deleting it) goes to [onRemove]; checkout is enabled while no change
     * is under way; a line's notes pill goes to [onNotes], and [membership] gives the summary's Jet+ message;
     * the [substitutionCard] shows above the lines, and the basket's NESTED cross-sell items below them, added through [onCrossSellAdd].
     */
    fun uiModel(
        displayBasket: DisplayBasket,
        isSyncing: Boolean,
        onQuantity: (DisplayBasketItem, Int) -> Unit,
        onRemove: (DisplayBasketItem) -> Unit,
        onCheckout: () -> Unit,
        tordeVexUiModel: TordeVexUiModel = TordeVexUiModel.Hidden,
        onNotes: (DisplayBasketItem) -> Unit,
        membership: MembershipState.Purchasable?,
        substitutionCard: SubstitutionCardUiModel? = null,
        onCrossSellAdd: (CrossSellItem) -> Unit = {},
    ): BasketUiModel {
        val items = displayBasket.basketItems.mapIndexed { index, item ->
            val onDecrement = { if (item.quantity > 1) onQuantity(item, item.quantity - 1) else onRemove(item) }
            ItemUiModelFactory(moneyFormatter).i(
                item,
                ItemUiModelFactory.Callbacks({ onQuantity(item, item.quantity + 1) }, onDecrement, {}, {}, onNotes, {}, {}, { onRemove(item) }),
                areNotesEnabled = true, label = index == 0, areExclusiveOffersEnabled = false,
            )
        }
        return BasketUiModel(
            state = if (items.isEmpty()) BasketLoadState.EMPTY else BasketLoadState.COMPLETE,
            isBasketSync = isSyncing,
            bannerMessage = null, freeDeliveryRemainingAmount = null, tordeVexUiModel = tordeVexUiModel,
            stampCardDiscountToggleUiModel = null,
            basketToCheckoutBtnUiModel = BasketToCheckoutUiModel(
                R.string.basket_go_to_checkout,
                if (isSyncing) ControlState.Loading() else ControlState.Enabled,
                onCheckout,
            ),
            substitutionCardUiModel = substitutionCard,
            itemUiModel = items,
            summaryUiModel = SummaryUiModelFactory(moneyFormatter).c(displayBasket.summary, false, false, membership) {},
            // Only a NESTED cross-sell shows on the page; a SEPARATE one shows in its sheet at checkout. An item with
            // options to choose first has its add button off, and a tap on its card adds nothing.
            crossSellContentUiModel = displayBasket.crossSell?.takeIf { displayBasket.crossSellDisplayMode == BadgeLayout.NESTED }?.let { crossSell ->
                val states = crossSell.crossSellItems.map { CrossSellItemUiState(moneyFormatter.format(it.price), it.description, null, !it.canAddToBasket) }
                CrossSellContentUiModel(CrossSellSection(crossSell.title, crossSell.crossSellItems, { if (it.canAddToBasket) onCrossSellAdd(it) }, states), null)
            },
            logGetAddMoreItemsEventWhenEmpty = {}, showReorderErrors = {},
        )
    }

    /**
     * The delivery/collection switch: shown when the restaurant offers both, the basket's service
     * selected; choosing the other goes to [onSwitch].
     */
    fun tordeVex(services: List<ServiceType2>, current: ServiceType2, onSwitch: (ServiceType2) -> Unit): TordeVexUiModel {
        val offered = services.filter { it == ServiceType2.DELIVERY || it == ServiceType2.COLLECTION }.distinct()
        if (offered.size < 2) return TordeVexUiModel.Hidden
        val tabs = offered.map { service ->
            val delivery = service == ServiceType2.DELIVERY
            tabmodel.AppLanguage(
                iconRes = if (delivery) com.renvalio.app.R.drawable.ic_pie_travel_transport_bike else com.renvalio.app.R.drawable.ic_pie_bag_basket_bag,
                serviceType = if (delivery) tabmodel.TabServiceType.DELIVERY else tabmodel.TabServiceType.COLLECTION,
                isSelected = service == current,
                title = text.LocalizedText.Resource(if (delivery) com.renvalio.app.R.string.delivery else com.renvalio.app.R.string.basket_collection_tab),
            )
        }
        return TordeVexUiModel.Visible(tabs) { type, _ ->
            val chosen = if (type == toggle.ToggleType.DELIVERY) ServiceType2.DELIVERY else ServiceType2.COLLECTION
            if (chosen != current) onSwitch(chosen)
        }
    }
}
