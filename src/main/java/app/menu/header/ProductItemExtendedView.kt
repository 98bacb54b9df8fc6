/*
 * Product item view that can also show or hide extended details.
 */
package app.menu.header

interface ProductItemExtendedView : ProductItemView {
    fun showExtendedDetails()

    fun hideExtendedDetails()
}
