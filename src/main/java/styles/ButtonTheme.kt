package styles

import androidx.compose.runtime.Composable
import app.theme.JetTheme

/** Shows the buttons of [content] in the light theme or, when [useDarkTheme], the dark one. */
@Composable
fun ButtonTheme(useDarkTheme: Boolean, content: @Composable () -> Unit) {
    JetTheme(darkTheme = useDarkTheme, content = content)
}
