package menuanalytics

import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

/** The menu's information dialog was shown from the menu search. */
fun infoDialogShownEvent(): TrackingEvent =
    TrackingEvent.builder("SimpleV2")
        .addData("screen", EventValue.Screen.Name.MENU_SEARCH)
        .addData("eventCategory", "engagement")
        .addData("eventAction", "menu_info_dialog")
        .addData("eventLabel", "shown")
        .build()
