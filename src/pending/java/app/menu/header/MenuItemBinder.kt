/*
 * Binds one menu item row by reusing ProductItemBinder.bind for the shared content, then setting
 * the extended details by the last-item flag and choosing the item image. The exclusive-offer
 * Feature and the image-ratio config are read again on every bindItem call rather than cached.
 * getProductInfoOptions overrides the base binder to offer every DepositType2 value.
 */
package app.menu.header

import android.app.Activity
import app.basket.MenuItem2
import app.basket.MenuItem2.ShowcaseItem
import app.basket.MenuItem2.ShowcaseItem.Display.ListItem
import app.brand.DishImageAspectRatioConfiguration
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.menu.domain.EmptyBasketChecker
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import productinfo.DepositType2
import productinfo.InitialProductInfoFormatter

class MenuItemBinder(
    moneyFormatter: MoneyFormatter,
    private val offerMoneyFormatter: DiscountMoneyFormatter,
    context: Activity,
    resolveCategoryItemOfferText: CategoryItemOfferMapper,
    initialProductInfoFormatter: InitialProductInfoFormatter,
    private val dishImageAspectRatioConfiguration: DishImageAspectRatioConfiguration,
    isGroupQuantityRestrictionReached: EmptyBasketChecker,
    private val appJetPlusExclusiveOfferVisibleFeature: Feature
) : ProductItemBinder(
    moneyFormatter,
    offerMoneyFormatter,
    context,
    resolveCategoryItemOfferText,
    initialProductInfoFormatter,
    isGroupQuantityRestrictionReached
) {

    fun bindItem(
        position: Int,
        data: ListItem,
        view: ProductItemExtendedView,
        clickListener: (MenuItem2, Int) -> Unit,
        offlineClickListener: () -> Unit,
        quickAddToBasketListener: (ShowcaseItem, Int) -> Unit,
        isLastItem: Boolean
    ) {
        // The feature flag is evaluated at call time and passed to the base binder as its last
        // argument.
        super.bind(
            position,
            data,
            view,
            clickListener,
            offlineClickListener,
            quickAddToBasketListener,
            appJetPlusExclusiveOfferVisibleFeature.isFeatureEnabled()
        )
        // Runs after super.bind. Example: in a list of three rows, the first two show extended
        // details and the third hides them.
        showLastItemDivider(isLastItem, view)
        bindItemImage(view, data)
    }

    /**
     * Returns all DepositType2 entries.
     */
    override fun getProductInfoOptions() = DepositType2.entries

    private fun showLastItemDivider(
        isLastItem: Boolean,
        view: ProductItemExtendedView
    ) {
        if (isLastItem) {
            view.hideExtendedDetails()
        } else {
            view.showExtendedDetails()
        }
    }

    /**
     * Accepts ProductItemView, so the ProductItemExtendedView passed from bindItem works here.
     */
    private fun bindItemImage(
        view: ProductItemView,
        displayItem: ListItem
    ) {
        val shouldShowEnergyImages: Boolean = dishImageAspectRatioConfiguration.get()

        // The first "Cloudinaryv2" image wins; the non-local return skips the "Cloudinary" lookup
        // below.
        displayItem.images
            .firstOrNull { image -> image.type == "Cloudinaryv2" }
            ?.let {
                if (shouldShowEnergyImages) {
                    // The config's true value routes the v2 template to showEnergyUrlTemplate, and
                    // false routes it to showUrlTemplate.
                    view.showEnergyUrlTemplate(it.urlTemplate)
                } else {
                    view.showUrlTemplate(it.urlTemplate)
                }
                return
            }

        // Falls back to the first "Cloudinary" image's template via showDishId. With no matching
        // image, the add button is hidden and no image call is made.
        displayItem.images
            .firstOrNull { image -> image.type == "Cloudinary" }
            ?.let {
                view.showDishId(it.urlTemplate)
            }
            ?: view.hideAddButton()
    }
}
