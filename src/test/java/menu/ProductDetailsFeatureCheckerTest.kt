/*
 * Checks ProductDetailsFeatureChecker against the real feature flag taken from the app component.
 * With no variation set, the checker is off even for grocery. Once the named feature is enabled,
 * it is on for grocery while restaurant stores stay off.
 */
package menu

import app.menu2.ProductDetailsFeature
import com.renvalio.menu.ui.appComponent
import featuremanagement.FeatureManagement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storefront.StoreFrontType

@RunWith(RobolectricTestRunner::class)
class ProductDetailsFeatureCheckerTest {

    @Test
    fun productDetailsAreOnOnlyForGroceriesAndOnlyWhileTheFeatureIs() = runBlocking {
        val checker = ProductDetailsFeatureChecker(ProductDetailsFeature(appComponent.featureFactory()))
        assertEquals(false, checker.isEnabledForStoreFront(StoreFrontType.GROCERY))
        // The same checker then returns true for grocery, so it reads the flag on each call rather
        // than once at construction.
        appComponent.featureManagement.setVariations(mapOf("menu_product_details_in_item_selector" to FeatureManagement.Variation(enabled = true)))
        assertEquals(
            listOf(true, false),
            listOf(checker.isEnabledForStoreFront(StoreFrontType.GROCERY), checker.isEnabledForStoreFront(StoreFrontType.RESTAURANT)),
        )
    }
}
