/*
 * Renders the membership consent block from a single consent state. Nothing is drawn unless the
 * state is visible; otherwise a checkbox, an optional clickable link and an optional error notice
 * are stacked in a column. The checkbox's checked value is read from the state, and changes only
 * go out through onCheckedChange, so whoever holds the state decides what is shown.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.InlineNotification
import com.privomex.pie2.components.StatusLevel
import com.privomex.pie2.utils.TextSequence
import com.renvalio.checkout.customerdetails.model.MembershipConsentState as AgeVerificationState
import theme.ThemeValues

@Composable
fun MembershipConsentSection(
    membershipConsentState: AgeVerificationState,
    onCheckedChange: (Boolean) -> Unit,
    onLinkClick: (() -> Unit)?,
) {
    if (membershipConsentState.isVisible) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 48dp minimum height keeps the checkbox row, like the link below, at least a
            // standard touch target tall.
            PieCheckbox(
                label = AccessibleLabel.Text(membershipConsentState.text),
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .sizeIn(minHeight = 48.dp)
                    .padding(bottom = ThemeValues.spacings.medium),
                checked = membershipConsentState.isChecked
            )
            // The link needs both a handler and a non-null, non-empty second value in linkLabel.
            // For example, a null linkLabel or a pair with an empty second value hides it, so
            // orEmpty below never renders blank clickable text.
            if (onLinkClick != null && !membershipConsentState.linkLabel?.second.isNullOrEmpty()) {
                Text(
                    text = membershipConsentState.linkLabel?.second.orEmpty(),
                    modifier = Modifier
                        .sizeIn(minHeight = 48.dp)
                        .padding(start = ThemeValues.spacings.large)
                        .clickable { onLinkClick() }
                    ,
                    color = ThemeValues.colors.onSurface,
                    style = ThemeValues.typography.bodyMedium
                )
            }
            // Only hasError decides this notice, whatever the checked value. It sits below the
            // checkbox and link.
            if (membershipConsentState.hasError) {
                InlineNotification(
                    text = TextSequence(stringResource(id = checkoutui.R.string.checkout_details_membership_consent_error)),
                    statusLevel = StatusLevel.Error,
                    modifier = Modifier.padding(bottom = ThemeValues.spacings.medium)
                )
            }
        }
    }
}
