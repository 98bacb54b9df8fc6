package widgettheme

import androidx.compose.runtime.Composable
import app.theme.JetTheme

/** Shows a widget in the app's theme. */
@Composable
fun Container(content: @Composable () -> Unit) = JetTheme(content = content)
