/*
 * Runs the component's getDisplayProductInfo use case against ServerRule's server. moreInfo sets
 * the menu_product_more_info debug flag in shared preferences, and load calls the use case on an
 * IO coroutine while pumping the main looper. The tests expect allergen information only for a
 * product-details item the server knows, and only while the flag is on; every other case gives
 * null.
 */
package com.renvalio.menu.domain

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import model.ProductInfoHeadingType
import model.ProductInfoItems
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import productinfo.state.ProductInfoState
import server.ServerRule

/** The item selector's product information, as its view model loads it through the menu's wiring. */
@RunWith(AndroidJUnit4::class)
class GetDisplayProductInfoTest {

    @get:Rule
    val server = ServerRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()
    /**
     * The component is resolved lazily, on first use within a test.
     */
    private val component by lazy { app.generatedComponent() as JEApplicationComponent }

    private fun moreInfo(on: Boolean) {
        // The app is marked debuggable and the flag is written with commit(), which is
        // synchronous, so both are in place before the next load runs.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        app.getSharedPreferences(app.getString(flagresources.R.string.debug_feature_flags_file_name), Context.MODE_PRIVATE)
            .edit().putString("menu_product_more_info", on.toString()).commit()
    }

    /** Retrofit answers on the main looper, so it runs while the load waits. */
    private fun load(productId: String, isProductDetailsItem: Boolean): ProductInfoState? {
        // Dispatchers.IO keeps the call off the test thread, which has to stay free to idle the
        // main looper in the loop below.
        val result = CoroutineScope(Dispatchers.IO).async {
            component.menu.getDisplayProductInfo()("10001", productId, isProductDetailsItem)
        }
        // Advances looper time in 10 ms steps with no timeout, so a load that never completes
        // hangs the test instead of failing it.
        while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // The deferred has already completed here, so runBlocking only unwraps its value or
        // rethrows its exception.
        return runBlocking { result.await() }
    }

    @Test
    fun aProductDetailsItemGetsItsAllergensFromTheServer() {
        moreInfo(on = true)

        // The cast fails the test unless the state is Loaded.
        val state = load("10001-margherita", isProductDetailsItem = true) as ProductInfoState.Loaded

        val allergens = state.items.first() as ProductInfoItems.Icons
        // The first item must be an icon row whose allergen heading lists Gluten, then Milk, in
        // that order.
        assertEquals(listOf("Gluten", "Milk"), (allergens.heading as ProductInfoHeadingType.Allergens).allergens)
    }

    @Test
    fun noInformationForOtherItems_orWithMoreInfoOff_orForAProductTheServerDoesNotKnow() {
        moreInfo(on = true)
        // Even with the flag on, an item that is not a product-details item gets null, and so does
        // 10001-calzone, which the server does not know.
        assertNull(load("10001-margherita", isProductDetailsItem = false))
        assertNull(load("10001-calzone", isProductDetailsItem = true))

        // The flag is switched off partway through the test, and the margherita that loaded above
        // must now give null, so the setting is read again between calls.
        moreInfo(on = false)
        assertNull(load("10001-margherita", isProductDetailsItem = true))
    }
}
