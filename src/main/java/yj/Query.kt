package yj

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A question the customer already asked (e.g. to the help chat) before opening the form. */
@Parcelize
data class Query(val question: String, val answer: String? = null) : Parcelable
