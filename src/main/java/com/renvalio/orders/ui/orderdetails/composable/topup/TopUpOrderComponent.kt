package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.review.ui.TopUpPartnerCarouselUiModel
import theme.OrdersTheme

/**
 * The top-up offer: its header (the offer and its minimum order) and a row of the partners' cards,
 * each opening that partner for the top-up; showing it is reported once.
 */
@Composable
fun TopUpOrderComponent(item: TopUpPartnerCarouselUiModel, onTopUpPartnerClick: (String) -> Unit) {
    val context = LocalContext.current
    LaunchedEffect(Unit) { item.onViewAction() }
    Column(Modifier.fillMaxWidth().padding(OrdersTheme.spacing.medium)) {
        Text(item.header.title.resolve(context.resources))
        Text(item.header.subtitle.resolve(context.resources))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(OrdersTheme.spacing.medium)) {
            items(item.partnerList, key = { it.id }) { partner -> TopUpPartnerCard(partner, onTopUpPartnerClick) }
        }
    }
}
