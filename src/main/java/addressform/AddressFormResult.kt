package addressform

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the address form hands back. */
sealed class AddressFormResult : Parcelable {
    /** The address the user entered. */
    @Parcelize
    data class Address(
        val line1: String,
        val line2: String? = null,
        val city: String,
        val postcode: String,
        val countryCode: String? = null,
    ) : AddressFormResult()
}
