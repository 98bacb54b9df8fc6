/*
 * Receives CaloriesAndServingsBinder's formatted product text, or a hide call when it is blank.
 */
package app.menu.item

interface InitialProductInfoView {
    fun showInitialProductInfo(initialProductInfo: String)
    fun hideInitialProductInfo()
}
