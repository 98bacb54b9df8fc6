package com.renvalio.menu.ui.adapter

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.OfferSource
import app.basket.SearchType
import app.basket.event.CategoryBarSelectedEvent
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The landing page's sheets over the server's menu: the all-categories list and the drone sheet's way on. */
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
    fun aCategoryTappedInTheAllCategoriesSheetBecomesTheSelectedCategory() {
        val viewModel = pizzaPalace()
        val categories = viewModel.displayMenuValue!!.categories
        var tapped: String? = null
        val adapter = AllCategoriesAdapter(categories[1].id) { tapped = it }.apply { submitCategories(categories) }
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, position) }.name
        }
        assertEquals(listOf("Pizzas", "Sides"), rows.map(TextView::getText).map(CharSequence::toString).take(2))
        assertTrue(rows[1].isSelected && !rows[0].isSelected)

        rows[0].performClick()
        viewModel.dispatchUiEvent(CategoryBarSelectedEvent(tapped!!, OfferSource.FROM_ALL_CATEGORY_LIST_SCREEN))
        assertEquals(categories[0].id, viewModel.selectedCategoryId.value?.categoryId)
    }

    @Test
    fun theDroneSheetsSecondButtonLeadsToWhatToKnow() {
        val viewModel = pizzaPalace()
        viewModel.dispatchUiEvent(ToDroneNeedToKnowEvent)
        assertEquals(GoToDroneNeedToKnowEvent, viewModel.navigationEvent.value?.getContentIfNotHandled())
    }
}
