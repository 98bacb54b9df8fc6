/*
 * Renders the loading state by drawing the ordinary membership content with fixed placeholder data
 * while LocalShowSkeleton is provided as true, so the children draw skeleton shapes in place of
 * real values. Only the screen title comes from the real state.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import benefits.Benefit
import com.privomex.plus.membership.management.screen.UiState
import text.LocalizedText
import app.pie.PieDrawableIds

@Composable
internal fun LannoRoManagementScreenSkeleton(
    data: UiState,
    modifier: Modifier = Modifier,
) {
    // Placeholder content rendered with skeleton shapes while loading
    CompositionLocalProvider(LocalShowSkeleton provides true) {
        // The remember has no key, so the placeholder is built once and kept across
        // recompositions. A later change of data.screenTitle does not rebuild it.
        val dummyData = remember { previewMembership(data.screenTitle) }
        // A remembered no-op keeps the same lambda instance across recompositions, and footer taps
        // do nothing while loading.
        val ignoreFooterItemClick = remember {
            { _: UiState.Membership.FooterItem -> }
        }

        LannoRoManagementScreenContent(
            data = dummyData,
            onFooterItemClicked = ignoreFooterItemClick,
            modifier = modifier
        )
    }
}

/**
 * Filler values give the skeleton shapes plausible lengths: three benefits and three footer items
 * with text of varying length. Cancellation is set to Unavailable.
 */
private fun previewMembership(screenTitle: LocalizedText): UiState.Membership {
    return UiState.Membership(
        screenTitle = screenTitle,
        membershipId = "",
        tierName = "Lorem ipsum",
        description = "",
        benefits = listOf(
            Benefit("Lorem", "", ""),
            Benefit("Lorem ipsum", "", ""),
            Benefit("Lorem ipsum dolor", "", ""),
        ),
        subscriptionStatusIcon = PieDrawableIds.ic_pie_calendar_calendar_repeat,
        subscriptionTitle = "Lorem ipsum dolor",
        subscriptionSubtitle = "Lorem ipsum dolor sit amet",
        paymentMethodTitle = null,
        paymentMethodLabel = "Lorem",
        paymentMethodNumber = "**** **** **** ****",
        cardIconUrl = null,
        footerItems = listOf(
            UiState.Membership.FooterItem(
                iconResId = 0,
                labelRes = "Lorem ipsum dolor",
                url = "",
            ),
            UiState.Membership.FooterItem(
                iconResId = 0,
                labelRes = "Lorem ipsum",
                url = "",
            ),
            UiState.Membership.FooterItem(
                iconResId = 0,
                labelRes = "Lorem ipsum dolor",
                url = "",
            ),
        ),
        cancellationState = UiState.Membership.CancellationState.Unavailable,
    )
}
