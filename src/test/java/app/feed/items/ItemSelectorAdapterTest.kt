/*
 * Fetches a real menu item from the fake server through the app component's repository, turns its
 * option groups into display rows by hand, and binds them through an ItemSelectorAdapter built
 * from real binders with stubbed image loading. Each test follows the same order. It sets the
 * adapter on a RecyclerView that is the activity's content, submits a placeholder item paired with
 * the rows, and idles the main looper. Then it measures and lays out the list at a fixed size so
 * view holders exist for clicking. Taps on rows are captured as the selection or decrease events
 * that the test's callbacks build.
 */
package app.feed.items

import server.await
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.CaloriesAndServings
import app.basket.DisplayItem
import app.basket.event.DecreaseEvent
import app.basket.event.SelectionEvent
import app.basket.event.UiEventBase
import app.brand.DishImageAspectRatioConfiguration
import app.menu.DiscountFormatter
import app.menu.header.PriceDiscountFormatter
import app.menu.item.CaloriesAndServingsBinder
import app.menu.item.CustomizationsBinder
import app.menu.item.DealVariationBinder
import app.menu.item.DealVariationMultipleBinder
import app.menu.item.DishItemBinder
import app.menu.item.EmojiRatingKt
import app.menu.item.ItemBinder
import app.menu.item.ItemOfferBinder
import app.menu.item.ItemTitleBinder
import app.menu.item.ItemUiModelBinder
import app.menu.item.MissedItemsReminderBinder
import app.menu.item.ModifierHeaderBinder
import app.menu.item.ModifierMultipleBinder
import app.menu.item.ModifierSingleBinder
import app.menu.item.NotesBinder
import app.menu.item.SingleFreeItemHeaderBinder
import app.menu.item.VariationBinder
import app.menu.item.VariationHeaderBinder
import basket.DomainMenuItem
import basket.ServiceTypeHint
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.media.ImageLoader
import com.renvalio.menu.R
import dealvariation.ItemImageDealVariationUiModelFactory
import dimension.Dimensions
import either.Either
import iconography.IconographyFormatFactory
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import productinfo.InitialProductInformationFormatter
import server.ServerRule
import variation.AvailabilityStatus
import java.util.Currency
import java.util.Locale

/**
 * The item selector's list: the server's Margherita, its option groups as rows, bound by the
 * adapter in a RecyclerView; a tap on an option is the selection event of the view model.
 */
@RunWith(AndroidJUnit4::class)
class ItemSelectorAdapterTest {

    /**
     * The fake server the repository reads the menu and its items from.
     */
    @get:Rule
    val server = ServerRule()

    /**
     * Built and set up per test, since JUnit makes a new instance for each test method; tearDown
     * winds it down.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()

    @After
    fun tearDown() {
        // Runs the lifecycle through to destroy, then drains the main looper so callbacks posted
        // on the way run before the next test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theServersOptionsAreShownAndATapOnOneSendsItsSelection() {
        val activity = controller.get()
        val margherita = margherita()
        val events = mutableListOf<UiEventBase>()
        // Only selections are recorded here; decreases go to the default no-op.
        val adapter = adapter(activity) { events += SelectionEvent(it) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter

        // The first of the pair is a display item whose image flag is false; the hand-built rows
        // follow.
        adapter.submitData(DisplayItem.DealVariationImageVisibleItem(false) to rows(margherita))
        // Lets main-looper work from the submission run before the list is measured.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly 1080 by 4000 pixels, measured and laid out directly so rows become children
        // without waiting for a frame.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
        )
        list.layout(0, 0, 1080, 4000)

        // Rows without an option name view, such as group titles, give null and are dropped.
        val names = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.itemSelectorOptionName)?.text?.toString()
        }
        // The server's Size group, used below to check that the clicked row carries the server's
        // option id.
        val size = margherita.variations.single().modifierGroups.single { it.name == "Size" }
        assertEquals(true, names.containsAll(listOf("10 inch", "14 inch")))

        // Adapter position of the 14 inch option; its view holder exists only because the list was
        // laid out above.
        val row = (0 until adapter.itemCount).first { (adapter.currentList[it] as? DisplayItem.ModifierItem)?.name == "14 inch" }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

        val chosen = adapter.currentList[row] as DisplayItem.ModifierItem
        // Exactly one event, built from the row the adapter holds at that position.
        assertEquals(listOf(SelectionEvent(chosen)), events)
        assertEquals(size.modifiers.single { it.name == "14 inch" }.id, chosen.id)
    }

    /**
     * The groups say what they ask for; an extra costs its price on top; a chosen extra of a
     * many-choice group has a remove button whose tap takes one away (the decrease event).
     */
    @Test
    fun groupsShowTheirRequirementAndAChosenExtraCanBeTakenAway() {
        val activity = controller.get()
        val events = mutableListOf<UiEventBase>()
        // Both callbacks record into one list, so the test can tell a decrease from a selection.
        val adapter = adapter(activity, onDecrease = { events += DecreaseEvent(it) }) { events += SelectionEvent(it) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        // Marks Olives as chosen once; every other row keeps quantity 0.
        val rows = rows(margherita()).map {
            if (it is DisplayItem.ModifierItem && it.name == "Olives") it.copy(quantity = 1) else it
        }

        adapter.submitData(DisplayItem.DealVariationImageVisibleItem(false) to rows)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
        )
        list.layout(0, 0, 1080, 4000)

        // Finds the view for the first row whose option or group name matches, so group titles and
        // options are looked up the same way.
        fun row(name: String) = list.findViewHolderForAdapterPosition(
            rows.indexOfFirst { (it as? DisplayItem.ModifierItem)?.name == name || (it as? DisplayItem.ModifierGroupItem)?.name == name }
        )!!.itemView
        // Size is required with one choice, while Extras is optional with up to two.
        assertEquals("Required • Choose 1", row("Size").findViewById<TextView>(R.id.itemSelectorGroupRequirement).text.toString())
        assertEquals("Optional • Choose up to 2", row("Extras").findViewById<TextView>(R.id.itemSelectorGroupRequirement).text.toString())
        // The GBP formatter gives the price with a leading plus sign.
        assertEquals("+£3.00", row("14 inch").findViewById<TextView>(R.id.itemSelectorOptionPrice).text.toString())
        // The 10 inch row hides its price view.
        assertEquals(View.GONE, row("10 inch").findViewById<View>(R.id.itemSelectorOptionPrice).visibility)
        // Chilli is not chosen, so its remove button stays hidden.
        assertEquals(View.GONE, row("Chilli").findViewById<View>(R.id.itemSelectorOptionRemove).visibility)

        // Only Olives has quantity 1, so only its remove button is shown.
        row("Olives").findViewById<View>(R.id.itemSelectorOptionRemove).performClick()

        // One decrease event for the Olives row with quantity 1, and no selection event alongside
        // it.
        assertEquals(listOf(DecreaseEvent(rows.single { (it as? DisplayItem.ModifierItem)?.name == "Olives" })), events)
    }

    private fun margherita(): DomainMenuItem {
        // The repository from the app's generated component, so it reads from the fake server.
        val repository = (ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent)
            .menu.menuRepository
        // A Left result fails the cast, and with it the test.
        val menu = (await { repository.getMenu("10001", ServiceTypeHint.PREFER_DELIVERY, null, null) } as Either.Right).value
        val items = await {
            // The items for the menu found above; an error result becomes null and fails on !!.
            repository.getMenuItems("menus/10001/items", "menus/10001/item-details", menu.menuId, null, menu.categories)
        }.getOrNull()!!
        // Exactly one item named Margherita must exist.
        return items.items.single { it.name == "Margherita" }
    }

    /** The rows of the item's option groups: each group's title, then its options, none chosen. */
    private fun rows(item: DomainMenuItem): List<DisplayItem> {
        val calories = CaloriesAndServings(null, null, false, true, AvailabilityStatus.NONE)
        // Uses the item's single variation; each group becomes its title row followed by one row
        // per option, in the server's order.
        return item.variations.single().modifierGroups.flatMap { group ->
            val single = group.maxChoices == 1
            listOf<DisplayItem>(
                DisplayItem.ModifierGroupItem(group.id, "", group.name, 0.0, group.minChoices, group.maxChoices, 0,
                    !group.isRequired, false, false, calories, null, group.id.hashCode().toLong())
            ) + group.modifiers.mapIndexed { index, modifier ->
                DisplayItem.ModifierItem(modifier.id, group.id, null, modifier.name, modifier.price, group.minChoices,
                    group.maxChoices, 0, !group.isRequired, false, group.isRequired && single, false, false, single,
                    index == group.modifiers.lastIndex, calories, null, modifier.id.hashCode().toLong())
            }
        }
    }

    private fun adapter(
        activity: ComponentActivity,
        onDecrease: (DisplayItem) -> Unit = {},
        onSelected: (DisplayItem) -> Unit,
    ): ItemSelectorAdapter {
        // GBP in the UK locale, which yields the pound format checked above.
        val money = MoneyFormatter(Currency.getInstance("GBP"), Locale.UK)
        val calories = CaloriesAndServingsBinder(InitialProductInformationFormatter(), activity)
        // Real binders, so row layouts and texts are the app's own; ItemBinder fills four slots.
        val binder = DishItemBinder(
            ItemOfferBinder(money, DiscountMoneyFormatter(money), activity, IconographyFormatFactory(),
                InitialProductInformationFormatter(), PriceDiscountFormatter(money), DiscountFormatter(money), EmojiRatingKt(),
                DishImageAspectRatioConfiguration()),
            VariationHeaderBinder(activity), VariationBinder(money, calories), ModifierSingleBinder(activity, money, calories),
            ModifierMultipleBinder(activity, money, calories), ModifierHeaderBinder(activity),
            DealVariationBinder(activity, money, calories), DealVariationMultipleBinder(activity, money, calories),
            MissedItemsReminderBinder(), ItemTitleBinder(), SingleFreeItemHeaderBinder(),
            ItemBinder(), ItemBinder(), ItemBinder(), ItemBinder(), NotesBinder(), CustomizationsBinder(), ItemUiModelBinder(),
        )
        // Every lambda other than onDecrease and onSelected does nothing.
        return ItemSelectorAdapter(
            noImages, binder, {}, onDecrease, onSelected, {}, {}, {}, {}, IconographyFormatFactory(), noDishImages,
            { _, _, _ -> }, {}, {}, {}, { _, _ -> }, ItemImageDealVariationUiModelFactory(money),
        )
    }

    private val noDishImages = object : DishImageProvider {
        // Every dish image request gets no URI.
        override suspend fun dishImageUri(request: DishImageRequest): String? = null
    }

    /**
     * Each load reports failure to its callback at once and never touches the view.
     */
    private val noImages = object : ImageLoader {
        override fun loadRestaurantImage(imageView: android.widget.ImageView, restaurantId: Long, primaryCuisine: String,
            dimensions: Dimensions?, templateUrl: String?, callback: (Boolean) -> Unit) = callback(false)
        override fun loadDishImage(imageView: android.widget.ImageView, urlTemplate: String, dimensions: Dimensions,
            roundedCorners: Boolean, callback: (Boolean) -> Unit) = callback(false)
        override fun loadDishImage(imageView: android.widget.ImageView, restaurantId: String, dishSeoName: String,
            dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) = callback(false)
        override fun loadCategoryImage(imageView: android.widget.ImageView, urlTemplate: String, dimensions: Dimensions,
            roundedCorners: Boolean, callback: (Boolean) -> Unit) = callback(false)
        override fun loadCategoryImageWithPlaceholders(imageView: android.widget.ImageView, url: String,
            placeholderDrawableId: Int?, errorDrawableId: Int?, callback: (Boolean) -> Unit) = callback(false)
        override fun loadCategoryImage(imageView: android.widget.ImageView, restaurantId: String, categoryId: String,
            dimensions: Dimensions, roundedCorners: Boolean, callback: (Boolean) -> Unit) = callback(false)
    }
}
