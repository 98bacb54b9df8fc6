/*
 * Lays out the email notification settings in a top-aligned scrollable column: a section header, a
 * group of email switches driven by SwitchesUiModel, and a child switch below them. Data flows one
 * way. The model is read on each composition, and switchAction, which takes a SwitchType and a
 * checked value, is handed to EmailSwitches. The caller must therefore supply an updated model for
 * a toggle to show.
 */
package notificationprefs.ui.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import components.ChildSwitch
import components.EmailSectionHeader
import components.EmailSwitches
import notificationprefs.ui.states.SwitchType
import notificationprefs.ui.states.SwitchesUiModel
import theme.ThemeValues

@Composable
fun SwitchEmailContent(
    switchesUiModel: SwitchesUiModel,
    switchAction: (type: SwitchType, checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = ThemeValues.spacings.medium,
    firstSpacing: Dp = ThemeValues.spacings.small,
    secondSpacing: Dp = ThemeValues.spacings.medium
) {
    // All three values are read from the model before layout. ChildSwitch receives only its
    // checked flag, so switchAction is passed to EmailSwitches alone.
    val emailChecked = switchesUiModel.emailSwitch.isChecked
    val list = switchesUiModel.enabled
    val childSwitchChecked = switchesUiModel.childSwitchChecked
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ThemeValues.colors.background)
            .padding(top = topPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmailSectionHeader()
        Spacer(modifier = Modifier.height(firstSpacing))
        // The third argument is always passed as false from this screen, whatever the model holds.
        EmailSwitches(emailChecked, list, false, switchAction)
        Spacer(modifier = Modifier.height(secondSpacing))
        ChildSwitch(childSwitchChecked)
    }
}
