/*
 * Renders the app-settings section as a title, then one row per entry of the given
 * AppSectionModel.Content, then a divider. Each SettingsItem subtype is matched to a fixed icon
 * and title string, and the row receives that item's own click callback. sampleAppSection builds a
 * content model that holds every subtype, with callbacks that do nothing.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.pie.PieDrawableIds
import settings.R
import settings.ui.model.AppSectionModel
import settings.ui.model.SettingsItem

@Composable
fun AppSectionWidget(
    displayAppSection: AppSectionModel.Content,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The section title is the same string for every content; only the rows below it vary.
        SectionTitle(stringResource(id = R.string.main_settings_option_settings))
        // Rows come out in list order, so the caller decides both which items appear and their
        // order. An empty list gives just the title and the divider. Only Country takes its icon
        // and subtitle from the item, with the subtitle resolved here from a string resource id.
        // Only the Notifications and DeleteAppData rows get test tags.
        displayAppSection.items.forEach { item ->
            when (item) {
                is SettingsItem.Country ->
                    FlagSectionRow(item.flag, stringResource(id = R.string.settings_country), item.onCountryDataEntryClick, stringResource(id = item.subtitle))
                is SettingsItem.Location ->
                    SectionRow(PieDrawableIds.ic_pie_location_geolocation, stringResource(id = R.string.main_settings_option_location_services), item.onLocationSettingsClick)
                is SettingsItem.Language ->
                    SectionRow(PieDrawableIds.ic_pie_language_language, stringResource(id = R.string.settings_language), item.onLanguageClick)
                is SettingsItem.Notifications ->
                    SectionRow(PieDrawableIds.ic_pie_notifications_notification, stringResource(id = R.string.settings_notifications), item.onNotificationsClick, testTag = "settings_test_tag_notifications")
                is SettingsItem.Theme ->
                    SectionRow(PieDrawableIds.ic_pie_misc_paintbrush, stringResource(id = R.string.main_settings_option_app_theme), item.onTheme)
                is SettingsItem.DeleteAppData ->
                    SectionRow(PieDrawableIds.ic_pie_misc_ballot_box, stringResource(id = R.string.settings_delete_app_data), item.onDeleteAppClick, testTag = "settings_test_tag_delete_app_data")
                is SettingsItem.SelfExclusion ->
                    SectionRow(PieDrawableIds.ic_pie_agelimit_over_18_filled, stringResource(id = R.string.main_settings_option_self_exclusion), item.onSelfExclusionClick)
                is SettingsItem.Debug ->
                    SectionRow(PieDrawableIds.ic_pie_technology_bug, stringResource(id = R.string.settings_debug), item.onDebugClick)
            }
        }
        // The divider follows the last row, so it sits directly under the title when the list is
        // empty.
        SectionDivider()
    }
}

/**
 * Holds one item of each of the eight subtypes, so rendering it shows every row in this order.
 * Country is given a fixed flag and subtitle id.
 */
fun sampleAppSection() =
    AppSectionModel.Content(
        items =
            listOf(
                SettingsItem.Country(PieDrawableIds.ic_pie_flag_united_kingdom, R.string.main_settings_option_country_switch, onCountryDataEntryClick = {}),
                SettingsItem.Location(onLocationSettingsClick = {}),
                SettingsItem.Language(onLanguageClick = {}),
                SettingsItem.Notifications(onNotificationsClick = {}),
                SettingsItem.Theme(onTheme = {}),
                SettingsItem.DeleteAppData(onDeleteAppClick = {}),
                SettingsItem.SelfExclusion(onSelfExclusionClick = {}),
                SettingsItem.Debug(onDebugClick = {}),
            ),
    )
