package app.menu.navigator

import basket.ServiceType2
import basketdata.BasketError
import com.renvalio.menu.model.DisplayError
import com.renvalio.menu.model.mapper.BasketErrorMapper
import participant.ParticipantRole
import presentation.LocationInfo

/** Finds the error to show for a basket error and hands it on; an error that shows nothing is dropped. */
class BasketErrorNavigator internal constructor(private val basketErrorMapper: BasketErrorMapper) {

    data class Params(
        val basketError: BasketError,
        val editingBasket: Boolean,
        val locationInfo: LocationInfo?,
        val restaurantName: String?,
        val participantRole: ParticipantRole?,
        val initiatorName: String?,
        val serviceTypesAvailable: List<ServiceType2>,
    )

    fun navigate(params: Params, onError: (DisplayError) -> Unit) {
        with(params) {
            basketErrorMapper.mapBasketError(
                basketError, editingBasket, locationInfo, restaurantName, participantRole, initiatorName, serviceTypesAvailable,
            )
        }?.let(onError)
    }
}
