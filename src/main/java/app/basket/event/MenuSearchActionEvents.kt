package app.basket.event

import app.basket.ItemSelectorCaller
import com.renvalio.menu.valvivan.ValviVanArgs
import menumodel.MenuItemAction
import menumodel.SensitiveInfoItemActions
import selection.FreeItemInfo

/** The menu search's view was created again: the search shows its results again. */
data object SearchRetryEvent : UiEvent()

/** A menu item was acted on in a list ([action]): opened. */
data class MenuItemEvent(val action: MenuItemAction) : UiEvent()

/** An item's action from the menu search ([actions]): its add button, or the same replayed after consent. */
data class SearchItemActionEvent(val actions: SensitiveInfoItemActions) : UiEvent()

/** The consent dialog for sensitive information is shown before the item's actions ([consentDialogItem]). */
data class ShowSensitiveInfoEvent(val consentDialogItem: SensitiveInfoItemActions) : NavigationEvent()

/** A group order is started from the menu with [valviVanParams]. */
data class GoToGroupOrderingEvent(val valviVanParams: ValviVanArgs) : NavigationEvent()

/** A free item ([data]) is offered once the item selector has closed. */
data class FreeItemEvent(val data: ItemSelectorCaller.FreeItem) : NavigationEvent()

/** The item selector is opened for the free item of an offer ([item]). */
data class OpenFreeItemUiEvent(val item: FreeItemInfo) : UiEvent()
