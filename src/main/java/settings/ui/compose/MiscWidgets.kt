/*
 * Holds three settings-screen widgets, each turning one SettingsSectionModels section into UI: a
 * centred, tappable app version caption, a delete row whose label depends on whether the section
 * is the Guest or the Account variant, and a logout row. The delete and logout widgets reuse
 * SettingsRow and SectionDivider. All three take their click behaviour from the model rather than
 * deciding it here.
 */
package settings.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pieicons.R.drawable as DrawableResources
import settings.model.SettingsSectionModels
import settings.R.string as StringResources
import theme.ThemeValues

@Composable
internal fun AppVersionNumberWidget(
    displayAppVersionNumberSection: SettingsSectionModels.AppVersionSection,
    modifier: Modifier = Modifier,
) {
    // The background comes before the padding in the chain, so the themed colour also fills the
    // medium side insets and the large bottom inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeValues.colors.background)
            .padding(
                start = ThemeValues.spacings.medium,
                end = ThemeValues.spacings.medium,
                bottom = ThemeValues.spacings.large,
            ),
    ) {
        // heightIn sets only a minimum, so at least 48dp of space stays above the version text.
        Spacer(modifier = Modifier.heightIn(min = 48.dp))

        // Only the caption itself is clickable, not the whole column, so the tap target is the
        // text's own bounds, centred horizontally.
        Text(
            text = displayAppVersionNumberSection.versionText,
            color = ThemeValues.colors.contentSubdued,
            style = ThemeValues.typography.caption,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable(enabled = true, onClick = displayAppVersionNumberSection.onClick),
        )

        Spacer(modifier = Modifier.height(ThemeValues.spacings.large))
    }
}

@Composable
internal fun DeleteAccountWidget(
    displayDeleteAccountSection: SettingsSectionModels.DeleteAccountSection,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Both variants share the trash icon and the test tag, so a UI test finds this row under
        // one tag whether the session is a guest or an account. Only the label differs.
        when (displayDeleteAccountSection) {
            is SettingsSectionModels.DeleteAccountSection.Guest -> SettingsRow(
                DrawableResources.ic_pie_functionality_trash,
                stringResource(StringResources.settings_delete_guest_session),
                displayDeleteAccountSection.onClick,
                testTag = "settings_test_tag_delete_account",
            )
            is SettingsSectionModels.DeleteAccountSection.Account -> SettingsRow(
                DrawableResources.ic_pie_functionality_trash,
                stringResource(StringResources.main_settings_option_delete_account),
                displayDeleteAccountSection.onClick,
                testTag = "settings_test_tag_delete_account",
            )
        }
        SectionDivider()
    }
}

@Composable
internal fun LogOutSectionWidget(
    displayLogoutSection: SettingsSectionModels.LogoutSection,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        SettingsRow(
            DrawableResources.ic_pie_functionality_log_out,
            stringResource(StringResources.main_settings_option_logout),
            displayLogoutSection.onClick,
            testTag = "settings_test_tag_log_out",
        )
    }
    SectionDivider()
}
