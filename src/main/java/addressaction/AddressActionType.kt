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

    /** What was done with the address. */
    enum class Action { ADD, EDIT, DELETE }
}
