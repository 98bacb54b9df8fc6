/*
 * Fills a column slot with a 48 dp tall, full-width empty gap, reserving vertical space without
 * drawing anything.
 */
package app.helpcentre.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SpacerCardContent {
    @Composable
    fun content() {
        Spacer(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
        )
    }
}
