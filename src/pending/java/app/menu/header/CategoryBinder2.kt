/*
 * Binds one menu category row on a CategoryView in a fixed order: click listener, title, image,
 * quantity, then offer badges. The image choice reads DishImageAspectRatioConfiguration on every
 * bind. The offer inputs go through OfferMessageFormatter, and the caller passes in the
 * exclusive-offer feature flag. No state is kept between binds.
 */
package app.menu.header

import app.basket.DisplayCategory
import app.basket.ItemSelectorItemOfferResult
import app.brand.DishImageAspectRatioConfiguration
import app.menu.OfferMessageFormatter
import resources2.MenuStrings

class CategoryBinder2(
    private val categoryOfferResolver: OfferMessageFormatter,
    private val dishImageAspectRatioConfiguration: DishImageAspectRatioConfiguration
) {
    fun bind(
        displayCategory: DisplayCategory,
        clickListener: (DisplayCategory) -> Unit,
        view: CategoryView,
        appJetPlusExclusiveOfferVisibleFeature: Boolean
    ) {
        view.bindCategory(displayCategory, clickListener)
        view.setTitle(displayCategory.title)
        bindCategoryImage(displayCategory, view)
        bindCategoryCount(displayCategory, view)
        bindCategoryOffer(
            displayCategory.offerMessage,
            displayCategory.offerBogof,
            displayCategory.offerBogohp,
            view,
            appJetPlusExclusiveOfferVisibleFeature
        )
    }

    /**
     * Prefers the first "Cloudinaryv2" image. The return inside let is a non-local return from
     * this function, so the older "Cloudinary" lookup below runs only when no v2 image exists.
     */
    private fun bindCategoryImage(
        displayCategory: DisplayCategory,
        view: CategoryView
    ) {
        // True loads the v2 template through loadCategoryImage; false loads it through
        // loadImageUrl.
        val shouldShowEnergyImages = dishImageAspectRatioConfiguration.get()

        displayCategory.images
            .firstOrNull { image -> image.type == "Cloudinaryv2" }
            ?.let {
                if (shouldShowEnergyImages) {
                    view.loadCategoryImage(it.urlTemplate)
                } else {
                    view.loadImageUrl(it.urlTemplate)
                }
                return
            }

        // The elvis branch runs only when no "Cloudinary" image is found, because
        // showCloudinaryImage returns Unit, which is non-null. So a row with no matching image
        // gets the placeholder.
        displayCategory.images
            .firstOrNull { image -> image.type == "Cloudinary" }
            ?.let {
                view.showCloudinaryImage(it.urlTemplate)
            }
            ?: view.showPlaceholderImage()
    }

    private fun bindCategoryOffer(
        offerMessage: ItemSelectorItemOfferResult,
        offerBogof: Boolean,
        offerBogohp: Boolean,
        view: CategoryView,
        appJetPlusExclusiveOfferVisibleFeature: Boolean
    ) {
        val categoryOffer = categoryOfferResolver.formatOffer(
            offerMessage = offerMessage,
            offerBogof = offerBogof,
            offerBogoHp = offerBogohp
        )

        // Both badges receive the same MenuStrings.offer string id; the formatted offerText only
        // decides which badge is visible.
        val offer = MenuStrings.offer
        // Each branch shows at most one badge and hides the other, so a reused row never keeps a
        // stale badge. Example: text non-empty, exclusive true, feature false gives the second
        // branch, a plain offer.
        when {
            categoryOffer.offerText.isNotEmpty() && categoryOffer.exclusive &&
                appJetPlusExclusiveOfferVisibleFeature -> {
                view.showHighlightedOffer(offer)
                view.hideOffer()
            }
            categoryOffer.offerText.isNotEmpty() -> {
                view.showOffer(offer)
                view.hideHighlightedOffer()
            }
            else -> {
                view.hideHighlightedOffer()
                view.hideOffer()
            }
        }
    }

    private fun bindCategoryCount(
        displayCategory: DisplayCategory,
        view: CategoryView
    ) {
        // Zero or a negative quantity hides the count; a quantity of 3 is shown as "3".
        if (displayCategory.quantity > 0) {
            view.showQuantity(displayCategory.quantity.toString())
        } else {
            view.hideQuantity()
        }
    }
}
