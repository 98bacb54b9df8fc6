package app.basket.deposit

import text.LocalizedText

/** The deposit info sheet's texts for the market: its header, its body and the terms' address. */
class DepositInfoTextConfig(private val text: DepositInfoText) {
    fun get(): DepositInfoText = text
}

data class DepositInfoText(
    val headerText: LocalizedText,
    val bodyText: LocalizedText,
    val termsUrl: String,
)
