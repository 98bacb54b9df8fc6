package presentation

import android.os.Parcelable
import app.basket.ErrorMessage
import app.location2.GeoLocation
import domain.ServiceType
import kotlinx.parcelize.Parcelize
import participant.ParticipantRole

/** Where the customer is: the area, the point found for it (null while unknown) and the address. */
@Parcelize
data class LocationInfo(
    val areaId: String,
    val geoLocation: GeoLocation?,
    val address: LocationAddress?,
) : Parcelable

/** The two lines of a customer's address. */
@Parcelize
data class LocationAddress(val line1: String, val line2: String) : Parcelable

/** The basket could not be changed for a connection problem while editing. */
@Parcelize
data object BasketEditing : ErrorMessage

/** The basket belongs to a group order and can't be used as a personal one. */
@Parcelize
data object BasketModeState : ErrorMessage

/** An item of the basket can't be had any more; the checkout bar tells it. */
@Parcelize
data object CheckoutActionBar : ErrorMessage

/** Nothing is told to the user. */
@Parcelize
data object NoState : ErrorMessage

/** The group's organiser ([initiatorName]) holds the order; [code] tells the case. */
@Parcelize
data class InitiatorState(val code: Int, val initiatorName: String, val participantRole: ParticipantRole) : ErrorMessage

/** The item [itemName] can't be ordered. */
@Parcelize
data class ItemState(val itemName: String) : ErrorMessage

/** The restaurant does not serve [location]; the service types it offers instead. */
@Parcelize
data class LocationState(val location: String, val serviceTypesAvailable: List<ServiceType>) : ErrorMessage

/** The customer's part in the group order at [restaurantName] stops them. */
@Parcelize
data class ParticipantState(val participantRole: ParticipantRole, val restaurantName: String) : ErrorMessage

/** The basket holds more than the limit of the restricted groups. */
@Parcelize
data class QuantityRestrictedState(val restrictedGroupIds: List<String>) : ErrorMessage

/** No location is known: the customer picks one of the service types offered. */
@Parcelize
data class RadioLabel(val serviceTypesAvailable: List<ServiceType>) : ErrorMessage
