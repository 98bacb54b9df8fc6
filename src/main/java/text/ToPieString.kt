package text

import androidx.compose.runtime.Composable

/** The text as the design system's components show it, resolved against the screen's resources. */
@Composable
fun LocalizedText.toPieString(): String = resolve()
