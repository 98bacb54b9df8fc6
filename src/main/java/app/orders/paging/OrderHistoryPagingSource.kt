/*
 * Loads order history pages from the repository with string keys, where an empty string means the
 * first page. A failed response becomes LoadResult.Error carrying an error code. A successful one
 * becomes a page whose next key comes from the response's pagination, and paging ends when the
 * page is empty or that key is blank.
 */
package app.orders.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.renvalio.ordersapi.domain.model.OrderErrorCauseException
import ordermodel.Order
import model.OrderErrorCode
import model.OrderHistory
import repository.OrdersRepository
import either.Either

class OrderHistoryPagingSource(private val ordersRepository: OrdersRepository) :
    PagingSource<String, Order>() {

    /**
     * Null, empty and whitespace-only keys all map to null, which tells Paging there is nothing
     * more to append.
     */
    private fun extractNextKey(orderHistory: OrderHistory): String? {
        val nextKey = orderHistory.pagination.nextKey
        return if (!nextKey.isNullOrBlank()) {
            nextKey
        } else {
            null
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Order> {
        val pageKey = params.key ?: ""
        return when (val response = ordersRepository.getOrderHistory(pageKey)) {
            is Either.MembershipsError -> {
                // Three codes pass through unchanged, and any other code collapses into
                // ERROR_LOADING_ORDER_HISTORY_PAGE.
                val errorCode = when (response.value) {
                    OrderErrorCode.NO_INTERNET -> OrderErrorCode.NO_INTERNET
                    OrderErrorCode.NOT_LOGGED_IN_ORDER_HISTORY_LIST -> OrderErrorCode.NOT_LOGGED_IN_ORDER_HISTORY_LIST
                    OrderErrorCode.BACKEND_ERROR -> OrderErrorCode.BACKEND_ERROR
                    else -> OrderErrorCode.ERROR_LOADING_ORDER_HISTORY_PAGE
                }
                LoadResult.Error(
                    OrderErrorCauseException(
                        errorCode
                    )
                )
            }
            is Either.MembershipsSuccess -> {
                val orderHistory = response.value
                val orders = orderHistory.items
                // An empty items list ends paging even when the response still carries a next key.
                LoadResult.Page(
                    data = orders,
                    prevKey = if (pageKey == "") null else pageKey,
                    nextKey =
                    if (orders.isNotEmpty()) {
                        extractNextKey(orderHistory)
                    } else {
                        null
                    }
                )
            }
        }
    }

    // The refresh key is used for the initial load of the next PagingSource, after invalidation
    override fun getRefreshKey(state: PagingState<String, Order>): String {
        // Empty string is the initial page key
        return ""
    }
}
