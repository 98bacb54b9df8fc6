/*
 * A suspending contract to fetch a brand by id, with failures returned as a Throwable in Either,
 * and to check whether a brand is supported.
 */
package app.tracking.api

import result.Either

interface BrandRepository {
    suspend fun fetchBrand(brandId: String): Either<Throwable, Unit>
    suspend fun isBrandSupported(brandId: String): Boolean
}
