package viewbinders

import app.basket.DisplayBasketTray
import app.menu.BasketTrayBinder
import app.menu.BasketTrayView

/**
 * The menu search's tray binder: the menu's [BasketTrayBinder] rule (hidden while the basket has no
 * items, no offer and no group order button, with the top-up banner in its place when there is one;
 * expanded in a group order, collapsed otherwise) on the search's [BasketTrayView].
 */
class BasketTrayViewBinder {

    fun bind(displayBasketTray: DisplayBasketTray, view: BasketTrayView) =
        BasketTrayBinder().bindBasketTray(displayBasketTray, view)
}
