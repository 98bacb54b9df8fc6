package text

import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * Text to show: a string resource with its format arguments, or a plain string. It is resolved
 * against the resources of the screen that shows it.
 */
sealed class LocalizedText {

    data class Resource(@StringRes val id: Int, val args: List<Any> = emptyList()) : LocalizedText()

    data class Plain(val text: String) : LocalizedText()

    fun resolve(resources: Resources): String = when (this) {
        is Resource -> if (args.isEmpty()) {
            resources.getString(id)
        } else {
            resources.getString(id, *args.map { if (it is LocalizedText) it.resolve(resources) else if (it is TextArgument) it.resolve(resources) else it }.toTypedArray())
        }
        is Plain -> text
    }

    companion object {
        fun fromResource(@StringRes id: Int, vararg args: Any): LocalizedText = Resource(id, args.toList())

        fun resource(@StringRes id: Int, vararg args: TextArgument): LocalizedText = Resource(id, args.toList())

        fun of(@StringRes id: Int, vararg args: Any): LocalizedText = Resource(id, args.toList())

        fun of(text: String): LocalizedText = Plain(text)

        fun fromStringRes(@StringRes id: Int): LocalizedText = Resource(id)

        fun fromString(text: String): LocalizedText = Plain(text)

        fun fromText(text: String): LocalizedText = Plain(text)

        fun formattedResource(@StringRes id: Int, vararg args: TextArgument): LocalizedText = Resource(id, args.toList())

        /** A text the server sends ready to show, like an offer's title. */
        fun fromTemplate(template: String): LocalizedText = Plain(template)
    }
}
