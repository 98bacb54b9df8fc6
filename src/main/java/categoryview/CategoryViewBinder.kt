package categoryview

import app.basket.ItemSelectorItemOfferResult
import app.basket.MenuItem2
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature
import com.renvalio.menu.ui.ResolveCategoryOffer
import displaymodels.DisplayItem
import menuhelpers.CalorieIntakeMessageResolver

/**
 * Draws a category page on its [view]: the header (titles and offer) as soon as the page opens,
 * with placeholders until the items come, then the description and the items with their count.
 */
class CategoryViewBinder(
    private val view: CategoryView,
    private val calorieIntakeMessageResolver: CalorieIntakeMessageResolver,
    private val resolveCategoryOffer: ResolveCategoryOffer,
    private val exclusiveOfferVisibleFeature: AppJetPlusExclusiveOfferVisibleFeature,
) {

    fun bindHeader(
        parentTitle: String,
        title: String,
        offerBogof: Boolean,
        offerBogohp: Boolean,
        offerMessage: ItemSelectorItemOfferResult,
    ) {
        if (parentTitle.isEmpty()) view.hideParentCategoryTitle() else view.showParentCategoryTitle(parentTitle)
        view.showCategoryTitle(title)
        val offer = resolveCategoryOffer.formatOffer(offerMessage, offerBogof, offerBogohp)
        // An offer only Jet+ members get shows as its own banner (in place of the text) while the feature is on.
        if (offer.offerText.isNotEmpty() && offer.isExclusive && exclusiveOfferVisibleFeature.isFeatureEnabled()) {
            view.showExclusiveOffer(offer.offerText)
            view.hideCategoryOffer()
        } else {
            view.hideExclusiveOffer()
            if (offer.offerText.isEmpty()) view.hideCategoryOffer() else view.showCategoryOffer(offer.offerText)
        }
        view.showPlaceholders()
    }

    /** The description; the offer stays as [bindHeader] drew it from the category's offer and flags. */
    fun bindDetails(description: String, offerBogof: Boolean, offerBogohp: Boolean) {
        if (description.isBlank()) view.hideCategoryDescription() else view.showCategoryDescription(description)
    }

    /** The category's items as products of the list, their count and the search bar. */
    fun bindItems(items: List<MenuItem2>, offerMessage: ItemSelectorItemOfferResult, isComposeVersionEnabled: Boolean) {
        view.showItems(items.map { DisplayItem.Product.Standard(it) }, isComposeVersionEnabled)
        view.showItemsCount(items.size)
        view.showSearchBar()
    }
}
