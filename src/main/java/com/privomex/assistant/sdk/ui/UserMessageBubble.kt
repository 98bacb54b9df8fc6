/*
 * Lays out the user's text in a card pushed to the end of a full-width row. The card may grow to
 * 80% of the row, but it shrinks to fit short text.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.DisplayMessage
import theme.ThemeValues

/** What the user sent, in a bubble on the end side of the chat. */
@Composable
fun UserMessageBubble(modifier: Modifier = Modifier, message: DisplayMessage.User) {
    // fillMaxWidth gives the row the full width, so Arrangement.End has room to push the card to
    // the end side.
    Row(modifier = modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
        // fillMaxWidth(0.8f) sets the cap and wrapContentWidth lets the card shrink below it. On a
        // 400 dp screen, the row's 8 dp padding leaves 384 dp, so the card is at most 307.2 dp
        // wide. A short reply is only as wide as its text plus 24 dp.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(0.8f).wrapContentWidth(Alignment.End),
            shape = ThemeValues.shapes.messageBubble,
            colors = CardDefaults.elevatedCardColors(containerColor = ThemeValues.colors.chipBackground),
        ) {
            // The text is not wrapped in a SelectionContainer, so the user cannot select it here.
            Text(
                text = message.text,
                modifier = Modifier.padding(12.dp),
                color = ThemeValues.colors.contentDefault,
                style = ThemeValues.typography.body,
            )
        }
    }
}
