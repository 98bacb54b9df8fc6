package yj

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The help article that a help request is about. */
@Parcelize
data class Article(val id: String, val title: String, val url: String? = null) : Parcelable
