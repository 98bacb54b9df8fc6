package basketitemstate

import app.basket.ui.item.ItemUiModelFactory
import basketitem.model.BasketItemData
import app.basket.DisplayBasketItem
import grouporder.ParticipantBasketItem
import grouporder.ParticipantRole

/**
 * What a group basket line shows, built as the basket's own lines are ([ItemUiModelFactory]); notes
 * show where the notes feature is on ([create]'s isSellaFenFeatureEnabled, as on the basket page),
 * and only on the organiser's own lines, since another member's lines are theirs to annotate.
 */
class BasketItemUIStateFactory(private val itemUiModelFactory: ItemUiModelFactory) {

    /** The member the line belongs to, with their line as the group knows it. */
    class ParticipantInfo(
        val participantBasketItem: ParticipantBasketItem,
        val participantRole: ParticipantRole,
    )

    fun create(
        displayBasketItem: DisplayBasketItem,
        isSellaFenFeatureEnabled: Boolean,
        isExclusiveOffersEnabled: Boolean,
        isFirstRowItem: Boolean,
        participantInfo: ParticipantInfo,
    ): BasketItemData =
        itemUiModelFactory.i(
            displayBasketItem = displayBasketItem,
            callbacks = noCallbacks,
            areNotesEnabled = isSellaFenFeatureEnabled && participantInfo.participantRole == ParticipantRole.INITIATOR,
            label = isFirstRowItem,
            areExclusiveOffersEnabled = isExclusiveOffersEnabled,
        ).data.copy(title = participantInfo.participantBasketItem.name)

    private companion object {
        /** The group basket's rows dispatch their own events; only the line's data is taken here. */
        val noCallbacks = ItemUiModelFactory.Callbacks({}, {}, {}, {}, {}, {}, {})
    }
}
