/*
 * Shows a title and a description cut to maxLines with an ellipsis, and a toggle row that expands
 * or collapses the description. The description's layout callback sets isOverflowing once the
 * collapsed text overflows, and only then does the toggle row appear. Clicking the row flips
 * isExpanded, which switches the line limit, the label and the chevron icon together. Both flags
 * are remembered state held inside AppBottomSheet's content.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import designsystem.AppTheme as AppBottomSheet
import icon.DrawableResources
import strings.StringResources
import theme.AppSpacing
import app.theme.AppTheme

/**
 * Draws a label followed by an icon, both in the interactive colour, with the whole padded row as
 * the tap target, tagged "SHOW_BUTTON" for tests.
 */
@Composable
private fun ClickableTextWithIcon(
            text: String,
            icon: Int,
            modifier: Modifier = Modifier,
            onClick: () -> Unit,
        ) {

            val spacing = AppSpacing.textPadding.size
            Row(
                modifier = modifier
                    .clickable(enabled = true, onClick = onClick)
                    .padding(vertical = spacing)
                    .testTag("SHOW_BUTTON"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = text,
                    color = AppTheme.colors.interactiveContent,
                    style = AppTheme.typography.body,
                )
                // The icon parameter is a drawable resource id loaded as a vector; it has no
                // content description, so the label is the only description.
                Icon(
                    imageVector = ImageVector.vectorResource(icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = AppSpacing.iconPadding.size),
                    tint = AppTheme.colors.interactiveContent,
                )
            }
        }

@Composable
fun ExpandableText(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 4
) {
    AppBottomSheet {
        // Starts false, so the description first appears collapsed to maxLines.
        var isExpanded by remember { mutableStateOf(false) }

        // Expanded shows an up chevron with "show less", collapsed a down chevron with "show
        // more".
        val icon =
            if (isExpanded) DrawableResources.ic_pie_chevron_chevron_up
            else DrawableResources.ic_pie_chevron_chevron_down
        val text = if (isExpanded)
            stringResource(StringResources.show_less)
        else
            stringResource(StringResources.show_more)
        // Only ever set to true, so the toggle stays once shown: with maxLines 4 and a six-line
        // description, the collapsed layout overflows and the flag becomes true; expanding lays
        // out all six lines without overflow, yet the flag stays true and "show less" remains.
        var isOverflowing by remember { mutableStateOf(false) }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = title,
                modifier = Modifier
                    .padding(vertical = AppSpacing.textPadding.size),
                color = AppTheme.colors.defaultContent,
                style = AppTheme.typography.title
            )

            // Int.MAX_VALUE lifts the line limit while expanded; overflow is checked only when
            // collapsed, since that is the layout that can clip.
            Text(

                text = description,
                modifier = Modifier
                    .padding(vertical = AppSpacing.descriptionPadding.size)
                    .testTag("ABOUT_US_DESCRIPTION"),
                color = AppTheme.colors.defaultContent,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpanded) Int.MAX_VALUE else maxLines,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    if (!isExpanded && textLayoutResult.hasVisualOverflow) {
                        // Writing state from the layout callback triggers a recomposition, which
                        // then adds the toggle row below.
                        isOverflowing = true
                    }
                },
            )

            // If the text is long enough, show a button to expand or collapse it.
            if (isOverflowing) {

                // Label and icon both follow isExpanded, so one click updates the text, the
                // chevron and the line limit together.
                ClickableTextWithIcon(

                    text,
                    icon,

                    onClick = { isExpanded = !isExpanded })
            }
        }
    }
}
