package text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun LocalizedText.resolve(): String = resolve(LocalContext.current.resources)
