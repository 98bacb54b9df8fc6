package serpevents

import serpmodel.NavigationEvent

/** Open [url], the target of the banner [cardId]. */
data class OpenUrl(val cardId: String, val url: String) : NavigationEvent
