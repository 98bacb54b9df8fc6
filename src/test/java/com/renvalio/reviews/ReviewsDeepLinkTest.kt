/*
 * Opens reviews deep links through ReviewsDeepLinkActivity and checks where each link sends the
 * user. until idles the main looper every 20 ms until a condition holds, and throws "timed out"
 * after a minute of wall-clock time. startedBy launches the link activity and returns the first
 * intent it starts, read through Robolectric's shadow. The first test then launches the reviews
 * screen from that intent and reads the review texts out of its list.
 */
package com.renvalio.reviews

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvalio.reviews.ui.ReviewsActivity
import com.renvalio.reviews.ui.ReviewsDeepLinkActivity
import com.renvalio.menu.ui.appComponent
import featuremanagement.FeatureManagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.ServerRule
import reviews.R

@RunWith(RobolectricTestRunner::class)
class ReviewsDeepLinkTest {

    @get:Rule
    val server = ServerRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun startedBy(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, ReviewsDeepLinkActivity::class.java)
        ActivityScenario.launch<ReviewsDeepLinkActivity>(intent).use { scenario ->
            var next: Intent? = null
            // onActivity runs on the main thread, so the started intent is read there and copied
            // out through next.
            until { scenario.onActivity { next = shadowOf(it).nextStartedActivity }; next != null }
            return next!!
        }
    }

    @Test
    fun theReviewsLinkOpensTheRestaurantsReviewsFromTheServerWithARatedOrder() {
        // Gives the active network the internet capability through Robolectric's shadows, so
        // anything that reads the network's capabilities sees it online.
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // Rating one of the server's orders for restaurant 10001 adds a fourth item to the list:
        // the customer's rated order.
        server.state.orders.first { it.restaurantId == "10001" }.rating = 4
        // The count as it is, without the improved review count display (which shows "810+").
        appComponent.featureManagement.setVariations(mapOf("improved_review_count_display" to FeatureManagement.Variation(enabled = false)))

        val reviews = startedBy("renvalio://reviews?restaurantSeoName=pizza-palace-islington")
        assertEquals(ReviewsActivity::class.java.name, reviews.component?.className)
        // The link names the restaurant by its SEO name, and the started intent carries that
        // restaurant's id, 10001.
        assertEquals("10001", reviews.getStringExtra("restaurantId"))

        ActivityScenario.launch<ReviewsActivity>(reviews).use { scenario ->
            val texts = mutableListOf<String>()
            until {
                scenario.onActivity { activity ->
                    val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
                    // Measuring and laying out the list by hand at 1080 by 4000 px lets its items
                    // be bound as children, so their texts can be read.
                    list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                    // The texts are rebuilt on each poll, so earlier passes cannot leave
                    // duplicates.
                    texts.clear()
                    for (i in 0 until list.childCount) {
                        list.getChildAt(i).findViewById<TextView>(R.id.reviewTextView)?.let { texts += it.text.toString() }
                    }
                }
                // Four items means the three seeded reviews plus the rated order.
                texts.size == 4
            }
            // The three seeded reviews and the customer's rated order, newest first.
            assertEquals("Crisp base and generous toppings.", texts.first())
            scenario.onActivity {
                // 812 shows as it is because the improved count display is switched off above.
                assertEquals("Based on 812 reviews", it.findViewById<TextView>(R.id.basedOnTextView).text.toString())
            }
        }
    }

    @Test
    fun anUnknownRestaurantGoesBackToTheAppsStart() {
        val next = startedBy("renvalio://reviews?restaurantSeoName=no-such-restaurant")
        // An unknown SEO name leads to a launcher intent that still carries the name as seoName.
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER))
        assertEquals("no-such-restaurant", next.getStringExtra("seoName"))
    }
}
