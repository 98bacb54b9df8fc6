/*
 * Loads a restaurant menu from the test server into MenuViewModel and dispatches category events.
 * It checks the category screen state the view model publishes, then binds that state through
 * CategoryViewBinder onto a recording Page. pizzaPalace must run first: it starts showMenu and
 * pumps the main looper until the menu is present. stateOf then observes displayCategoryItemsData
 * until a state arrives or five seconds pass. A view model that never loaded a menu publishes
 * nothing for a category request.
 */
package categoryview

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.CategoryScreenState
import app.basket.GeoLocation
import app.basket.LocationInfo
import app.basket.SearchType
import app.basket.event.LoadCategory
import app.basket.event.SubCategoryFilterSelected
import app.menu.DiscountFormatter
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.experiment.fullstack.AppJetPlusExclusiveOfferVisibleFeature
import com.renvalio.menu.ui.ResolveCategoryOffer
import com.renvalio.menu.viewmodel.MenuViewModel
import displaymodels.DisplayItem
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import menuhelpers.CalorieIntakeMessageResolver
import app.featureflags.ReleaseFeatureFlags
import app.brand.CountryCode
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class MenuCategoryStateTest {

    @get:Rule
    val server = ServerRule()

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * Runs every task already queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Asks the component's view model provider map for MenuViewModel with an empty
     * SavedStateHandle; the !! throws if the map has no entry for it.
     */
    private fun viewModel() = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel

    private fun pizzaPalace(): MenuViewModel {
        val viewModel = viewModel()
        viewModel.showMenu("pizza-palace-islington", LocationInfo(SearchType.POSTCODE, "N1", GeoLocation(51.5, -0.1), null))
        // The wait polls on IO while this thread advances the main looper in 10 ms steps. The loop
        // has no time limit, so a menu that never loads hangs the test.
        val loaded = CoroutineScope(Dispatchers.IO).async { while (viewModel.displayMenuValue == null) kotlinx.coroutines.delay(10) }
        while (!loaded.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        runBlocking { loaded.await() }
        // Drains whatever the menu's arrival queued on the main looper.
        idle()
        return viewModel
    }

    private fun stateOf(viewModel: MenuViewModel): CategoryScreenState? {
        var state: CategoryScreenState? = null
        // peekContent reads each event's content without marking it handled. The method returns
        // null if nothing arrives within five seconds of wall-clock time.
        viewModel.displayCategoryItemsData.observeForever { state = it.peekContent() }
        val until = System.currentTimeMillis() + 5000
        while (state == null && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return state
    }

    /** What the category page is told to show. */
    private class Page : CategoryView {
        /**
         * count starts at -1 so that a binder which never calls showItemsCount is visible in the
         * assertion.
         */
        var title = ""
        var items = emptyList<String>()
        var count = -1
        var description: String? = null
        /**
         * Keeps only item names and casts every entry to a standard product, so any other display
         * item throws.
         */
        override fun showItems(displayItems: List<DisplayItem>, isMenuItemProductComposeVersionFeatureEnabled: Boolean) {
            items = displayItems.map { (it as DisplayItem.Product.Standard).item.name }
        }
        /**
         * The calls these tests do not check are accepted and ignored.
         */
        override fun hideCategoryOffer() = Unit
        override fun showCategoryOffer(offerText: String) = Unit
        override fun hideCategoryDescription() { description = null }
        override fun showCategoryDescription(description: String) { this.description = description }
        override fun showItemsCount(count: Int) { this.count = count }
        override fun showSearchBar() = Unit
        override fun showExclusiveOffer(offerText: String) = Unit
        override fun hideExclusiveOffer() = Unit
        override fun showPlaceholders() = Unit
        override fun showParentCategoryTitle(title: String) = Unit
        override fun hideParentCategoryTitle() = Unit
        override fun showCategoryTitle(title: String) { this.title = title }
        override fun showInfoMessage(resId: Int) = Unit
    }

    @Test
    fun aCategoryOfTheServersMenuShowsItsItems() {
        val viewModel = pizzaPalace()
        viewModel.dispatchUiEvent(LoadCategory("10001-sides"))
        val state = stateOf(viewModel)!!

        val page = Page()
        // Built with a UK calorie message resolver on release flags, plus the component's money
        // formatter and feature factory.
        val binder = CategoryViewBinder(
            page, CalorieIntakeMessageResolver(CountryCode.UK, FeatureFlagManager(ReleaseFeatureFlags)), ResolveCategoryOffer(DiscountFormatter(component.basket.moneyFormatter), Activity()), AppJetPlusExclusiveOfferVisibleFeature(component.featureFactory()),
        )
        // Binds the header with an empty parent title and "Sides", then the details and items from
        // the published state. The page records the title, the item names and the count.
        binder.bindHeader("", "Sides", false, false, state.offerMessage)
        binder.bindDetails(state.description, false, false)
        binder.bindItems(state.displayItems.items, state.offerMessage, state.isMenuItemProductComposeVersionEnabled)

        assertEquals("Sides", page.title)
        assertEquals(listOf("Garlic bread", "Cola"), page.items)
        assertEquals(2, page.count)
    }

    @Test
    fun aSubCategoryLetGoShowsItsParentsItemsAndNothingShowsBeforeTheMenuLoads() {
        val viewModel = pizzaPalace()
        // The state published after this filter event lists the pizzas' items.
        viewModel.dispatchUiEvent(SubCategoryFilterSelected("10001-pizzas", "10001-sides", false, 1))
        assertEquals(listOf("Margherita", "Pepperoni"), stateOf(viewModel)!!.displayItems.items.map { it.name })

        // A fresh view model that never ran showMenu ignores LoadCategory, so its LiveData stays
        // unset even after the looper drains.
        val notLoaded = viewModel()
        notLoaded.dispatchUiEvent(LoadCategory("10001-sides"))
        idle()
        assertNull(notLoaded.displayCategoryItemsData.value)
    }
}
