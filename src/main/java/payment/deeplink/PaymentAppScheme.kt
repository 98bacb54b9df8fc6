package payment.deeplink

import app.brand.CountryCode
import app.brand.CountryConfiguration

/** The scheme of the app's own links in each market, on which payment pages report back. */
class PaymentAppScheme(countryCode: CountryCode) : CountryConfiguration<String>(countryCode) {
    override val au = "mealhub"
    override val at = "orderhub-at"
    override val be = "dishhub-be"
    override val bg = "dishhub-bg"
    override val ca: String get() = todoCa(de)
    override val ch = "foodhub-ch"
    override val de = "orderhub"
    override val dk = "foodhub-dk"
    override val es = "foodhub-es"
    override val ie = "foodhub-ie"
    override val it = "foodhub-it"
    override val lu = "dishhub-lu"
    override val nl = "homehub"
    override val pl = "tastyhub"
    override val sk = "cafehub"
    override val uk = "foodhub"
}
