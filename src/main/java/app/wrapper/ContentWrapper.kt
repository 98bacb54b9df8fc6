package app.wrapper

import androidx.compose.runtime.Composable
import app.theme.JetTheme

/** The basket page's content in the app's theme. */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    JetTheme(content = content)
}
