/*
 * Converts the search API's brand name into the domain BrandName by wrapping its string value, so
 * the object can be passed as a mapping function.
 */
package app.search

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantBrandName

import app.restaurant.BrandName

object BrandNameMapper : (ApiRestaurantBrandName) -> BrandName {

    override operator fun invoke(apiRestaurantBrandName: ApiRestaurantBrandName): BrandName {
        return mapBrandName(apiRestaurantBrandName.value)
    }

    fun mapBrandName(apiRestaurantBrandName: String) = BrandName(apiRestaurantBrandName)
}
