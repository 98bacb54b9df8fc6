/*
 * Builds the delivery Address for the country handed to the CountryConfiguration base. The lines,
 * city, postcode, region and country are copied from the injected DeliveryAddressDetails. Every
 * country property except au uses buildDefaultAddress, and au differs only by also filling
 * postcodeInt. Each getter builds a fresh Address on every read rather than keeping one.
 */
package ol.delivery

import app.brand.CountryCode
import app.brand.CountryConfiguration
import location.DeliveryAddressDetails
import addressbook.Address

class DeliveryAddressDefaults(
    countryCode: CountryCode,
    private val deliveryAddressDetails: DeliveryAddressDetails
) : CountryConfiguration<Address>(countryCode) {

    override val au: Address
        get() = buildAuAddress()

    override val at: Address
        get() = buildDefaultAddress()

    override val be: Address
        get() = buildDefaultAddress()

    override val ch: Address
        get() = buildDefaultAddress()

    override val de: Address
        get() = buildDefaultAddress()

    override val dk: Address
        get() = buildDefaultAddress()

    override val es: Address
        get() = buildDefaultAddress()

    override val ie: Address
        get() = buildDefaultAddress()

    override val it: Address
        get() = buildDefaultAddress()

    override val nl: Address
        get() = buildDefaultAddress()

    override val pl: Address
        get() = buildDefaultAddress()

    override val uk: Address
        get() = buildDefaultAddress()

    override val ca: Address
        get() = buildDefaultAddress()

    override val bg: Address
        get() = buildDefaultAddress()

    override val sk: Address
        get() = buildDefaultAddress()

    override val lu: Address
        get() = buildDefaultAddress()

    /**
     * Same as buildDefaultAddress except that postcodeInt also receives the postcode. In both
     * builders the region is stored as state.
     */
    private fun buildAuAddress() : Address {
        return Address(
            0L,
            "",
            line1 = deliveryAddressDetails.line1,
            line2 = deliveryAddressDetails.line2,
            city = deliveryAddressDetails.city,
            postcode = deliveryAddressDetails.postcode,
            state = deliveryAddressDetails.region,
            country = deliveryAddressDetails.country,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            postcodeInt = deliveryAddressDetails.postcode
        )
    }

    /**
     * The leading id and text arguments and the positional null and false values match
     * buildAuAddress exactly. Keeping the two builders in step is what makes postcodeInt the only
     * difference between countries.
     */
    private fun buildDefaultAddress() : Address {
        return Address(
            0L,
            "",
            line1 = deliveryAddressDetails.line1,
            line2 = deliveryAddressDetails.line2,
            city = deliveryAddressDetails.city,
            postcode = deliveryAddressDetails.postcode,
            state = deliveryAddressDetails.region,
            country = deliveryAddressDetails.country,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            postcodeInt = null
        )
    }
}
