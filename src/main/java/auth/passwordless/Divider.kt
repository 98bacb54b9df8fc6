/*
 * Draws themed horizontal dividers for the passwordless sign-in screens. One is a plain rule
 * padded by the theme's inset and gap. The other is a centred label flanked by two such rules that
 * share the row's leftover width.
 */
package auth.passwordless

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import theme.ThemeValues
import text.FeeTextResolver
import text.LocalizedText

@Composable
fun HorizontalDivider(modifier: Modifier = Modifier) {
    // Fully qualified so this call reaches the Material 3 divider instead of recursing into this
    // function of the same name.
    androidx.compose.material3.HorizontalDivider(
        modifier = modifier.padding(
            horizontal = ThemeValues.spacing.inset,
            vertical = ThemeValues.spacing.gap
        )
    )
}

@Composable
fun HorizontalDividerWithText(text: LocalizedText, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // Both rules take weight 1f, so they split whatever width the label leaves equally and
        // keep the label centred.
        HorizontalDivider(modifier = Modifier.weight(1f))
        Text(
            text = FeeTextResolver.resolve(text),
            modifier = Modifier.padding(horizontal = ThemeValues.spacing.gap),
            color = ThemeValues.colors.labelText,
            style = ThemeValues.typography.label,
        )
        HorizontalDivider(modifier = Modifier.weight(1f))
    }
}
