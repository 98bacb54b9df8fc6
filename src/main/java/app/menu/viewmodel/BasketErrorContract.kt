package app.menu.viewmodel

import androidx.lifecycle.LiveData
import basket.ServiceType2
import basketdata.BasketError
import com.renvalio.menu.model.DisplayError
import presentation.LocationInfo
import participant.ParticipantRole

/**
 * Contract between the UI and its view model for basket errors: submitParams hands an error over,
 * and the DisplayErrors produced appear in errors, where handleError appends entries and
 * removeError drops them one at a time.
 */
interface BasketErrorContract {
    /**
     * The data for the Basket Error Manager to and from the VM to the UI
     *
     * @param basketError - The BasketError to handle
     * @param editingBasket - If the user editing an existing basket
     * @param locationInfo - The info to display to the user
     * @param restaurantName - The name of the restaurant
     * @param participantRole - The [ParticipantRole]
     * @param initiatorName - The name of the person who created the basket
     * @param serviceTypesAvailable - A list of [ServiceType2]s that are available
     */
    data class Params(
        val basketError: BasketError,
        val editingBasket: Boolean,
        val locationInfo: LocationInfo?,
        val restaurantName: String?,
        val participantRole: ParticipantRole?,
        val initiatorName: String?,
        val serviceTypesAvailable: List<ServiceType2>
    )

    /**
     * A LiveData List of [DisplayError]s
     */
    val errors: LiveData<List<DisplayError>>

    /**
     * Submit the params
     */
    fun submitParams(params: Params)

    /**
     * Clear the errors
     */
    fun clear()

    /**
     * Add an error to the list
     */
    fun handleError(error: DisplayError)

    /**
     * Remove an error from the list
     */
    fun removeError(error: DisplayError)
}
