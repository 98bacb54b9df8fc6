/*
 * Turns a reorder API outcome into UI states. toErrorState builds a backward target (order id,
 * restaurant name and restaurant id) and a forward target (location, restaurant id and service
 * type) from the same params. mapError then picks one state from the error type, the status code
 * and the restaurant error code, and each state carries one of the two targets. loadingState and
 * responseState give the other states; responseState picks Empty or Items by whether the response
 * has any items.
 */
package app.reorder.error2

import errorcodes.RestaurantErrorCode
import navigation.FiltersEvent
import navigation.FiltersState
import navigation.ReorderBackward
import navigation.RestaurantsAndFilters
import navigation.RestaurantsPayload
import com.renvalio.reorder.api.model.ReorderError
import com.renvalio.reorder.api.model.ReorderResponse
import com.renvalio.reorder.api.model.ServiceType
import reorderoutcome.ReorderOutcome.ErrorState
import reorderoutcome.ReorderOutcome.ResponseState

class ReorderErrorMapper {
    private fun mapError(
        reorderError: ReorderError,
        backward: ReorderBackward,
        forward: RestaurantsAndFilters,
    ): ErrorState = when (reorderError) {
        // Only a 412 status is told apart by its restaurant error code
        is ReorderError.ReorderErrorGeneral -> when (reorderError.statusCode) {
            412 -> when (reorderError.errorCode) {
                RestaurantErrorCode.RESTAURANT_CLOSED.value -> ErrorState.Closed(backward)
                RestaurantErrorCode.RESTAURANT_OFFLINE.value -> ErrorState.Offline(backward)
                RestaurantErrorCode.RESTAURANT_TEMP_OFFLINE.value -> {
                    val cachedRedeemedFullServiceTypes: List<String>? =
                        reorderError.serviceTypes
                    // A null list counts as empty, so a missing serviceTypes behaves like an empty
                    // one.
                    val isEmpty: Boolean = cachedRedeemedFullServiceTypes?.isEmpty() ?: true
                    // Go forward when the listed service types still include delivery or collection
                    val onlyHasDeliveryExceptions: Boolean = cachedRedeemedFullServiceTypes?.let {
                        val delivery = ServiceType.DELIVERY.value.lowercase()
                        val collection = ServiceType.COLLECTION.value.lowercase()
                        // Entries are compared exactly with the lowercased enum values, so an
                        // entry that differs only in case does not match.
                        cachedRedeemedFullServiceTypes.contains(delivery) || cachedRedeemedFullServiceTypes.contains(collection)
                    } ?: false
                    // Order matters: the empty check runs first, so null or [] gives Closed.
                    // ["delivery"] gives TempOfflineDelivery(forward), and a list holding neither
                    // value gives General.
                    when {
                        isEmpty -> ErrorState.Closed(backward)
                        onlyHasDeliveryExceptions -> ErrorState.TempOfflineDelivery(forward)
                        else -> ErrorState.General(backward)
                    }
                }
                // Unlike the other 412 codes, an undeliverable location goes forward with the
                // location and service type rather than back to the order.
                RestaurantErrorCode.RESTAURANT_LOCATION_UNDELIVERABLE.value -> {
                    ErrorState.LocationUndeliverable(forward)
                }
                else -> ErrorState.General(backward)
            }
            else -> ErrorState.General(backward)
        }
        is ReorderError.ReorderErrorNetwork, is ReorderError.ReorderErrorUnexpected -> ErrorState.General(backward)
    }

    fun toErrorState(
        reorderError: ReorderError,
        params: RestaurantsPayload.Params,
    ): ErrorState {
        // Both targets are built on every call, though mapError hands only one of them to the
        // chosen state.
        val backward = ReorderBackward(params.orderId, params.restaurantName, params.restaurantId)
        val forward = RestaurantsAndFilters(params.location, params.restaurantId, params.serviceType)
        return mapError(reorderError, backward, forward)
    }

    fun loadingState(): ErrorState =
        ErrorState.Loading(FiltersEvent)

    fun responseState(
        reorderResponse: ReorderResponse,
        params: RestaurantsPayload.Params,
    ): ResponseState {
        // The basket id comes from the response, while the location and service type come from the
        // request params.
        val filtersState = FiltersState(params.location, reorderResponse.basketId, params.serviceType)
        return if (reorderResponse.items.isEmpty()) {
            ResponseState.Empty(filtersState)
        } else {
            ResponseState.Items(filtersState)
        }
    }
}
