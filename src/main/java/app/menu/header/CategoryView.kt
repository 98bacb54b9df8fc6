/*
 * View contract for one menu category row, driven by CategoryBinder2: the badges and quantity come
 * in show/hide pairs, and the image has several load calls, so each bind can set every part
 * explicitly.
 */
package app.menu.header

import app.basket.DisplayCategory
import text.LocalizedText

interface CategoryView {

    fun bindCategory(
        category: DisplayCategory,
        clickListener: (DisplayCategory) -> Unit
    )

    fun showPlaceholderImage()

    fun setTitle(title: LocalizedText)

    fun showOffer(offerStringId: Int)

    fun hideOffer()

    fun hideHighlightedOffer()

    fun showHighlightedOffer(offerStringId: Int)

    fun showQuantity(quantity: String)

    fun hideQuantity()

    fun showCloudinaryImage(categoryId: String)

    fun loadImageUrl(urlTemplate: String)

    fun loadCategoryImage(urlTemplate: String)
}
