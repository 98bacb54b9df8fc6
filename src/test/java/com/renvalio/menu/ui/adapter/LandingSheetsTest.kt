package com.renvalio.menu.ui.adapter

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import app.basket.event.GoToDroneNeedToKnowEvent
import app.basket.event.ToDroneNeedToKnowEvent
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.viewmodel.MenuViewModel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The landing page's sheets over the server's menu: the drone sheet's way on (the all-categories sheet: AllCategoriesSheetTest). */
@RunWith(AndroidJUnit4::class)
class LandingSheetsTest {

    @get:Rule
    val server = ServerRule()

    private val app get() = ApplicationProvider.getApplicationContext<JEApplication>()

    private fun pizzaPalace(): MenuViewModel {
        val component = app.generatedComponent() as JEApplicationComponent
        val viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        val loaded = CoroutineScope(Dispatchers.IO).async { while (viewModel.displayMenuValue == null) kotlinx.coroutines.delay(10) }
        while (!loaded.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        runBlocking { loaded.await() }
        return viewModel
    }

    @Test
    fun theDroneSheetsSecondButtonLeadsToWhatToKnow() {
        val viewModel = pizzaPalace()
        viewModel.dispatchUiEvent(ToDroneNeedToKnowEvent)
        assertEquals(GoToDroneNeedToKnowEvent, viewModel.navigationEvent.value?.getContentIfNotHandled())
    }
}
