/*
 * Draws the delivery part of the checkout customer details screen from its parameters alone. The
 * top row shows the chosen method's icon and name. Tapping it hands
 * BottomSheetType.DELIVERY_METHOD to the caller's currentBottomSheet callback. For a
 * DroneDeliveryMethod, a safety row follows whose icon and subtitle switch on consentGiven, and
 * tapping it calls onSafetyInformationClicked. An inline error notification is added below when
 * showError is true. Neither function keeps any state, so the caller must update consentGiven and
 * showError after handling the callbacks.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import checkout.R
import com.privomex.pie2.components.InlineNotification
import com.privomex.pie2.components.StatusLevel
import com.privomex.pie2.utils.TextSequence
import pie.R as PieR
import checkout.customerdetails.nav.BottomSheetType
import settings.ui.compose.SectionDivider
import theme.ThemeValues

@Composable
fun DeliveryMethod(
    deliveryMethod: CustomerDetailsIcon,
    consentGiven: Boolean,
    showError: Boolean,
    currentBottomSheet: (BottomSheetType) -> Unit,
    onSafetyInformationClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background sits on the outer column, so the title, rows and error all share the same
    // background colour.
    Column(modifier = modifier.background(ThemeValues.colors.background)) {
        SectionTitle(Modifier.padding(horizontal = ThemeValues.spacing.medium), "Delivery")
        Column {
            // The whole row is clickable but only reports the request; opening the sheet is left
            // to the caller.
            Row(
                modifier = Modifier.clickable { currentBottomSheet(BottomSheetType.DELIVERY_METHOD) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DetailsIcon(
                    modifier = Modifier.padding(ThemeValues.spacing.medium),
                    painter = painterResource(deliveryMethod.iconRes),
                    tint = ThemeValues.colors.iconBrand,
                    iconSize = 24.dp,
                    containerSize = 32.dp,
                )
                // weight(1f) gives the name column all leftover width, which pushes the chevron
                // icon to the end edge.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = ThemeValues.spacing.medium),
                ) {
                    Text(text = deliveryMethod.name)
                }
                Spacer(Modifier)
                DetailsIcon(
                    modifier = Modifier.padding(ThemeValues.spacing.medium),
                    painter = painterResource(PieR.drawable.ic_pie_chevron_chevron_right_large),
                    tint = ThemeValues.colors.iconSubtle,
                )
            }
            // Drone deliveries need the customer to go through the safety information
            if (deliveryMethod is DroneDeliveryMethod) {
                // consentGiven only reaches the output through this row, so it has no visible
                // effect for non-drone methods.
                SafetySection(
                    consentGiven = consentGiven,
                    onClick = onSafetyInformationClicked,
                )
            }
            // This check does not depend on the method type, so the error appears whenever
            // showError is true, even for a non-drone method.
            if (showError) {
                InlineNotification(
                    TextSequence("Please review and accept the drone safety information to continue"),
                    StatusLevel.Error,
                    Modifier
                        .padding(
                            start = ThemeValues.spacing.medium,
                            end = ThemeValues.spacing.medium,
                            bottom = ThemeValues.spacing.medium,
                        )
                        .clip(ThemeValues.shapes.medium),
                )
            }
        }
    }
}

/**
 * Draws a divider and then a tappable row. When consentGiven is true, the shield icon becomes a
 * check icon and the subtitle string changes, while the title stays the same.
 */
@Composable
private fun SafetySection(consentGiven: Boolean, onClick: () -> Unit) {
    val changedIcon =
        if (consentGiven) PieR.drawable.ic_pie_functionality_check else PieR.drawable.ic_pie_people_user_shield
    SectionDivider(Modifier)
    // Tests can find this row through the test tag string, so renaming it breaks any lookup that
    // uses the old value.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .testTag("SAFETY_SECTION_TEST_TAG"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DetailsIcon(
            modifier = Modifier.padding(ThemeValues.spacing.medium),
            painter = painterResource(changedIcon),
            tint = ThemeValues.colors.iconBrand,
            iconSize = 24.dp,
            containerSize = 32.dp,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = ThemeValues.spacing.medium),
        ) {
            Text(text = stringResource(R.string.drone_safety_information_title))
            // With consentGiven false, the subtitle asks for review. Once it turns true, the
            // consent-given string replaces it.
            val text = if (consentGiven) {
                stringResource(R.string.drone_safety_information_consent_given)
            } else {
                stringResource(R.string.drone_safety_information_subtitle)
            }
            Text(text = text, style = ThemeValues.typography.bodySmall)
        }
        Spacer(Modifier)
        DetailsIcon(
            modifier = Modifier.padding(ThemeValues.spacing.medium),
            painter = painterResource(PieR.drawable.ic_pie_chevron_chevron_right_large),
            tint = ThemeValues.colors.iconSubtle,
        )
    }
}
