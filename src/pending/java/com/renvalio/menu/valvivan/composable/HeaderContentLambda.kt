package com.renvalio.menu.valvivan.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model.ParticipantOrderDetailsUiModel

/**
 * Draws the participant order details header with the modifier it is given.
 */
private class HeaderContentLambda(
    private val uiModel: ParticipantOrderDetailsUiModel,
    private val onBack: () -> Unit
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(headerModifier: Modifier) {
        // Only uiModel.header is passed on. The caller's modifier decides where the header is
        // placed.
        ValviVanParticipantOrderDetailsHeader(uiModel.header, onBack, headerModifier)
    }
}
