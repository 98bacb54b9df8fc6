/*
 * Fills one grid or list product row from a showcase item. bind runs a fixed series of private
 * steps, and each step pushes one part of the item into the view: click handlers, prices, name,
 * availability, quantity, description, offer and product info. Subclasses choose only which
 * product-info kinds the formatter includes, through getProductInfoOptions. Several steps touch
 * the same view elements, so later steps can override what earlier ones showed.
 */
package app.menu.header

import android.content.Context
import app.basket.MenuItem2
import com.renvalio.menu.domain.EmptyBasketChecker
import com.renvalio.menu.ui.widget.Labels
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import productinfo.DepositType2
import productinfo.InitialProductInfoFormatter
import resources2.MenuStrings

abstract class ProductItemBinder(private val moneyFormatter: MoneyFormatter,
                                 private val offerMoneyFormatter: DiscountMoneyFormatter,
                                 private val context: Context,
                                 private val resolveCategoryItemOfferText: CategoryItemOfferMapper,
                                 private val initialProductInfoFormatter: InitialProductInfoFormatter,
                                 private val isGroupQuantityRestrictionReached: EmptyBasketChecker) {

    /**
     * Called on every bind; the returned list goes straight to the formatter and selects which
     * product-info parts appear in the row's text.
     */
    abstract fun getProductInfoOptions(): List<DepositType2>

    private fun bindProductInfo(view: ProductItemView, displayItem: MenuItem2.ShowcaseItem.GridOrListItem) {
        val khiInfo = displayItem.initialProductInformation
        val caloriesAndServings = displayItem.caloriesAndServings
        // The formatted text matters only for its effect on the view: a blank result (empty or
        // whitespace only) hides the info line rather than showing an empty one.
        val initialProductInfoText = initialProductInfoFormatter.format(
                khiInfo,
                caloriesAndServings,
                context.resources,
                getProductInfoOptions()).also {
            when {
                it.isBlank() -> view.hideInitialProductInfo()
                else -> view.showInitialProductInfo(it)
            }
        }
    }

    /**
     * Three cases are checked in order. No offer text shows the add button only. An exclusive
     * offer becomes a badge only when the feature flag is on. Any other offer, including an
     * exclusive one with the flag off, shows as a plain message next to the add button.
     */
    private fun bindOffer(view: ProductItemView, data: MenuItem2.ShowcaseItem.GridOrListItem, appJetPlusExclusiveOfferVisibleFeature: Boolean) {
        val offer = resolveCategoryItemOfferText.mapOfferMessage(data.offerMessage)

        when {
            offer.offerText.isEmpty() -> {
                view.showAddButton()
                view.hidePlaceholder()
            }

            appJetPlusExclusiveOfferVisibleFeature && offer.isExclusive -> {
                view.showOfferBadge(offer.offerText)
                view.hidePlaceholder()
            }

            else -> {
                view.showOfferMessage(offer.offerText)
                view.showAddButton()
            }
        }
    }

    /**
     * While online, the row click goes to clickListener with this item and position; for offline
     * items it goes to offlineClickListener, which takes no arguments.
     */
    private fun bindAddButton(data: MenuItem2.ShowcaseItem.GridOrListItem, view: ProductItemView, offlineClickListener: () -> Unit, clickListener: (MenuItem2, Int) -> Unit, position: Int) = when (data.isOffline) {
        false -> {
            view.showAvailable()
            view.setItemClickListener {
                clickListener(data, position)
            }
        }
        true -> {
            view.showUnavailable()
            view.setItemClickListener(offlineClickListener)
        }
    }

    /**
     * Complex items with a variable price get the formatted price wrapped in the from_value string
     * resource; all other items show the bare formatted price.
     */
    private fun bindPrice(data: MenuItem2.ShowcaseItem.GridOrListItem, view: ProductItemView) {
        val item = data
        view.setPrice(
                if (item.isComplex && item.hasVariablePrice()) {
                    context.getString(
                            MenuStrings.from_value,
                            this.moneyFormatter.format(item.price))
                } else {
                    this.moneyFormatter.format(item.price)
                }
        )
    }

    private fun bindUnitPrice(view: ProductItemView, data: MenuItem2.ShowcaseItem.GridOrListItem) {
        // The pre-discount price is dropped for offline items, so they never show it; when
        // present, the value is converted to Double before formatting.
        val discount = data.priceBeforeDiscount.takeIf { !data.isOffline }
        when (discount) {
            null -> view.hideQuantity()
            else -> view.showPriceText(offerMoneyFormatter.format(discount.toDouble()))
        }
    }

    private fun bindLabel(view: ProductItemView, data: MenuItem2.ShowcaseItem.GridOrListItem) {
        // Items labelled alcohol go through showName and all others through setName; both receive
        // the same name.
        if (data.labels.contains(Labels.Label.Alcohol.ALCOHOL)) {
            view.showName(data.name)
        } else {
            view.setName(data.name)
        }
    }

    /**
     * Complex items open the product through clickListener, while simple items get the quick-add
     * listener instead, so each row sets only one of the two.
     */
    private fun bindClickHandlers(data: MenuItem2.ShowcaseItem.GridOrListItem, view: ProductItemView, clickListener: (MenuItem2, Int) -> Unit, position: Int, quickAddToBasketListener: (MenuItem2.ShowcaseItem, Int) -> Unit) = when {
        data.isComplex -> {
            view.setProductClickListener {
                clickListener(data, position)
            }
        }
        else -> view.setAddToBasketListener {
            quickAddToBasketListener(data, position)
        }
    }

    /**
     * Order matters here. The restriction check below can mark the row unavailable after
     * bindAddButton has shown it as available. bindOffer runs near the end, so its add-button and
     * placeholder choices win over the quantity block.
     */
    fun bind(
            position: Int,
            data: MenuItem2.ShowcaseItem.GridOrListItem,
            view: ProductItemView,
            clickListener: (MenuItem2, Int) -> Unit,
            offlineClickListener: () -> Unit,
            quickAddToBasketListener: (MenuItem2.ShowcaseItem, Int) -> Unit,
            appJetPlusExclusiveOfferVisibleFeature: Boolean
    ) {
        bindClickHandlers(data, view, clickListener, position, quickAddToBasketListener)
        bindUnitPrice(view, data)
        bindPrice(data, view)
        bindLabel(view, data)
        bindAddButton(data, view, offlineClickListener, clickListener, position)

        // The item's restriction state goes to isEmptyBasket. A true result marks the row
        // unavailable, while false hides the offer message, which bindOffer may show again later.
        if (!isGroupQuantityRestrictionReached.isEmptyBasket(data.quantityRestrictionState)) {
            view.hideOfferMessage()
        } else {
            view.showUnavailable()
        }

        // A zero basket quantity shows the image and placeholder; any other count hides the image
        // and shows the count, so 2 in the basket shows 2.
        if (data.basketQuantity == 0) {
            view.showImage()
            view.showPlaceholder()
        } else {
            view.hideImage()
            view.showQuantity(data.basketQuantity)
        }

        bindDescription(data, view)
        bindOffer(view, data, appJetPlusExclusiveOfferVisibleFeature)
        bindProductInfo(view, data)
    }

    private fun bindDescription(data: MenuItem2.ShowcaseItem.GridOrListItem, view: ProductItemView) {
        when {
            // isNullOrEmpty covers both a missing and an empty description, so showDescription
            // only receives non-empty text.
            data.description.isNullOrEmpty() -> view.hideDescription()
            else -> view.showDescription(data.description)
        }
    }
}
