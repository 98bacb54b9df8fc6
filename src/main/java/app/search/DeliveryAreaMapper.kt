/*
 * Wraps the API delivery area's string value in a domain DeliveryArea, so the object can be passed
 * as a mapping function.
 */
package app.search

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryArea

import app.restaurant.DeliveryArea

object DeliveryAreaMapper : (ApiDeliveryArea) -> DeliveryArea {

    override operator fun invoke(apiDeliveryArea: ApiDeliveryArea) = mapArea(apiDeliveryArea.value)

    fun mapArea(it: String) = DeliveryArea(it)
}
