/*
 * Fetches a restaurant by its SEO name through the service's GET on restaurants/seo/{seoName} and
 * posts each outcome to LiveData as an Either: Right with the restaurant, Left with the exception.
 * Each call starts its own coroutine in viewModelScope, so overlapping calls each post a result,
 * in the order they finish.
 */
package seo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import either.Either
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import restaurant.SeoRestaurant
import retrofit2.http.GET
import retrofit2.http.Path

/** Finds a restaurant by its SEO name (a reviews deep link) on the program's server. */
class SeoRestaurantViewModel(private val seoRestaurantService: SeoRestaurantService) : ViewModel() {

    private val _seoRestaurantResult = MutableLiveData<Either<Throwable, SeoRestaurant>>()
    val seoRestaurantResult: LiveData<Either<Throwable, SeoRestaurant>> = _seoRestaurantResult

    fun getSeoRestaurant(restaurantSeoName: String) {
        viewModelScope.launch {
            _seoRestaurantResult.value = try {
                Either.Right(seoRestaurantService.getSeoRestaurant(restaurantSeoName))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends when the view model is cleared,
                // rather than being posted as a Left.
                throw e
            } catch (e: Exception) {
                Either.Left(e)
            }
        }
    }
}

interface SeoRestaurantService {
    @GET("restaurants/seo/{seoName}")
    suspend fun getSeoRestaurant(@Path("seoName") seoName: String): SeoRestaurant
}
