package serpmodel

/** Where the search results screen goes next, as its view model asks the screen to. */
interface NavigationEvent

/** Open the deep link [deeplink] of the tapped marketing card [cardId]. */
data class OpenPromoBannerLink(val cardId: String, val deeplink: String) : NavigationEvent
