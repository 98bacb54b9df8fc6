package addressfields

import address.Address2

/**
 * The address form of a country: the rule of each field.
 */
data class CountryFieldConfig(
    val postalCodeRule: FieldRules,
    val regionRule: FieldRules,
    val districtRule: FieldRules,
    val invoiceEmailRule: FieldRules,
    val postalCodeRegexRule: FieldRules,
    val streetRule: FieldRules,
    val cityRule: FieldRules,
    val invoiceCityRule: FieldRules,
    val invoiceCompanyRule: FieldRules,
    val invoiceCountryRule: FieldRules,
    val invoiceEmailAddressRule: FieldRules,
    val invoicePhoneRule: FieldRules,
    val invoicePostalCodeRule: FieldRules,
    val invoiceRegionRule: FieldRules,
    val invoiceStreetRule: FieldRules,
    val invoiceTitleRule: FieldRules,
    val firstNameRule: FieldRules,
    val lastNameRule: FieldRules,
    val vatNumberRule: FieldRules,
) {
    /**
     * The fields of a delivery address that this country requires and that [address] leaves
     * blank; an address is accepted only when there are none. The street is the street field or,
     * failing that, the first address line. Where the postcode's format is required, a postcode
     * that does not match [postcodeRegex] counts as missing.
     */
    fun missingRequiredFields(address: Address2, postcodeRegex: Regex? = null): List<String> = listOf(
        "postcode" to (postalCodeRule to address.postcode),
        "street" to (streetRule to (address.street?.takeIf { it.isNotBlank() } ?: address.line1)),
        "city" to (cityRule to address.city),
        "region" to (regionRule to address.region),
        "district" to (districtRule to address.district),
    ).filterNot { (_, rule) -> rule.first.isSatisfiedBy(rule.second) }.map { it.first }
        .let { missing ->
            val postcode = address.postcode?.trim().orEmpty()
            val badFormat = postalCodeRegexRule.visibility == FieldVisibility.REQUIRED && postcodeRegex != null &&
                postcode.isNotEmpty() && !postcodeRegex.matches(postcode)
            if (badFormat) missing + "postcode" else missing
        }

    fun isValid(address: Address2, postcodeRegex: Regex? = null): Boolean = missingRequiredFields(address, postcodeRegex).isEmpty()
}

/** The address screen's feature: whether the form asks for the city. */
fun interface AddressScreenFeatures {
    fun isEnabled(): Boolean
}
