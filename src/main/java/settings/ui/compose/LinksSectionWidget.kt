/*
 * Renders the useful-links block of the settings screen: a title, then one row for each entry of a
 * LinksSection, then a divider. Each LinkItem variant picks its own icon and label, but the click
 * handler comes from the item itself, so behaviour lives in the model and only appearance lives
 * here. createLinksSection builds a section with one item of each of the four kinds and no-op
 * handlers.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pieicons.R.drawable as DrawableResources
import settings.model.LinkItem
import settings.model.SettingsSectionModels
import settings.R.string as StringResources

@Composable
internal fun LinksSectionWidget(
    displayLinksSection: SettingsSectionModels.LinksSection,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        SectionTitle(stringResource(StringResources.settings_useful_links))
        // Rows follow the list order, not the order of the when branches. An empty list leaves
        // only the title and the divider. Only the Legal row carries a test tag.
        displayLinksSection.links.forEach { link ->
            when (link) {
                is LinkItem.Legal -> SettingsRow(
                    DrawableResources.ic_pie_misc_law,
                    stringResource(StringResources.settings_legal_data_privacy),
                    link.onClick,
                    testTag = "settings_test_tag_legal",
                )
                is LinkItem.Corporate -> SettingsRow(
                    DrawableResources.ic_pie_corporate_office,
                    stringResource(StringResources.main_settings_option_corporate_ordering),
                    link.onClick,
                )
                is LinkItem.Courier -> SettingsRow(
                    DrawableResources.ic_pie_travel_transport_moped,
                    stringResource(StringResources.settings_sign_up_courier),
                    link.onClick,
                )
                is LinkItem.Partner -> SettingsRow(
                    DrawableResources.ic_pie_restaurant_restaurant,
                    stringResource(StringResources.main_settings_option_partner_with_us),
                    link.onClick,
                )
            }
        }
        SectionDivider()
    }
}

fun createLinksSection(): SettingsSectionModels.LinksSection {
    // Courier comes before Corporate here, so the widget draws them in that order. Every onClick
    // is an empty lambda, so tapping these rows does nothing.
    return SettingsSectionModels.LinksSection(
        links = listOf(
            LinkItem.Legal {},
            LinkItem.Courier {},
            LinkItem.Corporate {},
            LinkItem.Partner {},
        ),
    )
}
