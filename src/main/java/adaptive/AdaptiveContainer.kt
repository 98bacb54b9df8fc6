package adaptive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Lays its content out full width on a compact window, and centred at a readable width on wider ones. */
@Composable
fun AdaptiveContainer(windowSizeClass: WindowSizeClass, content: @Composable () -> Unit) {
    val maxWidth = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) Modifier else Modifier.widthIn(max = 840.dp)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Box(modifier = maxWidth) { content() }
    }
}
