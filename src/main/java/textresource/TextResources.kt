package textresource

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import text.LocalizedText

/** The text resolved against the resources of the screen that shows it. */
@Composable
fun LocalizedText.resolveText(): String = resolve(LocalContext.current.resources)

/** The parts resolved and shown on one line, separated by a dot. */
@Composable
fun List<LocalizedText>.resolveJoined(): String {
    val resources = LocalContext.current.resources
    return joinToString(" \u2022 ") { it.resolve(resources) }
}
