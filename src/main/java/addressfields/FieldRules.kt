package addressfields

/** Whether an address form shows a field, and whether it must be filled in. */
enum class FieldVisibility {
    REQUIRED,
    OPTIONAL,
    GONE,
}

/**
 * The rule of one address form field: its visibility. A REQUIRED field is satisfied only by a
 * value that is not blank; an OPTIONAL or GONE field by any value.
 */
sealed class FieldRules(open val visibility: FieldVisibility) {
    fun isSatisfiedBy(value: String?): Boolean = visibility != FieldVisibility.REQUIRED || !value.isNullOrBlank()

    data class RequiredRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class OptionalRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class PostalCodeRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class StreetRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class CityRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class RegionRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class CompanyRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class CountryRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class EmailRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class PhoneRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class NameRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class AddressLine2Rule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class TitleRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class FirstNameRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class LastNameRule(override val visibility: FieldVisibility) : FieldRules(visibility)
    data class VatNumberRule(override val visibility: FieldVisibility) : FieldRules(visibility)
}
