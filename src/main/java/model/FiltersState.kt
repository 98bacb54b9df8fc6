package model

import app.basket.BasketSubstitutionType
import grouporderingui.ErrorUiModel
import grouporderingui.ParticipantRoleUiModel

/**
 * The group order sheets a screen may show: none, the welcome (learn more) one, a basket error, or
 * one of the group basket's sheets (substitutions, cancelling, confirming checkout, a member's
 * actions, sharing the balance, cross-sell and a prompt with its texts).
 */
sealed class FiltersState {
    data object Hidden : FiltersState()

    data object Welcome : FiltersState()

    data class BasketError(val error: ErrorUiModel) : FiltersState()

    data class Substitutions(val type: BasketSubstitutionType) : FiltersState()

    data object Cancel : FiltersState()

    /** [value]: whether the basket holds age-restricted items. */
    data class ConfirmCheckout(val value: Boolean) : FiltersState()

    data class Participant(val role: ParticipantRoleUiModel) : FiltersState()

    data object ShareMyBalance : FiltersState()

    data object CrossSell : FiltersState()

    data class Prompt(val title: String, val message: String, val actionLabel: String) : FiltersState()
}
