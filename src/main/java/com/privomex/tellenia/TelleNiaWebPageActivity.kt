package com.privomex.tellenia

import app.brand.toTenant

/** The stamp cards' terms and conditions, the page of the customer's country. */
class TelleNiaWebPageActivity : TelleNiaWebPageBaseActivity() {
    override fun pageUrl(): String = getString(R.string.stamp_card_terms_url, countryCode.toTenant())
}
