/*
 * A single shared border width of 1 dp for Compose layouts.
 */
package tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Borders {
    val width: Dp = 1.dp
}
