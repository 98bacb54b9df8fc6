package menumodel

import app.basket.DisplayMenuOriginBase
import app.basket.MenuItem2
import kotlinx.parcelize.Parcelize
import restrictions.ItemSource

/**
 * An item's action held back while the customer is asked for consent to sensitive information;
 * the consent dialog hands it back (under "tag_sensitive_info_item_actions") to be replayed.
 */
abstract class SensitiveInfoItemActions : DisplayMenuOriginBase()

/** What the customer did with a menu item in a list. */
sealed interface MenuItemAction {
    /** The item ([displayItem]) was tapped: it opens, for the restaurant [restaurantId]. */
    data class OpenItem(val displayItem: MenuItem2, val restaurantId: String) : MenuItemAction

    /** The item's add button was tapped, at [position] of a list shown by [source]. */
    @Parcelize
    data class ItemButtonClicked(val item: MenuItem2, val position: Int, val source: ItemSource) :
        SensitiveInfoItemActions(), MenuItemAction
}
