/*
 * Parcelable sealed type where NotRestricted carries nothing and Restricted carries two counts
 * plus item, group and variation ids.
 */
package app.basket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Restriction2 : Parcelable {
    @Parcelize
    data object NotRestricted : Restriction2()

    @Parcelize
    data class Restricted(
        val countLimit: Int,
        val max: Int,
        val itemId: String,
        val restrictedGroupId: String,
        val variationId: String,
    ) : Restriction2()
}
