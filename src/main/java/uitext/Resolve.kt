package uitext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.LocalizedText

/** The text in the current context's language. */
@Composable
fun resolve(text: LocalizedText): String = text.resolve(LocalContext.current.resources)
