package common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import theme.ThemeValues

/** Whether the content below is still loading; false unless provided. */
val LocalIsLoading = staticCompositionLocalOf { false }

/** The heading of a form section. */
@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.padding(vertical = 16.dp),
        style = ThemeValues.typography.headingSmall,
        color = ThemeValues.colors.contentDefault,
    )
}
