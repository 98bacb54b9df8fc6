/*
 * Value type pairing a product ID with its position, compared by value.
 */
package tracking

import app.restaurant.ProductId
import app.restaurant.ProductPosition

data class ProductImpression(
    val productId: ProductId,
    val productPosition: ProductPosition,
)
