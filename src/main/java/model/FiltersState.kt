package model

import grouporderingui.ErrorUiModel

/** The group order sheets a screen may show: none, the welcome (learn more) one, or a basket error. */
sealed class FiltersState {
    data object Hidden : FiltersState()

    data object Welcome : FiltersState()

    data class BasketError(val error: ErrorUiModel) : FiltersState()
}
