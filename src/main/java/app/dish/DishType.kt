package app.dish

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why a dish is shown in a showcase carousel: popular, reordered, a named or navigation carousel, or another kind. */
sealed class DishType : Parcelable {
    @Parcelize class Default : DishType()
    @Parcelize class Popular : DishType()
    @Parcelize class Reorder : DishType()
    @Parcelize data class Other(val type: String? = null) : DishType()
    @Parcelize data class Named(val name: String) : DishType()
    @Parcelize data object Navigation : DishType()
    @Parcelize data object Unknown : DishType()

    /** The order carousels sort their dishes by: reorders first, then popular, named, the rest. */
    fun getDishTypeCode(): Int = when (this) {
        is Reorder -> 0
        is Popular -> 1
        is Named -> 2
        is Navigation -> 3
        is Default -> 4
        is Other -> 5
        is Unknown -> 6
    }
}
