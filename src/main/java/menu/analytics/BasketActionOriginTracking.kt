package menu.analytics

/**
 * Where a basket change was made from, for the menu's tracking: the item selector, the menu or the
 * basket (the component names and types of `MenuTrackingKt` group them so).
 */
sealed class BasketActionOriginTracking {
    data object ItemSelectorCancel : BasketActionOriginTracking()
    data object NoOrigin : BasketActionOriginTracking()
    data object ItemSelectorClose : BasketActionOriginTracking()
    data object BasketRemoveOrigin : BasketActionOriginTracking()
    data object ItemSelectorMore : BasketActionOriginTracking()
    data class MenuSearch(val keyword: String, val results: Int, val isSelectedItemComplex: Boolean) : BasketActionOriginTracking()
    data object CrossSellOrigin : BasketActionOriginTracking()
    data object CrossSellViewOrigin : BasketActionOriginTracking()
    data object ItemSelectorUpdate : BasketActionOriginTracking()
    data class ShowcaseOrigin(val dishType: basket.DishType) : BasketActionOriginTracking()
    data object ItemSelectorAdd : BasketActionOriginTracking()
    data object MenuLanding : BasketActionOriginTracking()
    data object MenuOther : BasketActionOriginTracking()
    data object BasketButtonRemove : BasketActionOriginTracking()
    data object BasketLinkRemove : BasketActionOriginTracking()
    data object BasketSubmit : BasketActionOriginTracking()
    data object QuickUndo : BasketActionOriginTracking()
    data object QuickRemove : BasketActionOriginTracking()
    data object BasketOther : BasketActionOriginTracking()
}
