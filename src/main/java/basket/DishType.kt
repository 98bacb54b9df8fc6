package basket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kind of showcase a dish was added from: a named showcase, the navigation, popular dishes or a reorder. */
sealed class DishType : Parcelable {
    @Parcelize data class Named(val name: String) : DishType()
    @Parcelize data object Navigation : DishType()
    @Parcelize data object Popular : DishType()
    @Parcelize data object Reorder : DishType()
}
