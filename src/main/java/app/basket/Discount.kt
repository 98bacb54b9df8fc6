/*
 * Models a basket discount as a closed set of parcelable variants, each carrying optional display
 * copy.
 */
package app.basket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Discount(
    open val copy : String?
) : Parcelable {

    /**
     * The no-discount case passes null as its copy.
     */
    @Parcelize
    data object None : Discount(null)

    @Parcelize
    data class Fixed (
        override val copy: String?,
        val amount: Double
    ) : Discount(copy)

    @Parcelize
    data class Percentage(
        override val copy: String?,
        val minAmount: Double,
        val maxAmount: Double,
        val percent: Double
    ) : Discount(copy)
}
