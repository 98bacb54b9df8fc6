/*
 * Renders a category's header and item list into the MenuHeaderView passed at construction.
 * showCategoryHeader sets the titles and then calls showCategoryOffer, which formats the offer and
 * shows a badge, plain text or neither.
 */
package app.menu

import app.basket.DisplayItems
import app.basket.ItemSelectorItemOfferResult
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature
import menu.ui.util.CalorieIntakeLabelProvider
import variation.AvailabilityStatus

/**
 *   Responsible for rendering [showMenuItems] and category title data.
 *   View Presenter.
 */
class CategoryHeaderPresenter(
        private val view: MenuHeaderView,
        private val calorieIntakeMessageResolver: CalorieIntakeLabelProvider,
        private val resolveCategoryOffer: OfferMessageFormatter,
        private val appJetPlusExclusiveOfferVisibleFeature: AppJetPlusExclusiveOfferVisibleFeature
) {

    fun showMenuItems(displayItems: DisplayItems, description: String, isMenuItemProductComposeVersionEnabled: Boolean) {
        // An empty description hides the block instead of showing blank text.
        if (description.isEmpty()) {
            view.hideDescription()
        } else {
            view.showDescription(description)
        }
        view.showDisplayItems(displayItems.items, isMenuItemProductComposeVersionEnabled)
        view.showItemsLoaded()
        // The count is the size of the list just passed to the view, so the two always match.
        view.showItemCount(displayItems.items.size)
        renderCalorieIntake(displayItems.energyUnits)
    }

    fun showCategoryHeader(parentCategoryTitle: String, title: String, offerBogof: Boolean, offerBogohp: Boolean, offerMessage: ItemSelectorItemOfferResult) {
        if (parentCategoryTitle.isNotEmpty()) {
            view.showParentCategoryTitle(parentCategoryTitle)
        } else {
            view.hideParentCategoryTitle()
        }
        // The previous offer is hidden before the new one is resolved, so it does not linger when
        // the new category has none.
        view.hideCategoryOffer()
        view.showCategoryTitle(title)
        showCategoryOffer(offerMessage, offerBogof, offerBogohp)
    }


    fun showCategoryOffer(offerMessage: ItemSelectorItemOfferResult, offerBogof: Boolean, offerBogohp: Boolean) {
        val categoryOffer = resolveCategoryOffer.formatOffer(offerMessage, offerBogof, offerBogohp)
        when {
            // An exclusive offer gets a badge only when the exclusive-offer feature is on. With
            // the feature off, the same text falls through to plain offer text. Each branch hides
            // the other form, so only one is ever visible.
            categoryOffer.offerText.isNotEmpty() && categoryOffer.isExclusive && appJetPlusExclusiveOfferVisibleFeature.isFeatureEnabled -> {
                view.showOfferBadge(categoryOffer.offerText)
                view.hideOfferText()
            }
            categoryOffer.offerText.isNotEmpty() -> {
                view.showOfferText(categoryOffer.offerText)
                view.hideOffers()
            }
            else -> {
                view.hideOfferText()
                view.hideOffers()
            }
        }

    }

    private fun renderCalorieIntake(energyUnits: AvailabilityStatus) {
        // A right result is a resource id for the calorie label. A left result leaves the view
        // unchanged.
        calorieIntakeMessageResolver.get().invoke(energyUnits).either(
                ifRight = { view.showCalorieIntake(it) },
                ifLeft = {}
        )
    }

}
