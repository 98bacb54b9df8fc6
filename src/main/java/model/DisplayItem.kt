package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One choice listed under a payment method, such as a bank: its id, the name shown, its logo and
 * the category of payment it belongs to.
 */
@Parcelize
data class DisplayItem(
    val id: String,
    val displayName: String,
    val logoUrl: String = "",
    val category: String? = null,
) : Parcelable
