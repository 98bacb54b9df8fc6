/*
 * Checks the pharmacy licence shown at the end of a certified pharmacy's menu. The first test
 * turns the feature flag on, marks a restaurant certified on the rule's server, and opens its menu
 * from home. It then scrolls until the licence text renders, clicks it, and checks the started
 * activity's data. The second test calls the card provider directly to check how licences map to
 * logos and links.
 */
package app.pharmacy

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.basket.ImageSource
import app.brand.CountryCode
import app.menu.config.MenuLaunchState
import app.pharmacy.card.PharmacyCardCountries
import app.pharmacy.card.PharmacyCardProvider
import app.pharmacy.logging.PharmacyLicenseLogger
import com.renvalio.kirk.Kirk
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.appComponent
import com.renvalio.menu.ui.openMenuFromHome
import featuremanagement.FeatureManagement
import java.time.Duration
import menu.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import variation.PharmacyLicense

/** A certified pharmacy's menu ends with its market's register licence. */
@RunWith(RobolectricTestRunner::class)
class PharmacyLicenseTest : ActivityTestBase() {

    @Test
    fun aCertifiedPharmacysMenuShowsTheRegistersLicence() {
        // The card is behind this feature flag, which is set before the menu opens.
        appComponent.featureManagement.setVariations(mapOf("menu_enable_pharmacy_card" to FeatureManagement.Variation(enabled = true, variables = emptyMap())))
        // Must be in place before the menu is requested from the server.
        server.state.certifiedPharmacies += "10001"
        val menu = compose.openMenuFromHome(server, scenarios)

        val licence = "https://medicine-seller-register.mhra.gov.uk/search-registry/?q=&CurrentPage=1"
        // A RecyclerView only binds rows near its scroll position, and the licence sits at the
        // end. The loop keeps scrolling to the last item and advancing the main looper in 10 ms
        // steps, for at most 60 seconds, until a node with the licence text exists.
        val end = System.currentTimeMillis() + 60_000
        while (compose.onAllNodes(hasText(licence)).fetchSemanticsNodes().isEmpty() && System.currentTimeMillis() < end) {
            // The ?. chain skips a pass while the list or its adapter is missing or still empty.
            menu.onActivity { activity ->
                activity.findViewById<RecyclerView>(R.id.menu_recycler_view)?.let { list -> list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) } }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The short real sleep lets work off the main looper make progress between passes.
            Thread.sleep(5)
        }
        compose.onNodeWithText(licence).performClick()
        // Clicking the licence starts an activity whose data string is the licence link.
        assertEquals(licence, shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity?.dataString)
    }

    @Test
    fun aLicenceTakesItsLanguagesLogoAndOneWithoutItsLinkIsDropped() {
        // Provider for the Belgian market.
        val provider = PharmacyCardProvider(PharmacyCardCountries(CountryCode.BE), PharmacyLicenseLogger(Kirk(), MenuLaunchState()))
        val cards = provider.getLicenses(
            listOf(PharmacyLicense("fr", "https://register.example/1", null), PharmacyLicense("nl", null, null)),
            isCertifiedPharmacy = true,
            isRemotePharmacyLicenseFeatureEnabled = true,
        )
        // The French licence keeps its link and gets Belgium's French logo; the Dutch one has no
        // link and is dropped.
        assertEquals(listOf(ImageSource.Mixed(resources2.MenuResources.menu_pharmacy_license_logo_belgium_fr, "https://register.example/1")), cards)
        // No licences, an uncertified pharmacy and the remote feature turned off give no cards.
        assertEquals(emptyList<ImageSource>(), provider.getLicenses(null, isCertifiedPharmacy = false, isRemotePharmacyLicenseFeatureEnabled = false))
    }
}
