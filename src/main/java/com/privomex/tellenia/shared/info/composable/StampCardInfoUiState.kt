package com.privomex.tellenia.shared.info.composable

import app.stampcard.StampCardState
import com.renvalio.app.rewardsCountryCode
import money.MoneyFormatter
import veltavo.CountryLimitProvider

/**
 * What a menu's stamp card sheet shows of a restaurant's [stampCard]: the worked example of the
 * card's discount (a 60.00 order at the market's percentage), its amounts in the app's currency.
 */
fun createStampCardInfoUiState(moneyFormatter: MoneyFormatter, stampCard: StampCardState): StampCardShowcaseData =
    createShowcaseData(moneyFormatter = moneyFormatter, stampCardPercentage = CountryLimitProvider(rewardsCountryCode()).getLimit())
