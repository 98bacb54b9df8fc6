package uitext

import androidx.compose.runtime.Composable
import text.LocalizedText

/** The text of [text] in the current resources. */
@Composable
fun resolveString(text: LocalizedText): String = textresource.resolveString(text)
