/*
 * Renders a collapsible reviews-summary block. A header row holds a decorative AI icon, a toggle
 * label and a chevron. The summary and a disclaimer caption appear below it only while the block
 * is expanded. One remembered boolean drives all of this: a tap anywhere on the outer column flips
 * it, and the label, the chevron and the body all read that flag on recomposition.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import assistantresources.Strings
import pieicons.Drawables
import theme.ThemeValues

/**
 * The summary is shown exactly as given. An empty string still adds an empty line with its 8dp top
 * padding when expanded.
 */
@Composable
fun AIReviewSummary(
    modifier: Modifier = Modifier,
    summary: String
) {
    // The block starts collapsed. Plain remember keeps this flag only while the composable stays
    // in composition, so it is not restored after a configuration change.
    var isExpanded by remember { mutableStateOf(false) }

    // The whole block toggles the summary
    Column(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false),
            onClick = { isExpanded = !isExpanded })
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and the label carries the meaning.
            Icon(
                painter = painterResource(Drawables.ic_pie_technology_ai),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .testTag("Pie::Tag::Icon::Leading"),
                tint = ThemeValues.colors.contentDefault
            )

            // The label switches between the hide and show strings, so it always names what the
            // next tap will do. The chevron below mirrors it.
            Text(modifier = Modifier.padding(end = 4.dp),
                text = when (isExpanded) {
                    true -> stringResource(Strings.assistant_recommended_retailer_hide_reviews_summary)
                    false -> stringResource(Strings.assistant_recommended_retailer_reviews_summary)
                },
                style = ThemeValues.typography.bodyDefault,
                color = ThemeValues.colors.contentInteractive,
                overflow = TextOverflow.Ellipsis
            )

            Icon(
                painter = when (isExpanded) {
                    true -> painterResource(Drawables.ic_pie_chevron_chevron_up)
                    false -> painterResource(Drawables.ic_pie_chevron_chevron_down)
                },
                contentDescription = null,
                modifier = Modifier.testTag("Pie::Tag::Icon::Leading"),
                tint = ThemeValues.colors.contentInteractive,
            )
        }
        // When collapsed, the summary and disclaimer leave composition entirely, so nothing of
        // them is measured or laid out.
        if (isExpanded) {
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .animateContentSize(),
                text = summary,
                style = ThemeValues.typography.bodyDefault,
                color = ThemeValues.colors.contentDefault,
                overflow = TextOverflow.Ellipsis
            )

            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .animateContentSize(),
                text = stringResource(Strings.assistant_recommended_retailer_reviews_disclaimer),
                style = ThemeValues.typography.caption,
                color = ThemeValues.colors.contentDefault,
                overflow = TextOverflow.Ellipsis
            )
        }

        // The Spacer has no size of its own. Its 16dp bottom padding gives it height, adding a
        // fixed gap after the block in both states.
        Spacer(modifier = Modifier.padding(bottom = 16.dp))
    }
}
