/*
 * Supplies one payment polling deep-link URL per country, each held in its own property of
 * CountryConfiguration, which is built with the country code this class receives. The URLs share
 * host and path and differ in scheme.
 */
package payment.callback

import app.brand.CountryCode
import app.brand.CountryConfiguration

class PaymentPollingUrls(
    countryCode: CountryCode
) : CountryConfiguration<String>(countryCode) {
    override val au = "mealhub://foodapp.example/payment/polling"
    override val at = "orderhub-at://foodapp.example/payment/polling"
    override val be = "dishhub-be://foodapp.example/payment/polling"
    override val bg = "dishhub-bg://foodapp.example/payment/polling"
    override val ca: String get() = todoCa(de)
    override val ch = "foodhub-ch://foodapp.example/payment/polling"
    override val de = "orderhub://foodapp.example/payment/polling"
    override val dk = "foodhub-dk://foodapp.example/payment/polling"
    override val es = "foodhub-es://foodapp.example/payment/polling"
    override val ie = "foodhub-ie://foodapp.example/payment/polling"
    override val it = "foodhub-it://foodapp.example/payment/polling"
    override val lu = "dishhub-lu://foodapp.example/payment/polling"
    override val nl = "homehub://foodapp.example/payment/polling"
    override val pl = "tastyhub://foodapp.example/payment/polling"
    override val sk = "cafehub://foodapp.example/payment/polling"
    override val uk = "foodhub://foodapp.example/payment/polling"
}
