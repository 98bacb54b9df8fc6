package productinfo.mapper

import model.ProductInfoDefaultContent
import productinfo.state.ProductInfoState

/** With no product information fetched, the screen points to the restaurant's own menu page. */
class DisplayProductInfoDefaultMapper {
    fun map(restaurantSeoName: String): ProductInfoState = ProductInfoState.Empty(ProductInfoDefaultContent(restaurantSeoName))
}
