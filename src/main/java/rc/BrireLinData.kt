package rc

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.utils.Action

/** One or two buttons of one [size], laid out side by side ([layout]) or stacked when a label wraps. */
data class BrireLinData(
    val primary: ButtonData,
    val secondary: ButtonData?,
    val size: ComponentSize2,
    val layout: Layout = Layout.Horizontal(0.dp),
) {
    data class ButtonData(
        val action: Action,
        val modifier: Modifier = Modifier,
        val style: ButtonStyle2,
        val weight: Float? = null,
    )

    sealed class Layout {
        data class Horizontal(val spacing: Dp) : Layout()
    }
}
