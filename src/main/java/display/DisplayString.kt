package display

import androidx.annotation.StringRes

/** A text to show, kept as its string resource until it is drawn. */
sealed interface DisplayString {
    /** The resource [xml] formatted with [args]. */
    data class Formatted(@StringRes val xml: Int, val args: Any) : DisplayString

    data class Resource(@StringRes val id: Int) : DisplayString
}
