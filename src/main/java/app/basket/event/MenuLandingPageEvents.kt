package app.basket.event

import app.basket.DisplayMenuOrigin
import app.basket.DisplayMenuOriginBase
import app.basket.DisplaySchedule
import app.basket.ErrorMessage
import app.basket.DisplayBasketItem
import app.basket.DisplayDeliveryFees
import com.renvalio.menu.domain.GroupOrderEntry
import displaymodels.ItemActionsTrigger
import restaurant.RestaurantModel.ServiceType

// The menu landing page's list and carousels: what it reports, what it is sent to open, and its snackbars.

/** A category of the landing page opened from its list or header. */
data class CategoryClicked(val request: DisplayMenuOrigin) : UiEvent()

/** The toolbar's or search bar's search of this restaurant's menu. */
data class SearchClicked(val request: DisplayMenuOrigin) : UiEvent()

/** A showcase carousel's "see all". */
data class ShowcaseCategoryClicked(val request: DisplayMenuOrigin) : UiEvent()

data class ItemClicked(val trigger: ItemActionsTrigger) : UiEvent()

data class ShowcaseItemClicked(val trigger: ItemActionsTrigger) : UiEvent()

/** An item's actions asked for again, as a consent sheet hands them back or a carousel's quick add sends them. */
data class ItemActionsRequested(val itemActions: DisplayMenuOriginBase) : UiEvent()

/** The error the landing page showed, so the view model drops it from its queue. */
data class ErrorShown(val error: ErrorMessage) : UiEvent()

data class JoinGroupOrder(val entry: GroupOrderEntry) : UiEvent()

/** An action the customer can take back from a snackbar. */
sealed class UndoEvent : UiEvent()

/** Puts a removed basket line back. */
data class UndoItemRemoval(val removedItem: DisplayBasketItem) : UndoEvent()

/** An item's actions sheet. */
data class ShowItemActions(val itemActions: DisplayMenuOriginBase) : NavigationEvent()

/** An item of a restaurant that offers collection: when and how it can be collected. */
data class ShowCollectionItemActions(
    val itemActions: DisplayMenuOriginBase,
    val schedule: DisplaySchedule,
    val isCollectionOnly: Boolean,
    val isOpenForCollectionPreorder: Boolean,
    val serviceType: ServiceType,
) : NavigationEvent()

/** The consent sheet before an item that needs consent; its actions follow once accepted. */
data class ShowSensitiveInfoConsent(val itemActions: DisplayMenuOriginBase) : NavigationEvent()

/** The menu's snackbar over the app's root screen. */
data object ShowRootSnackBar : SnackbarEvent()

/** A basket line was removed; its snackbar offers to put it back. */
data class ItemRemoved(val removedItem: DisplayBasketItem) : SnackbarEvent()

/** The delivery fee explainer sheet for this menu's fees. */
data class ShowDeliveryFeeInfo(val deliveryFees: DisplayDeliveryFees) : NavigationEvent()

/** The dialog listing this menu's delivery fee bands. */
data class ShowDeliveryFees(val deliveryFees: DisplayDeliveryFees) : NavigationEvent()
