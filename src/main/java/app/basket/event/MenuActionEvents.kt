package app.basket.event

import app.basket.DisplayMenuOriginBase
import app.basket.DisplaySchedule
import app.basket.MenuItem2
import app.basket.ShowcaseType
import basket.ServiceType2

// Where ItemsNavigator sends a menu action's tap.

data class GoToEditMenuShowcaseItemEvent(
    val menuItem: MenuItem2.ShowcaseItem,
    val index: Int,
    val menuOriginTracking: ShowcaseType,
) : NavigationEvent()

/** An item's actions: the item, its price, category and variation, and its labels. */
data class ItemActionsArgs(
    val itemId: String,
    val itemName: String,
    val price: Double,
    val categoryId: String?,
    val variationId: String,
    val labels: List<String>,
)

data class GoToItemActionsEvent(val args: ItemActionsArgs) : NavigationEvent()

/** An item's options, for one of its variations. */
data class ItemOptionsArgs(val itemId: String, val variationId: String)

data class GoToItemOptionsEvent(val args: ItemOptionsArgs) : NavigationEvent()

data class GoToItemsListEvent(val items: List<MenuItem2.ShowcaseItem>) : NavigationEvent()

data class GoToItemsViewEvent(val items: List<MenuItem2.ShowcaseItem>) : NavigationEvent()

/** The menu's service can't take the action now: the schedule of the service to offer instead. */
data class GoToServiceItemsEvent(
    val itemActions: DisplayMenuOriginBase,
    val schedule: DisplaySchedule,
    val isClosed: Boolean,
    val isCollectionRestricted: Boolean,
    val serviceType: ServiceType2,
) : NavigationEvent()
