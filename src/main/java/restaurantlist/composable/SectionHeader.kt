/*
 * Renders a list section header as one accessibility heading: an optional divider, a message row
 * with an optional info button, and an optional underlined action text below it. The message is
 * cut where the action text starts, so that text appears only on its own line. While loading, the
 * whole column is inset, clipped and covered by a shimmer placeholder, and the divider is hidden.
 * Both click callbacks are suspend functions launched in a scope remembered by this composition.
 */
package restaurantlist.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.style.TextDecoration
import kotlinx.coroutines.launch

@Composable
fun SectionHeader(
    onInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    sectionHeaderData: SectionHeaderData,
    showInfoIcon: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    showDivider: Boolean = false
) {
    // This scope is tied to the composition, so callbacks launched from clicks are cancelled when
    // the header leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The header message shows only the text before the clickable part
    val message = when (sectionHeaderData.messageClickablePart) {
        // With a clickable part, the message is cut at that part's first occurrence, so the part
        // must occur in the message; for example "No results. Clear filters" with the part "Clear
        // filters" shows "No results. ".
        null -> sectionHeaderData.message
        else -> sectionHeaderData.message.substring(
            startIndex = 0, endIndex = sectionHeaderData.message.indexOf(
                sectionHeaderData.messageClickablePart
            )
        )
    }
    val clickableText = sectionHeaderData.messageClickablePart

    val viewModifier = modifier
        .fillMaxWidth(1f)
        .run {
            // The clip comes before the placeholder in the chain, so the shimmer stays inside the
            // placeholder shape while loading and the header shape otherwise.
            if (isLoading) then(
                padding(start = 10.dp, end = 10.dp, top = 12.dp)
                    .clip(AppTheme.shapes.placeholder)
            )
            else then(
                padding(top = 0.dp)
                    .clip(AppTheme.shapes.header)
            )
        }
        .placeholder(
            visible = isLoading, highlight = PlaceholderHighlight.shimmer()
        )
        .semantics {
            // This marks the whole column as a heading for accessibility services.
            heading()
        }

    Column(
        modifier = viewModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The nested ifs show the divider only when not loading and showDivider is set; the spacer
        // after them is always added.
        if (!isLoading)
            if (showDivider) Divider(color = AppTheme.colors.divider, thickness = 4.dp)
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(AppTheme.spacing.header.start))
            // The weights 0.82 and 0.08 split the row only among weighted children, and fill=false
            // lets each child be narrower than its share.
            Text(
                text = message,
                style = AppTheme.typography.headerMessage,
                color = AppTheme.colors.text,
                modifier = Modifier
                    .testTag("header_message")
                    .weight(0.82f, false)
            )
            if (showInfoIcon) {
                Spacer(modifier = Modifier.width(4.dp))
                IconButton(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically)
                        .weight(0.08f, false),
                    onClick = { coroutineScope.launch { onInfoIconClicked() } },
                    content = { getSearchIconLambda() })
            }
        }
        // The clickable modifier is applied before the padding, so the start indent is also inside
        // the tap area that launches clearFiltersAction.
        if (clickableText != null) {
            Text(
                text = clickableText,
                style = AppTheme.typography.headerAction,
                color = AppTheme.colors.text,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .testTag("header_clickable_message")
                    .clickable { coroutineScope.launch { clearFiltersAction() } }
                    .padding(start = AppTheme.spacing.header.start)
            )
        }
    }
}

/** The section header's info button's icon. */
@Composable
internal fun getSearchIconLambda() {
    // The string resource gives the icon a description that screen readers can announce for the
    // info button.
    androidx.compose.material.Icon(
        painter = androidx.compose.ui.res.painterResource(com.renvalio.app.R.drawable.ic_pie_alert_info_info_circle),
        contentDescription = androidx.compose.ui.res.stringResource(com.renvalio.app.R.string.search_results_info_icon_description),
        tint = AppTheme.colors.iconDefault,
    )
}
