/*
 * Builds the free-delivery promo code for the configured country from the brand name and wraps it
 * as localized text. Both tags are computed once at construction. Each promoCode call builds a
 * CountryConfiguration for the country and returns what its get() yields.
 */
package freedelivery.membership

import app.brand.CountryCode
import app.brand.CountryConfiguration
import branding.VariantStringPicker
import freedelivery.R
import text.LocalizedText
import text.MessageArgument

class FreeDeliveryPromoCodes(
    brandName: VariantStringPicker,
    private val countryCode: CountryCode
) {
    /**
     * Example: if pick() returns "Brand", brandTag is "Brand+" and brandTagNl is "Brand.nl+".
     */
    private val brandTag = brandName.pick() + "+"
    private val brandTagNl = brandName.pick() + ".nl+"

    /**
     * Every overridden country except nl yields the same brandTag.
     */
    private fun createPromoCodeValues(countryCode: CountryCode) =
        object : CountryConfiguration<String>(countryCode) {
            override val at: String get() = brandTag

            override val au: String get() = brandTag

            override val be: String get() = brandTag

            override val bg: String get() = brandTag

            override val ca: String get() = brandTag

            override val ch: String get() = brandTag

            override val de: String get() = brandTag

            override val dk: String get() = brandTag

            override val es: String get() = brandTag

            override val ie: String get() = brandTag

            override val it: String get() = brandTag

            override val lu: String get() = brandTag

            override val nl: String get() =
                brandTagNl // Dutch value has the ".nl" suffix before the '+'

            override val pl: String get() = brandTag

            override val sk: String get() = brandTag

            override val uk: String get() = brandTag
        }

    fun promoCode(): String {
        return createPromoCodeValues(countryCode).get()
    }

    /**
     * With prependWith true, the code becomes the argument of the free_delivery_api_with string
     * resource; otherwise the bare code is the whole text.
     */
    fun buildMessage(prependWith: Boolean): LocalizedText {
        return if (prependWith) {
            LocalizedText.fromResource(
                R.string.free_delivery_api_with,
                MessageArgument.Text(promoCode())
            )
        } else {
            LocalizedText.fromString(promoCode())
        }
    }
}
