/*
 * A single model type holds the app section's rows. In the settings list it is a button-row item,
 * through the ListItem alias for model.SettingsItem, which is a different type from this file's
 * SettingsItem.
 */
package settings.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import model.SettingsItem as ListItem

sealed interface AppSectionModel {
    data class Content(val items: List<SettingsItem>) : AppSectionModel, ListItem.ButtonRowItem {
        /**
         * The content is its own list item, so it hands back itself.
         */
        override val content: Content get() = this
    }
}

/** A row of the app section. */
sealed interface SettingsItem {
    /**
     * flag is a drawable id and subtitle a string id, both resolved by the view.
     */
    data class Country(@DrawableRes val flag: Int, @StringRes val subtitle: Int, val onCountryDataEntryClick: () -> Unit) : SettingsItem
    data class Location(val onLocationSettingsClick: () -> Unit) : SettingsItem
    data class Language(val onLanguageClick: () -> Unit) : SettingsItem
    data class Notifications(val onNotificationsClick: () -> Unit) : SettingsItem
    data class Theme(val onTheme: () -> Unit) : SettingsItem
    data class DeleteAppData(val onDeleteAppClick: () -> Unit) : SettingsItem
    data class SelfExclusion(val onSelfExclusionClick: () -> Unit) : SettingsItem
    data class Debug(val onDebugClick: () -> Unit) : SettingsItem
}
