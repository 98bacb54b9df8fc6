// Stand-in for the voice call's card views (missing): the card's title and lines in a plain
// card, closed by a tap.
package cardview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEvent
import theme.ThemeValues

@Composable
fun RealtimeCard(event: RtaUiCardEvent, isVisible: Boolean, onDismiss: () -> Unit) {
    if (!isVisible) return
    ElevatedCard(modifier = Modifier.width(280.dp).clickable { onDismiss() }) {
        Column(Modifier.padding(16.dp)) {
            Text(text = event.title, color = ThemeValues.colors.contentDefault, style = ThemeValues.typography.title)
            event.lines.forEach { Text(text = it, color = ThemeValues.colors.contentDefault, style = ThemeValues.typography.body) }
        }
    }
}
