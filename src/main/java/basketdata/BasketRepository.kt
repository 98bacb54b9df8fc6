/*
 * Runs basket requests against BasketService and turns each outcome into an Either of BasketError
 * or Basket. Every request goes through call, which holds a successful answer in memory and writes
 * it to BasketCache, so later requests read the new basket id from there. Apart from fetchBasket
 * and updateItems, requests need a cached basket id and fail with BasketErrorNotFound without one.
 * Cancellation is rethrown; HTTP, connection and other runtime failures become BasketError values.
 * The read methods return the project's either.Either and the write methods return arrow's.
 */
package basketdata

import app.location2.GeoLocation
import app.location2.GroupMode
import basket.Basket
import basket.ParticipantRole
import basketupdate.DealUpdate
import basketupdate.ProductUpdate
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * The basket over the basket service. The basket it answers is kept in [basketCache] (its id,
 * restaurant, service type and version) and in memory as the current basket.
 */
class BasketRepository(
    private val basketService: BasketService,
    private val basketCache: BasketCache,
) {
    /**
     * Volatile so a basket set on one thread is seen by reads on another. It is null until the
     * first success and again after a 404.
     */
    @Volatile
    private var currentBasket: Basket? = null

    /** Loads the basket [basketId] and makes it the current one. */
    suspend fun fetchBasket(basketId: String): either.Either<BasketError, Basket> =
        call { basketService.getBasket(basketId, basketCache.getExpand()) }.asProjectEither()

    /** The current basket: the one held in memory, else the cached basket from the server. */
    suspend fun loadBasket(): either.Either<BasketError, Basket> =
        currentBasket?.let { either.Either.Right(it) } ?: refreshBasket()

    /** The cached basket as the server has it now. */
    suspend fun refreshBasket(): either.Either<BasketError, Basket> {
        // Read from the cache on each call, so it picks up the id stored by the last successful
        // request.
        val basketId = basketCache.basket.basketId
        // An empty id means nothing has been stored, so no request is made.
        if (basketId.isEmpty()) return either.Either.Left(BasketError.BasketErrorNotFound)
        return fetchBasket(basketId)
    }

    /** Adds or changes lines; the first change at a restaurant starts its basket. */
    suspend fun updateItems(
        updateProducts: List<ProductUpdate>,
        updateDeals: List<DealUpdate>,
        groupMode: GroupMode,
        isCertifiedPharmacy: Boolean,
    ): arrow.core.Either<BasketError, Basket> {
        // Read once, so the choice between creating and updating and the create request use the
        // same values.
        val cached = basketCache.basket
        return call {
            // The first change creates the basket. Without a stored service type it is created for
            // delivery.
            if (cached.basketId.isEmpty()) {
                // On success call stores the new basket's id, so the next updateItems takes the
                // update path.
                basketService.createBasket(
                    CreateBasketRequest(
                        restaurantSeoName = cached.restaurantSeoName,
                        menuGroupId = cached.menuGroupId,
                        serviceType = cached.serviceType ?: basket.ServiceType2.DELIVERY.rawValue,
                        groupMode = groupMode,
                        products = updateProducts,
                        deals = updateDeals,
                    ),
                )
            } else {
                basketService.updateItems(cached.basketId, UpdateItemsRequest(updateProducts, updateDeals, groupMode, isCertifiedPharmacy))
            }
        }
    }

    /**
     * The caller passes the version; BasketCache holds the last one the server answered.
     */
    suspend fun removeProducts(
        productIds: List<String>,
        basketDealProductIds: List<String>,
        lastKnownBasketVersion: Int,
    ): arrow.core.Either<BasketError, Basket> = withBasketId { basketId ->
        basketService.removeItems(basketId, RemoveItemsRequest(productIds, basketDealProductIds, lastKnownBasketVersion))
    }

    /**
     * The caller supplies expand here; it is not taken from BasketCache.getExpand.
     */
    suspend fun switchServiceType(
        serviceType: String,
        areaId: String,
        geoLocation: GeoLocation?,
        expand: String,
    ): arrow.core.Either<BasketError, Basket> = withBasketId { basketId ->
        basketService.switchServiceType(basketId, ServiceTypeRequest(serviceType, areaId, geoLocation, expand))
    }

    /** Sets the substitution choices of the basket's lines, by their place in it. */
    suspend fun updateSubstitutionPreferences(
        restaurantId: String,
        productSubstitutions: Map<Int, String>,
        dealSubstitutions: Map<Int, String>,
        groupMode: GroupMode,
    ): arrow.core.Either<BasketError, Basket> = withBasketId { basketId ->
        basketService.updateSubstitutions(basketId, SubstitutionsRequest(restaurantId, productSubstitutions, dealSubstitutions, groupMode))
    }

    suspend fun handleInitiator(): either.Either<BasketError, Unit> = joinGroup(ParticipantRole.INITIATOR)

    suspend fun handleParticipant(): either.Either<BasketError, Unit> = joinGroup(ParticipantRole.PARTICIPANT)

    /**
     * The joined basket is still stored by call; only its success or error reaches the caller.
     */
    private suspend fun joinGroup(role: ParticipantRole): either.Either<BasketError, Unit> =
        withBasketId { basketId -> basketService.joinGroup(basketId, GroupRoleRequest(role)) }
            .fold({ either.Either.Left(it) }, { either.Either.Right(Unit) })

    /**
     * The id is read at call time, so each request targets the basket cached at that moment.
     */
    private suspend fun withBasketId(block: suspend (String) -> Basket): arrow.core.Either<BasketError, Basket> {
        val basketId = basketCache.basket.basketId
        if (basketId.isEmpty()) return arrow.core.Either.Left(BasketError.BasketErrorNotFound)
        return call { block(basketId) }
    }

    /**
     * On success the basket is set in memory before it is written to the cache. Failures write
     * nothing.
     */
    private suspend fun call(block: suspend () -> Basket): arrow.core.Either<BasketError, Basket> =
        try {
            val basket = block()
            currentBasket = basket
            basketCache.store(basket)
            arrow.core.Either.Right(basket)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            // Only a 404 drops the in-memory basket. The cached id remains, so loadBasket then
            // asks the server for the same id again.
            if (e.code() == 404) {
                currentBasket = null
            }
            arrow.core.Either.Left(e.toBasketError())
        } catch (e: IOException) {
            // Network failures, such as no connection or a timeout.
            arrow.core.Either.Left(BasketError.BasketErrorConnection)
        } catch (e: RuntimeException) {
            arrow.core.Either.Left(BasketError.BasketErrorUnknown)
        }

    /**
     * Status codes are checked before the body, so 404 and 409 win over any error code. Example: a
     * 400 with code "item_unavailable" gives BasketErrorItemUnavailable, and a 400 with an unknown
     * code gives BasketErrorHttp(400).
     */
    private fun HttpException.toBasketError(): BasketError {
        // A missing or unparseable error body leaves body null, so only the status decides the
        // error.
        val body = runCatching {
            Gson().fromJson(response()?.errorBody()?.string(), BasketErrorBody::class.java)
        }.getOrNull()
        return when {
            code() == 404 -> BasketError.BasketErrorNotFound
            code() == 409 -> BasketError.BasketErrorRefreshRequired
            body?.code == "item_required_option" -> BasketError.BasketErrorItem(body.itemName.orEmpty())
            body?.code == "item_unavailable" -> BasketError.BasketErrorItemUnavailable
            body?.code == "service_type" -> BasketError.BasketErrorServiceType
            else -> BasketError.BasketErrorHttp(code())
        }
    }

    /**
     * Converts arrow's Either into the project's either.Either for the read methods.
     */
    private fun <R> arrow.core.Either<BasketError, R>.asProjectEither(): either.Either<BasketError, R> =
        fold({ either.Either.Left(it) }, { either.Either.Right(it) })
}
