/*
 * Display contract for a category's header and item list, covering the description, titles, item
 * count, calorie label and offer badge or text.
 */
package app.menu

import app.basket.MenuItem2

interface MenuHeaderView {

    fun showDisplayItems(displayItems: List<MenuItem2>, isMenuItemProductComposeVersionFeatureEnabled: Boolean)
    fun showItemsLoaded()
    fun hideDescription()
    fun showDescription(description: String)
    fun hideParentCategoryTitle()
    fun showParentCategoryTitle(title: String)
    fun showCategoryTitle(title: String)
    fun showCalorieIntake(resId: Int)
    fun showItemCount(count: Int)
    fun showOfferBadge(offerText: String)
    fun hideCategoryOffer()
    fun hideOffers()
    fun showOfferText(offerText: String)
    fun hideOfferText()

}
