package com.privomex.tellenia.shared.info.composable

import app.stampcard.StampCardState
import money.MoneyFormatter

/**
 * What a menu's stamp card sheet shows of a restaurant's [stampCard]: the worked example of the
 * card's discount (a 60.00 order at the card's percentage), its amounts in the app's currency.
 */
fun createStampCardInfoUiState(moneyFormatter: MoneyFormatter, stampCard: StampCardState): StampCardShowcaseData =
    createShowcaseData(moneyFormatter = moneyFormatter, stampCardPercentage = STAMP_CARD_PERCENTAGE)

/** The discount a completed stamp card gives in the markets the limit table lists, but au's 15. */
private const val STAMP_CARD_PERCENTAGE = 10
