/*
 * Declares the calls a category page answers; each optional part (parent title, offer, exclusive
 * offer, description) has a show and a hide, so every bind leaves it in one known state.
 */
package categoryview

import androidx.annotation.StringRes
import displaymodels.DisplayItem

/** What a category page shows: its titles, offers, description, items and messages. */
interface CategoryView {
    fun showItems(displayItems: List<DisplayItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean)
    fun hideCategoryOffer()
    fun showCategoryOffer(offerText: String)
    fun hideCategoryDescription()
    fun showCategoryDescription(description: String)
    fun showItemsCount(count: Int)
    fun showSearchBar()
    fun showExclusiveOffer(offerText: String)
    fun hideExclusiveOffer()
    fun showPlaceholders()
    fun showParentCategoryTitle(title: String)
    fun hideParentCategoryTitle()
    fun showCategoryTitle(title: String)
    /**
     * resId is a string resource id, so the view resolves the text itself.
     */
    fun showInfoMessage(@StringRes resId: Int)
}
