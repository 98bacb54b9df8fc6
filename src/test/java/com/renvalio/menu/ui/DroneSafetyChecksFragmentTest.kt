/*
 * Hosts DroneSafetyChecksFragment in a Robolectric-built GroupOrderHostActivity, with the test
 * server rule and an empty Compose rule that finds the fragment's Compose content. The test puts a
 * blank fragment in the content container and replaces it with the checks on the back stack. It
 * then checks that the screen's Back button pops them.
 */
package com.renvalio.menu.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.valvivan.welcoming.GroupOrderHostActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The drone safety checks as the basket page opens them: replacing it on the back stack. */
@RunWith(AndroidJUnit4::class)
class DroneSafetyChecksFragmentTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = Robolectric.buildActivity(GroupOrderHostActivity::class.java)

    @After
    fun close() {
        // Tears down the host the test set up, then runs the main looper for a second so pending
        // work can finish.
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theChecksShowOverTheBasketAndBackClosesThem() {
        val fragments = host.setup().get().supportFragmentManager
        // commitNow puts a plain fragment in first, so the replace has something to replace and
        // Back something to return to.
        fragments.beginTransaction().add(android.R.id.content, Fragment()).commitNow()
        // commit is asynchronous, so the main looper is idled before the Compose screen is looked
        // for.
        fragments.beginTransaction().replace(android.R.id.content, DroneSafetyChecksFragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithTag("DRONE_SAFETY_CHECKS_SCREEN_TEST_TAG").assertExists()

        compose.onNodeWithContentDescription("Back").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments.fragments.none { it is DroneSafetyChecksFragment })
    }
}
