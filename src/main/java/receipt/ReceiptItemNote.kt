/*
 * Lays out one note line for a receipt item: a small document icon beside the note text in a row.
 * The index i only makes the two test tags distinct, so several notes can be told apart in UI
 * tests.
 */
package receipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
fun ReceiptItemNote(notes: String, i: Int, modifier: Modifier = Modifier) {
  Row(
    modifier
      .padding(
        top = ThemeValues.spacings.small,
        end = ThemeValues.spacings.medium,
        bottom = ThemeValues.spacings.small,
      ),
    horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
    verticalAlignment = Alignment.Top,
  ) {
    // The 3dp top padding sits inside the 19dp size, so it nudges the glyph down to line up with
    // the first text line in this top-aligned row.
    Icon(
      painter = painterResource(PieDrawableIds.ic_pie_documents_document),
      contentDescription = null,
      modifier =
        Modifier
          .size(19.dp)
          .padding(top = 3.dp)
          .testTag("receipt_item_note_icon$i"),
      tint = ThemeValues.colors.onSurfaceVariant,
    )
    Text(
      notes,
      modifier =
        Modifier
          .testTag("receipt_item_note_text$i"),
      color = ThemeValues.colors.onSurface,
      style = ThemeValues.typography.bodySmall,
    )
  }
}
