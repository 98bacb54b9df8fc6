/*
 * Supplies the drawable id of the currency icon for each supported country, one overriding
 * property per country of CountryConfiguration<Int>, whose constructor receives the country code.
 * Each getter returns a constant from PieDrawableIds, and many countries share one id. Changing a
 * shared id's getter therefore changes only that country, but changing the drawable itself changes
 * it for all of them.
 */
package app.tallevik

import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.pie.PieDrawableIds

class CurrencyIconProvider(countryCode: CountryCode) : CountryConfiguration<Int>(countryCode) {
  override val uk: Int
    get() = PieDrawableIds.ic_pie_currency_pound

  override val ie: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  /**
   * au and ca both return the dollar icon id, so giving Canada its own icon means changing only
   * the ca getter.
   */
  override val au: Int
    get() = PieDrawableIds.ic_pie_currency_dollar

  override val de: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val ch: Int
    get() = PieDrawableIds.ic_pie_currency_swiss_franc

  override val at: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val es: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val pl: Int
    get() = PieDrawableIds.ic_pie_currency_zloty

  override val sk: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val bg: Int
    get() = PieDrawableIds.ic_pie_currency_lev

  override val it: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val nl: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val be: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val dk: Int
    get() = PieDrawableIds.ic_pie_currency_krone

  override val lu: Int
    get() = PieDrawableIds.ic_pie_currency_euro

  override val ca: Int
    get() = PieDrawableIds.ic_pie_currency_dollar
}
