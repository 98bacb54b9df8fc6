package config

import android.content.res.Resources
import app.brand.CountryCode
import com.renvalio.app.R
import text.LocalizedText

/**
 * The basket's deposit sheet texts for the market: [DepositInfoTexts.title] is the sheet's body,
 * [DepositInfoTexts.additionalData] the link's text and [DepositInfoTexts.description] the link's
 * address. Only Ireland's deposit return scheme has a page to link; elsewhere the sheet has no link.
 */
class DepositInfoTextConfig(private val resources: Resources, private val countryCode: CountryCode) {
    fun get(): DepositInfoTexts = DepositInfoTexts(
        title = LocalizedText.fromStringRes(R.string.customer_details_form_label_deposit_info_subtitle),
        additionalData = if (countryCode == CountryCode.IE) LocalizedText.fromStringRes(R.string.customer_details_form_label_deposit_info_link_text_ie) else LocalizedText.Plain(""),
        description = if (countryCode == CountryCode.IE) resources.getString(R.string.checkout_deposit_return_url_ie) else "",
    )
}

data class DepositInfoTexts(val title: LocalizedText, val additionalData: LocalizedText, val description: String)
