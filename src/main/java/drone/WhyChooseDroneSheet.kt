package drone

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.BottomSheetFooter
import com.privomex.pie.components.BottomSheetHeader
import com.privomex.pie.components.PieBottomSheetModal
import com.privomex.pie.utils.Action
import resources2.MenuStrings

/**
 * The "why choose drone" sheet: its three reasons (quick, accurate, fun). The main button
 * ([onPrimaryButtonClick]) closes it; the second ([onSecondaryButtonClick]) goes on to what the
 * customer needs to know about a drone delivery. Closing the sheet counts as the main button.
 */
@Composable
fun whyChooseDroneSheet(
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    PieBottomSheetModal(
        header = BottomSheetHeader(
            BottomSheetHeader.Controls.PullTabControls,
            BottomSheetHeader.Title.TextTitle(stringResource(MenuStrings.why_choose_drone_header)),
        ),
        modifier = Modifier.testTag("WHY_CHOOSE_DRONE_BOTTOM_SHEET_TEST_TAG"),
        footer = BottomSheetFooter(
            mainAction = Action(stringResource(MenuStrings.why_choose_drone_button), onPrimaryButtonClick),
            secondaryAction = Action(stringResource(MenuStrings.drone_need_to_know_title), onSecondaryButtonClick),
            variant = BottomSheetFooter.FooterVariant.FullWidth,
        ),
        onDismissRequest = onPrimaryButtonClick,
    ) {
        listOf(MenuStrings.why_choose_drone_quick, MenuStrings.why_choose_drone_accurate, MenuStrings.why_choose_drone_fun)
            .forEach { reason -> item { Text(stringResource(reason), Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) } }
    }
}
