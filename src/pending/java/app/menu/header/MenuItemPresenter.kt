/*
 * Fills one MenuItemCardView from a RestaurantItem on each bind call, issuing a show or hide call
 * for each part of the card and keeping no state between calls. bind runs a fixed sequence of
 * private binders. bindPrice formats the price, also sets the name, and returns the price string
 * that bindPriceDiscount later reuses for the price description. Online and offline items get
 * different click wiring, and complex items differ from simple ones in how quantity and
 * add-to-basket are handled.
 */
package app.menu.header

import android.app.Activity
import app.basket.CaloriesAndServings
import app.basket.ItemOfferResult
import app.basket.MenuItem
import app.basket.MenuItem.Product.RestaurantItem
import app.brand.DishImageAspectRatioConfiguration
import com.renvalio.experiment.fullstack.JetPlusExclusiveOfferFeature
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.widget.Labels
import iconography.IconographyFormatFactory
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import productinfo.InitialProductInfoFormatter
import resources2.MenuStrings
import text.LocalizedText
import variation.InitialProductInformation

/**
 * Holds only injected collaborators. The context supplies string resources and the Resources
 * passed to the product info formatter. The two money formatters keep the current price separate
 * from the pre-discount price.
 */
class MenuItemPresenter(
    private val iconFactory: IconographyFormatFactory,
    private val moneyFormatter: MoneyFormatter,
    private val offerMoneyFormatter: DiscountMoneyFormatter,
    private val context: Activity,
    private val initialProductInfoFormatter: InitialProductInfoFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val dishImageAspectRatioConfiguration: DishImageAspectRatioConfiguration,
    private val resolveCategoryItemOfferText: CategoryItemOfferMapper,
    private val imageLoader: ImageLoader,
    private val isJetPlusExclusiveOfferVisibleFeatureEnabled: JetPlusExclusiveOfferFeature,
) {

    /**
     * Order matters here: bindPrice must run before bindPriceDiscount, because its returned
     * string, which may carry the from_value wrapper, becomes the price description. isLastItem
     * defaults to false, so callers that omit it get the divider hidden.
     */
    fun bind(
        position: Int,
        data: RestaurantItem,
        view: MenuItemCardView,
        isLastItem: Boolean = false,
        clickListener: (MenuItem, Int) -> Unit,
        offlineClickListener: () -> Unit,
        quickAddToBasketListener: (RestaurantItem, Int) -> Unit,
    ) {
        bindCategory(view, data)
        val price = bindPrice(data, view)
        bindDescription(data, view)
        bindProductInfo(view, data)
        view.showDivider()
        // Item is skipped here because bindName already renders that label as the icon next to the
        // name. Every other label is shown in list order.
        data.labels.forEach {
            if (it != Labels.Predefined.Item) {
                view.showLabel(it, iconFactory)
            }
        }
        bindActions(data, view, offlineClickListener, clickListener, position, quickAddToBasketListener)
        bindImages(view, data)
        // Runs after the unconditional showDivider above, so the divider stays visible only as the
        // last-item variant. Every other card ends with its divider hidden.
        updateDivider(isLastItem, view)
        // The feature flag is read again on each bind rather than cached.
        bindOfferMessage(view, data.offerMessage, isJetPlusExclusiveOfferVisibleFeatureEnabled.isFeatureEnabled())
        bindPriceDiscount(view, data, price)
    }

    private fun updateDivider(isLastItem: Boolean, view: MenuItemCardView) {
        if (isLastItem) {
            view.showLastItemDivider()
        } else {
            view.hideDivider()
        }
    }

    private fun bindCategory(view: MenuItemCardView, data: RestaurantItem) {
        // A whitespace-only category counts as blank and hides the row.
        if (data.category.isNotBlank()) {
            view.showCategory(data.category)
        } else {
            view.hideCategory()
        }
    }

    private fun bindDescription(data: RestaurantItem, view: MenuItemCardView) {
        // Unlike the category, a whitespace-only description is still shown.
        if (data.description.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.showDescription(data.description)
        }
    }

    private fun bindImages(view: MenuItemCardView, item: RestaurantItem) {
        val isNewImageAspectRatio = dishImageAspectRatioConfiguration.get()
        // The image is hidden first so that the branches below end with exactly one image shown or
        // the hide-or-placeholder state.
        view.hideImage()

        // Prefer the newer image source, then fall back to the older one
        item.images.firstOrNull { it.source == "Cloudinaryv2" }?.let {
            // Source names are matched exactly, so a Cloudinaryv2 image never satisfies the
            // Cloudinary fallback, and the first matching image wins. The configuration picks the
            // call: true uses showCachedImage, false uses showCachedImageUrl.
            when (isNewImageAspectRatio) {
                true -> view.showCachedImage(it.url, imageLoader)
                false -> view.showCachedImageUrl(it.url, imageLoader)
            }
            // Returns from bindImages, not just from the let block, so the fallbacks below are
            // skipped.
            return
        }

        item.images.firstOrNull { it.source == "Cloudinary" }?.let {
            view.showImage(it.url, imageLoader)
            return
        }

        view.hideImageOrPlaceholder()
    }

    private fun bindProductInfo(view: MenuItemCardView, item: RestaurantItem) {
        val initialProductInformation: InitialProductInformation = item.initialProductInformation
        val caloriesAndServings: CaloriesAndServings? = item.caloriesAndServings

        val info = initialProductInfoFormatter.format(
            initialProductInformation,
            caloriesAndServings,
            context.resources
        )

        // Whatever the formatter returns is shown unless it is blank.
        if (info.isBlank()) {
            view.hideProductInfo()
        } else {
            view.showProductInfo(info)
        }
    }

    private fun bindOfferMessage(view: MenuItemCardView, offerMessage: ItemOfferResult, isAppJetPlusExclusiveOfferVisibleFeature: Boolean) {
        val mappedOffer = resolveCategoryItemOfferText.mapOfferMessage(offerMessage)
        // There are three outcomes. Non-empty exclusive text with the flag on is shown as a title
        // with the message visible. Non-empty text in any other case hides the message and shows
        // the text inline. Empty text leaves the message hidden.
        if (mappedOffer.offerText.isNotEmpty() && mappedOffer.isExclusive && isAppJetPlusExclusiveOfferVisibleFeature) {
            view.showOfferTitle(mappedOffer.offerText)
            view.showOfferMessage()
        } else if(mappedOffer.offerText.isNotEmpty()) {
            view.hideOfferMessage()
            view.showOfferText(mappedOffer.offerText)
        } else {
            // The message is shown and then hidden, so its final state is hidden.
            view.showOfferMessage()
            view.hideOfferMessage()
        }
    }

    private fun bindActions(
        data: RestaurantItem,
        view: MenuItemCardView,
        offlineClickListener: () -> Unit,
        clickListener: (MenuItem, Int) -> Unit,
        position: Int,
        quickAddToBasketListener: (RestaurantItem, Int) -> Unit,
    ) {
        // Offline cards get the no-argument offline listener and no add-to-basket wiring. Online
        // cards wrap clickListener so that it receives this item and its position.
        if (data.isOffline) {
            view.showOfflineState()
            view.setClickListener(offlineClickListener)
            bindOfflineState(data, view)
        } else {
            view.showOnlineState()
            view.setClickListener { clickListener(data, position) }
            bindAddToBasket(view, data, clickListener, position, quickAddToBasketListener)
        }
    }

    private fun bindOfflineState(data: RestaurantItem, view: MenuItemCardView) {
        // Complex items never show a quantity; simple ones show their basket count when it is
        // nonzero.
        if (!data.isComplex) {
            bindQuantity(data.basketQuantity, view)
        } else {
            view.hideQuantity()
        }
        view.hideOfferBadge()
    }

    private fun bindPrice(data: RestaurantItem, view: MenuItemCardView): String {
        var price = moneyFormatter.format(data.price)
        // The name is set as part of price binding, so bind has no separate name step.
        bindName(data, view)

        // Only complex items with a variable price get the from_value wrapper, with the formatted
        // price as its argument. A simple item with a variable price keeps the bare amount.
        if (data.isComplex && data.hasVariablePrice) {
            price = context.getString(MenuStrings.from_value, price)
        }

        view.setPrice(price)
        return price
    }

    private fun bindPriceDiscount(view: MenuItemCardView, data: RestaurantItem, price: String) {
        // Offline items never show a discount, even when priceBeforeDiscount is set. In that case
        // the description is just the displayed price.
        if (data.isOffline || data.priceBeforeDiscount == null) {
            view.hidePriceDiscount()
            view.showPriceDescription(LocalizedText.of(price))
        } else {
            val priceBeforeDiscount = offerMoneyFormatter.format(data.priceBeforeDiscount)
            // The description formatter receives both the formatted strings and the raw amounts.
            // The pre-discount amount uses the discount formatter, while the current amount comes
            // from the regular formatter in bindPrice.
            val priceDescription = resolveContentDescriptionForPrices.formatDiscountPrice(priceBeforeDiscount, price, data.priceBeforeDiscount, data.price)
            view.showPriceBeforeDiscount(priceBeforeDiscount)
            view.showPriceDescription(priceDescription)
        }
    }

    private fun bindName(data: RestaurantItem, view: MenuItemCardView) {
        if (data.labels.contains(Labels.Predefined.Item)) {
            view.showNameWithIcon(data.name, iconFactory)
        } else {
            view.showName(data.name)
        }
    }

    private fun bindQuantity(quantity: Int, view: MenuItemCardView) {
        // Any nonzero count is shown; zero hides it.
        if (quantity == 0) {
            view.hideQuantity()
        } else {
            view.showQuantity(quantity)
        }
    }

    private fun bindAddToBasket(
        view: MenuItemCardView,
        data: RestaurantItem,
        clickListener: (MenuItem, Int) -> Unit,
        position: Int,
        quickAddToBasketListener: (RestaurantItem, Int) -> Unit,
    ) {
        view.showAddToBasket()
        // Complex items route the add button to the same clickListener as the whole card and hide
        // the quantity. Simple items use quick add and show their basket count.
        if (data.isComplex) {
            view.setAddToBasketClickListener { clickListener(data, position) }
            view.hideQuantity()
        } else {
            view.setQuickAddClickListener { quickAddToBasketListener(data, position) }
            bindQuantity(data.basketQuantity, view)
        }
    }

}
