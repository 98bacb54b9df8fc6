package sellafen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** Highlights its content as a tip: a tinted, rounded box around it. */
@Composable
fun TooltipBox(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier.background(AppTheme.colors.badgeBackground, AppTheme.shapes.medium).padding(4.dp)) { content() }
}
