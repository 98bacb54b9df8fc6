package app.form.orderdropdown

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A past order offered in the help form's order dropdown. The "not order related" entry has an
 * empty [id] and only a [name].
 */
@Parcelize
data class OrderData(
    val name: String,
    val id: String,
    val date: String = "",
    val orderNumber: String = "",
    val itemCount: Int = 0,
    val total: Double = 0.0,
    val displayName: String = name,
    val restaurantName: String? = null,
) : Parcelable
