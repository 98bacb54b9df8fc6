package tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The width of the borders of fields and cards. */
object BorderTokens {
    val width: Dp = 1.dp
}
