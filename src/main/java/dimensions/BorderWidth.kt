package dimensions

import androidx.compose.ui.unit.dp

/** The widths of borders. */
object BorderWidth {
    val thin = 1.dp
}
