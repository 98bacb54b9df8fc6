package menu.repository

import app.brand.CountryCode
import com.renvalio.menu.network.api.OfferNotificationsService
import device.id.toLowerCaseName
import dispatchers.CoroutineDispatchers
import either.Either
import kotlinx.coroutines.withContext
import variation.OfferNotifications

/** The offers a menu's restaurant announces, from the consumer offers' server; a failed call is the Left side. */
class OfferNotificationsRepository(
    private val offerNotificationsService: OfferNotificationsService,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val countryCode: CountryCode,
) {
    suspend fun getOfferNotifications(menuId: String): Either<Throwable, OfferNotifications> =
        withContext(coroutineDispatchers.io) {
            either.runCatching { offerNotificationsService.getOfferNotifications(countryCode.toLowerCaseName(), menuId) }
        }
}
