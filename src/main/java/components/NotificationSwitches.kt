/*
 * Builds the notification preferences list from one private switch row. The push, SMS, marketing,
 * email and email-offers entries each fix the row's type and label and pass the caller's state
 * through. No switch holds state: a toggle only calls switchAction with the row's type and the new
 * value, so a switch moves only when the caller passes a new checked value back. Headers and
 * footer share the medium horizontal inset, so they line up with the rows.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import notificationprefs.R
import notificationprefs.ui.states.SwitchType
import theme.ThemeValues

/** One labelled switch; a change reports the switch's type and new value. */
@Composable
private fun PreferenceSwitch(
    type: SwitchType,
    title: String,
    checked: Boolean,
    enabled: Boolean,
    showDivider: Boolean,
    switchAction: (SwitchType, Boolean) -> Unit,
) {
    // The medium inset covers both the row and its divider, so the divider stops short of the
    // screen edges.
    Column(Modifier.fillMaxWidth().padding(horizontal = ThemeValues.spacings.medium)) {
        Row(Modifier.fillMaxWidth().padding(vertical = ThemeValues.spacings.small), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 lets the title take the leftover width and pushes the switch to the end. A
            // long title wraps rather than squeezing the switch.
            Text(title, Modifier.weight(1f), style = ThemeValues.typography.body, color = ThemeValues.colors.content)
            // The test tag uses the enum name, e.g. "notification_switch_SMS", so renaming a
            // SwitchType constant changes the tag the tests look for.
            Switch(
                checked = checked,
                onCheckedChange = { switchAction(type, it) },
                enabled = enabled,
                modifier = Modifier.testTag("notification_switch_${type.name}"),
            )
        }
        // The divider goes under the row, inside the column's inset.
        if (showDivider) HorizontalDivider(color = ThemeValues.colors.border)
    }
}

@Composable
fun SwitchesHeader() {
    Text(
        stringResource(R.string.notification_prefs_header),
        Modifier.padding(horizontal = ThemeValues.spacings.medium),
        style = ThemeValues.typography.heading,
        color = ThemeValues.colors.content,
    )
}

/**
 * Here enabled is passed through as given, while the email switch works it out from a list of
 * types.
 */
@Composable
fun PushNotificationsSwitch(checked: Boolean, enabled: Boolean, showDivider: Boolean, switchAction: (SwitchType, Boolean) -> Unit) =
    PreferenceSwitch(SwitchType.PUSH_NOTIFICATIONS, stringResource(R.string.notification_prefs_push), checked, enabled, showDivider, switchAction)

@Composable
fun SmsSwitch(checked: Boolean, enabled: Boolean, showDivider: Boolean, switchAction: (SwitchType, Boolean) -> Unit) =
    PreferenceSwitch(SwitchType.SMS, stringResource(R.string.notification_prefs_sms), checked, enabled, showDivider, switchAction)

@Composable
fun MarketingSwitch(checked: Boolean, enabled: Boolean, showDivider: Boolean, switchAction: (SwitchType, Boolean) -> Unit) =
    PreferenceSwitch(SwitchType.MARKETING, stringResource(R.string.notification_prefs_marketing), checked, enabled, showDivider, switchAction)

/** The note under the switches; it says why SMS can't be changed when it can't. */
@Composable
fun SwitchesFooter(isSmsEnabled: Boolean) {
    // The footer depends only on isSmsEnabled: true shows the general note, false shows the text
    // saying SMS is unavailable.
    Text(
        stringResource(if (isSmsEnabled) R.string.notification_prefs_footer else R.string.notification_prefs_footer_sms_unavailable),
        Modifier.padding(horizontal = ThemeValues.spacings.medium),
        style = ThemeValues.typography.caption,
        color = ThemeValues.colors.contentSubdued,
    )
}

@Composable
fun EmailSectionHeader() {
    // This header uses the same heading style and inset as the main switches header.
    Text(
        stringResource(R.string.notification_prefs_email_header),
        Modifier.padding(horizontal = ThemeValues.spacings.medium),
        style = ThemeValues.typography.heading,
        color = ThemeValues.colors.content,
    )
}

/** The email switch, changeable only while it is among the [enabled] switches. */
@Composable
fun EmailSwitches(emailChecked: Boolean, enabled: List<SwitchType>, showDivider: Boolean, switchAction: (SwitchType, Boolean) -> Unit) =
    PreferenceSwitch(SwitchType.EMAIL, stringResource(R.string.notification_prefs_email), emailChecked, SwitchType.EMAIL in enabled, showDivider, switchAction)

/** Whether the email offers are on; shown, not changed, here. */
@Composable
fun ChildSwitch(checked: Boolean) =
    PreferenceSwitch(SwitchType.EMAIL_OFFERS, stringResource(R.string.notification_prefs_email_offers), checked, false, false) { _, _ -> }
