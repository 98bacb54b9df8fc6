/*
 * Renders a policy statement as a column of caption text followed by one underlined, clickable
 * line for each PolicyLink, spaced by the theme's medium spacing. Clicking a link reports that
 * link's id, not its list position, through onLinkClick, which by default discards it.
 */
package verification.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import app.theme.AppTheme

/**
 * @brief A Text with extra special features for a Policy statement
 */
@Composable
public fun PolicyView(
    text: String,
    modifier: Modifier = Modifier,
    links: List<PolicyLink> = listOf(),
    onLinkClick: (Int) -> Unit = ::ignoreIndex
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium().value()),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.caption()
        )
        // Each link gets its own remembered interaction source, which drives that link's ripple.
        links.forEach { policyLink ->
            val interactionSource = remember { MutableInteractionSource() }
            // A ripple with Color.Unspecified uses its default color; a link with id 3 shown first
            // still reports 3.
            Text(
                text = policyLink.text,
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(color = Color.Unspecified),
                        onClick = { onLinkClick(policyLink.id) }
                    ),
                color = AppTheme.colors.textPrimary(),
                textDecoration = TextDecoration.Underline,
                style = AppTheme.typography.caption()
            )
        }
    }
}

/**
 * Default for onLinkClick that ignores the id, so PolicyView works without a click handler.
 */
private fun ignoreIndex(id: Int) {}
