package contract

import app.basket.Restriction2

/**
 * What the item selector's buttons show: the add, update and OK call to action, its price, the
 * free-item texts and decline button, and the quantity steppers. The buttons' binder drives it.
 */
interface FiltersState {
    fun setPrice(formattedPrice: String)
    fun showDisabledUpdateBasket(contentDescription: String)
    fun updateCtaButtonHeight()
    fun showAddToOrderWithPrice(contentDescription: String)
    fun showEnabledUpdateBasket(contentDescription: String)
    fun hideDeclineFreeItemButton()
    fun showStackedQuantityStepper(counter: Int, isRemoveAvailable: Boolean, quantityRestrictionState: Restriction2)
    fun showTextsWithoutFreeItem()
    fun showDisabledAddToOrderWithPrice(contentDescription: String)
    fun showQuantityStepper(counter: Int, isRemoveAvailable: Boolean, quantityRestrictionState: Restriction2)
    fun showOkCta()
    fun isLandscape(): Boolean
    fun showDeclineFreeItemButton()
    fun showAddItemText()
    fun showAddToOrderFreeItemText()
}
