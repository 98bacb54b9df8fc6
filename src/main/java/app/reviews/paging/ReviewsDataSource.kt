/*
 * Loads a restaurant's reviews page by page for the Paging library, using the server's next-page
 * string as the key. Each load posts LoadingState, checks connectivity and runs the request
 * synchronously. On success it posts LoadedState and hands the items and next key to the paging
 * callback. Otherwise it posts an ErrorState and stores a closure that repeats the same load.
 * retry() takes that closure once and runs it on the retry executor. Pages are only appended,
 * because loadBefore does nothing.
 */
package app.reviews.paging

import accessibility.ConnectivityChecker
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import app.brand.CountryCode
import com.renvalio.reviews.network.api.ReviewsService
import device.id.toLowerCaseName
import http.ApiCall
import logging.CrashLogger
import reviewdata.Review
import reviewdata.ReviewsResponse
import reviewerrors.ReviewsError
import java.io.IOException
import java.util.concurrent.Executor

class ReviewsDataSource(
    private val reviewsService: ReviewsService,
    private val countryCode: CountryCode,
    private val restaurantId: String,
    private val retryExecutor: Executor,
    private val connectivityChecker: ConnectivityChecker,
    private val crashLogger: CrashLogger
) : PageKeyedDataSource<String, Review>() {

    /**
     * Set by each failed load to repeat it with the same params and callback. Only retry() clears
     * it; a later successful load leaves it in place.
     */
    private var retry: (() -> Any)? = null

    /**
     * Written only with postValue, which LiveData allows from any thread, so loads off the main
     * thread can update it.
     */
    val state = MutableLiveData<NetworkState>()

    private fun requestReviews(pageId: String?, pageSize: Int): ApiCall<ReviewsResponse> {
        // A null pageId asks for the first page.
        return reviewsService.getReviews(countryCode.toLowerCaseName(), restaurantId, pageId, pageSize)
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Review>) {
        state.postValue(LoadingState)
        if (connectivityChecker.isConnectedToNetwork()) {
            try {
                // execute() blocks the calling thread until the response or an exception arrives;
                // only IOException is caught below.
                val response = requestReviews(null, params.requestedLoadSize).execute()

                if (response.isSuccessful()) {
                    state.postValue(LoadedState)
                    // A missing body gives an empty page and a null next key, so paging stops.
                    val items = response.body()?.reviews ?: emptyList()
                    val nextKey = response.body()?.metadata?.paging?.next
                    // The previous key is null, so nothing is ever loaded before the first page.
                    callback.onResult(items, null, nextKey)
                } else {
                    retry = { loadInitial(params, callback) }
                    state.postValue(ErrorState(ReviewsError.ERROR_LOADING_REVIEWS))
                }
            } catch (e: IOException) {
                retry = { loadInitial(params, callback) }
                state.postValue(ErrorState(ReviewsError.ERROR_LOADING_REVIEWS))
                // The new Exception carries only the IOException's message, not the exception
                // itself as a cause.
                crashLogger.logException(Exception("IOException trying to loadInitial Reviews. ${e.message}"))
            }
        } else {
            retry = { loadInitial(params, callback) }
            state.postValue(ErrorState(ReviewsError.NO_INTERNET))
            crashLogger.logException(Exception("no internet connection trying to load reviews"))
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Review>) {
        state.postValue(LoadingState)
        if (connectivityChecker.isConnectedToNetwork()) {
            try {
                // params.key is the next key returned with the previous page.
                val response = requestReviews(params.key, params.requestedLoadSize).execute()

                if (response.isSuccessful()) {
                    state.postValue(LoadedState)
                    val items = response.body()?.reviews ?: emptyList()
                    val nextKey = response.body()?.metadata?.paging?.next
                    callback.onResult(items, nextKey)
                } else {
                    retry = { loadAfter(params, callback) }
                    state.postValue(ErrorState(ReviewsError.ERROR_LOADING_REVIEWS))
                }
            } catch (e: IOException) {
                retry = { loadAfter(params, callback) }
                state.postValue(ErrorState(ReviewsError.ERROR_LOADING_REVIEWS))
                crashLogger.logException(Exception("IOException trying to loadAfter Reviews. ${e.message}"))
            }
        } else {
            retry = { loadAfter(params, callback) }
            state.postValue(ErrorState(ReviewsError.NO_INTERNET))
            crashLogger.logException(Exception("no internet connection trying to load reviews"))
        }
    }

    /**
     * Empty because loadInitial never supplies a previous key.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Review>) {
    }

    fun retry() {
        // The field is cleared before running, so a second retry() call before the load repeats
        // nothing. A new failure stores a new closure.
        val prevRetry = retry
        retry = null
        prevRetry?.let { retry ->
            retryExecutor.execute {
                retry()
            }
        }
    }
}
