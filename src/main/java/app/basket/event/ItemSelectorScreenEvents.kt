package app.basket.event

/**
 * The item selector screen's own events with no view-model handler (the view model's `when` lets
 * them fall through): the consent dialog closed without consent, the basket line being edited is
 * gone from the basket, an energy-label PDF tapped in the list.
 */
data object ConsentDialogDismissedEvent : UiEventBase()

data object BasketItemNotFoundEvent : UiEventBase()

data class PdfClickedEvent(val itemId: String, val pdfUrl: String) : UiEventBase()

/** The item selector showed [id]: what the menu's analytics record of the opened item. */
data class DisplayItemShownEvent(
    val id: String,
    val name: String,
    val variations: List<app.basket.DisplayItemSelectorVariation>,
    val price: Double,
    val quantity: Int,
    val isDeal: Boolean,
    val hasDishImage: Boolean,
    val hasProductCustomizations: Boolean,
    val variationHasChanged: Boolean,
    val basketActionOriginTracking: menu.analytics.BasketActionOriginTracking,
    val quantityRestrictionState: app.basket.Restriction2,
    val canOpenProductDetails: Boolean,
) : UiEvent()

/** The free-item selector's outcome (added or declined) handed to the menu. */
data class FreeItemSelectorResultAction(val result: freeitem.FreeItemSelectorResult) : UiEvent()

/** An add refused for missing choices: the item whose choices are missing. */
data class IncompleteBasketMissingItemReminderAction(val missingItemInfo: BasketItemInfo) : UiEvent()

/** An analytics event of the item selector passed on to the menu. */
data class ItemSelectorAnalyticsEvent(val event: events.UiEvent) : UiEvent()

/** The item selector removed these basket lines; [undoBasketChanges] puts them back. */
data class RemoveFromBasketSuccessEvent(
    val basketProductIds: List<String>,
    val id: String,
    val name: String,
    val isComplex: Boolean,
    val isDeal: Boolean,
    val undoBasketChanges: basket.BasketChanges,
    val isProductDetailsItem: Boolean,
    val customizationAnalyticsInfo: CustomizationAnalyticsInfo,
) : UiEvent()
