/*
 * Presents the tri-state checkbox as a two-state "remember saved details" checkbox. The checked
 * flag maps to Checked or Unchecked, and a click reports the inverted value, leaving the caller to
 * own and update the state.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.CheckboxLabel
import com.privomex.pie.components.PieTriStateCheckbox
import com.privomex.pie.components.ToggleState
import resources.R

@Composable
public fun RememberCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val label = CheckboxLabel.TextLabel(
        text = stringResource(R.string.checkout_details_select_payment_saved_details_checkbox),
    )
    PieTriStateCheckbox(
        modifier = modifier,
        label = label,
        onClick = { onCheckedChange(!checked) },
        state = if (checked) ToggleState.Checked else ToggleState.Unchecked,
    )
}
