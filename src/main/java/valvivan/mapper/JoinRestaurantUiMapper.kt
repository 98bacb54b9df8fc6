/*
 * Builds the join-group model from an optional group name and menu. A null name becomes an empty
 * string, and a null menu means no restaurant header; both actions are passed through unchanged.
 */
package valvivan.mapper

import grouporderingui.JoinRestaurantUiModel
import basket.DomainMenu

class JoinRestaurantUiMapper(
    private val joinRestaurantUiModelFactory: RestaurantHeaderUiMapper
) {

    fun createJoinRestaurantUiModel(
        groupName: String?,
        domainMenu: DomainMenu?,
        learnMoreAction: () -> Unit,
        joinGroupAction: () -> Unit
    ): JoinRestaurantUiModel {
        return JoinRestaurantUiModel(
            groupName = groupName.orEmpty(),
            restaurantUiModel = domainMenu?.let {
                // Reads domainMenu directly, relying on the let to have proved it non-null. The
                // header is built by RestaurantHeaderUiMapper.
                joinRestaurantUiModelFactory.createRestaurantHeader(
                    domainMenu.restaurantName,
                    domainMenu.logoUrl
                )
            },
            learnMoreAction = learnMoreAction,
            joinGroupAction = joinGroupAction
        )
    }
}
