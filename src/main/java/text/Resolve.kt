package text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import android.content.res.Resources

@Composable
fun LocalizedText.resolve(): String = resolve(LocalContext.current.resources)

/** The text resolved against [resources], outside a composition. */
fun resolve(text: LocalizedText, resources: Resources): String = text.resolve(resources)
