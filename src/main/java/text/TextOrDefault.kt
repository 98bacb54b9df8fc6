package text

import androidx.compose.runtime.Composable

/** This text resolved against the screen's resources, or an empty string when there is none. */
@Composable
fun LocalizedText?.textOrDefault(default: String = ""): String = this?.resolve() ?: default
