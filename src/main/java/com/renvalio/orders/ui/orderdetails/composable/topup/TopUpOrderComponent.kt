/*
 * Renders the top-up partner carousel. It shows a header built from the model's header fields,
 * then a horizontal row of partner cards. Each card is handed onTopUpPartnerClick.
 */
package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.review.ui.TopUpPartnerCarouselUiModel
import theme.OrdersTheme

/**
 * The top-up offer: its header (the offer and its minimum order) and a row of the partners' cards,
 * each opening that partner for the top-up; showing it is reported once.
 */
@Composable
fun TopUpOrderComponent(item: TopUpPartnerCarouselUiModel, onTopUpPartnerClick: (String) -> Unit) {
    // Keyed on Unit, so onViewAction runs once each time this enters composition, not on
    // recomposition or when item changes. Leaving and re-entering reports the view again.
    LaunchedEffect(Unit) { item.onViewAction() }
    Column(Modifier.fillMaxWidth().padding(vertical = OrdersTheme.spacing.medium)) {
        TopUpCarouselHeader(
            title = item.header.title,
            subtitle = item.header.subtitle,
            trailingText = item.header.timerTag,
            titleContentDescription = item.header.voiceOverMessage,
            onClick = item.header.onInfoTap,
            subtitleContentDescription = item.header.infoButtonAccessibilityMessage,
            trailingContentDescription = item.header.trailingTag,
        )
        LazyRow(contentPadding = PaddingValues(horizontal = OrdersTheme.spacing.medium), horizontalArrangement = Arrangement.spacedBy(OrdersTheme.spacing.medium)) {
            // Cards are keyed by partner id, so ids must be unique within partnerList, because
            // duplicate LazyRow keys throw.
            items(item.partnerList, key = { it.id }) { partner -> TopUpPartnerCard(partner, onTopUpPartnerClick) }
        }
    }
}
