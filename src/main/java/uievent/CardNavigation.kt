package uievent

import com.renvalio.serp.screen.viewmodel.SerpEvent

/** The promotion card [cardId] with its link [url] was tapped (the view model has no branch for it). */
data class CardNavigation(val cardId: String, val url: String) : SerpEvent
