/*
 * Renders a 24dp outlined icon button with a 1dp border in the default content colour. Its plus
 * icon comes from the shared lambda in PlusButtonLambdas.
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
fun PlusButton(onClick: () -> Unit) {
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier.size(24.dp),
        border = BorderStroke(1.dp, ThemeValues.colors.contentDefault),
        content = PlusButtonLambdas.lambda
    )
}
