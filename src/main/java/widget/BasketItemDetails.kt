/*
 * Shows a basket item's detail lines in a column, collapsed to the first two until the underlined
 * extra-details text is tapped, after which every line shows and the link disappears. Expansion is
 * held in remembered state that nothing here resets, so it never collapses again; an empty list
 * draws nothing.
 */
package widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextDecoration
import app.theme.AppTheme

@Suppress("LongMethod")
@Composable
fun BasketItemDetails(
    details: List<String>,
    extraDetails: String,
    modifier: Modifier = Modifier,
) {
    if (details.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Starts false and is only set inside LaunchedEffect after composition, so the link
            // appears on a later frame.
            val hasMoreDetails = remember { mutableStateOf(value = false) }
            val expandDetails = remember { mutableStateOf(value = false) }

            // Keyed on details, so a new list recomputes whether the link is needed, while
            // expandDetails keeps its earlier value.
            LaunchedEffect(key1 = details) {
                hasMoreDetails.value = details.size > TWO_LINES
            }

            // Only the first two details are shown until the extra details text is tapped
            if (!expandDetails.value) {
                // Walks the whole list but emits only indexes 0 and 1; five details show two rows
                // plus the link.
                details.forEachIndexed { index, item ->
                    if (index < TWO_LINES) {
                        Text(
                            text = item,
                            modifier = Modifier.testTag("TAG_BASKET_ITEM_DETAILS"),
                            style = AppTheme.typography.body,
                            color = AppTheme.colors.text,
                        )
                    }
                }
            } else {
                // Expanded rows carry a different test tag from the collapsed rows.
                details.forEach { item ->
                    Text(
                        text = item,
                        modifier = Modifier.testTag("TAG_BASKET_ITEM_ALL_DETAILS"),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.text,
                    )
                }
            }

            // Exactly two details make hasMoreDetails false because 2 > 2 fails, so no link is
            // shown.
            if (hasMoreDetails.value && !expandDetails.value) {
                Text(
                    text = extraDetails,
                    modifier = Modifier
                        .clickable { expandDetails.value = true }
                        .testTag("TAG_BASKET_ITEM_EXTRA_DETAILS"),
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.link,
                    textDecoration = TextDecoration.Underline,
                )
            }
        }
    }
}

private const val TWO_LINES = 2
