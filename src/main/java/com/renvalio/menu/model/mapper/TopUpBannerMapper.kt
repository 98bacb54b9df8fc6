/*
 * Builds a banner showing the formatted top-up amount, but only during a top-up order flow while
 * the basket is empty.
 */
package com.renvalio.menu.model.mapper

import basket.BasketItemEvent
import basket.DomainOrderFlow
import basket.isTopUpOrderFlow
import display.TopUpBanner
import money.MoneyFormatter

class TopUpBannerMapper(private val moneyFormatter: MoneyFormatter) {
    fun mapTopUpBanner(domainOrderFlow: DomainOrderFlow?, domainBasketTray: BasketItemEvent): TopUpBanner? =
        if (domainOrderFlow.isTopUpOrderFlow && domainBasketTray.itemCount <= 0) {
            TopUpBanner(
                (domainOrderFlow as DomainOrderFlow.TopUpOrderFlow).topUpAmount
                    .let { moneyFormatter.format(it, true) }
            )
        } else {
            null
        }
}
