/*
 * Renders ProductInfoScreen for the Pizza Palace margherita in a bare ComponentActivity, backed by
 * a ProductInfoViewModel that the application component builds from a SavedStateHandle. Because
 * Robolectric draws no frames, the test drives the main looper itself and collects text from
 * Compose semantics by walking the view tree. Once "Ingredients" appears, or after about 5 s of
 * looper time, it asserts that every expected allergen, additive and ingredient text was rendered.
 */
package com.renvalio.menu.productinfo.ui.composable

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.brand.CountryCode
import app.theme.JetTheme
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import productinfo.viewmodel.ProductInfoViewModel
import server.ServerRule

/** A tall screen, so that the lazy list composes every section. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h2400dp")
class ProductInfoScreenTest {

    /**
     * The rule provides the test server that the view model's data comes from.
     */
    @get:Rule
    val server = ServerRule()

    /**
     * The application is kept typed as JEApplication so the test can reach its component and its
     * application info.
     */
    private val app = ApplicationProvider.getApplicationContext<JEApplication>()

    // Robolectric draws no frame, and Compose lays changed content out (the lazy list's new items
    // too) while drawing: this does it, as the compose test rule does.
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theScreenShowsTheServersAllergensAdditivesAndIngredients() {
        // A debuggable build whose debug flags turn more-info on.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // The file name of the debug feature flags comes from resources. `commit()` stores the
        // flag synchronously, before the view model is built.
        app.getSharedPreferences(app.getString(flagresources.R.string.debug_feature_flags_file_name), Context.MODE_PRIVATE)
            .edit().putString("menu_product_more_info", "true").commit()
        // The handle supplies the product, restaurant id and SEO name that the view model reads as
        // its arguments.
        val handle = SavedStateHandle(
            mapOf("EXTRA_ID" to "10001-margherita", "EXTRA_RESTAURANT_ID" to "10001", "EXTRA_RESTAURANT_SEO_NAME" to "pizza-palace-islington"),
        )
        val component = app.generatedComponent() as JEApplicationComponent
        // The map is looked up by view-model class. `!!` fails the test if no provider is
        // registered for ProductInfoViewModel.
        val viewModel = component.viewModelProviders(handle)[ProductInfoViewModel::class.java]!!.get() as ProductInfoViewModel

        // `setup()` takes the activity through create, start and resume, so content can be set and
        // laid out.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            JetTheme {
                ProductInfoScreen(
                    name = "Margherita", description = "Tomato, mozzarella and basil", restaurantName = "Pizza Palace",
                    restaurantPhoneNumber = "020 7946 0000", restaurantAllergenUrl = "https://example.invalid/allergens",
                    viewModel = viewModel, enabled = false, contentReportUrl = "https://example.invalid/report",
                    quantityRestriction = 0, countryCode = CountryCode.UK, onBackPressed = {},
                )
            }
        }
        var waited = 0
        // Each pass lays the screen out and reads it again, then idles the looper for 10 ms.
        // `waited++` runs only while "Ingredients" is missing, so the cap is 500 × 10 ms = 5 s.
        while ("Ingredients" !in texts(activity.window.decorView) && waited++ < 500) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

        // The texts are read again after the loop, so the asserts see the final layout.
        val texts = texts(activity.window.decorView)
        listOf("Margherita", "Allergens", "Contains allergens", "Gluten", "Milk", "Additives", "Colouring",
            "May have an adverse effect on activity and attention in children", "Ingredients",
            "Wheat flour, tomato, mozzarella (milk), basil, olive oil").forEach { assertTrue("$it in $texts", it in texts) }
    }
}
