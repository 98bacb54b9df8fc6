package groupbasket

import basketitem.model.BasketItemData
import basketsummaryui.BasketSummaryUiModel
import app.menu.requirement.MealRequirement
import checkoutui.CheckoutButtonUiModel
import grouporderingui.ParticipantRoleUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import substitution.SubstitutionCardUiModel
import uimodel.BrandedCrossSellState
import uimodel.CrossSellUiState

/**
 * The group basket as the menu shows it: the group's owner with their own lines, the other
 * participants' rows, the cross-sells, the group's total and the button that checks the group out
 * (or completes a participant's part).
 */
data class ValviVanBasketItem(
    val id: String,
    val title: String,
    val restaurantId: String,
    val isMultipleParticipantsOrder: Boolean,
    val readyParticipantsCount: Int,
    val basketOwnerUiModel: ParticipantGroup.OwnerUiModel?,
    val participantsUiModel: PersistentList<ParticipantGroup.ParticipantRowData>,
    val crossSellData: CrossSellUiState?,
    val brandedCrossSellData: BrandedCrossSellState?,
    val basketTotal: BasketSummaryUiModel?,
    val participantRole: ParticipantRoleType,
    val groupOrderStatus: GroupStatus,
    val participantRoleUiModel: ParticipantRoleUiModel,
    val completeOrderHint: Int?,
    val isParticipantRoleVisible: Boolean,
    val checkOutBtnUiModel: CheckoutButtonUiModel,
    val isSynced: Boolean,
) {
    /** The people of the group: the owner, whose lines can be changed, and the other participants. */
    sealed class ParticipantGroup {
        abstract val id: String
        abstract val firstName: String
        abstract val isReady: Boolean

        data class OwnerUiModel(
            override val id: String,
            override val firstName: String,
            override val isReady: Boolean,
            val items: ImmutableList<ParticipantItem.ProductParticipantItem>,
            val substitutionPreference: SubstitutionCardUiModel?,
            val basketSummary: MealRequirement?,
            val showNotesVisibilitySection: Boolean,
        ) : ParticipantGroup()

        data class ParticipantRowData(
            override val id: String,
            override val firstName: String,
            val items: ImmutableList<ParticipantItem.ParticipantHeaderItem>,
            override val isReady: Boolean,
            val isSingleLine: Boolean,
        ) : ParticipantGroup()
    }

    /** One line of a participant's items. */
    sealed class ParticipantItem {
        abstract val basketItemUiModel: BasketItemData

        /** The owner's line, with its stepper, swipe actions, edit and remove. */
        data class ProductParticipantItem(
            override val basketItemUiModel: BasketItemData,
            val onIncrementClick: (Int) -> Unit,
            val onQuantityChanged: (Int) -> Unit,
            val onSelectFirst: () -> Unit,
            val onSelectSecond: () -> Unit,
            val onSelectThird: () -> Unit,
            val onItemEdit: () -> Unit,
            val onRemoveItem: () -> Unit,
            val onHideTooltip: () -> Unit,
        ) : ParticipantItem()

        /** Another participant's line, shown read-only. */
        data class ParticipantHeaderItem(override val basketItemUiModel: BasketItemData) : ParticipantItem()
    }
}
