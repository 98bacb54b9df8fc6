/*
 * Shows a modal bottom sheet with a pull tab, a title, a large illustration, three check-marked
 * text rows and one action button. WhyChooseDroneScreen builds the header and footer from string
 * and drawable resources, then passes them with a lazy content block to PieBottomSheetModal. Each
 * text row is drawn by the private WhyChooseDroneListItem. Dismissal and the button tap go
 * straight to the caller's callbacks, and the screen keeps no state of its own.
 */
package app.menu.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import qc.PieImageIds as DroneDrawables
import app.pie.PieDrawableIds
import app.theme.AppTheme
import com.privomex.pie.components.BottomSheetFooter
import com.privomex.pie.components.BottomSheetHeader
import com.privomex.pie.components.PieBottomSheetModal
import com.privomex.pie.utils.Action
import resources2.MenuStrings

/**
 * Draws one row: a fixed 21dp check icon followed by the given text, with tint, colour and style
 * taken from AppTheme.
 */
@Composable
private fun WhyChooseDroneListItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Top alignment keeps the icon level with the first line when the text wraps onto several
    // lines.
    Row(
        modifier = modifier
            .padding(horizontal = AppTheme.spacing().inset().size(), vertical = AppTheme.spacing().rowInset().size()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(PieDrawableIds.ic_pie_functionality_check),
            contentDescription = "",
            modifier = Modifier.size(21.dp),
            tint = AppTheme.colors().iconTint(),
        )

        // The horizontal inset padding spaces the text from the icon and leaves the same gap after
        // the text.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = AppTheme.spacing().inset().size()),
            color = AppTheme.colors().text(),
            style = AppTheme.typography().body(),
        )
    }
}

@Composable
fun WhyChooseDroneScreen(
    onDismiss: () -> Unit,
    onTryDroneClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read from the current configuration, so rotating the device recomposes the sheet with the
    // other footer variant.
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val header = BottomSheetHeader(
        BottomSheetHeader.Controls.PullTabControls,
        BottomSheetHeader.Title.TextTitle(
            text = stringResource(MenuStrings.why_choose_drone_header),
        ),
        BottomSheetHeader.Contents.LargeIllustrationContents(
            painter = painterResource(DroneDrawables.img_pie_drone_large),
            backgroundColor = AppTheme.colors().illustrationBackground(),
        ),
    )
    // Landscape uses the Default footer variant, and portrait uses FullWidth for the single action
    // button.
    val footer = BottomSheetFooter(
        mainAction = Action(
            label = stringResource(MenuStrings.why_choose_drone_button),
            onClick = onTryDroneClicked
        ),
        variant = if (isLandscape) BottomSheetFooter.FooterVariant.Default else BottomSheetFooter.FooterVariant.FullWidth
    )
    // The test tag lets UI tests find the whole sheet.
    PieBottomSheetModal(
        header = header,
        footer = footer,
        onDismissRequest = onDismiss,
        content = {
            item { WhyChooseDroneListItem(stringResource(MenuStrings.why_choose_drone_quick)) }
            item { WhyChooseDroneListItem(stringResource(MenuStrings.why_choose_drone_accurate)) }
            item { WhyChooseDroneListItem(stringResource(MenuStrings.why_choose_drone_fun)) }
        },
        modifier = modifier.testTag("WHY_CHOOSE_DRONE_BOTTOM_SHEET_TEST_TAG")
    )
}
