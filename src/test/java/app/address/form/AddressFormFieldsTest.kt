/*
 * Checks which address fields the form config reports as missing for a country. Each config is
 * built from two address features over a feature factory with release flags and a no-op impression
 * logger. It also takes the country and an AddressScreenFeatures answer that decides whether the
 * form has a city field. missingRequiredFields then takes an address and, in some calls, the
 * country's postcode regex.
 */
package app.address.form

import address.Address2
import addressfeatures.DeleteAddressFeature
import addressfeatures.ShowAllAddressesCtaFeature
import addressfields.AddressScreenFeatures
import app.address.format.PostcodeRegexProvider
import app.brand.CountryCode
import app.featureflags.ReleaseFeatureFlags
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.Feature
import dispatchers.CoroutineDispatchers
import featuremanagement.ExperimentImpressionLogger
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Test

class AddressFormFieldsTest {
    /**
     * A fresh factory on each call; experiment impressions are swallowed.
     */
    private fun factory() = Feature.FeatureFactory(
        FeatureFlagManager(ReleaseFeatureFlags),
        FeatureManagement(object : ExperimentImpressionLogger {
            override fun log(type: ExperimentImpressionLogger.ExperimentLogType) = Unit
        }),
        CoroutineDispatchers(),
        ReleaseFeatureFlags,
    )

    private fun config(country: CountryCode, withCity: Boolean) =
        AddressFormFields(DeleteAddressFeature(factory()), ShowAllAddressesCtaFeature(factory()), country, AddressScreenFeatures { withCity }).get()

    private fun address(line1: String?, city: String?, postcode: String?) =
        Address2(1L, "Home", line1, null, null, null, city, postcode, null, null, null, null, null, null, null, null, null, null, true)

    @Test
    fun anAddressMissingAFieldItsCountryRequiresIsRefused() {
        val uk = config(CountryCode.UK, withCity = true)
        val ukPostcodes = PostcodeRegexProvider(CountryCode.UK).get()
        assertEquals(emptyList<String>(), uk.missingRequiredFields(address("3 Canonbury Place", "London", "N1 2NQ"), ukPostcodes))
        // A blank city counts as missing like a null one, and the list names postcode before city.
        assertEquals(listOf("postcode", "city"), uk.missingRequiredFields(address("3 Canonbury Place", " ", null), ukPostcodes))
        // A postcode in another country's format counts as missing where the format is required.
        assertEquals(listOf("postcode"), uk.missingRequiredFields(address("3 Canonbury Place", "London", "12345"), ukPostcodes))
        // Without the address screen feature the form has no city field, so none is required.
        assertEquals(emptyList<String>(), config(CountryCode.UK, withCity = false).missingRequiredFields(address("3 Canonbury Place", null, "N1 2NQ")))
        // Australia requires the district.
        assertEquals(listOf("district"), config(CountryCode.AU, withCity = false).missingRequiredFields(address("1 George St", null, "2000")))
    }
}
