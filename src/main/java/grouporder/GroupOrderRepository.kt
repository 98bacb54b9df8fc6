package grouporder

import app.location2.GroupMode
import basket.Basket
import basketdata.BasketCache
import basketdata.BasketError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException

/**
 * Group orders over the group order service. The basket it answers becomes the cached basket, so
 * the menu and the basket go on with the group's basket.
 */
class GroupOrderRepository(
    private val groupOrderService: GroupOrderService,
    private val basketCache: BasketCache,
) {
    private val activeGroup = MutableStateFlow<Basket?>(null)

    /** The basket of the group order last started or joined, null before any. */
    val activeGroupBasket: StateFlow<Basket?> = activeGroup

    suspend fun createGroupOrder(request: CreateGroupOrderRequest): arrow.core.Either<BasketError, Basket> =
        call { groupOrderService.createGroupOrder(request) }

    suspend fun joinGroupOrder(groupOrderId: String): arrow.core.Either<BasketError, Basket> =
        call { groupOrderService.joinGroupOrder(groupOrderId) }

    /** The active group again from the server, with every member's lines as they stand; null before any group. */
    suspend fun refreshActiveGroup(): arrow.core.Either<BasketError, Basket>? {
        val group = activeGroup.value?.groupOrder ?: return null
        return call { groupOrderService.getGroupOrder(group.id, group.participantId) }
    }

    /** The initiator of the active group shares their balance with it, under [referenceNumber]; null before any group. */
    suspend fun shareBalance(referenceNumber: String?): arrow.core.Either<BasketError, Basket>? {
        val group = activeGroup.value?.groupOrder ?: return null
        return call { groupOrderService.shareBalance(group.id, ShareBalanceRequest(group.participantId, referenceNumber)) }
    }

    private suspend fun call(block: suspend () -> Basket): arrow.core.Either<BasketError, Basket> =
        try {
            val basket = block()
            basketCache.store(basket)
            if (basket.groupOrder != null) activeGroup.value = basket
            arrow.core.Either.Right(basket)
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            // 404: no such group; 409: the group takes no one else (locked or completed).
            arrow.core.Either.Left(
                when (e.code()) {
                    404 -> BasketError.BasketErrorNotFound
                    409 -> BasketError.BasketErrorBasketMode(GroupMode.GROUP)
                    // 403: only the initiator shares their balance.
                    403 -> BasketError.BasketErrorInitiator
                    else -> BasketError.BasketErrorHttp(e.code())
                }
            )
        } catch (e: IOException) {
            arrow.core.Either.Left(BasketError.BasketErrorConnection)
        }
}
