package app.basket.event

import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import displaymodels.CategorySelectionSource

// What the menu's landing page reports to its view model: taps on its header, cards and dialogs.

data object ViewAllCategoriesClicked : UiEvent()

data object SensitiveInfoConsentAccepted : UiEvent()

data object BrowseMenuSelected : UiEvent()

data object ProfessionalTraderDialogClosed : UiEvent()

data object ProfessionalTraderCancelled : UiEvent()

data object GroupOrderBannerClicked : UiEvent()

data object RatingClicked : UiEvent()

data object PharmacyLicenseClicked : UiEvent()

data object ReviewsClicked : UiEvent()

data object DeliveryInfoClicked : UiEvent()

data object LegalInfoClicked : UiEvent()

data object AllergenInfoClicked : UiEvent()

/** Back from a menu that is its task's root: the view model goes back to the app's root screen. */
data object NavigateBackToRoot : UiEvent()

/** The customer dismissed the "temporarily offline" snackbar with its OK. */
data object TempOfflineAcknowledged : UiEvent()

data object OffersClicked : UiEvent()

data object HelpClicked : UiEvent()

data object FeedbackClicked : UiEvent()

/** The stamp card widget asks for the customer's stamps again. */
data object StampCardUpdateRequested : UiEvent()

/** The restaurant's name as the landing page shows it. */
data class SetRestaurantDisplayName(val restaurantDisplayName: String) : UiEvent()

/** A product came into view for the first time at this list position. */
data class ItemViewed(val itemId: String, val position: Int) : UiEvent()

/** The professional trader dialog's "find open places" answer. */
data class FindOpenPlacesSelected(val findOpenPlaces: Boolean) : UiEvent()

/** A search term to look up in this restaurant's menu. */
data class SubmitSearchTerm(val searchTerm: String, val restaurantId: String) : UiEvent()

/** A category's offer chosen on this restaurant's menu. */
data class SelectCategoryOffer(val restaurantId: String, val offerId: String) : UiEvent()

/** A carousel's impression or tap, for its tracking. */
data class CarouselTracked(val trackingData: SnowplowCarouselTrackingData) : UiEvent()

/** The category now selected on the landing page, and what selected it. */
data class SelectCategory(val categoryId: String, val source: CategorySelectionSource) : UiEvent()
