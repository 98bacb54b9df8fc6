/*
 * Checks the per-country feature answer and how CountryCode parses text and maps to ISO codes,
 * locales and tenants.
 */
package app.brand

import app.country.features.CountryFeatures
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class CountryConfigurationTest {

    @Test
    fun configurationAnswersForItsCountry() {
        assertTrue(CountryFeatures(CountryCode.DE).get())
        assertFalse(CountryFeatures(CountryCode.UK).get())
        // Canada is not configured yet and reads Germany's value.
        assertTrue(CountryFeatures(CountryCode.CA).get())
    }

    @Test
    fun countryCodesParseAndMapToIsoAndLocale() {
        assertEquals(CountryCode.UK, CountryCode.fromString("gb"))
        // Parsing trims surrounding spaces and accepts "gb" for UK; a code with no entry gives
        // null.
        assertEquals(CountryCode.DK, CountryCode.fromString(" dk "))
        assertNull(CountryCode.fromString("fr"))
        // The ISO code differs from the enum name (GB, not UK), while the tenant keeps the
        // lowercase enum name.
        assertEquals("GB", CountryCode.UK.toIsoCode())
        assertEquals(Locale("en", "GB"), CountryCode.UK.toLocale())
        assertEquals("uk", CountryCode.UK.toTenant())
    }
}
