package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.utils.Action
import location.R

/** The address is in a country another brand serves: its site can be opened. */
@Composable
internal fun switchToNonJECountryDialog(
    onLinkClicked: (String) -> Unit,
    onCancel: () -> Unit,
    countryName: String,
    countryCode: String,
    url: String,
) = PieDialog(
    title = stringResource(R.string.one_address_autocomplete_switch_country_title, countryName),
    body = stringResource(R.string.one_address_autocomplete_switch_country_other_brand, countryName, countryCode),
    onDismissRequest = onCancel,
    actions = DialogActions(
        mainAction = Action(stringResource(R.string.one_address_autocomplete_switch_country_open), { onLinkClicked(url) }),
        secondaryAction = Action(stringResource(R.string.error_cancel_action), onCancel),
    ),
)

/** The address is in another country this app serves: the app can restart there. */
@Composable
internal fun switchToJECountryDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    countryCode: String,
    countryFlag: String,
    countryName: String,
    isConfirmEnabled: Boolean,
    titleRes: Int,
) = PieDialog(
    title = stringResource(titleRes, countryName),
    body = "$countryFlag $countryName ($countryCode)",
    onDismissRequest = onCancel,
    actions = DialogActions(
        mainAction = Action(stringResource(R.string.one_address_autocomplete_switch_country_confirm), { if (isConfirmEnabled) onConfirm() }),
        secondaryAction = Action(stringResource(R.string.error_cancel_action), onCancel),
    ),
)
