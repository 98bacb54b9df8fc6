package com.renvalio.menu.productinfo.ui.composable

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.brand.CountryCode
import app.theme.JetTheme
import com.privomex.pie2.ComposeScreen
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import productinfo.viewmodel.ProductInfoViewModel
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ProductInfoScreenTest {

    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()

    private fun ComposeScreen.texts() = nodes(merged = false).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    @Test
    fun theScreenShowsTheServersAllergensAdditivesAndIngredients() {
        // A debuggable build whose debug flags turn more-info on.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        app.getSharedPreferences(app.getString(flagresources.R.string.debug_feature_flags_file_name), Context.MODE_PRIVATE)
            .edit().putString("menu_product_more_info", "true").commit()
        val handle = SavedStateHandle(
            mapOf("EXTRA_ID" to "10001-margherita", "EXTRA_RESTAURANT_ID" to "10001", "EXTRA_RESTAURANT_SEO_NAME" to "pizza-palace-islington"),
        )
        val component = app.generatedComponent() as JEApplicationComponent
        val viewModel = component.viewModelProviders(handle)[ProductInfoViewModel::class.java]!!.get() as ProductInfoViewModel

        val screen = ComposeScreen {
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
        while ("Gluten" !in screen.texts() && waited++ < 500) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

        val texts = screen.texts()
        listOf("Margherita", "Allergens", "Contains allergens", "Gluten", "Milk", "Additives", "Colouring",
            "May have an adverse effect on activity and attention in children", "Ingredients",
            "Wheat flour, tomato, mozzarella (milk), basil, olive oil").forEach { assertTrue("$it in $texts", it in texts) }
    }
}
