package app.basket.event

import addressdestination.AddressSearchInput
import androidx.activity.result.ActivityResult
import app.basket.DisplayCategory
import app.basket.LocationInfo
import app.basket.MenuItem2
import app.basket.ShowcaseType
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import displaymodels.DisplayDeliveryInfo
import displaymodels.DisplayPromotion
import text.LocalizedText

// Where the menu's landing page goes next and what it reports back: its categories, dish
// carousels, item selector, promotions, address search and messages.

/** A category's own screen, from its place in the menu. */
data class OpenCategory(
    val category: DisplayCategory,
    val position: Int,
    val origin: ShowcaseType,
    val trackingData: SnowplowCarouselTrackingData?,
) : NavigationEvent()

/** A dish carousel's "see all" screen with its items. */
data class OpenShowcaseCategory(
    val categoryId: String,
    val categoryName: String,
    val origin: ShowcaseType,
    val showcaseItems: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>,
    val showcaseType: ShowcaseType,
    val trackingData: SnowplowCarouselTrackingData,
) : NavigationEvent()

/** A dish carousel's screen was opened. */
data class ShowcaseCategoryOpened(val trackingData: SnowplowCarouselTrackingData) : UiEvent()

/** The item selector for an item of a category, scrolled to a modifier and with a tooltip when given. */
data class OpenItemSelector(
    val restaurantId: String,
    val categoryId: String,
    val categoryName: String,
    val itemId: String,
    val itemName: String,
    val locationInfo: LocationInfo,
    val isRestaurantOpen: Boolean,
    val scrollToModifier: String?,
    val tooltip: String?,
) : NavigationEvent()

/** A promotion's sheet. */
data class OpenPromotion(val promotion: DisplayPromotion) : NavigationEvent()

/** The address search, for a result. */
data class OpenAddressSearch(val mode: AddressSearchInput.Mode) : NavigationEvent()

/** The address search's result; [isGroupOrderOrigin] when it was searched for a group order. */
data class AddressResultReceived(val result: ActivityResult, val isGroupOrderOrigin: Boolean) : UiEvent()

/** The sheet of the menu's fees and charges. */
data class ShowFeesAndCharges(
    val deliveryInfo: DisplayDeliveryInfo,
    val hasDeliveryMode: Boolean,
    val hasCollectionServiceFee: Boolean,
    val hasDeliveryServiceFee: Boolean,
) : NavigationEvent()

/** One of a dish carousel's items is to be added to the basket, in a quantity. */
data class AddShowcaseItem(
    val showcaseItem: MenuItem2.ShowcaseItem.MenuShowcaseItem,
    val quantity: Int,
    val origin: ShowcaseType,
) : NavigationEvent()

/** Adds a carousel's item to the basket. */
data class AddShowcaseItemToBasket(
    val itemId: String,
    val itemName: String,
    val price: Double,
    val categoryId: String?,
    val quantity: Int,
    val origin: ShowcaseType,
) : UiEvent()

/** A group order is started for the restaurant. */
data class StartGroupOrder(
    val restaurantSeoName: String,
    val restaurantName: String,
    val groupOrderName: String?,
    val serviceType: String,
) : NavigationEvent()

/** A snackbar with a message. */
class ShowMessage(message: LocalizedText) : SnackbarEvent(message)

/** A snackbar with a message when there is one. */
class ShowOptionalMessage(message: LocalizedText?) : SnackbarEvent(message)
