/*
 * Lays out a loaded membership as a vertically scrolling column: the subscription section, a
 * themed divider, then either the footer links or a footer skeleton. A divider overlay outside the
 * column reacts to the scroll position.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.plus.membership.management.screen.UiState
import theme.ThemeValues

@Composable
fun LannoRoManagementScreenContent(
    data: UiState.Membership,
    onFooterItemClicked: (UiState.Membership.FooterItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // The Box lets ObscureDivider be drawn over the scrolling column without scrolling along with
    // it.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            Modifier
                .verticalScroll(scrollState)
        ) {
            LannoRoMySubscriptionSection(
                heading = data.tierName,
                benefits = data.benefits,
                icon = data.subscriptionStatusIcon,
                scheduledPaymentText = data.subscriptionTitle,
                scheduledPaymentStatus = data.subscriptionSubtitle,
                scheduledPaymentDate = data.paymentMethodTitle,
                cardType = data.paymentMethodLabel,
                cardNumber = data.paymentMethodNumber,
                cardExpiry = data.cardIconUrl
            )
            Divider(
                thickness = ThemeValues.spacing.medium,
                color = ThemeValues.colors.divider
            )
            // The skeleton flag, not the data, picks the footer. Placeholder footer items are
            // never shown as clickable rows.
            if (LocalShowSkeleton.current) {
                LannoRoManagementFooterSkeleton()
            } else {
                LannoRoManagementFooter(
                    footerItems = data.footerItems.filterNotNull(),
                    onItemClicked = onFooterItemClicked,
                )
            }
        }
        // Passes true once the content has scrolled. For example, a scroll value of 0 gives false
        // and any positive offset gives true.
        ObscureDivider(scrollState.value > 0)
    }
}
