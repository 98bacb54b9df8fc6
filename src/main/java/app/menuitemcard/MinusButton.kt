/*
 * Draws a 24 dp outlined icon button with a 1 dp border in the default content color and nothing
 * inside it, forwarding clicks to onClick.
 */
package app.menuitemcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ThemeValues

@Composable
internal fun MinusButton(onClick: () -> Unit) = OutlinedIconButton(
    modifier = Modifier.size(24.dp),
    onClick = onClick,
    border = BorderStroke(width = 1.dp, color = ThemeValues.colors.contentDefault),
    content = { }
)
