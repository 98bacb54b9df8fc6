package app.basket.event

// Where the menu's view model sends its landing page: screens, sheets and dialogs to open.

/** The map of a delivery area, at its point. */
data class OpenAreaMap(val areaId: String, val latitude: Double, val longitude: Double) : NavigationEvent()

data object OpenRestaurantList : NavigationEvent()

/** The menu's search; a null restaurant id has no menu to search yet. */
data class OpenSearch(val restaurantId: String?, val showGridLayout: Boolean) : NavigationEvent()

data object OpenAlcoholLicense : NavigationEvent()

/** A term typed in the menu's search, handed back as a search of this restaurant. */
data class SearchTermEntered(val searchTerm: String) : NavigationEvent()

/** A category offer picked, handed back as the choice of this restaurant's offer. */
data class CategoryOfferSelected(val offerId: String) : NavigationEvent()

data class OpenGroupOrderDetails(val groupOrderId: String) : NavigationEvent()

data class OpenProductDetails(val productId: String) : NavigationEvent()

data object ShowProfessionalTraderDialog : NavigationEvent()

/** Another restaurant's menu. */
data class OpenRestaurant(val restaurantSeoName: String) : NavigationEvent()

/** A map page's address, opened outside the app. */
data class OpenMap(val mapUrl: String) : NavigationEvent()

/** Why the restaurant is closed. */
data object ShowClosedInfo : NavigationEvent()

/** The partner's preorder experience dialog. */
data class ShowPartnerInfo(val partnerName: String) : NavigationEvent()

/** The service fee's sheet with its legal text. */
data class ShowServiceFeeInfo(val legalText: String) : NavigationEvent()

/** An event the landing page hands straight back to the view model. */
data class ForwardUiEvent(val uiEvent: UiEvent) : NavigationEvent()

/** A menu event the landing page hands straight back to the view model. */
data class ForwardMenuEvent(val uiEvent: UiEvent) : NavigationEvent()

/** The top-up offer's details sheet, with the order's minimum value as shown. */
data class OpenTopUpDetails(val topUpDetails: String) : NavigationEvent()
