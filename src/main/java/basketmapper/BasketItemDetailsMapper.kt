package basketmapper

import app.basket.DisplayItemSelectorItem
import app.basket.event.BasketItemInfo

/** The basket line details of the item in the selector, as the incomplete-basket events carry them. */
class BasketItemDetailsMapper {
    fun mapItemInfo(item: DisplayItemSelectorItem): BasketItemInfo =
        BasketItemInfo(id = item.id, name = item.name, price = item.price, quantity = item.quantity)
}
