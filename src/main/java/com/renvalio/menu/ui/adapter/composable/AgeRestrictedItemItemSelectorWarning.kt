/*
 * Shows a single always-visible warning with a large alert-triangle icon and body-style text,
 * inside a column padded by the theme's medium spacing.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvalio.widgets.composable.WarningMessage
import resources2.MenuStrings
import icon.DrawableResources
import app.theme.AppTheme

@Composable
fun AgeRestrictedItemItemSelectorWarning(
    modifier: Modifier = Modifier,
    inviteeName: String? = null
) {
    Column(
        modifier = modifier.padding(AppTheme.dimensions.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When an invitee name is given, it is formatted into the invitee-specific warning string;
        // a null name falls back to the general warning string, which takes no arguments.
        WarningMessage(
            warningMessage = inviteeName?.let { stringResource(MenuStrings.menu_restricted_item_item_selector_invitee_warning_description, inviteeName) }
                ?: stringResource(MenuStrings.menu_restricted_item_item_selector_warning_description),
            isVisible = true,
            iconResource = DrawableResources.ic_pie_alert_info_alert_triangle_large,
            messageStyle = AppTheme.typography.body
        )
    }
}
