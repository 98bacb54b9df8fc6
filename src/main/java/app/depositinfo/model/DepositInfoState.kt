package app.depositinfo.model

import app.brand.CountryCode
import text.LocalizedText

/** What the deposit info screen shows. */
sealed interface DepositInfoState {
    /**
     * The market's deposit text ([title]); [link] is the address of its deposit return scheme's
     * page, opened by [learnMoreText], empty where the market has none.
     */
    data class Loaded(
        val country: CountryCode,
        val title: LocalizedText,
        val link: String,
        val learnMoreText: LocalizedText,
    ) : DepositInfoState
}
