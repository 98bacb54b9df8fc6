package categoryview

import app.basket.ItemSelectorItemOfferResult
import app.basket.MenuItem2
import com.renvalio.menu.R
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
        bindOffer(offerBogof, offerBogohp)
        // An offer only Jet+ members get shows as its own banner while the feature is on.
        if (isExclusive(offerMessage) && exclusiveOfferVisibleFeature.isFeatureEnabled()) {
            view.showExclusiveOffer(view.getString(EXCLUSIVE_OFFER))
        } else {
            view.hideExclusiveOffer()
        }
        view.showPlaceholders()
    }

    fun bindDetails(description: String, offerBogof: Boolean, offerBogohp: Boolean) {
        if (description.isBlank()) view.hideCategoryDescription() else view.showCategoryDescription(description)
        bindOffer(offerBogof, offerBogohp)
    }

    /** The category's items as products of the list, their count and the search bar. */
    fun bindItems(items: List<MenuItem2>, offerMessage: ItemSelectorItemOfferResult, isComposeVersionEnabled: Boolean) {
        view.showItems(items.map { DisplayItem.Product.Standard(it) }, isComposeVersionEnabled)
        view.showItemsCount(items.size)
        view.showSearchBar()
    }

    private fun bindOffer(offerBogof: Boolean, offerBogohp: Boolean) = when {
        offerBogof -> view.showCategoryOffer(view.getString(BOGOF))
        offerBogohp -> view.showCategoryOffer(view.getString(BOGOHP))
        else -> view.hideCategoryOffer()
    }

    private fun isExclusive(offerMessage: ItemSelectorItemOfferResult) = when (offerMessage) {
        is ItemSelectorItemOfferResult.BogofOffer -> offerMessage.isExclusiveOffer
        is ItemSelectorItemOfferResult.FreeItemOffer -> offerMessage.isExclusiveOffer
        else -> false
    }

    private companion object {
        val BOGOF = R.string.menunav_category_offer_bogof
        val BOGOHP = R.string.menunav_category_offer_bogohp
        val EXCLUSIVE_OFFER = R.string.menunav_category_offer_exclusive
    }
}
