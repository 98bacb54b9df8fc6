/*
 * Builds a new ReviewsDataSource whenever the Paging library asks for one, each time with the same
 * service, restaurant and helpers. It publishes the newest source through dataSourceLiveData, so
 * callers can reach its state and retry().
 */
package app.reviews.paging

import accessibility.ConnectivityChecker
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.brand.CountryCode
import com.renvalio.reviews.network.api.ReviewsService
import logging.CrashLogger
import reviewdata.Review
import java.util.concurrent.Executor

class ReviewsDataSourceFactory(
    private val reviewsService: ReviewsService,
    private val countryCode: CountryCode,
    private val restaurantId: String,
    private val retryExecutor: Executor,
    private val connectivityChecker: ConnectivityChecker,
    private val crashLogger: CrashLogger
) : DataSource.Factory<String, Review>() {

    val dataSourceLiveData = MutableLiveData<ReviewsDataSource>()

    override fun create(): DataSource<String, Review> {
        val dataSource = ReviewsDataSource(
            reviewsService,
            countryCode,
            restaurantId,
            retryExecutor,
            connectivityChecker,
            crashLogger
        )
        // postValue delivers the source to observers later on the main thread, so the LiveData's
        // value can briefly lag behind the returned source.
        dataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
