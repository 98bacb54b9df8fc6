/*
 * Builds the confirmation dialogs for switching country as two stateless PieDialog composables,
 * each with stacked confirm and cancel buttons. The JE-country dialog joins a description string
 * and a bottom paragraph that getBottomText picks from the DeviceChecker state and the canReopen
 * flag. The non-JE dialog fills a single string. In both, the confirm button passes the caller's
 * own arguments back through its callback.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import address.CustomerAddresses
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.utils.Action
import com.renvalio.location.oneaddressautocomplete.RestaurantsAndFilters
import country.Country
import app.brand.CountryCode
import countryswitch.CountrySwitchStrings
import formatting.formatDisplayText
import user.DeviceChecker

@Composable
internal fun SwitchToJECountryDialog(
    onSwitchToJECountryConfirmed: (CountryCode, RestaurantsAndFilters) -> Unit,
    onSwitchToJECountryCancelled: () -> Unit,
    countryCode: CountryCode,
    userCategory: DeviceChecker,
    addressSource: RestaurantsAndFilters,
    canReopen: Boolean,
    @StringRes countryNameRes: Int,
    modifier: Modifier = Modifier,
) {
    // The first placeholder takes the selected country's name and the second the formatted JE name
    // from countryCode.name. The bottom paragraph follows after a blank line, so a guest sees the
    // description, an empty line, then the session-ends text.
    val description = stringResource(
        CustomerAddresses.change_country_to_je_country_dialog_description,
        stringResource(countryNameRes),
        formatDisplayText(jeCountryName(countryCode.name)),
    ) + "\n\n" + getBottomText(userCategory, canReopen, countryNameRes)
    PieDialog(
        modifier = modifier.testTag("switch_non_je_country_test_tag"),
        title = stringResource(CustomerAddresses.change_country_dialog_title),
        text = description,
        actions = DialogActions(
            style = DialogActions.ButtonLayout.Stacked,
            mainAction = Action(
                label = stringResource(CustomerAddresses.yes_button),
                action = { onSwitchToJECountryConfirmed(countryCode, addressSource) },
            ),
            secondaryAction = Action(
                label = stringResource(CustomerAddresses.cancel),
                action = onSwitchToJECountryCancelled,
            ),
        ),
    )
}

@Composable
@Suppress("LongParameterList")
internal fun SwitchToNonJECountryDialog(
    onSwitchToNonJECountryConfirmed: (String) -> Unit,
    onSwitchToNonJECountryCancelled: () -> Unit,
    @StringRes countryNameRes: Int,
    link: String,
    countryCode: Country,
    modifier: Modifier = Modifier,
) {
    PieDialog(
        modifier = modifier.testTag("switch_to_non_je_country_test_tag"),
        title = stringResource(CustomerAddresses.change_country_dialog_title),
        text = stringResource(
            CustomerAddresses.change_country_to_non_je_country_dialog_description,
            stringResource(countryNameRes),
            formatDisplayText(jeCountryName(countryCode.name)),
            stringResource(countryNameRes),
        ),
        actions = DialogActions(
            style = DialogActions.ButtonLayout.Stacked,
            mainAction = Action(
                label = stringResource(CustomerAddresses.continue_button),
                action = { onSwitchToNonJECountryConfirmed(link) },
            ),
            secondaryAction = Action(
                label = stringResource(CustomerAddresses.cancel),
                action = onSwitchToNonJECountryCancelled,
            ),
        ),
    )
}

/**
 * This has to be composable because stringResource can only be read during composition.
 */
@Composable
private fun getBottomText(
    userCategory: DeviceChecker,
    canReopen: Boolean,
    @StringRes countryNameRes: Int,
): String {
    // The when has no else branch, so any new DeviceChecker case needs its own branch here before
    // this compiles. canReopen is read only for LoggedIn: true gives the same reopen text as
    // LoggedOut, and false gives the log-out text.
    return when (userCategory) {
        DeviceChecker.Guest -> stringResource(
            CountrySwitchStrings.confirm_country_guest_session_ends_desc_bottom,
            stringResource(countryNameRes),
        )
        DeviceChecker.LoggedOut -> stringResource(
            CountrySwitchStrings.confirm_country_reopens_desc_bottom,
            stringResource(countryNameRes),
        )
        DeviceChecker.LoggedIn -> {
            if (canReopen) {
                stringResource(
                    CountrySwitchStrings.confirm_country_reopens_desc_bottom,
                    stringResource(countryNameRes),
                )
            } else {
                stringResource(
                    CountrySwitchStrings.confirm_country_log_out_desc_bottom,
                    stringResource(countryNameRes),
                )
            }
        }
    }
}
