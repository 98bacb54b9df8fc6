package texts

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.LocalizedText

/** The text of [text] in the current resources. */
@Composable
fun textResource(text: LocalizedText): String = text.resolve(LocalContext.current.resources)
