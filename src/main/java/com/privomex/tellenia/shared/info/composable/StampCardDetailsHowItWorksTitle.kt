/*
 * Renders the title row of the how-it-works section. The subtitle text comes first, and the expand
 * toggle follows it only when showToggle is true. The caller owns the toggle state: it passes the
 * current state in as showHowItWorks and receives changes through onToggleChanged.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import strings.StringResources
import app.theme.AppTheme

@Composable
internal fun StampCardDetailsHowItWorksTitle(
    showToggle: Boolean,
    showHowItWorks: Boolean,
    onToggleChanged: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(StringResources.stampcard_shared_info_modal_subtitle),
            modifier = Modifier.weight(weight = 1f),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.subtitle,
        )
        // Without the toggle, the text spans the full row.
        if (showToggle) {
            TelleNiaHowItWorksToggle(
                expanded = showHowItWorks,
                onToggleChanged = onToggleChanged,
            )
        }
    }
}
