package dropdown

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An entry of a JetDropdown: the id its caller keys on and the name shown. Parcelable, so the
 * chosen entry survives recreation in the dropdown's saved state.
 */
@Parcelize
data class JetDropdownItem(val id: String, val name: String) : Parcelable
