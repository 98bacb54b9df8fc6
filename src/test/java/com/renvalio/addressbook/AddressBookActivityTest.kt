/*
 * Opens AddressBookActivity in return-on-select mode. Tapping a saved address should finish it
 * with that address as the result and record it as the latest recent search. The node and await
 * helpers find Compose nodes by test tag and poll for them, idling the main looper between tries,
 * since the saved addresses come from the replacement server.
 */
package com.renvalio.addressbook

import com.privomex.pie2.composeRoot
import address.Address2
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.locationSingletons
import kotlinx.coroutines.runBlocking
import location.RecentSearchType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class AddressBookActivityTest {
    @get:Rule val server = ServerRule()

    private fun Activity.node(tag: String): SemanticsNode? {
        // Searches the merged tree for the first node with the given tag; the result is null while
        // composeRoot finds no root.
        return composeRoot(window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
            ?.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    }

    private fun <T> Activity.await(find: () -> T?): T {
        // Up to 100 tries, 50 ms apart, about five seconds in all, before failing with "timed
        // out".
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // A non-null result returns from await at once; null means try again.
            find()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    @Test
    fun choosingASavedAddressMakesItTheSearchLocationAndHandsItBack() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddressBookActivity::class.java)
            .putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT", true)
        val activity = Robolectric.buildActivity(AddressBookActivity::class.java, intent).setup().get()

        // The customer's saved addresses come from the server; the second one is "Work".
        activity.await { activity.node("saved_address_2") }.config[SemanticsActions.OnClick].action!!.invoke()
        // Gives null until finish has been called, so the wait ends once the activity is closing.
        activity.await { if (activity.isFinishing) true else null }

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The Extra wraps the chosen address, whose postcode is N1C 4AG.
        assertEquals("N1C 4AG", result.getParcelableExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", addressaction.AddressActionType.Extra::class.java)!!.value!!.postcode)
        // No pin for it yet: the address was geocoded and saved as the most recent search.
        val recent = runBlocking { ApplicationProvider.getApplicationContext<JEApplication>().locationSingletons().recentSearches.getSearches().first() }
        // Comparing a pair checks the search type and the saved latitude 51.534 in one assertion.
        assertEquals(RecentSearchType.SAVED_ADDRESS to 51.534, recent.searchType to recent.latitude)
    }
}
