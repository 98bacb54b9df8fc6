package screeninsets

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.ui.Modifier

/** Keeps a screen's content clear of the system bars and cutouts. */
fun Modifier.screenInsetsPadding(): Modifier = safeDrawingPadding()
