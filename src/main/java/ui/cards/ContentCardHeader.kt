/*
 * Lays out a card header: an optional avatar beside a title and optional subtitle, then a wrapping
 * row of fact badges. The avatar, subtitle and facts each appear only when the header provides
 * them, so the layout shrinks with missing data. The avatar composable brings its own trailing
 * gap, so no spacer is added here.
 */
package ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardHeader
import theme.ThemeValues

@Composable
fun ContentCardHeader(header: CardHeader) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(bottom = ThemeValues.spacings.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            header.avatarUrl?.let { ContentCardAvatar(it) }
            // weight(1f) gives the text column only the width left after the avatar, which lets
            // the single-line title ellipsize instead of pushing past the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = header.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ThemeValues.typography.title,
                )
                // The subtitle sets no maxLines or overflow, so it can wrap onto several lines.
                header.subtitle?.let {
                    Text(
                        text = it,
                        color = ThemeValues.colors.secondaryText,
                        style = ThemeValues.typography.body,
                    )
                }
            }
        }
        // The spacer sits inside this check, so an empty fact list adds no gap below the title
        // row.
        if (header.facts.isNotEmpty()) {
            Spacer(Modifier.height(ThemeValues.spacings.medium))
            // At most four badges share a line; with six facts, for example, the fifth and sixth
            // start a second line even if space remains, with 8 dp between badges and lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 4,
            ) {
                header.facts.forEach { fact ->
                    FactBadge(fact)
                }
            }
        }
    }
}
