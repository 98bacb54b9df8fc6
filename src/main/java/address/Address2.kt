package address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A saved (address book) address of the customer: its lines and parts, whether it is the default
 * one, and where it is when the address book knows its coordinates.
 */
@Parcelize
data class Address2(
    val id: Long?,
    val name: String?,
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
    val isDefault: Boolean,
    val formattedAddress: String? = null,
    val entityId: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
) : Parcelable {
    /** The postcode under the name some forms use. */
    val postalCode: String? get() = postcode

    val state: String? get() = region

    /** The street line of the address (its first line). */
    val streetLine: String? get() = line1
}

/** The saved address under the name the location code uses. */
typealias Address = Address2

/** A saved address can be searched with as it is when the address book knows where it is. */
fun Address.isEligible(): Boolean = latitude != null && longitude != null
