/*
 * Drives the basket use cases, taken from the application's dependency component, against the
 * server state exposed by ServerRule. It checks the totals, errors and sync states they report.
 * Each test first points the basket cache at a restaurant through startAt. It then adds items
 * through add, which calls the update use case and hands it the basketData and syncData holders
 * that later assertions read. Results come back as Either values: Right carries the basket, and
 * Left carries a BasketError.
 */
package basket

import server.await
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.event.SyncResult
import basketdata.BasketError
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.domain.RemoveFromBasket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class BasketUseCasesTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Resolved lazily, so the application component is read only when a test first touches the
     * basket, which is after the rules have been applied.
     */
    private val basket by lazy {
        (ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent).basket
    }
    /**
     * These holders receive the use cases' posts; add and the service type switch share basketData
     * and syncData, while removal posts into its own removeSync.
     */
    private val basketData = MutableLiveData<Basket?>()
    private val syncData = MutableLiveData<SyncResult?>()
    private val removeSync = MutableLiveData<SyncResult>()

    /**
     * The item id is reused as product id, variant id and name, with a price of 0.0. Choices are
     * grouped by their first value into modifier groups, so ("size" to "large", "extras" to
     * "olives") gives two groups, each holding one modifier of quantity 1. Any choice at all marks
     * the item complex.
     */
    private fun add(itemId: String, quantity: Int, vararg choices: Pair<String, String>) = await {
        basket.updateBasketUseCase()(
            BasketChanges.Item(
                productId = itemId, variantId = itemId, quantity = quantity, name = itemId, price = 0.0, isComplex = choices.isNotEmpty(),
                item = BasketItem(itemId, quantity, choices.groupBy({ it.first }, { BasketModifier(it.second, 1) }).map { BasketModifierGroup(it.key, it.value) }),
            ),
            basketData, syncData, resumeBasket = false, isCertifiedPharmacy = false,
        )
    }

    /**
     * Sets the restaurant seo name, menu group 1 and delivery as the service type; every test
     * calls this before its first add.
     */
    private fun startAt(seoName: String) =
        basket.basketCache.update("", "", "", "", restaurantSeoName = seoName, menuGroupId = "1", serviceType = "delivery")

    @Test
    fun addingItemsStartsABasketWhoseTotalsTheServerSumsFromItemsAndFees() {
        startAt("pizza-palace-islington")
        add("10001-margherita", 2, "size" to "large", "extras" to "olives")
        val result = add("10001-cola", 1)

        val summary = (result as arrow.core.Either.Right).value.summary
        // (9.50 + 3.00 + 0.80) x 2 + 1.50; delivery 1.99, service fee 0.99 and bag fee 0.20.
        assertEquals(listOf(26.6, 1.5), summary.products.map { it.price })
        assertEquals(28.1, summary.subTotal, 0.001)
        assertEquals(listOf("ServiceFee", "BagFee"), summary.adjustments.map { it.type })
        // 31.28 is the 28.10 subtotal plus 1.99, 0.99 and 0.20.
        assertEquals(31.28, summary.total, 0.001)
        assertEquals(SyncResult.Complete, syncData.value)
        assertEquals(result.value, basketData.value)
        // Refreshing, and fetching by the returned basket id, must both yield the same basket the
        // add returned.
        assertEquals(result.value, (await { basket.basketRefreshUseCase()() } as either.Either.Right).value)
        assertEquals(result.value, (await { basket.basketFetchUseCase()(result.value.basketId) } as either.Either.Right).value)
    }

    @Test
    fun aSmallOrderPaysTheDifferenceToTheMinimumAndCollectionDropsDeliveryFees() {
        startAt("pizza-palace-islington")
        add("10001-garlic-bread", 1)
        val delivery = (await { basket.basketLoadUseCase()() } as either.Either.Right).value.summary
        // The 4.00 garlic bread is topped up by 6.00, which brings the order to 10.00.
        assertEquals(6.0, delivery.adjustments.single { it.type == "SmallOrderFee" }.adjustmentValue, 0.001)
        assertEquals(4.0 + 1.99 + 0.99 + 0.2 + 6.0, delivery.total, 0.001)

        // Switches the same basket to collection for postcode N1. The asserted 4.99 equals the
        // 4.00 item plus 0.99, with none of the delivery, bag or small-order amounts left.
        val collection = await {
            basket.switchServiceTypeUseCase()(
                com.renvalio.menu.domain.SwitchServiceTypeUseCase.Params(ServiceType2.COLLECTION, "N1"), basketData, syncData,
            )
        }
        assertEquals(4.99, (collection as arrow.core.Either.Right).value.summary.total, 0.001)
    }

    @Test
    fun anItemWithARequiredOptionLeftOutIsRefusedAndNoBasketIsStarted() {
        startAt("pizza-palace-islington")
        val result = add("10001-pepperoni", 1)

        // The pepperoni is sent with no choices, so the refusal names the product and the server
        // stores no basket.
        assertEquals(arrow.core.Either.Left(BasketError.BasketErrorItem("Pepperoni")), result)
        assertEquals(SyncResult.Failed, syncData.value)
        assertTrue(server.state.baskets.isEmpty())
    }

    @Test
    fun removingALineRecomputesTheBasketAndAStaleVersionIsRefused() {
        startAt("burger-barn-hackney")
        add("10003-classic", 1, "cook" to "medium")
        // The first product line is taken; after removing it only the fries remain, as the
        // assertion below checks.
        val line = (add("10003-fries", 2) as arrow.core.Either.Right).value.summary.products.first()

        val removed = await { basket.removeFromBasketUseCase()(RemoveFromBasket(listOf(line.id), false), basketData, removeSync) }
        val summary = (removed as arrow.core.Either.Right).value.summary
        assertEquals(listOf("Fries"), summary.products.map { it.name })
        assertEquals(6.0 + 0.99 + 0.5 + 0.1 + 2.0, summary.total, 0.001)

        // Bumping the server's version leaves the client's copy behind, so the next removal is
        // refused with RefreshRequired and removeSync ends at Failed.
        server.state.baskets.values.single().version++
        removeSync.value = SyncResult.Started() // the use case's own post of Started may not have reached the main looper yet
        val stale = await { basket.removeFromBasketUseCase()(RemoveFromBasket(listOf(summary.products.single().id), false), basketData, removeSync) }
        assertEquals(arrow.core.Either.Left(BasketError.BasketErrorRefreshRequired), stale)
        assertEquals(SyncResult.Failed, removeSync.value)
    }
}
