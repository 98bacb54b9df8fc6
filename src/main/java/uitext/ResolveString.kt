package uitext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.LocalizedText

/** The text of [text] in the current resources. */
@Composable
fun resolveString(text: LocalizedText): String = text.resolve(LocalContext.current.resources)
