/*
 * Checks that order-5002's review model, read from a fresh fetch each time, stays null until a
 * review with both ratings is accepted. After that it carries the ratings sent and the comment.
 */
package orderdetails.factory

import androidx.test.core.app.ApplicationProvider
import app.datetime.DateResolver
import app.orders.mapbanner.EmojiDeliveryTimeRatingFeature
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import either.Either
import kotlinx.coroutines.runBlocking
import model.OrderErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

/** Rating an order: a review needs both ratings; a sent one comes back with the order and its details show its scores. */
@RunWith(RobolectricTestRunner::class)
class OrderReviewUiModelFactoryTest {
    /**
     * Reviews sent through the repository reach this server, and later fetches read them back from
     * it.
     */
    @get:Rule val server = ServerRule()

    @Test
    fun aReviewWithoutBothRatingsIsRefusedAndASentOneShowsItsScores() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        val orders = component.orders.ordersRepository
        // Plain constructors plus the app's feature factory; no server access happens here.
        val factory = OrderReviewUiModelFactory(DateResolver(), EmojiDeliveryTimeRatingFeature(component.featureFactory()))
        // Each call fetches again, so it sees whatever review the server holds at that moment.
        suspend fun review() = factory.makeReviewModel((orders.fetchOrder("order-5002") as Either.Right).value)

        assertNull(review())
        // A second rating of 0f makes the send fail with ERROR_SENDING_CONSUMER_REVIEW.
        assertEquals(Either.Left(OrderErrorCode.ERROR_SENDING_CONSUMER_REVIEW), orders.sendConsumerReview("order-5002", 4f, 0f, null, "Lovely"))
        // The refused send leaves nothing behind that the factory would show.
        assertNull(review())

        // Both ratings are non-zero here (4f and 2f), and the send returns Either.Right(Unit).
        assertEquals(Either.Right(Unit), orders.sendConsumerReview("order-5002", 4f, 2f, null, "Lovely"))
        val sent = review()!!
        // The scores come back in the order they were sent, 4f then 2f.
        assertEquals(listOf(4f, 2f), sent.scores.map { it.score })
        assertEquals("Lovely", sent.comment)
    }
}
