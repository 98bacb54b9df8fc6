package text

import androidx.compose.runtime.Composable

/** Resolves a localized text to the string shown, with the composition's resources. */
object FeeTextResolver {
    @Composable
    fun resolve(text: LocalizedText): String = resolveText(text)
}
