package com.renvalio.menu.ui.adapter

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.basket.event.GoToWhyChooseDroneEvent
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.idleUntil
import com.renvalio.menu.ui.openMenuFromHome
import com.renvalio.menu.viewmodel.MenuViewModel
import events.ConsumableEvent
import menu.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The landing page's drone sheets over the server's menu (the all-categories sheet: AllCategoriesSheetTest): the 'why
 * choose drone' sheet (its event, which no code of the app sends, posted here) leads to the drone's need-to-know page.
 */
@RunWith(RobolectricTestRunner::class)
class LandingSheetsTest : ActivityTestBase() {

    @Test
    fun theDroneSheetsButtonLeadsToWhatToKnow() {
        val menu = compose.openMenuFromHome(server, scenarios)
        var loaded = false
        idleUntil { menu.onActivity { loaded = it.findViewById<Toolbar>(R.id.menu_toolbar)?.menu?.findItem(R.id.menu_search)?.isEnabled == true }; loaded }
        menu.onActivity { ViewModelProvider(it)[MenuViewModel::class.java].navigationEvent.value = ConsumableEvent(GoToWhyChooseDroneEvent) }

        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Choose drone delivery")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Choose drone delivery").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Before you choose drone delivery, check that you have:")).fetchSemanticsNodes().isNotEmpty() }
    }
}
