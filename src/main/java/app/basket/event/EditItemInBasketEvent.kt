/*
 * Asks to edit a basket item, carrying its restaurant, product, category and basket product ids.
 */
package app.basket.event

data class EditItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val basketProductIds: List<String>,
    val categoryId: String,
    val isComplex: Boolean
) : AppEvent()
