/*
 * Each origin is a data object or data class, so origins compare by value and can travel in a
 * Bundle as a Parcelable. MenuTracking reads an origin to choose the action names, the component
 * name and type, the showcase source and the menu search fields. getComponentName and
 * getComponentType have no else branch, so a new subtype must be added to both before the code
 * compiles.
 */
package menu.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a basket change was made from, for the menu's tracking: the item selector, the menu or the
 * basket (the component names and types of `MenuTrackingKt` group them so).
 */
sealed class BasketActionOriginTracking : Parcelable {
    @Parcelize data object ItemSelectorCancel : BasketActionOriginTracking()
    @Parcelize data object NoOrigin : BasketActionOriginTracking()
    @Parcelize data object ItemSelectorClose : BasketActionOriginTracking()
    @Parcelize data object BasketRemoveOrigin : BasketActionOriginTracking()
    @Parcelize data object ItemSelectorMore : BasketActionOriginTracking()
    /**
     * Built by getSearchOrigin. keyword is "" when there was no query, and results leaves out
     * basket entries. Both are sent as the menuSearch_* fields of add events.
     */
    @Parcelize data class MenuSearch(val keyword: String, val results: Int, val isSelectedItemComplex: Boolean) : BasketActionOriginTracking()
    @Parcelize data object CrossSellOrigin : BasketActionOriginTracking()
    @Parcelize data object CrossSellViewOrigin : BasketActionOriginTracking()
    @Parcelize data object ItemSelectorUpdate : BasketActionOriginTracking()
    /**
     * dishType decides the showcase source sent as menuItem_category. For example,
     * DishType.Popular gives "showcasePopular".
     */
    @Parcelize data class ShowcaseOrigin(val dishType: basket.DishType) : BasketActionOriginTracking()
    @Parcelize data object ItemSelectorAdd : BasketActionOriginTracking()
    @Parcelize data object MenuLanding : BasketActionOriginTracking()
    @Parcelize data object MenuOther : BasketActionOriginTracking()
    @Parcelize data object BasketButtonRemove : BasketActionOriginTracking()
    @Parcelize data object BasketLinkRemove : BasketActionOriginTracking()
    @Parcelize data object BasketSubmit : BasketActionOriginTracking()
    @Parcelize data object QuickUndo : BasketActionOriginTracking()
    @Parcelize data object QuickRemove : BasketActionOriginTracking()
    @Parcelize data object BasketOther : BasketActionOriginTracking()
}
