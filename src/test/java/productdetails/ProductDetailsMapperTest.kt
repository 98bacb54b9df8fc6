/*
 * Checks which price and offer one real ProductDetailsMapper puts in the header. The mapper is
 * wired from concrete formatters that all share one GBP/UK money formatter. item() builds a
 * product whose own price (9.0) and exclusive BOGOF offer differ from its single selected
 * variation's price and offer, so each assertion shows which source the header used. Every test
 * maps with the same flag-free offers argument and compares the header's price text and offer
 * against values built through that shared formatter.
 */
package productdetails

import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorOffers
import app.basket.DisplayItemSelectorVariation
import app.basket.ItemSelectorCaller
import app.basket.Offer
import app.basket.Offer2
import app.basket.VisibilityState
import app.brand.DishImageAspectRatioConfiguration
import app.menu.DiscountFormatter
import app.menu.header.PriceDiscountFormatter
import deposit.DepositFormatter
import formatter.InitialInfoFormatter
import formatters.PricePerUnitFormatter
import java.util.Currency
import java.util.Locale
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import resources2.MenuStrings
import storefront.StoreFrontType
import text.LocalizedText

/** The product details header: which price and offer it shows for an item and its selected variation. */
class ProductDetailsMapperTest {
    /**
     * Expected prices come from this same formatter's format(), not from literal strings, so the
     * tests hold whatever symbol or separators the UK locale gives.
     */
    private val money = MoneyFormatter(Currency.getInstance("GBP"), Locale.UK)
    /**
     * Every collaborator that formats money gets the same money instance, so mapper output and
     * expectations are formatted alike. Nothing here is mocked: the tests cover the collaborators
     * working together.
     */
    private val mapper = ProductDetailsMapper(
        InitialInfoFormatter(), PricePerUnitFormatter(), DishImageMapper(DishImageAspectRatioConfiguration()),
        VariationsMapper(money, DiscountMoneyFormatter(money), PriceDiscountFormatter(money), PricePerUnitFormatter()),
        ItemOfferMapper(DiscountFormatter(money)),
        PriceMapper(money, DiscountMoneyFormatter(money), PriceDiscountFormatter(money)),
        DepositFormatter(), VariationOfferMapper(DiscountFormatter(money)),
    )
    /**
     * Shared offers argument for every map call, with neither the BOGOF nor the BOGOHP flag set.
     */
    private val noFlags = DisplayItemSelectorOffers(hasBogofOffer = false, hasBogohpOffer = false)

    /**
     * The item's own price of 9.0 and its exclusive Offer.Bogof never match the variation's
     * values, so a header showing 9.0 or BOGOF means the mapper took the item, and anything else
     * means it took the variation. The only variation, v1 "Large", is built selected; the second
     * test copies it with isSelected = false to get an unselected sibling.
     */
    private fun item(variationPrice: Double, variationOffer: Offer2, caller: ItemSelectorCaller = ItemSelectorCaller.Default) =
        DisplayItemSelectorItem(
            id = "p1", basketProductIds = emptyList(), productIdInBasket = null, type = "menuitem", isDeal = false,
            name = "Pizza", description = null, price = 9.0, priceBeforeDiscount = null, quantity = 1,
            labels = emptyList(), variationHasChanged = false,
            variations = listOf(DisplayItemSelectorVariation("v1", "Large", variationPrice, true, true, false, emptyList(),
                emptyList(), CaloriesAndServings(), null, offerMessage = variationOffer, requiresConsent = false)),
            hasVariationError = false, hasDishImage = false, hasVariablePrice = false, isComplex = true, restaurantId = "r1",
            storeFrontType = StoreFrontType.RESTAURANT, images = emptyList(), caloriesAndServings = CaloriesAndServings(),
            initialProductInformation = null, itemSelectorCaller = caller, offerMessage = Offer.Bogof(isExclusiveOffer = true),
            contentReportUrl = "", isCertifiedPharmacy = false, basketId = null,
            hasModifiersOrDealGroups = false, hasProductDetailsEnabled = true, customerNotes = null,
            showCustomerNotes = VisibilityState.HIDE, productCustomizations = null,
            productCustomizationStatus = CustomizationStatus.UNKNOWN, productCustomizationsUiModel = emptyList(),
            requiresConsent = false,
        )

    @Test
    fun theSelectedVariationsPriceAndOfferWinOverTheItems() {
        // The variation costs 11.0 and offers a free "Cola", against the item's 9.0 and Bogof,
        // with the default caller.
        val header = mapper.map(item(11.0, Offer2.FreeItem("Cola", isExclusiveOffer = true)), noFlags)

        // 11.0 rather than the item's 9.0 shows the price came from the selected variation.
        assertEquals(LocalizedText.plainText(money.format(11.0)), header.price.price)
        // A variation's offer names the free item and is never exclusive.
        assertEquals(MenuStrings.item_selector_top_offer_message_with_discounted_item_name, (header.offer!!.offerText as LocalizedText.Resource).id)
        // The FreeItem offer was built with isExclusiveOffer = true, so this false shows the flag
        // is not copied from the variation's offer.
        assertEquals(false, header.offer!!.isExclusiveOffer)
    }

    @Test
    fun theHeaderShowsThePriceOfTheSelectedVariationNotTheFirstOne() {
        val large = item(11.0, Offer2.NoOffer)
        // The Small copy at 8.0 is unselected and has its own id, so the list holds two distinct
        // variations.
        val small = large.variations[0].copy(id = "v0", name = "Small", basePrice = 8.0, isSelected = false)
        // Small is placed first, so a mapper that read index 0 would show 8.0 instead of 11.0.
        val header = mapper.map(large.copy(variations = listOf(small) + large.variations), noFlags)

        assertEquals(LocalizedText.plainText(money.format(11.0)), header.price.price)
    }

    @Test
    fun aFreeItemsSelectorShowsTheItemsPriceAndItsOwnOffer() {
        // The variation carries NoOffer, and the caller is the free-item selector for offer "o1".
        val header = mapper.map(item(11.0, Offer2.NoOffer, ItemSelectorCaller.FreeItem("o1")), noFlags)

        // 9.0 is the item's price; the variation's 11.0 is ignored for a free-item selector.
        assertEquals(LocalizedText.plainText(money.format(9.0)), header.price.price)
        // The offer text is the item's Bogof resource, because the variation offers nothing.
        assertEquals(LocalizedText.resource(MenuStrings.bogof), header.offer!!.offerText)
        // true comes from the item's Offer.Bogof(isExclusiveOffer = true).
        assertEquals(true, header.offer!!.isExclusiveOffer)
    }
}
