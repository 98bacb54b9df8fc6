/*
 * Lays out the create-group learn-more sheet as a padded, full-width column: a title, one hint
 * line and a button, spaced by the theme's large spacing. The button only calls onDismiss, so
 * closing the sheet is up to the caller.
 */
package app.valvivan.welcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import resources2.MenuStrings
import resources.R

/** The create-group screen's learn-more sheet: what a group order is, and a button that closes it. */
@Composable
fun ModalBottomSheetPlaceholder(onDismiss: () -> Unit) {
    // The test tag lets UI tests find the sheet itself.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundDefault)
            .padding(AppTheme.spacing.large.size)
            .testTag("tag_create_group_learn_more_sheet"),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.large.size),
    ) {
        // The title comes from R.string, while the hint and button texts come from MenuStrings.
        Text(text = stringResource(R.string.group_ordering_create_group_title), style = AppTheme.typography.headingS)
        // This is the same invite hint string that the create-group screen shows in its hint list.
        Text(text = stringResource(MenuStrings.group_ordering_create_group_hint_invite), style = AppTheme.typography.bodySmall)
        PieButton(
            label = stringResource(MenuStrings.group_ordering_learn_more_dialog_button),
            variant = ButtonVariant2.Primary,
            widthMode = WidthMode.Fluid,
            onClick = onDismiss,
        )
    }
}
