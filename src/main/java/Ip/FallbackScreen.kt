package Ip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shown by a destination that has no screen provider: an empty screen.
 */
@Composable
fun FallbackScreen() {
    Box(modifier = Modifier.fillMaxSize())
}
