/*
 * Models of the settings sections, each carrying the click handler of its row. The links section
 * is itself a divider-row item of the settings list. Link and delete-account rows are told apart
 * only by their subclass.
 */
package settings.model

import model.SettingsItem

object SettingsSectionModels {
    data class AppVersionSection(val versionText: String, val onClick: () -> Unit)

    sealed class DeleteAccountSection(val onClick: () -> Unit) {
        class Guest(onClick: () -> Unit) : DeleteAccountSection(onClick)
        class Account(onClick: () -> Unit) : DeleteAccountSection(onClick)
    }

    data class LogoutSection(val onClick: () -> Unit)

    data class LinksSection(val links: List<LinkItem>) : SettingsItem.DividerRowItem {
        /**
         * The section is its own list item, so the item hands back itself.
         */
        override val linksSection: LinksSection get() = this
    }
}

sealed class LinkItem(val onClick: () -> Unit) {
    class Legal(onClick: () -> Unit) : LinkItem(onClick)
    class Corporate(onClick: () -> Unit) : LinkItem(onClick)
    class Courier(onClick: () -> Unit) : LinkItem(onClick)
    class Partner(onClick: () -> Unit) : LinkItem(onClick)
}
