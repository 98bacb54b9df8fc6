package event

import com.renvalio.serp.screen.viewmodel.SerpEvent
import restaurantlist.composable.LayoutInfo
import serpevents.CardState

/** A restaurant card came into view in [layoutInfo]; [isSponsored] when it is placed as sponsored. */
data class CardImpressionEvent(val card: CardState, val layoutInfo: LayoutInfo, val isSponsored: Boolean = false) : SerpEvent
