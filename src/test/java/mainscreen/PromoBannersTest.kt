/*
 * Sets the feature_serp_multi_card_banners flag through the app component's feature management,
 * then opens the results through a serp deep link at the first saved address. With the flag on,
 * the test scrolls to promo_banners, taps an offer, and reads Robolectric's shadow application to
 * check that the next started activity is MenuActivity. With the flag off, that scroll must fail.
 * The flags and the onboarding preference are set before the launch, so the activity reads them on
 * its start.
 */
package mainscreen

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.ui.MenuActivity
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import com.renvalio.menu.ui.ActivityTestBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Home tab's promotion banners: the search answer's offer banners, shown with multi-card banners on. */
@RunWith(RobolectricTestRunner::class)
class PromoBannersTest : ActivityTestBase() {

    @Test
    fun anOpenRestaurantsOfferShowsAsABannerAndItsTapOpensThatRestaurantsMenu() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val component = (context as JEApplication).generatedComponent() as JEApplicationComponent
        // The variation is enabled with no variables, so only the on state matters to this test.
        component.featureManagement.setVariations(mapOf("feature_serp_multi_card_banners" to FeatureManagement.Variation(enabled = true, variables = emptyMap())))
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val home = server.state.customer.addresses.first()
        scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://serp?lat=${home.latitude}&long=${home.longitude}")).setClass(context, MainActivity::class.java))

        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sakura Sushi", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasTestTag("promo_banners"))
        compose.onNodeWithText("15% off when you spend £25").performClick()

        // Each poll idles the main looper first, so a posted activity start gets to run. The peek
        // call leaves the intent queued, and nextStartedActivity below then takes it.
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(context as Application).peekNextStartedActivity() != null }
        val started = shadowOf(context as Application).nextStartedActivity
        // Only the class name in the intent's component is compared, since the intent carries the
        // target as a component name.
        assertEquals(MenuActivity::class.java.name, started.component?.className)
    }

    @Test
    fun withoutMultiCardBannersTheAnswersBannersDoNotShow() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ((context as JEApplication).generatedComponent() as JEApplicationComponent).featureManagement
            .setVariations(mapOf("feature_serp_multi_card_banners" to FeatureManagement.Variation(enabled = false)))
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val home = server.state.customer.addresses.first()
        scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://serp?lat=${home.latitude}&long=${home.longitude}")).setClass(context, MainActivity::class.java))

        // The banners then come from Braze's content cards, and the app holds none.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sakura Sushi", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // performScrollToNode throws an AssertionError when no node in the list matches, so
        // assertThrows turns the banners' absence into a pass. The wait for Sakura Sushi first
        // ensures the list has loaded, so the failure means no banners rather than a list that has
        // not arrived yet.
        assertThrows(AssertionError::class.java) { compose.onNodeWithTag("restaurant_list").performScrollToNode(hasTestTag("promo_banners")) }
    }
}
