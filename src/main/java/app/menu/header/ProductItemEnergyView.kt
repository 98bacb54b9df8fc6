/*
 * Product item view with an energy label, keyed by item id, and energy details.
 */
package app.menu.header

interface ProductItemEnergyView : ProductItemView {
    fun showEnergyLabel(energyLabelUrl: String, itemId: String)

    fun hideEnergyLabel()

    fun showEnergyDetails()
}
