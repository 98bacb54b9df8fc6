package com.renvalio.authorization.ui.social

import state.SocialButtonsUiState

/**
 * Defines a contract for a [SocialButtonsFragment]'s host fragment which renders [SocialButtonsUiState]s
 * within the [renderUiState] call.
 */
interface SocialFragmentHost {

    /**
     * Receives a new [SocialButtonsUiState] to be rendered by the hosting screen.
     */
    fun renderUiState(uiState: SocialButtonsUiState)

}
