package localization

import androidx.compose.runtime.Composable
import text.LocalizedText
import text.resolve

/** The text as the composition's resources read it. */
@Composable
fun LocalizedText.toText(): String = resolve()
