/*
 * Draws the rewards screen's header and the sign-in banner from plain values and callbacks, and
 * neither keeps state of its own. Colours, type and shapes come from AppTheme, and the header's
 * top inset comes from LocalContentPadding. Both keep SectionHorizontalPadding at their sides.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.rewards.R
import text.LocalizedText
import text.resolveText
import theme.AppTheme

/**
 * The header of the rewards screen: its title and subtitle, and the badges of what the customer
 * holds. A highlighted header is drawn on the brand's colour. [onClick] runs on a tap of an
 * enabled header; [onInfoClick] on its info button.
 */
@Composable
fun RewardsSummary(
    title: LocalizedText,
    subtitle: LocalizedText,
    isEnabled: Boolean,
    isHighlighted: Boolean,
    badges: List<LocalizedText>,
    onClick: () -> Unit,
    onInfoClick: () -> Unit,
) {
    // Modifier order matters here: the background fills the full width before any inset. clickable
    // comes after the horizontal and top insets, so only the area inside them takes taps, and that
    // area includes the inner 16 dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isHighlighted) AppTheme.colors.surfacePrimaryContrast else AppTheme.colors.surface)
            .padding(SectionHorizontalPadding)
            .padding(top = LocalContentPadding.current.calculateTopPadding())
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(resolveText(title), style = AppTheme.typography.display, color = AppTheme.colors.contentPrimary)
        Text(resolveText(subtitle), style = AppTheme.typography.bodyLarge, color = AppTheme.colors.contentPrimary)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // With no badges, the row is empty but still takes a slot in the column's spacing.
            badges.forEach { Text(resolveText(it), style = AppTheme.typography.bodySmall, color = AppTheme.colors.contentBrand) }
        }
        // The info button stays active even when the header is disabled. Because it is the inner
        // clickable, a tap on it runs onInfoClick rather than onClick.
        TextButton(onClick = onInfoClick) { Text(stringResource(R.string.rewards_info_button)) }
    }
}

/** Asks a signed-out customer to sign in to collect rewards, or to put the question away. */
@Composable
fun RewardsBanner(onAccept: () -> Unit, onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // Here the padding comes before the background, so the tinted card sits inside the section
    // insets plus 16 dp, and its text sits another 16 dp in.
    Column(
        modifier = modifier.fillMaxWidth().padding(SectionHorizontalPadding).padding(16.dp)
            .background(AppTheme.colors.surfaceSubtle, AppTheme.shapes.card).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(stringResource(R.string.rewards_auth_login_title), style = AppTheme.typography.heading)
        Text(stringResource(R.string.rewards_auth_login_subtitle), style = AppTheme.typography.bodyLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.rewards_banner_dismiss)) }
            TextButton(onClick = onAccept) { Text(stringResource(R.string.rewards_auth_login_button)) }
        }
    }
}
