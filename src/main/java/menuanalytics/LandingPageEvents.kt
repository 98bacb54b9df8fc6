package menuanalytics

import accessibility.PostcodeConverter
import app.basket.DisplayAnalyticsViewMenuEventData
import app.basket.DisplayLocation
import com.renvalio.analytics.events.TrackingEvent

/** The customer opened the sheet of all the menu's categories. */
fun viewAllCategoriesClickedEvent(): TrackingEvent =
    TrackingEvent.builder("menu_view_all_categories_click").build()

/** A menu was shown: the restaurant, its service and how many categories and items it lists. */
fun viewMenuEvent(menuInfo: DisplayAnalyticsViewMenuEventData): TrackingEvent =
    TrackingEvent.builder("menu_view")
        .addData("restaurant_id", menuInfo.restaurantId)
        .addData("restaurant_seo_name", menuInfo.restaurantSeoName)
        .addData("menu_id", menuInfo.menuId)
        .addData("menu_version", menuInfo.menuVersion)
        .addData("service_type", menuInfo.serviceType)
        .addData("open_status", menuInfo.openStatus)
        .addData("categories", menuInfo.numberOfCategories)
        .addData("items", menuInfo.numberOfItemsTotal)
        .build()

/** Where the menu was shown: the postcode's district only (the outward code), never the full postcode. */
fun viewMenuLocationEvent(location: DisplayLocation, postcodeConverter: PostcodeConverter): TrackingEvent =
    TrackingEvent.builder("menu_view_location")
        .addData("postcode_district", postcodeConverter.convert(location.postcode))
        .build()

/** The sensitive-information consent dialog was shown on a menu page. */
fun consentDialogShownEvent(): TrackingEvent =
    TrackingEvent.builder("menu_consent_dialog_shown").build()
