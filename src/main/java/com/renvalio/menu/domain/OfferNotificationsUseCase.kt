/*
 * Gets offer notifications for a menu by passing its menuId to the repository; failures come back
 * as a Throwable on the left.
 */
package com.renvalio.menu.domain

import variation.OfferNotifications
import basket.DomainMenu
import menu.repository.OfferNotificationsRepository
import either.Either

class OfferNotificationsUseCase(
    private val offerNotificationsRepository: OfferNotificationsRepository
) {
    suspend operator fun invoke(menu: DomainMenu): Either<Throwable, OfferNotifications> {
        return offerNotificationsRepository.getOfferNotifications(menu.menuId)
    }
}
