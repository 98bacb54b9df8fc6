/*
 * Binds one showcase item into its screen view. bind first sets the title, the price and the
 * pre-discount price. It then branches on the offline and complex flags to choose listeners,
 * loading, quantity and restriction states, and finally binds the image, subtitle and offer. The
 * private helpers write directly to the view and keep no state, so the result depends only on the
 * item, the injected formatters and configuration, and the call order inside bind.
 */
package app.menu.header

import android.app.Activity
import app.basket.ItemOfferResult
import app.basket.MenuItem2
import app.basket.Restriction2
import app.brand.DishImageAspectRatioConfiguration
import com.renvalio.menu.domain.EmptyBasketChecker
import com.renvalio.menu.ui.widget.Labels
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import productcontent.ItemProductContent
import productinfo.DepositType2
import productinfo.InitialProductInfoFormatter

class ShowcaseItemBinder(private val context: Activity,
                         private val moneyFormatter: MoneyFormatter,
                         private val offerMoneyFormatter: DiscountMoneyFormatter,
                         private val initialProductInfoFormatter: InitialProductInfoFormatter,
                         private val dishImageAspectRatioConfiguration: DishImageAspectRatioConfiguration,
                         private val isGroupQuantityRestrictionReached: EmptyBasketChecker,
                         private val resolveCategoryItemOfferText: CategoryItemOfferMapper) {

    // Prefers the "Cloudinaryv2" image and falls back to the "Cloudinary" one.
    private fun bindHighlightImage(menuShowcaseItem: MenuItem2.ShowcaseItem.MenuShowcaseItem, highlightsView: MenuItemScreenView) {
        // This configuration flag decides whether the preferred image is sent as a direct URL or
        // as a template; it does not affect the fallback path.
        val canShowImageUrl = dishImageAspectRatioConfiguration.get()

        val image = menuShowcaseItem.images.firstOrNull { it.provider == "Cloudinaryv2" }

        when {
            image != null -> {
                if (canShowImageUrl) highlightsView.showImageUrl(image.url)
                else highlightsView.showUrlTemplate(image.url)
            }
            else -> {
                val fallbackImage =
                    menuShowcaseItem.images.firstOrNull { it.provider == "Cloudinary" } ?: run {
                        highlightsView.hideLoading()
                        return
                    }
                highlightsView.openDishDetails(fallbackImage.url, menuShowcaseItem.restaurantId)
            }
        }
    }

    private fun bindSubtitle(menuShowcaseItem: MenuItem2.ShowcaseItem.MenuShowcaseItem, highlightsView: MenuItemScreenView) {
        val khiInfo = menuShowcaseItem.initialProductInformation
        val caloriesAndServings = menuShowcaseItem.caloriesAndServings
        // Unlike product rows, the info kinds here are fixed: calories and servings, deposit, and
        // price per unit.
        val options = listOf(DepositType2.CaloriesAndServings, DepositType2.Deposit, DepositType2.PricePerUnit)
        val initialProductInfoText = initialProductInfoFormatter.format(
            khiInfo,
            caloriesAndServings,
            context.resources,
            options).also {
            when {
                // Blank formatter output hides the description area instead of showing an empty
                // info line.
                it.isBlank() -> highlightsView.hideDescription()
                else -> highlightsView.showInitialProductInfo(it)
            }
        }
    }

    private fun bindRestrictionState(quantityRestrictionState: Restriction2, view: MenuItemScreenView) {
        when {
            isGroupQuantityRestrictionReached.isEmptyBasket(quantityRestrictionState) -> {
                view.showOfflineState()
            }

            else -> view.showLoading()
        }
    }

    /**
     * A quantity of 0 shows the placeholder and hides the count; any other value, for example 3,
     * hides the offer badge and shows 3.
     */
    private fun bindQuantity(quantity: Int, view: MenuItemScreenView) {
        when (quantity) {
            0 -> {
                view.showPlaceholder()
                view.hideQuantity()
            }

            else -> {
                view.hideOfferBadge()
                view.showQuantity(quantity)
            }
        }
    }

    private fun bindTitle(menuShowcaseItem: MenuItem2.ShowcaseItem.MenuShowcaseItem, highlightsView: MenuItemScreenView) {
        // Only the first variation's name is used. A null or empty name keeps the plain item name;
        // otherwise a name of Pizza with the variation Large becomes "Pizza - Large".
        val singleVariation = menuShowcaseItem.variations.firstOrNull()?.name
        val itemName = when {
            singleVariation.isNullOrEmpty() -> {
                menuShowcaseItem.name
            }

            else -> "${menuShowcaseItem.name} - $singleVariation"
        }

        when {
            menuShowcaseItem.labels.contains(Labels.Label.Alcohol.ALCOHOL) -> {
                highlightsView.showName(itemName)
            }

            else -> highlightsView.setName(itemName)
        }
    }

    /**
     * Returns null when the mapper yields empty offer text, so bind can hide the offer;
     * exclusivity is not gated by a feature flag here.
     */
    private fun createOfferLabel(
        offerMessage: ItemOfferResult
    ): ItemProductContent.OfferState? {
        val offer = resolveCategoryItemOfferText.mapOfferMessage(offerMessage)

        if (offer.offerText.isEmpty()) {
            return null
        }

        return when {
            offer.isExclusive -> ItemProductContent.OfferState.ExclusiveOfferState(
                offer.offerText
            )
            else -> ItemProductContent.OfferState.StandardOfferState(
                offer.offerText
            )
        }
    }

    /**
     * Quantity and restriction state are bound only for online simple items. In that block,
     * offline items get only the divider, and complex online items get the placeholder and loading
     * state.
     */
    fun bind(menuShowcaseItem: MenuItem2.ShowcaseItem.MenuShowcaseItem,
             position: Int,
             highlightsView: MenuItemScreenView,
             clickListener: (MenuItem2.ShowcaseItem.MenuShowcaseItem, Int) -> Unit,
             addToBasketListener: (MenuItem2.ShowcaseItem, Int) -> Unit) {

        bindTitle(menuShowcaseItem, highlightsView)
        highlightsView.setPrice(moneyFormatter.format(menuShowcaseItem.price))

        // A null pre-discount price hides the discount line; otherwise the value is converted to
        // Double and formatted by the discount formatter.
        menuShowcaseItem.priceBeforeDiscount?.let {
            highlightsView.showPriceBeforeDiscount(offerMoneyFormatter.format(it.toDouble()))
        } ?: run {
            highlightsView.hidePriceDiscount()
        }

        when (menuShowcaseItem.isOffline) {
            false -> {
                // The quick-add listener is set for every online item, complex or not, before the
                // branch below picks the add-to-basket behaviour.
                highlightsView.setQuickAddClickListener(menuShowcaseItem, position, clickListener)
                highlightsView.showUnavailable()

                when {
                    menuShowcaseItem.isComplex -> {
                        highlightsView.showPlaceholder()
                        highlightsView.showLoading()
                        highlightsView.hideQuantity()
                        // For complex items, the add button goes through clickListener rather than
                        // addToBasketListener.
                        highlightsView.setAddToBasketClickListener {
                            clickListener(menuShowcaseItem, position)
                        }
                    }
                    else -> {
                        highlightsView.setAddToBasketListener {
                            addToBasketListener(menuShowcaseItem, position)
                        }
                        bindQuantity(menuShowcaseItem.basketQuantity, highlightsView)
                        bindRestrictionState(menuShowcaseItem.quantityRestrictionState, highlightsView)
                    }
                }
            }
            true -> {
                highlightsView.showDivider()
            }
        }

        bindHighlightImage(menuShowcaseItem, highlightsView)
        bindSubtitle(menuShowcaseItem, highlightsView)
        // Image, subtitle and offer are bound for online and offline items alike.
        val offerLabel = createOfferLabel(menuShowcaseItem.offerMessage)

        when {
            offerLabel == null -> highlightsView.hideOfferMessage()
            else -> highlightsView.showOfferInfo(offerLabel)
        }
    }
}
