/*
 * Maps an API delivery area to the app's DeliveryArea by wrapping its value.
 */
package app.search

import app.restaurant.DeliveryArea
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryArea

internal object DeliveryAreaMapper : Function1<ApiDeliveryArea, DeliveryArea> {
    override fun invoke(it: ApiDeliveryArea): DeliveryArea =
        DeliveryArea(it.value)
}
