package container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Holds a row's content at the full width of the list it is in. */
@Composable
fun ContentContainer(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth()) { content() }
}
