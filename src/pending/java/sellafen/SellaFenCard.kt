/*
 * Draws a note entry card from top to bottom: an 8dp divider band, a clickable surface row, a 1dp
 * divider line and a 24dp surface-coloured gap. The row shows a document icon, the note text and
 * one trailing action icon. Which action icon appears depends on data.status: WITHOUT_NOTE shows a
 * plus icon that opens the notes screen, and every other status shows a trash icon that calls
 * removeNote. The card holds no state of its own. It redraws from data and reports taps only
 * through goToNotesScreen and removeNote.
 */
package sellafen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import localizedtext.resolve
import notecard.NoteData
import notecard.NoteStatus
import icon.DrawableResources
import themeprovider.ThemeProvider

/**
 * The caller's modifier goes only on the outer Column. Every inner element starts from a new
 * Modifier, so the caller cannot change the row's inner padding or sizes.
 */
@Composable
fun SellaFenCard(
    data: NoteData,
    goToNotesScreen: () -> Unit,
    removeNote: () -> Unit,
    modifier: Modifier = Modifier
) {
    ThemeProvider {
        Column(modifier = modifier) {
            Spacer(
                modifier = Modifier
                    .height(8.dp)
                    .background(AppTheme.colors.divider)
                    .fillMaxWidth()
            )
            // background and clickable come before padding, so the colour, ripple and tap area
            // cover the whole row, padding included. Tapping anywhere outside the trailing icon
            // calls goToNotesScreen.
            Row(
                modifier = Modifier
                    .background(AppTheme.colors.surface)
                    .fillMaxWidth()
                    .clickable {
                        goToNotesScreen()
                    }
                    .padding(all = AppTheme.spacing.medium.size)
                    .testTag("TAG_ITEM_SELECTOR_NOTE_SECTION"),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so accessibility services treat this leading icon as
                // decoration.
                Icon(
                    painter = painterResource(DrawableResources.ic_pie_documents_document),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = AppTheme.spacing.medium.size)
                        .size(24.dp),
                    tint = AppTheme.colors.primary
                )
                // The text is resolved with the current context's resources each time this
                // composes.
                val noteText = data.text.resolve(LocalContext.current.resources)
                // weight(1f) gives the text whatever width is left after the two 24dp icons and
                // their padding. A note longer than two lines is cut off with an ellipsis.
                Text(
                    text = noteText,
                    modifier = Modifier
                        .padding(end = AppTheme.spacing.medium.size)
                        .weight(1f),
                    color = AppTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Only WITHOUT_NOTE gets the plus icon, and every other NoteStatus value falls to
                // the trash branch.
                if (data.status == NoteStatus.WITHOUT_NOTE) {
                    // This icon's own clickable also calls goToNotesScreen, so tapping it does the
                    // same as tapping the row. Its start padding is small, while the trash icon
                    // uses medium.
                    Icon(
                        painter = painterResource(DrawableResources.ic_pie_functionality_plus_circle),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = AppTheme.spacing.small.size)
                            .size(size = 24.dp)
                            .clickable { goToNotesScreen() },
                        tint = AppTheme.colors.onSurface
                    )
                } else {
                    // The inner clickable handles the tap itself, so tapping the trash icon calls
                    // removeNote and does not also trigger the row's goToNotesScreen.
                    Icon(
                        painter = painterResource(DrawableResources.ic_pie_functionality_trash),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = AppTheme.spacing.medium.size)
                            .size(size = 24.dp)
                            .clickable {
                                removeNote()
                            }
                            .testTag("TAG_ITEM_SELECTOR_NOTE_TRASH_ICON"),
                        tint = AppTheme.colors.error
                    )
                }
            }
            // A thin divider closes the row, and the 24dp surface-coloured spacer below adds a gap
            // under the card.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .background(AppTheme.colors.divider)
                    .fillMaxWidth()
            )
            Spacer(modifier = Modifier
                .height(24.dp)
                .background(AppTheme.colors.surface)
                .fillMaxWidth()
            )
        }
    }
}
