/*
 * Wires up reviews paging for one restaurant. It creates a data-source factory and a config of
 * 30-item pages without placeholders, and builds a LiveData paged list whose pages are fetched on
 * the network executor. The same executor runs retries. The listing's network state and retry both
 * follow whichever data source the factory created last.
 */
package app.reviews.paging

import accessibility.ConnectivityChecker
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.brand.CountryCode
import com.renvalio.reviews.network.api.ReviewsService
import logging.CrashLogger
import java.util.concurrent.Executor

class ReviewsRepository(
    private val reviewsService: ReviewsService,
    private val countryCode: CountryCode,
    private val networkExecutor: Executor,
    private val connectivityChecker: ConnectivityChecker,
    private val crashLogger: CrashLogger
) {

    fun createListing(restaurantId: String): ReviewsListing {
        val sourceFactory = ReviewsDataSourceFactory(
            reviewsService,
            countryCode,
            restaurantId,
            networkExecutor,
            connectivityChecker,
            crashLogger
        )

        // Both the first load and the prefetch distance equal PAGE_SIZE. The first request asks
        // for 30 reviews, and the next page is requested once the list is within 30 items of its
        // end.
        val pagedList = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setPrefetchDistance(PAGE_SIZE)
            .build()

        val paging = LivePagedListBuilder(sourceFactory, pagedList).setFetchExecutor(networkExecutor).build()
        return ReviewsListing(
            paging,
            sourceFactory.dataSourceLiveData.switchMap(ReviewsDataSource::state),
            { sourceFactory.dataSourceLiveData.value?.retry() }
        )
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
