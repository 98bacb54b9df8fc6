package com.renvalio.utilities.text

import android.content.res.Resources
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** Text a display model carries: a plain string or a string resource, resolved when it is shown. */
sealed class TextResource : Parcelable {

    @Parcelize
    data class Plain(val text: String) : TextResource()

    @Parcelize
    data class Resource(@StringRes val id: Int) : TextResource()

    fun resolve(resources: Resources): String = when (this) {
        is Plain -> text
        is Resource -> resources.getString(id)
    }

    companion object {
        fun fromString(text: String): TextResource = Plain(text)

        fun fromResource(@StringRes id: Int): TextResource = Resource(id)
    }
}
