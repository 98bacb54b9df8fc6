package text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

/**
 * The text resolved against the resources of the screen that shows it.
 */
@Composable
@ReadOnlyComposable
fun resolveText(text: LocalizedText): String = text.resolve(LocalContext.current.resources)
