/*
 * Feeds performRestaurantSearchApiCallUsingLatLng a service whose every call throws a JSON-parsing
 * failure. It expects a Left ApiError with status 403 and the blocked message, not a thrown
 * exception. The search parameters are plain fixed values and have no bearing on the outcome.
 */
package search

import app.partnerlist.state.AppLanguage
import app.partnerlist.state.DeliveryCollectionToggleMode
import com.google.gson.stream.MalformedJsonException
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import com.renvalio.serp.shared.state.model.VerticalNavigationVariant
import either.Either
import errors.SearchError
import kotlinx.coroutines.runBlocking
import options.BrandedExperienceEnabled
import options.IncludeTestPartners
import options.Location
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class RestaurantSearchApiCallsTest {

    /** A search answer that can't be read is reported as Cloudflare's block (403). */
    @Test
    fun anUnreadableSearchAnswerIsCloudflaresBlock() {
        // A reflection proxy implements the service interface, so any method called on it throws,
        // and no network is involved.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RestaurantSearchService::class.java)) { _, _, _ ->
            throw IllegalStateException(MalformedJsonException("<html>"))
        } as RestaurantSearchService
        val parameters = RestaurantSearchParameters(
            DeliveryCollectionToggleMode.DELIVERY, Tenant("uk"), AppLanguage("en"), VerticalNavigationVariant.CONTROL,
            IncludeTestPartners(false), UseLocationSlug(false), UnifiedTopRankEnabled(false), BrandedExperienceEnabled(false),
        )
        // Runs the suspending call to completion; the failure has to come back as the result,
        // because a thrown exception fails the test.
        val result = runBlocking { performRestaurantSearchApiCallUsingLatLng(service, "device", false, Location.LatLng(51.5, -0.1), parameters) }
        val blocked = "Cloudflare blocked the http api call"
        // The same text fills both message fields next to status 403.
        assertEquals(Either.Left(SearchError.ApiError(403, blocked, blocked)), result)
    }
}
