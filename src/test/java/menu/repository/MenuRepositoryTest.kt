/*
 * Exercises the menu repository from the app's generated component against the ServerRule fake
 * server. The first test fetches a restaurant's menu, then uses its menuId and categories to fetch
 * the items from the manifest's two URLs. It checks categories, the required size group, quantity
 * limits and the variation-to-item index. The second test covers the error paths: an unknown
 * restaurant gives a Left carrying a 404, and a required service the restaurant lacks gives a
 * closed menu whose override data lists that service as offline. Each repository call is run to
 * completion through await.
 */
package menu.repository

import server.await
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import basket.OpenStatus
import basket.ServiceType2
import basket.ServiceTypeHint
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import either.Either
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class MenuRepositoryTest {

    /**
     * The repository is lazy, so it is first built inside a test body, after the rule has set up
     * the server.
     */
    @get:Rule
    val server = ServerRule()

    private val repository: MenuRepository by lazy {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        (app.generatedComponent() as JEApplicationComponent).menu.menuRepository
    }

    @Test
    fun aRestaurantsMenuComesFromTheServerWithItsCategoriesItemsAndOptions() {
        // The cast to Either.Right makes the test fail with a ClassCastException if the call
        // returns an error.
        val menu = (await { repository.getMenu("10001", ServiceTypeHint.PREFER_DELIVERY, null, null) } as Either.Right).value
        assertEquals("Pizza Palace", menu.restaurantName)
        assertEquals(listOf("Pizzas", "Sides"), menu.categories.map { it.name })
        assertEquals(ServiceType2.DELIVERY, menu.serviceType)
        assertEquals(OpenStatus.OPEN, menu.openStatus)

        // The manifest names its items' URLs.
        val items = await {
            // getMenuItems needs the menuId and categories from the getMenu result, so the two
            // calls must run in this order.
            repository.getMenuItems("menus/10001/items", "menus/10001/item-details", menu.menuId, null, menu.categories)
        }.getOrNull()!!
        val margherita = items.items.single { it.name == "Margherita" }
        assertEquals(listOf("10001-pizzas"), margherita.categoryIds)
        val size = margherita.variations.single().modifierGroups.single { it.name == "Size" }
        assertTrue(size.isRequired)
        assertEquals(listOf("10 inch", "14 inch"), size.modifiers.map { it.name })
        assertEquals(6, items.quantityRestrictions.getValue("10001-cola").maxQuantity)
        // variationsToItems maps each variation id back to the item that owns it, so the
        // margherita's only variation resolves to the margherita itself.
        assertEquals(margherita, items.variationsToItems.getValue(margherita.variations.single().id))
    }

    @Test
    fun aMenuTheServerDoesNotKnowIsAnHttpErrorAndAServiceNotOfferedIsOffline() {
        val error = await { repository.getMenu("no-such-restaurant", ServiceTypeHint.PREFER_DELIVERY, null, null) }
        assertEquals(MenuError.Http(404), (error as Either.Left).value)

        // Sakura Sushi offers no collection: asked to require it, the menu is closed for it.
        val menu = (await { repository.getMenu("10002", ServiceTypeHint.REQUIRE_COLLECTION, null, null) } as Either.Right).value
        assertEquals(OpenStatus.CLOSED, menu.openStatus)
        // The override lookup is keyed by the closed menu's id together with a currency and a
        // coordinate pair.
        val override = await { repository.getMenuOverrideData(menu.menuId, "GBP", 51.5, -0.1, null) }.getOrNull()!!
        assertEquals(listOf("collection"), override.offlineItems.serviceTypes)
    }
}
