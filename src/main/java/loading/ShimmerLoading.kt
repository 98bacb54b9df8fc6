package loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A grey placeholder shown while its content loads; [content] is drawn over it. */
@Composable
fun ShimmerLoading(content: @Composable () -> Unit) {
    Box(Modifier.size(width = 160.dp, height = 32.dp).background(Color.LightGray)) {
        content()
    }
}
