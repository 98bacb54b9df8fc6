package grouporderingui

import android.content.Context
import androidx.annotation.StringRes
import basket.Basket

/**
 * The create-group screen: the group's id and invite link once it exists, and the actions of its
 * buttons (the invite one shares the link, or starts the group when there is none yet).
 */
data class CreateGroupUiModel(
    val groupId: String?,
    val groupUrl: String?,
    val basket: Basket?,
    val learnMoreAction: () -> Unit,
    val invitePeopleAction: (Context) -> Unit,
)

/** The join-group screen: the group's name, the restaurant's header and the screen's actions. */
data class JoinRestaurantUiModel(
    val groupName: String,
    val restaurantUiModel: RestaurantHeaderUiModel?,
    val learnMoreAction: () -> Unit,
    val joinGroupAction: () -> Unit,
)

data class RestaurantHeaderUiModel(val name: String, val logoUrl: String?)

/** A group order error sheet, by the buttons it offers; its texts are string resources. */
sealed class ErrorUiModel {
    data class OneAction(val action: () -> Unit) : ErrorUiModel()

    data class TwoActions(
        @StringRes val title: Int,
        @StringRes val message: Int,
        @StringRes val dismissLabel: Int,
        val dismissAction: () -> Unit,
        val cancelAction: () -> Unit,
    ) : ErrorUiModel()

    data class ActiveOrder(
        @StringRes val title: Int,
        @StringRes val message: Int,
        val primaryAction: () -> Unit,
        val dismissAction: () -> Unit,
    ) : ErrorUiModel()

    data class Retry(
        @StringRes val message: Int,
        val retryAction: () -> Unit,
        val cancelAction: () -> Unit,
    ) : ErrorUiModel()
}

/**
 * The sheet where a group member shares their account credit ([availableBalance], formatted, of
 * the credit named by [lanraLiaLabelRes]) with the group, with the reference number their
 * employer may require; [updateReferenceNumber] sends the number, [submit] shares.
 */
data class ShareMyBalanceUiModel(
    @StringRes val lanraLiaLabelRes: Int,
    val availableBalance: String,
    val referenceNumber: String?,
    val referenceRequired: Boolean,
    val isRequiredReferenceNumberErrorShowing: Boolean,
    val updateReferenceNumber: () -> Unit,
    val submit: () -> Unit,
)
