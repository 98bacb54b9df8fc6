package app.tallevik

import app.brand.CountryCode
import app.brand.CountryConfiguration
import resources.StringRes

class TippingSubtitleProvider(countryCode: CountryCode) : CountryConfiguration<Int>(countryCode) {
  /**
   * Moving a country between the two subtitle texts only needs its getter switched to the other
   * resource id; no other code here depends on which one is chosen.
   */
  override val uk: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle

  override val ie: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle

  override val au: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle

  override val ca: Int
    get() = todoCa(de)

  override val de: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val ch: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val at: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val es: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle

  override val pl: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val sk: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val bg: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val it: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle

  override val nl: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val be: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val dk: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2

  override val lu: Int
    get() = StringRes.customer_details_form_label_tipping_info_subtitle_v2
}
