package pay.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Shows [loadingContent] in place of [content] while [isLoading] says so; the check is read when
 * composing, so a change of the caller's loading state recomposes it.
 */
@Composable
fun LoadingContainer(
    content: @Composable () -> Unit,
    loadingContent: @Composable () -> Unit,
    isLoading: () -> Boolean,
) {
    Box(contentAlignment = Alignment.Center) {
        if (isLoading()) loadingContent() else content()
    }
}
