/*
 * Builds a flow of order pages, 20 per load with no placeholders, and keeps each paging source the
 * Pager creates so invalidate() reaches the one in use.
 */
package app.orders.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow
import ordermodel.Order
import repository.OrdersRepository

class OrderHistoryPager(private val ordersRepository: OrdersRepository) {

    /**
     * Holds only the most recent source from the factory, and stays null until the flow is first
     * collected, so invalidate() does nothing before then.
     */
    private var pagingSource: OrderHistoryPagingSource? = null

    private fun createPagingSource(): PagingSource<String, Order> {
        return OrderHistoryPagingSource(ordersRepository).also {
            pagingSource = it
        }
    }

    fun getPagedOrders(): Flow<PagingData<Order>> =
        Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { createPagingSource() }
        ).flow

    fun invalidate() {
        pagingSource?.invalidate()
    }
}
