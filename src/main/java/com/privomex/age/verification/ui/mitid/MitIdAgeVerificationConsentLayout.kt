/*
 * Builds the MitID age-verification consent screen: a policy text with one tappable link, a gap,
 * then a full-width primary button. It holds no state of its own beyond the remembered click
 * lambda. Link taps reach onAppInfoClick, button taps reach onConsentClick, and isLoading only
 * changes the button's control state.
 */
package com.privomex.age.verification.ui.mitid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import verification.ui.PolicyLink
import verification.ui.PolicyView
import resources.R
import app.theme.AppTheme

@Composable
fun MitIdAgeVerificationConsentLayout(
    modifier: Modifier = Modifier,
    onConsentClick: () -> Unit = {},
    onAppInfoClick: () -> Unit = {},
    isLoading: Boolean = false,
) {
    val mitIdPolicyText = stringResource(R.string.age_verification_mitid_policy)
    // The single link is given id 0, the same value clickAction tests for. A further link would
    // need its own branch there, or its taps would do nothing.
    val policyLinks = listOf(
        PolicyLink(
            id = 0,
            text = stringResource(R.string.age_verification_mitid_app_info)
        )
    )
    // Only the first link (the app info link) opens the app info sheet
    val clickAction = remember(onAppInfoClick) {
        { index: Int -> if (index == 0) onAppInfoClick() }
    }

    Column(
        modifier = modifier.padding(AppTheme.dimensions.contentPadding.size),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PolicyView(
            text = mitIdPolicyText,
            links = policyLinks,
            onLinkClick = clickAction
        )
        // The spacing comes from the theme's section spacing, so the gap between the policy text
        // and the button follows the theme.
        Spacer(modifier = Modifier.height(AppTheme.dimensions.sectionSpacing.size))

        // While isLoading is true the button shows ControlState.Loading; otherwise it is
        // ControlState.Enabled. onConsentClick is passed either way, so what a tap does during
        // loading is up to PieButton.
        PieButton(
            controlState = if (isLoading) ControlState.Loading() else ControlState.Enabled,
            label = stringResource(R.string.age_verification_mitid_consent_button),
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize2.Large,
            widthMode = WidthMode.Fluid,
            onClick = onConsentClick,
        )
    }
}
