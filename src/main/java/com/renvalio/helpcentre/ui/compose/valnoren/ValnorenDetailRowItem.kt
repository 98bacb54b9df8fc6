/*
 * Draws one start-aligned, vertically centred row that shows the summary's detail label and value
 * as a single title-styled text. The row gets horizontal padding and the text gets vertical
 * padding, so the line has 16dp of space on every side.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.CompensationSummary
import theme.ThemeValues

/**
 * Renders a row with the summary's two detail values separated by a space.
 *
 * @param summary The compensation summary shown by the flow
 */
internal class ValnorenDetailRowItem(
    private val summary: CompensationSummary,
) {
    @Composable
    fun render(item: LazyItemScope) {
        // Padding comes before fillMaxWidth, so the row fills the width left after the 16dp side
        // insets.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The vertical padding sits on the text, not the row, so the row's height is the text
            // height plus 32dp.
            val headerModifier =
                Modifier
                    .padding(vertical = 16.dp)

            // Label and value are joined with one space; for example, label "Amount" and value
            // "20" show as "Amount 20".
            Text(
                text = "${summary.detailLabel} ${summary.detailValue}",
                modifier = headerModifier,
                color = ThemeValues.colors.primaryText,
                style = ThemeValues.typography.title,
            )
        }
    }
}
