package text

import android.content.res.Resources

/** The format arguments of a [LocalizedText] that the menu's mappers give: a text, or an amount of money. */
sealed class MessageArgument : TextArgument() {

    /** A text put in as it is. */
    data class Text(val value: String) : MessageArgument() {
        override fun resolve(resources: Resources): Any = value
    }

    /** An amount already formatted in the market's currency. */
    data class Money(val value: String) : MessageArgument() {
        override fun resolve(resources: Resources): Any = value
    }

    /** A number, like a field's length limit. */
    data class NumberArgument(val value: Int) : MessageArgument() {
        override fun resolve(resources: Resources): Any = value
    }

    /** Texts resolved and put in one after the other, like a price with its "from". */
    data class LocalizedList(val values: List<LocalizedText>) : MessageArgument() {
        override fun resolve(resources: Resources): Any = values.joinToString(" ") { it.resolve(resources) }
    }

    /** A string resource, read when shown. */
    data class ResourceArgument(@androidx.annotation.StringRes val id: Int) : MessageArgument() {
        override fun resolve(resources: Resources): Any = resources.getString(id)
    }
}
