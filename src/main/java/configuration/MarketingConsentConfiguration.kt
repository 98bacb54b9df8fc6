package configuration

import app.checkout.state.MarketingDefaultOption

/** The checkout's marketing consent: the customer is opted out until they tick the box. */
class MarketingConsentConfiguration {
    data class MarketingConsentInfo(val defaultOption: MarketingDefaultOption = MarketingDefaultOption.DEFAULT_OPT_OUT)
}
