/*
 * Runs the repository step that matches the caller's role in a shared basket, initiator or
 * participant. It returns Unit on success or a BasketError. The when is used as a value, so each
 * role must have a branch.
 */
package com.renvalio.menu.domain

import basket.ParticipantRole
import basketdata.BasketError
import basketdata.BasketRepository
import either.Either

class ParticipantBasketUseCase(
    private val basketRepository: BasketRepository
) {
    suspend operator fun invoke(participantRole: ParticipantRole): Either<BasketError, Unit> {
        return when (participantRole) {
            ParticipantRole.INITIATOR -> basketRepository.handleInitiator()
            ParticipantRole.PARTICIPANT -> basketRepository.handleParticipant()
        }
    }
}
