package addressaction

import address.Address2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What an address screen did with an address, as it hands it back in its result.
 */
sealed class AddressActionType : Parcelable {
    /** The address that was saved; null when saving it failed. */
    @Parcelize
    data class Extra(val value: Address2?) : AddressActionType()

    /** The address the screen acted on, with the fields it shows. */
    @Parcelize
    data class Address(
        val id: Long?,
        val buildingName: String?,
        val line1: String?,
        val line2: String?,
        val line3: String?,
        val line4: String?,
        val city: String?,
        val postcode: String?,
        val flatNumber: String?,
        val houseNumber: String?,
        val street: String?,
        val district: String?,
        val county: String?,
        val region: String?,
        val country: String?,
        val countryCode: String?,
        val deliveryNote: String?,
        val phoneNumber: String?,
        val entityId: String?,
    ) : AddressActionType()

    /** What was done with the address. */
    enum class Action { ADD, EDIT, DELETE }
}
