package consumer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A customer's address as the screens hand it to each other in intents.
 */
@Parcelize
data class ConsumerAddress(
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
    val isDefault: Boolean,
    val entityId: String? = null,
) : Parcelable
