package model

import androidx.annotation.StringRes
import model.SettingsSections.DisplayAccountSection
import model.SettingsSections.DisplaySalutationSection
import settings.model.SettingsSectionModels
import settings.ui.model.AppSectionModel

/**
 * One block of the settings list, in the order the list shows them. Each block carries the model
 * that its widget draws.
 */
sealed interface SettingsItem {

    /** The salutation at the top: logged out, guest, or the signed-in user's name. */
    sealed class ProfileRowItem(val section: DisplaySalutationSection) : SettingsItem {
        class Detailed(action: () -> Unit, onProfileClick: () -> Unit) :
            ProfileRowItem(DisplaySalutationSection.LoggedOut(onClickRegister = action, onClickLogIn = onProfileClick))

        sealed class Simple(section: DisplaySalutationSection) : ProfileRowItem(section) {
            data object Empty : Simple(DisplaySalutationSection.LoggedIn.Guest)
            class Named(name: String, initials: String, isTablet: Boolean, action: () -> Unit) :
                Simple(DisplaySalutationSection.LoggedIn.NativeOrSocial(name, initials, isTablet, action))
        }

        class Salutation(section: DisplaySalutationSection) : ProfileRowItem(section)
    }

    /** The help card. */
    data class TextRowItem(val action: () -> Unit) : SettingsItem

    /** The account section. */
    sealed class ToggleRowItem(val section: DisplayAccountSection) : SettingsItem {
        class Group(options: List<ListDetail>) : ToggleRowItem(DisplayAccountSection.Rows(options.map(ListDetail::toAccountItem)))
        class Detailed(options: List<ListDetail>) : ToggleRowItem(DisplayAccountSection.Header(options.map(ListDetail::toAccountItem)))
        class Account(section: DisplayAccountSection) : ToggleRowItem(section)
    }

    /** The app section (country, location, language, notifications, theme...). */
    interface ButtonRowItem : SettingsItem {
        val content: AppSectionModel.Content
    }

    /** The feedback block. */
    data class VersionRowItem(val action: () -> Unit) : SettingsItem

    /** The useful links. */
    interface DividerRowItem : SettingsItem {
        val linksSection: SettingsSectionModels.LinksSection
    }

    /** The log-out row. */
    data class SectionTitleItem(val action: () -> Unit) : SettingsItem

    /** The delete account (or guest session) row. */
    sealed class InfoRowItem(val section: SettingsSectionModels.DeleteAccountSection) : SettingsItem {
        class Primary(action: () -> Unit) : InfoRowItem(SettingsSectionModels.DeleteAccountSection.Account(action))
        class Secondary(action: () -> Unit) : InfoRowItem(SettingsSectionModels.DeleteAccountSection.Guest(action))
    }

    /** The app version at the bottom. */
    data class ValueRowItem(val versionNumber: String, val action: () -> Unit) : SettingsItem
}

/** A row of the account section as the list describes it. */
sealed class ListDetail(val action: () -> Unit) {
    class Action(action: () -> Unit) : ListDetail(action)
    class Link(action: () -> Unit) : ListDetail(action)
    class Badge(action: () -> Unit) : ListDetail(action)
    class Balance(val value: BalanceStatus, action: () -> Unit) : ListDetail(action)
    class Named(val name: String, val value: BalanceStatus, action: () -> Unit) : ListDetail(action)

    fun toAccountItem(): AccountItem = when (this) {
        is Action -> AccountItem.PersonalInformation(action)
        is Link -> AccountItem.ChangePassword(action)
        is Badge -> AccountItem.DeliveryAddresses(action)
        is Balance -> AccountItem.AccountCredit(value, onClick = action)
        is Named -> AccountItem.LanraLia(name, value, onClick = action)
    }
}

/** A balance shown at the end of a row. */
sealed interface BalanceStatus {
    data class Loaded(val amount: String) : BalanceStatus
    data object Loading : BalanceStatus
    data object Unavailable : BalanceStatus
}

/** A row of the account section. */
sealed class AccountItem(val onClick: () -> Unit) {
    class PersonalInformation(onClick: () -> Unit) : AccountItem(onClick)
    class ChangePassword(onClick: () -> Unit) : AccountItem(onClick)
    class DeliveryAddresses(onClick: () -> Unit) : AccountItem(onClick)
    class AccountCredit(val balance: BalanceStatus, val currency: String = "", onClick: () -> Unit) : AccountItem(onClick)
    class LanraLia(val title: String, val balance: BalanceStatus, val currency: String = "", onClick: () -> Unit) : AccountItem(onClick)
    class JetPlus(val title: String, onClick: () -> Unit) : AccountItem(onClick)
    class UnlimitedFreeDelivery(@StringRes val name: Int, onClick: () -> Unit) : AccountItem(onClick)
    class Other(val title: String, onClick: () -> Unit) : AccountItem(onClick)
}

object SettingsSections {

    sealed class DisplayAccountSection(val items: List<AccountItem>) {
        /** With the "Your account" title. */
        class Header(items: List<AccountItem>) : DisplayAccountSection(items)
        class Rows(items: List<AccountItem>) : DisplayAccountSection(items)
    }

    sealed interface DisplaySalutationSection {
        data class LoggedOut(val onClickRegister: () -> Unit, val onClickLogIn: () -> Unit) : DisplaySalutationSection
        sealed interface LoggedIn : DisplaySalutationSection {
            data object Guest : LoggedIn
            data class NativeOrSocial(val name: String, val email: String, val isSocial: Boolean, val onClick: () -> Unit) : LoggedIn
        }
    }
}
