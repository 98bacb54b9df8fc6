package theming

import androidx.compose.runtime.Composable
import app.theme.JetTheme

/** Shows its content in the app's theme. */
@Composable
fun Npl(content: @Composable () -> Unit) = JetTheme(content = content)
