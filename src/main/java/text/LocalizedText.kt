package text

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * Text to show: a string resource with its format arguments, or a plain string. It is resolved
 * against the resources of the screen that shows it.
 */
sealed class LocalizedText : Parcelable, java.io.Serializable {

    data class Resource(@StringRes val id: Int, val args: List<Any> = emptyList()) : LocalizedText()

    data class Plain(val text: String) : LocalizedText()

    /** [formatter] (a java format string) filled with [args], each resolved first. */
    data class Formatted(val formatter: String, val args: List<TextArgument>) : LocalizedText()

    fun resolve(resources: Resources): String = when (this) {
        is Resource -> if (args.isEmpty()) {
            resources.getString(id)
        } else {
            resources.getString(id, *args.map { if (it is LocalizedText) it.resolve(resources) else if (it is TextArgument) it.resolve(resources) else it }.toTypedArray())
        }
        is Plain -> text
        is Formatted -> String.format(formatter, *args.map { it.resolve(resources) }.toTypedArray())
    }

    override fun describeContents(): Int = 0

    /** A resource is written as 0, its id and its arguments; a plain string as 1 and the string; a formatted text as 2, its format and its arguments. */
    override fun writeToParcel(dest: Parcel, flags: Int) = when (this) {
        is Resource -> { dest.writeInt(0); dest.writeInt(id); dest.writeList(args) }
        is Plain -> { dest.writeInt(1); dest.writeString(text) }
        is Formatted -> { dest.writeInt(2); dest.writeString(formatter); dest.writeList(args) }
    }

    companion object CREATOR : Parcelable.Creator<LocalizedText> {
        override fun createFromParcel(parcel: Parcel): LocalizedText = when (parcel.readInt()) {
            0 -> Resource(parcel.readInt(), ArrayList<Any>().also { parcel.readList(it, LocalizedText::class.java.classLoader) })
            2 -> Formatted(parcel.readString()!!, ArrayList<TextArgument>().also { parcel.readList(it, LocalizedText::class.java.classLoader) })
            else -> Plain(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LocalizedText?> = arrayOfNulls(size)

        fun fromResource(@StringRes id: Int, vararg args: Any): LocalizedText = Resource(id, args.toList())

        fun resource(@StringRes stringResource: Int, vararg args: TextArgument): LocalizedText = Resource(stringResource, args.toList())

        fun of(@StringRes id: Int, vararg args: Any): LocalizedText = Resource(id, args.toList())

        fun of(text: String): LocalizedText = Plain(text)

        fun fromStringRes(@StringRes id: Int): LocalizedText = Resource(id)

        fun fromString(text: String): LocalizedText = Plain(text)

        fun fromText(text: String): LocalizedText = Plain(text)

        /** A string shown as it is, like a formatted price. */
        fun plainText(text: String): LocalizedText = Plain(text)

        fun text(text: String): LocalizedText = Plain(text)

        /** [formatter] filled with [arguments] when shown. */
        fun format(formatter: String, arguments: Array<out TextArgument>): LocalizedText = Formatted(formatter, arguments.toList())

        fun formattedResource(@StringRes id: Int, vararg args: TextArgument): LocalizedText = Resource(id, args.toList())

        /** A text the server sends ready to show, like an offer's title. */
        fun fromTemplate(template: String): LocalizedText = Plain(template)
    }
}
