package resources

import androidx.compose.runtime.Composable
import text.LocalizedText
import text.resolveText

/** Resolves a localized text with the composition's resources. */
object LocalizedTextResolver {
    @Composable
    fun resolve(text: LocalizedText): String = resolveText(text)
}
