package app.tallevik

import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * Payment status URL per country. Only the scheme changes per country; host and path are the same
 * everywhere.
 */
class PaymentStatusUrlProvider(countryCode: CountryCode) : CountryConfiguration<String>(countryCode) {
  override val uk: String
    get() = "foodorder-uk://app.example/paymentStatus"

  override val ie: String
    get() = "foodorder-ie://app.example/paymentStatus"

  override val au: String
    get() = "foodorder-au://app.example/paymentStatus"

  override val ca: String
    get() = todoCa(de)

  override val de: String
    get() = "foodorder-de://app.example/paymentStatus"

  override val ch: String
    get() = "foodorder-ch://app.example/paymentStatus"

  override val at: String
    get() = "foodorder-at://app.example/paymentStatus"

  override val es: String
    get() = "foodorder-es://app.example/paymentStatus"

  override val pl: String
    get() = "foodorder-pl://app.example/paymentStatus"

  override val sk: String
    get() = "foodorder-sk://app.example/paymentStatus"

  override val bg: String
    get() = "foodorder-bg://app.example/paymentStatus"

  override val it: String
    get() = "foodorder-it://app.example/paymentStatus"

  override val nl: String
    get() = "foodorder-nl://app.example/paymentStatus"

  override val be: String
    get() = "foodorder-be://app.example/paymentStatus"

  override val dk: String
    get() = "foodorder-dk://app.example/paymentStatus"

  override val lu: String
    get() = "foodorder-lu://app.example/paymentStatus"
}
