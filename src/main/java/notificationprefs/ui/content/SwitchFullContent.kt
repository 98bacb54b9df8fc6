/*
 * Renders the notification preferences screen as one vertically scrolling column: a header, the
 * push, SMS and marketing switches, then a footer. All checked states and enabled flags are read
 * from SwitchesUiModel. Every switch reports changes through the shared switchAction callback as a
 * (SwitchType, Boolean) pair. Top padding and the two spacings default to theme values and can be
 * overridden by the caller.
 */
package notificationprefs.ui.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import components.MarketingSwitch
import components.PushNotificationsSwitch
import components.SmsSwitch
import components.SwitchesFooter
import components.SwitchesHeader
import notificationprefs.ui.states.SwitchType
import notificationprefs.ui.states.SwitchesUiModel
import theme.ThemeValues

@Composable
public fun SwitchFullContent(
    switchesUiModel: SwitchesUiModel,
    switchAction: (SwitchType, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = ThemeValues.spacings.spacingE,
    firstSpacing: Dp = ThemeValues.spacings.spacingG,
    secondSpacing: Dp = ThemeValues.spacings.spacingE,
) {
    val switchStates = switchesUiModel.switchStates
    val isPushNotificationsChecked = switchStates.pushNotificationsChecked
    val isSmsChecked = switchStates.smsChecked
    val isMarketingChecked = switchStates.marketingChecked
    val isPushEnabled = switchesUiModel.pushEnabled
    val isSmsEnabled = switchesUiModel.smsEnabled

    // The background is applied before the padding, so it also fills the top-padded strip. The
    // padding comes before verticalScroll, so that top gap stays fixed instead of scrolling away
    // with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeValues.colors.background)
            .padding(top = topPadding)
            .verticalScroll(rememberScrollState())
    ) {
        SwitchesHeader()
        Spacer(Modifier.height(firstSpacing))
        // The third positional argument is true for the push and SMS switches and false for the
        // marketing switch.
        PushNotificationsSwitch(isPushNotificationsChecked, isPushEnabled, true, switchAction)
        // The SMS switch and the footer take isSmsEnabled; the other switches take isPushEnabled.
        SmsSwitch(isSmsChecked, isSmsEnabled, true, switchAction)
        MarketingSwitch(isMarketingChecked, isPushEnabled, false, switchAction)
        Spacer(Modifier.height(secondSpacing))
        SwitchesFooter(isSmsEnabled)
    }
}
