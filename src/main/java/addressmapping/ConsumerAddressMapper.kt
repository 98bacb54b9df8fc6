package addressmapping

import addressform.AddressFormResult
import consumer.ConsumerAddress

/** An address entered in the form, as a (not yet saved) customer address. */
fun AddressFormResult.Address.toConsumerAddress() = ConsumerAddress(
    id = null, buildingName = null, line1 = line1, line2 = line2, line3 = null, line4 = null, city = city,
    postcode = postcode, flatNumber = null, houseNumber = null, street = null, district = null, county = null,
    region = null, country = null, countryCode = countryCode, deliveryNote = null, phoneNumber = null, isDefault = false,
)
