package text

import android.content.res.Resources
import androidx.compose.runtime.Composable

/** Resolves a localized text to the string shown, with the composition's resources. */
object FeeTextResolver {
    @Composable
    fun resolve(text: LocalizedText): String = text.resolve()

    /** The texts resolved and joined with [separator], like a row of labels. */
    @Composable
    fun joinToText(texts: List<LocalizedText>, separator: String): String = texts.map { resolve(it) }.joinToString(separator)

    /** No text resolves to "". */
    @Composable
    fun resolveText(text: LocalizedText?): String = text?.let { resolve(it) }.orEmpty()

    /** A text that is already a plain string. */
    @Composable
    fun resolve(text: String): String = text

    /** Outside composition, with the given [resources]. */
    fun resolve(text: LocalizedText, resources: Resources): String = text.resolve(resources)
}
