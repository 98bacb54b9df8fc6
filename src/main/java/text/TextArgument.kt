package text

import android.content.res.Resources

/** A format argument of a [LocalizedText]. */
sealed class TextArgument : java.io.Serializable {
    abstract fun resolve(resources: Resources): Any

    /** A string put in as it is. */
    data class Plain(val value: String) : TextArgument() {
        override fun resolve(resources: Resources): Any = value
    }

    /** A string put in as it is. */
    data class StringArgument(val value: String) : TextArgument() {
        override fun resolve(resources: Resources): Any = value
    }

    /** A number, formatted by the string's own format. */
    data class NumberArgument(val value: Number) : TextArgument() {
        override fun resolve(resources: Resources): Any = value
    }

    /** Texts resolved and joined, blank ones left out. */
    data class ListArgument(val values: List<LocalizedText>) : TextArgument() {
        override fun resolve(resources: Resources): Any =
            values.map { it.resolve(resources) }.filter { it.isNotBlank() }.joinToString(", ")
    }
}
