package grouporderingui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.collections.immutable.ImmutableList
import summary.BasketSummaryUiModel

/** How a participant's basket is shown: one of the group's two sides. */
sealed class ParticipantRoleUiModel {
    data object Initiator : ParticipantRoleUiModel()
    data object Participant : ParticipantRoleUiModel()
}

/** How sharing the organiser's balance with this participant went; NONE when it was not shared. */
enum class ShareBalanceResult { SUCCESS, ERROR, NONE }

/** One line of a participant's own items in the group basket, with its prices formatted. */
data class BasketItemUiModel(
    val name: String,
    val quantity: Int,
    val price: String,
    val displayPrice: String,
    val finalPrice: String,
    val includedFreeMenuItems: ImmutableList<String>,
    val qualifyingOffers: ImmutableList<String>,
    val labels: ImmutableList<String>?,
)

/**
 * The group basket as a participant sees it: whether the organiser has confirmed the order yet, the
 * notification while the group is open, and the participant's own summary (null when there is none).
 */
data class GroupBasketUiModel(
    val status: ConfirmationStatus,
    val notification: Notification,
    val participantSummary: ParticipantSummary?,
) {
    data class ConfirmationStatus(
        val initiatorName: String,
        val completed: Boolean,
        val animationRes: String,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int,
    )

    data class Notification(
        val initiatorName: String,
        val showAlert: Boolean,
        @DrawableRes val textIconRes: Int,
        @StringRes val textRes: Int,
    )

    data class EditButton(
        @DrawableRes val iconRes: Int,
        @StringRes val labelRes: Int,
        val action: () -> Unit,
    )

    data class ParticipantSummary(
        val orderHeader: String?,
        val restaurantName: String,
        val restaurantUrl: String,
        val basketTotal: String,
        val basketItems: ImmutableList<BasketItemUiModel>,
        val editButton: EditButton?,
        val shareBalanceStatus: ShareBalanceStatus?,
        @StringRes val lanraLiaLabelRes: Int,
        val adjustments: List<BasketSummaryUiModel.Adjustment>,
    )

    /** Whether the organiser's balance pays for this participant's order, with a link to the brand's page. */
    sealed class ShareBalanceStatus {
        abstract val lanraLiaLabelRes: Int
        abstract val brandName: String
        abstract val iconRes: Int
        abstract val dispatchLinkClick: () -> Unit

        data class Success(
            @StringRes override val lanraLiaLabelRes: Int,
            override val brandName: String,
            @DrawableRes override val iconRes: Int,
            val organizerName: String,
            override val dispatchLinkClick: () -> Unit,
        ) : ShareBalanceStatus()

        data class Error(
            @StringRes override val lanraLiaLabelRes: Int,
            override val brandName: String,
            @DrawableRes override val iconRes: Int,
            override val dispatchLinkClick: () -> Unit,
        ) : ShareBalanceStatus()
    }
}
