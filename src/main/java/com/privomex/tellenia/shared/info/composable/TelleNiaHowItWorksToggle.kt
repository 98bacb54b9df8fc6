/*
 * Draws a clickable "show more / show less" row with a matching chevron. The row reflects the
 * caller's expanded flag and reports the requested new state through onToggleChanged. The
 * component holds no state of its own, so the caller must store the flag and pass it back for the
 * label and icon to change.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import icon.DrawableResources
import shared.StampCardsSharedStringIds
import app.theme.AppTheme

/**
 * Displays the show more / show less toggle of the stamp card info (how it works) content
 *
 * @param expanded If the content should be expanded or not
 * @param onToggleChanged Triggered when the toggle is clicked
 */
@Composable
fun TelleNiaHowItWorksToggle(expanded: Boolean, onToggleChanged: (Boolean) -> Unit) {
    // toggleable calls onToggleChanged with the negation of expanded. A collapsed row reports true
    // when tapped, and an expanded row reports false. Role.Button sets how accessibility services
    // announce the row.
    Row(
        modifier = Modifier.toggleable(
            value = expanded,
            role = Role.Button,
            onValueChange = onToggleChanged,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // takeIf yields the show-less id only when expanded. Otherwise it yields null and the
        // elvis operator falls back to show-more.
        val text = stringResource(
            StampCardsSharedStringIds.stampcard_shared_info_modal_show_less.takeIf { expanded }
                ?: StampCardsSharedStringIds.stampcard_shared_info_modal_show_more
        )
        Text(
            modifier = Modifier.padding(end = 2.dp),
            text = text,
            style = AppTheme.typography.caption,
            color = AppTheme.colors.onSurface,
        )
        // The same takeIf/elvis choice picks the up chevron when expanded and the down chevron
        // otherwise. The null contentDescription leaves the text label as the only thing
        // announced.
        Icon(
            imageVector = ImageVector.vectorResource(
                DrawableResources.ic_pie_chevron_chevron_up.takeIf { expanded }
                    ?: DrawableResources.ic_pie_chevron_chevron_down
            ),
            contentDescription = null,
            tint = AppTheme.colors.onSurface,
        )
    }
}
