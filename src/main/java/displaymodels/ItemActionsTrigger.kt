package displaymodels

import app.basket.DisplayMenuOriginBase
import app.basket.MenuItem2
import app.basket.MenuItem2.ShowcaseItem.MenuShowcaseItem
import app.basket.ShowcaseType
import kotlinx.parcelize.Parcelize

/** What on the landing page asked for an item's actions: the intent's product, a showcase, a carousel or the list. */
sealed class ItemActionsTrigger : DisplayMenuOriginBase() {

    /** The item named by the menu intent's product action. */
    @Parcelize
    data class FromProductAction(val itemId: String) : ItemActionsTrigger()

    @Parcelize
    data class FromShowcaseItem(
        val showcaseItem: MenuShowcaseItem,
        val index: Int,
        val origin: ShowcaseType,
    ) : ItemActionsTrigger()

    @Parcelize
    data class FromCarouselItem(val item: MenuItem2, val index: Int, val origin: ShowcaseType) : ItemActionsTrigger()

    @Parcelize
    data class FromDisplayItem(val displayItem: DisplayItem.Product.Standard) : ItemActionsTrigger()
}
