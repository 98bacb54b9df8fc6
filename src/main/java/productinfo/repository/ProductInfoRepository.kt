/*
 * Wraps the product info service call in an Either: ordinary exceptions become the error side, and
 * coroutine cancellation still propagates.
 */
package productinfo.repository

import app.brand.CountryCode
import com.renvalio.menu.productinfo.network.api.ProductInfoService
import com.renvalio.menu.productinfo.network.model.ProductInfo
import kotlin.coroutines.cancellation.CancellationException
import result.Either

/** Fetches a product's information for the app's country; a failed call is the error side. */
class ProductInfoRepository(
    private val productInfoService: ProductInfoService,
    private val countryCode: CountryCode,
) {
    /**
     * The country is sent as the lowercased enum name, so GB is requested as "gb".
     */
    suspend fun fetchProductInfo(restaurantId: String, productId: String): Either<ProductInfo, Throwable> =
        try {
            Either.MembershipsSuccess(
                productInfoService.getProductInfo(countryCode.name.lowercase(), restaurantId, productId),
            )
        } catch (e: CancellationException) {
            // Rethrown so that the generic catch below cannot swallow cancellation.
            throw e
        } catch (e: Exception) {
            Either.MembershipsError(e)
        }
}
