/*
 * Builds one field-visibility table per supported country, stating for each address and invoice
 * field whether the form treats it as required, optional or gone. Three feature flags are read
 * once, while the object is being constructed, and are turned into visibilities that feed the
 * city, last-name and VAT-number rules. Flag state is therefore fixed for the life of an instance.
 * All tables are built eagerly as private vals, and each country-code property override returns
 * one of them, with one table served under two codes. The country code is only passed to the
 * CountryConfiguration base constructor and is never read here.
 */
package app.address.form

import addressfeatures.DeleteAddressFeature
import addressfeatures.ShowAllAddressesCtaFeature
import addressfields.AddressScreenFeatures
import addressfields.CountryFieldConfig
import addressfields.FieldRules.AddressLine2Rule
import addressfields.FieldRules.CityRule
import addressfields.FieldRules.CompanyRule
import addressfields.FieldRules.CountryRule
import addressfields.FieldRules.EmailRule
import addressfields.FieldRules.FirstNameRule
import addressfields.FieldRules.LastNameRule
import addressfields.FieldRules.NameRule
import addressfields.FieldRules.OptionalRule
import addressfields.FieldRules.PhoneRule
import addressfields.FieldRules.PostalCodeRule
import addressfields.FieldRules.RegionRule
import addressfields.FieldRules.RequiredRule
import addressfields.FieldRules.StreetRule
import addressfields.FieldRules.TitleRule
import addressfields.FieldRules.VatNumberRule
import addressfields.FieldVisibility.GONE
import addressfields.FieldVisibility.OPTIONAL
import addressfields.FieldVisibility.REQUIRED
import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * The four constructor parameters are plain arguments, not properties, so they are used only
 * during initialisation. The object keeps the derived visibilities and tables, not the feature
 * objects themselves.
 */
class AddressFormFields(
    deleteAddressFeature: DeleteAddressFeature,
    showAllAddressesCtaFeature: ShowAllAddressesCtaFeature,
    countryCode: CountryCode,
    addressScreenFeatures: AddressScreenFeatures,
) : CountryConfiguration<CountryFieldConfig>(countryCode) {

    /**
     * These three vals must stay above the country tables because Kotlin runs property
     * initialisers from top to bottom. A table moved above them would read a field that is not yet
     * set. For example, if addressScreenFeatures.isEnabled() is true, every table's cityRule
     * becomes CityRule(REQUIRED); if it is false, it becomes CityRule(GONE). No country can get
     * OPTIONAL for city.
     */
    private val addressScreenVisibility = if (addressScreenFeatures.isEnabled()) REQUIRED else GONE
    /**
     * Feeds lastNameRule in ten tables: austria, belgium, bulgaria, switzerland, germany, denmark,
     * poland, luxembourg, netherlands and slovakia. The australia, spain and italy tables fix last
     * name as REQUIRED and the uk table fixes it as GONE, so this flag has no effect for them.
     */
    private val deleteAddressVisibility = if (deleteAddressFeature.isFeatureEnabled()) REQUIRED else GONE
    /**
     * Used by vatNumberRule in all fourteen tables. Enabling the flag makes the VAT number
     * required for every country, and disabling it hides the field everywhere.
     */
    private val showAllCtaVisibility = if (showAllAddressesCtaFeature.isFeatureEnabled()) REQUIRED else GONE

    /**
     * Every table sets postalCodeRule to REQUIRED and takes cityRule and vatNumberRule from the
     * flags above. Austria is the only table where invoice company is optional; invoice city,
     * phone and street are optional too. First name is gone and last name follows the delete flag.
     */
    private val austriaFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(OPTIONAL),
            invoiceCompanyRule = CompanyRule(OPTIONAL),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(OPTIONAL),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Australia is the only table where postalCodeRegexRule is GONE and where districtRule and
     * invoiceEmailRule are REQUIRED. Every invoice* rule is gone, and both first and last name are
     * required whatever the delete flag says.
     */
    private val australiaFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(OPTIONAL),
            districtRule = RequiredRule(REQUIRED),
            invoiceEmailRule = RequiredRule(REQUIRED),
            postalCodeRegexRule = PostalCodeRule(GONE),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(GONE),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(REQUIRED),
            lastNameRule = LastNameRule(REQUIRED),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Belgium holds the same values as the luxembourg, netherlands and slovakia tables: invoice
     * street is the only optional invoice field. These are separate instances, so editing one of
     * them leaves the other three unchanged.
     */
    private val belgiumFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Bulgaria is the only table where streetRule is OPTIONAL rather than REQUIRED. Invoice city,
     * country, phone and street are optional, and the other invoice fields are gone.
     */
    private val bulgariaFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(OPTIONAL),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(OPTIONAL),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(OPTIONAL),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(OPTIONAL),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Switzerland has the same values as the germany table: invoice phone and street are optional
     * and every other invoice field is gone.
     */
    private val switzerlandFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(OPTIONAL),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    private val germanyFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(OPTIONAL),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Denmark matches the germany table except that invoice country and invoice email address are
     * also optional.
     */
    private val denmarkFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(OPTIONAL),
            invoiceEmailAddressRule = EmailRule(OPTIONAL),
            invoicePhoneRule = PhoneRule(OPTIONAL),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Spain has optional region and district, every invoice field gone, and both name fields
     * required. This table is returned for both the es and ie codes, so any change here applies to
     * both.
     */
    private val spainFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(OPTIONAL),
            districtRule = RequiredRule(OPTIONAL),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(GONE),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(REQUIRED),
            lastNameRule = LastNameRule(REQUIRED),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Italy is the only table with regionRule REQUIRED. District and invoiceEmailRule are
     * optional, the other invoice fields are gone, and both names are required.
     */
    private val italyFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(REQUIRED),
            districtRule = RequiredRule(OPTIONAL),
            invoiceEmailRule = RequiredRule(OPTIONAL),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(GONE),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(REQUIRED),
            lastNameRule = LastNameRule(REQUIRED),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Poland has the widest invoice block: phone, postal code, region, street and title are
     * optional. It is the only table where invoice title is not gone.
     */
    private val polandFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(OPTIONAL),
            invoicePostalCodeRule = NameRule(OPTIONAL),
            invoiceRegionRule = AddressLine2Rule(OPTIONAL),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(OPTIONAL),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Luxembourg has the same values as belgium: of the invoice fields, only street is optional.
     */
    private val luxembourgFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Netherlands has the same values as belgium and luxembourg. Keep the three in step by hand if
     * they are meant to stay identical.
     */
    private val netherlandsFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * The UK table is the only one where lastNameRule is GONE outright, so the delete flag never
     * shows the last name for this country. Region and district are optional, every invoice field
     * is gone, and first name is gone as well.
     */
    private val ukFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(OPTIONAL),
            districtRule = RequiredRule(OPTIONAL),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(GONE),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(GONE),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Slovakia has the same values as belgium: invoice street is the only optional invoice field.
     */
    private val slovakiaFields =
        CountryFieldConfig(
            postalCodeRule = RequiredRule(REQUIRED),
            regionRule = RequiredRule(GONE),
            districtRule = RequiredRule(GONE),
            invoiceEmailRule = RequiredRule(GONE),
            postalCodeRegexRule = PostalCodeRule(REQUIRED),
            streetRule = StreetRule(REQUIRED),
            cityRule = CityRule(addressScreenVisibility),
            invoiceCityRule = RegionRule(GONE),
            invoiceCompanyRule = CompanyRule(GONE),
            invoiceCountryRule = CountryRule(GONE),
            invoiceEmailAddressRule = EmailRule(GONE),
            invoicePhoneRule = PhoneRule(GONE),
            invoicePostalCodeRule = NameRule(GONE),
            invoiceRegionRule = AddressLine2Rule(GONE),
            invoiceStreetRule = OptionalRule(OPTIONAL),
            invoiceTitleRule = TitleRule(GONE),
            firstNameRule = FirstNameRule(GONE),
            lastNameRule = LastNameRule(deleteAddressVisibility),
            vatNumberRule = VatNumberRule(showAllCtaVisibility),
        )

    /**
     * Each override is a getter that returns a table already built at construction. Repeated reads
     * therefore return the same instance, not a new CountryFieldConfig.
     */
    override val at get() = austriaFields
    override val au get() = australiaFields
    override val be get() = belgiumFields
    override val bg get() = bulgariaFields
    override val ca get() = todoCa(de)
    override val ch get() = switzerlandFields
    override val de get() = germanyFields
    override val dk get() = denmarkFields
    override val es get() = spainFields
    /**
     * The ie code returns spainFields rather than a table of its own. It shares every Spanish
     * rule, including required first and last names and all invoice fields gone.
     */
    override val ie get() = spainFields
    override val it get() = italyFields
    override val lu get() = luxembourgFields
    override val nl get() = netherlandsFields
    override val pl get() = polandFields
    override val sk get() = slovakiaFields
    /**
     * The uk code is the only one whose table hides both name fields.
     */
    override val uk get() = ukFields
}
