package menu

import androidx.lifecycle.P_2
import app.basket.BasketDestination
import app.basket.BasketNotAvailable
import app.basket.ErrorMessage
import app.basket.GroupMemberError
import app.basket.LocationInfo
import app.basket.RadioState
import app.basket.RefreshError
import app.location2.GroupMode
import basket.DomainMenu
import basketmodel.Basket
import com.renvalio.menu.viewmodel.AnalyticsViewExtrasState

/**
 * Reports at most one basket discount problem through errorHandler, checking for a block, then
 * required items, then group members; a basket without discount info returns with no calls at all.
 */
fun validateBasketForMenu(
    basket: Basket,
    domainMenu: DomainMenu,
    locationInfo: LocationInfo,
    analyticsViewExtrasState: P_2<AnalyticsViewExtrasState>,
    errorHandler: (ErrorMessage) -> Unit,
    getMenuOverride: (DomainMenu, LocationInfo, P_2<AnalyticsViewExtrasState>) -> Unit
) {
    val discount = basket.basketInfo.discount ?: return

    if (discount.isBlocked) {
        errorHandler(RefreshError.RefreshRequired(BasketDestination.BASKET))
        return
    }
    if (discount.requiredItems.isNotEmpty()) {
        errorHandler(RadioState)
        return
    }
    // Only this branch also reloads the menu through getMenuOverride; in group mode the error
    // carries the first group member's id, otherwise the basket is reported as unavailable.
    if (discount.groupMembers.isNotEmpty()) {
        if (basket.mode == GroupMode.GROUP) {
            errorHandler(GroupMemberError(discount.groupMembers[0].id))
            getMenuOverride(domainMenu, locationInfo, analyticsViewExtrasState)
        } else {
            errorHandler(BasketNotAvailable)
            getMenuOverride(domainMenu, locationInfo, analyticsViewExtrasState)
        }
    }
}
