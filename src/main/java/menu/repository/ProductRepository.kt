package menu.repository

import app.brand.CountryCode
import basket.ProductCustomizations
import kotlin.coroutines.cancellation.CancellationException
import result.Either
import retrofit2.http.GET
import retrofit2.http.Path

/** The customer's saved customizations of a product, from the menu server. */
interface ProductCustomizationsService {
    @GET("restaurants/{country_code}/{restaurant_id}/products/{product_id}/customizations")
    suspend fun getCustomizations(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Path("product_id") productId: String,
    ): ProductCustomizations
}

/** A product's data beyond the menu: its saved customizations; a failed call is the error side. */
class ProductRepository(
    private val productCustomizationsService: ProductCustomizationsService,
    private val countryCode: CountryCode,
) {
    suspend fun getCustomizations(restaurantId: String, productId: String): Either<ProductCustomizations, Throwable> =
        try {
            Either.MembershipsSuccess(
                productCustomizationsService.getCustomizations(countryCode.name.lowercase(), restaurantId, productId),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Either.MembershipsError(e)
        }
}
