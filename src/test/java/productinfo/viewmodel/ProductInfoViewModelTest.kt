/*
 * Drives ProductInfoViewModel under Robolectric against the rule's server and checks the first
 * state it shows after Loading. shownState builds a fresh view model from the app's generated
 * component, using a SavedStateHandle that carries the product and restaurant. It then collects on
 * an IO coroutine while the test thread pumps the main looper. The more-info feature flag is
 * switched through the debug preferences file, which needs the debuggable bit set first. Together
 * with the content-report variation, that flag decides between Loaded, Error and Empty.
 */
package productinfo.viewmodel

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.ProductInfoBullet
import model.ProductInfoDefaultContent
import model.ProductInfoHeadingType
import model.ProductInfoItems
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import productinfo.state.ProductInfoState
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ProductInfoViewModelTest {

    /**
     * The allergens, additives and ingredients expected for 10001-margherita must be the ones this
     * rule's server holds.
     */
    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    /**
     * Cast to the concrete component to reach viewModelProviders and featureManagement.
     */
    private val component by lazy { app.generatedComponent() as JEApplicationComponent }

    /** A debuggable build reads its flags from the debug preferences; this one turns more-info on. */
    private fun moreInfoOn() {
        // OR adds the debuggable bit and keeps the other flags. It has to be set before shownState
        // builds the view model.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // commit() writes synchronously, so the flag is stored before the next view model is
        // created; the value is the string "true".
        app.getSharedPreferences(app.getString(flagresources.R.string.debug_feature_flags_file_name), Context.MODE_PRIVATE)
            .edit().putString("menu_product_more_info", "true").commit()
    }

    /** The state the screen sees once loading is over; Retrofit answers while the main looper runs. */
    private fun shownState(productId: String): ProductInfoState {
        // Restaurant 10001 matches the product ids' prefix, and the SEO name is what reappears in
        // the Empty state's default content.
        val handle = SavedStateHandle(
            mapOf("EXTRA_ID" to productId, "EXTRA_RESTAURANT_ID" to "10001", "EXTRA_RESTAURANT_SEO_NAME" to "pizza-palace-islington"),
        )
        // Each call creates a new view model, so the second state in the error test reflects the
        // flag as it is at that moment.
        val viewModel = component.viewModelProviders(handle)[ProductInfoViewModel::class.java]!!.get() as ProductInfoViewModel
        // Collecting on IO leaves this thread free to drive the main looper; first() skips Loading
        // and ends at the first other state.
        val result = CoroutineScope(Dispatchers.IO).async { viewModel.displayProductInfo.first { it != ProductInfoState.Loading } }
        // Polls in 10 ms steps with no timeout, so a view model that stays Loading keeps the test
        // running.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // The result has already completed here, so await returns at once.
        return runBlocking { result.await() }
    }

    @Test
    fun theProductsInformationComesFromTheServersMenu() {
        moreInfoOn()

        // The cast throws if the server's menu led to any state other than Loaded.
        val state = shownState("10001-margherita") as ProductInfoState.Loaded

        // Destructuring needs at least three items, in the order allergens, additives,
        // ingredients.
        val (allergens, additives, ingredients) = state.items
        assertEquals(listOf("Gluten", "Milk"), ((allergens as ProductInfoItems.Icons).heading as ProductInfoHeadingType.Allergens).allergens)
        assertEquals(
            listOf(ProductInfoBullet("Colouring", kotlinx.collections.immutable.persistentListOf("May have an adverse effect on activity and attention in children"))),
            ((additives as ProductInfoItems.Bullets).heading as ProductInfoHeadingType.Additives).additives,
        )
        assertEquals(
            "Wheat flour, tomato, mozzarella (milk), basil, olive oil",
            ((ingredients as ProductInfoItems.Paragraph).heading as ProductInfoHeadingType.Ingredients).ingredients,
        )
    }

    @Test
    fun aProductTheServerDoesNotKnowIsAnError_withMoreInfoOffTheDefaultTextIsShown() {
        moreInfoOn()
        // The error offers the content report while its feature is on.
        component.featureManagement.setVariations(mapOf("menu_dsa_content_report_enabled" to featuremanagement.FeatureManagement.Variation(true)))
        // calzone is unknown to the server, so with content reporting enabled the state is an
        // Error that offers the report.
        assertEquals(ProductInfoState.Error(showContentReport = true), shownState("10001-calzone"))

        // Turns more-info off; the debuggable bit from moreInfoOn is still set, so the preference
        // is still read.
        app.getSharedPreferences(app.getString(flagresources.R.string.debug_feature_flags_file_name), Context.MODE_PRIVATE)
            .edit().putString("menu_product_more_info", "false").commit()
        // The same margherita that loads with more-info on now yields only the default content,
        // which carries the handle's SEO name.
        assertEquals(ProductInfoState.Empty(ProductInfoDefaultContent("pizza-palace-islington")), shownState("10001-margherita"))
    }
}
