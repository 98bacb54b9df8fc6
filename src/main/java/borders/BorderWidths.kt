/*
 * One shared Compose width of one density-independent pixel, named regular.
 */
package borders

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BorderWidths {
    val regular: Dp = 1.dp
}
