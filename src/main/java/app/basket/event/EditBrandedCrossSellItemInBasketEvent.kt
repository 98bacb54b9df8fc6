/*
 * Asks to edit a branded cross-sell basket item; besides restaurant, product and parent ids it
 * carries its list position, and variationType may be null.
 */
package app.basket.event

import variation.VariationType

data class EditBrandedCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType?,
    val conversationId: String,
    val position: Int,
    val isComplexItem: Boolean
) : AppEvent()
