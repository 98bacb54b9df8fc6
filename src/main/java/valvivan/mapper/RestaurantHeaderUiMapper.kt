/*
 * Wraps a restaurant name and optional logo URL into a header model, unchanged.
 */
package valvivan.mapper

import grouporderingui.RestaurantHeaderUiModel

class RestaurantHeaderUiMapper {

    fun createRestaurantHeader(
        restaurantName: String,
        logoUrl: String?
    ): RestaurantHeaderUiModel {
        return RestaurantHeaderUiModel(
            name = restaurantName,
            logoUrl = logoUrl
        )
    }
}
