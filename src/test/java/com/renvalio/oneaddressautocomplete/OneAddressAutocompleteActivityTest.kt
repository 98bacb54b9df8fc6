/*
 * Drives the address autocomplete screen through Compose semantics inside Robolectric. Nodes are
 * found by test tag, and their set-text and click actions are invoked directly. The await helper
 * both advances the main looper's clock and sleeps, so debounced and background work both get to
 * run. The test ends by checking the activity's result code and the first entry in the
 * recent-searches store.
 */
package com.renvalio.oneaddressautocomplete

import com.privomex.pie2.composeRoot
import android.app.Activity
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.renvalio.analytics.EventValue
import com.renvalio.app.JEApplication
import com.renvalio.app.locationSingletons
import kotlinx.coroutines.runBlocking
import navigation.AutocompleteIntent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class OneAddressAutocompleteActivityTest {
    @get:Rule val server = ServerRule()

    /**
     * Searches the merged semantics tree under the window's Compose root for the first node with
     * this tag. Returns null when there is no Compose root or no match.
     */
    private fun Activity.node(tag: String): SemanticsNode? {
        return composeRoot(window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
            ?.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    }

    /**
     * Up to 100 rounds, each advancing the looper clock by 100 ms and sleeping 50 ms: at most
     * about 10 s of looper time and 5 s of real time. It returns the first non-null find and
     * otherwise throws.
     */
    private fun <T> await(find: () -> T?): T {
        repeat(100) {
            // Advances the main looper's clock too, past the search's debounce.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            find()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    @Test
    fun typingSuggestsAddressesAndChoosingOneMakesItTheSearchLocation() {
        // The intent the location screen's "enter my address" button starts.
        val intent = AutocompleteIntent(AutocompleteIntent.Params(EventValue.Screen.Name.HOME)).build(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(OneAddressAutocompleteActivity::class.java, intent).setup().get()

        // Sets "Mare" as the field's text. The !! fails if the node exposes no set-text action.
        await { activity.node("TAG_ADDRESS_SEARCH_FIELD") }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Mare"))
        // Waits for the first suggestion to appear, then clicks it.
        await { activity.node("TAG_SUGGESTION_0") }.config[SemanticsActions.OnClick].action!!.invoke()
        // Finishing is the only signal polled for. null keeps the loop going.
        await { if (activity.isFinishing) true else null }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Reads the stored recent searches from the location singletons. The chosen suggestion is
        // expected at the head of the list.
        val recent = runBlocking { ApplicationProvider.getApplicationContext<JEApplication>().locationSingletons().recentSearches.getSearches().first() }
        assertEquals("E8 4RP", recent.postcode)
    }
}
