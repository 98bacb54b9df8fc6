/*
 * Draws the account block of the settings screen from a DisplayAccountSection: an optional title,
 * then one row per item in list order, then a divider. Each AccountItem subtype is matched in a
 * when and mapped to either SectionRow or BalanceSectionRow, with its own icon and title source.
 * Click handlers are taken straight from the items, so the composable holds no state of its own
 * and redraws whatever section it is given.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import jetplus.R as JetPlusR
import model.AccountItem
import model.SettingsSections.DisplayAccountSection
import pieicons.R as PieIconsR
import settings.R

@Composable
fun AccountSectionWidget(
    displayAccountSection: DisplayAccountSection,
    modifier: Modifier = Modifier
) {
    // The tag on the outer column lets UI tests find the whole section, while the caller's
    // modifier is kept and extended rather than replaced.
    Column(
        modifier = modifier.testTag("settings_test_tag_account_section_widget")
    ) {
        // Only the Header subtype gets the "your account" title, so other subtypes show their rows
        // with no heading above them.
        if (displayAccountSection is DisplayAccountSection.Header) {
            SectionTitle(stringResource(R.string.settings_your_account))
        }

        // Rows appear in the order of the list; an empty list leaves only the title (for Header)
        // and the divider.
        displayAccountSection.items.forEach { item ->
            when (item) {
                is AccountItem.PersonalInformation -> {
                    // The title comes from a fixed string resource and the item's click handler is
                    // passed on unchanged.
                    SectionRow(
                        iconRes = PieIconsR.drawable.ic_pie_people_user,
                        title = stringResource(R.string.settings_personal_information),
                        onClickRow = item.onClick
                    )
                }

                is AccountItem.ChangePassword -> {
                    SectionRow(
                        iconRes = PieIconsR.drawable.ic_pie_lock_lock,
                        title = stringResource(R.string.settings_change_password),
                        onClickRow = item.onClick
                    )
                }

                is AccountItem.DeliveryAddresses -> {
                    SectionRow(
                        iconRes = PieIconsR.drawable.ic_pie_location_location_pin,
                        title = stringResource(R.string.main_settings_option_delivery_addresses),
                        onClickRow = item.onClick
                    )
                }

                is AccountItem.AccountCredit -> {
                    // The item's balance and currency are handed to the row as they are, together
                    // with its click handler.
                    BalanceSectionRow(
                        iconRes = PieIconsR.drawable.ic_pie_pay_account_credit,
                        title = stringResource(R.string.settings_account_credit),
                        amount = item.balance,
                        currency = item.currency,
                        onClick = item.onClick,
                    )
                }

                is AccountItem.LanraLia -> {
                    // Unlike the fixed-resource rows, the title here is text carried by the item,
                    // and the row gets its own test tag so tests can find it.
                    BalanceSectionRow(
                        iconRes = PieIconsR.drawable.ic_pie_pay_takeaway_pay,
                        title = item.title,
                        amount = item.balance,
                        currency = item.currency,
                        testTag = "settings_test_tag_jet_pay"
                    )
                }

                is AccountItem.JetPlus -> {
                    SectionRow(
                        iconRes = JetPlusR.drawable.ic_jet_plus,
                        title = item.title,
                        onClickRow = item.onClick
                    )
                }

                is AccountItem.UnlimitedFreeDelivery -> {
                    // The inner stringResource turns item.name, a string resource id, into text
                    // first, and that text is then used as the format argument of the
                    // free-delivery string.
                    SectionRow(
                        iconRes = JetPlusR.drawable.ic_jet_plus,
                        title = stringResource(
                            R.string.settings_unlimited_free_delivery,
                            stringResource(item.name)
                        ),
                        onClickRow = item.onClick
                    )
                }

                is AccountItem.Other -> {
                    // This uses the same icon as the JetPlus and UnlimitedFreeDelivery rows, with
                    // the title taken from the item.
                    SectionRow(
                        iconRes = JetPlusR.drawable.ic_jet_plus,
                        title = item.title,
                        onClickRow = item.onClick
                    )
                }
            }
        }

        // The divider is added after the loop, so it closes the section even when there are no
        // items.
        SectionDivider()
    }
}
