package text

import android.content.res.Resources

/** A format argument of a [LocalizedText]. */
sealed class TextArgument {
    abstract fun resolve(resources: Resources): Any

    /** A string put in as it is. */
    data class Plain(val value: String) : TextArgument() {
        override fun resolve(resources: Resources): Any = value
    }
}
