/*
 * Asks to edit a cross-sell basket item identified by restaurant, product and parent ids;
 * variationType may be null.
 */
package app.basket.event

import variation.VariationType

data class EditCrossSellItemInBasketEvent(
    val restaurantId: String,
    val productId: String,
    val parentId: String,
    val variationType: VariationType?,
    val conversationId: String,
    val isComplexItem: Boolean
) : AppEvent()
