package freedelivery.membership

import app.brand.CountryCode
import app.brand.CountryConfiguration
import branding.VariantStringPicker
import freedelivery.R
import text.LocalizedText
import text.MessageArgument

internal class FreeDeliveryPromoCodes(
    brandName: VariantStringPicker,
    private val countryCode: CountryCode
) {
    /**
     * Both tags are built once at construction from the same pick. For example, a pick of "X"
     * gives "X+" and "X.nl+".
     */
    private val brandTag = brandName.pick() + "+"
    private val brandTagNl = brandName.pick() + ".nl+"

    /**
     * Every listed country except NL resolves to brandTag.
     */
    private fun createPromoCodeValues(countryCode: CountryCode) =
        object : CountryConfiguration<String>(countryCode) {
            override fun getAt(): String = brandTag

            override fun getAu(): String = brandTag

            override fun getBe(): String = brandTag

            override fun getBg(): String = brandTag

            override fun getCa(): String = brandTag

            override fun getCh(): String = brandTag

            override fun getDe(): String = brandTag

            override fun getDk(): String = brandTag

            override fun getEs(): String = brandTag

            override fun getIe(): String = brandTag

            override fun getIt(): String = brandTag

            override fun getLu(): String = brandTag

            override fun getNl(): String =
                brandTagNl // Dutch value has the ".nl" suffix before the '+'

            override fun getPl(): String = brandTag

            override fun getSk(): String = brandTag

            override fun getUk(): String = brandTag
        }

    /**
     * Builds a new configuration on each call and resolves it for the country code passed to the
     * constructor.
     */
    fun promoCode(): String {
        return createPromoCodeValues(countryCode).get()
    }

    /**
     * When prependWith is true, the code is inserted into the free_delivery_api_with resource.
     * Otherwise the bare code is the whole text.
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
