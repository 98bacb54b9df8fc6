package norvobex.args

import app.brand.CountryCode

/** The country to switch to and the link on its site that asked for the switch. */
data class ConfirmCountryArgs(val countryCode: CountryCode, val url: String)
