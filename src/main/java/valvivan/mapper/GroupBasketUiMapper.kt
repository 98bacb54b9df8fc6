/*
 * Builds the group basket screen for a group order from its GroupSummary and current participant.
 * createGroupBasketUiModel is the entry point and gives null without a group summary. The order
 * status drives three parts: LOCKED gives the completed status, while OPEN shows the alert and the
 * edit button. A participant summary with items, adjustments and a share-balance banner is added
 * only when the current member has the PARTICIPANT role.
 */
package valvivan.mapper

import grouporderingui.BasketItemUiModel
import grouporderingui.GroupBasketUiModel
import grouporderingui.ShareBalanceResult
import basketsummary.AdjustmentsUiModelFactory
import summary.BasketSummaryUiModel
import app.basket.DisplayBasketItem
import app.basket.DisplayGroupBasket
import app.brand.LanraLiaLabelConfiguration
import com.renvalio.menu.model.mapper.AdjustmentMapper
import groupbasket.GroupOrderStatus
import groupbasket.GroupParticipant
import groupbasket.GroupSummary
import groupbasket.ParticipantRole
import groupbasket.RestaurantInfo
import groupbasket.currentParticipant
import money.MoneyFormatter
import icon.DrawableResources
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import resources2.MenuStrings

class GroupBasketUiMapper(
    private val moneyFormatter: MoneyFormatter,
    private val shareMyBalanceStatusUiModelFactory: ShareBalanceStatusUiMapper,
    private val lanraLiaLabelConfiguration: LanraLiaLabelConfiguration,
    private val displayBasketAdjustmentMapper: AdjustmentMapper,
    private val adjustmentsUiModelFactory: AdjustmentsUiModelFactory
) {
    /**
     * Uses the current participant when their role is PARTICIPANT. Returns null when there is no
     * group summary or no such member, and then the model has no participant summary.
     */
    private fun createParticipantSummary(
        displayGroupBasket: DisplayGroupBasket,
        restaurantInfo: RestaurantInfo?,
        shareMyBalanceStatus: ShareBalanceResult,
        editBasketAction: () -> Unit,
        openBrandLinkAction: () -> Unit
    ): GroupBasketUiModel.ParticipantSummary? {
        // Inside the let, displayGroupBasket.groupSummary is read without a null check. That
        // relies on the ?. chain above having already proved it is non-null.
        return displayGroupBasket.groupSummary?.currentParticipant()?.takeIf {
            it.role == ParticipantRole.PARTICIPANT
        }?.let { participant ->
            GroupBasketUiModel.ParticipantSummary(
                orderHeader = null,
                restaurantName = restaurantInfo?.name.orEmpty(),
                restaurantUrl = restaurantInfo?.url.orEmpty(),
                basketTotal = moneyFormatter.format(participant.total.amount),
                basketItems = createBasketItems(
                    participant = participant,
                    basketItems = displayGroupBasket.displayBasket.basketItems
                ),
                editButton = createEditButton(
                    groupSummary = displayGroupBasket.groupSummary,
                    action = editBasketAction
                ),
                shareBalanceStatus = shareMyBalanceStatusUiModelFactory.createStatusUiModel(
                    status = shareMyBalanceStatus,
                    initiatorName = displayGroupBasket.groupSummary.initiatorName,
                    dispatchLinkClick = openBrandLinkAction
                ),
                lanraLiaLabelRes = lanraLiaLabelConfiguration.get(),
                adjustments = createAdjustments(
                    displayGroupBasket = displayGroupBasket
                )
            )
        }
    }

    private fun createConfirmationStatus(
        groupSummary: GroupSummary
    ): GroupBasketUiModel.ConfirmationStatus {
        // Only LOCKED counts as completed. OPEN and any other status show the waiting animation
        // and the in-progress texts.
        return if (groupSummary.status == GroupOrderStatus.LOCKED) {
            GroupBasketUiModel.ConfirmationStatus(
                initiatorName = groupSummary.initiatorName,
                completed = true,
                animationRes = completedAnimation,
                titleRes = MenuStrings.group_ordering_participant_confirmation_completed_status,
                subtitleRes = MenuStrings.group_ordering_participant_confirmation_completed_sub_status
            )
        } else {
            GroupBasketUiModel.ConfirmationStatus(
                initiatorName = groupSummary.initiatorName,
                completed = false,
                animationRes = waitingAnimation,
                titleRes = MenuStrings.group_ordering_participant_confirmation_in_progress_status,
                subtitleRes = MenuStrings.group_ordering_participant_confirmation_in_progress_sub_status
            )
        }
    }

    fun createNotificationUiModel(
        groupSummary: GroupSummary
    ): GroupBasketUiModel.Notification {
        // Public so it can be used apart from the full model. showAlert is true only while the
        // order is OPEN.
        return GroupBasketUiModel.Notification(
            initiatorName = groupSummary.initiatorName,
            showAlert = groupSummary.status == GroupOrderStatus.OPEN,
            textIconRes = DrawableResources.ic_pie_location_route_pin,
            textRes = MenuStrings.group_ordering_participant_confirmation_notification_text
        )
    }

    private fun createEditButton(
        groupSummary: GroupSummary,
        action: () -> Unit
    ): GroupBasketUiModel.EditButton? {
        // Editing is offered only while the order is OPEN. Any other status gives null, so no edit
        // button is shown.
        return if (groupSummary.status == GroupOrderStatus.OPEN) {
            GroupBasketUiModel.EditButton(
                iconRes = DrawableResources.ic_pie_functionality_edit,
                labelRes = MenuStrings.group_ordering_participant_confirmation_edit_button_label,
                action = action
            )
        } else {
            null
        }
    }

    private fun createAdjustments(
        displayGroupBasket: DisplayGroupBasket
    ): List<BasketSummaryUiModel.Adjustment> {
        // Uses the current participant's adjustments, or an empty list when there is no summary or
        // participant. An empty list maps to an empty adjustment list.
        val adjustments = displayGroupBasket.groupSummary?.currentParticipant()?.adjustments.orEmpty()
        val mappedAdjustments = displayBasketAdjustmentMapper.mapAdjustments(
            adjustments,
            ""
        )
        return adjustmentsUiModelFactory.createAdjustments(mappedAdjustments)
    }

    private fun createBasketItems(
        participant: GroupParticipant,
        basketItems: List<DisplayBasketItem>,
    ): ImmutableList<BasketItemUiModel> {
        // Items come before additionalItems, so when both hold a matching id, the entry from items
        // wins at firstOrNull.
        val participantBasketItems = participant.items + participant.additionalItems
        // Keeps the order of the display basket and drops any display item the participant does
        // not own. Example: a display item with basketProductIds [a, b], and participant items [c,
        // b], matches b. Its quantity and price come from the display item, while displayPrice and
        // finalPrice both come from b.price.
        return basketItems.mapNotNull { item ->
            val participantItem = participantBasketItems.firstOrNull {
                item.basketProductIds.contains(it.id)
            }
            if (participantItem != null) {
                BasketItemUiModel(
                    name = participantItem.name,
                    quantity = item.quantity,
                    price = moneyFormatter.format(item.price),
                    displayPrice = moneyFormatter.format(participantItem.price),
                    finalPrice = moneyFormatter.format(participantItem.price),
                    includedFreeMenuItems = persistentListOf(),
                    qualifyingOffers = persistentListOf(),
                    labels = null
                )
            } else {
                null
            }
        }.toImmutableList()
    }

    /**
     * Status and notification are always present once a group summary exists. participantSummary
     * is null for the initiator.
     */
    fun createGroupBasketUiModel(
        displayGroupBasket: DisplayGroupBasket,
        restaurantInfo: RestaurantInfo?,
        shareMyBalanceStatus: ShareBalanceResult,
        editBasketAction: () -> Unit,
        openBrandLinkAction: () -> Unit
    ): GroupBasketUiModel? {
        return displayGroupBasket.groupSummary?.let { groupSummary ->
            GroupBasketUiModel(
                status = createConfirmationStatus(
                    groupSummary = groupSummary
                ),
                notification = createNotificationUiModel(
                    groupSummary = groupSummary
                ),
                participantSummary = createParticipantSummary(
                    displayGroupBasket = displayGroupBasket,
                    restaurantInfo = restaurantInfo,
                    shareMyBalanceStatus = shareMyBalanceStatus,
                    editBasketAction = editBasketAction,
                    openBrandLinkAction = openBrandLinkAction
                )
            )
        }
    }
}
