package app.network

import com.privomex.unified.toprank.clicktracking.network.TopRankClickApi
import com.privomex.unified.toprank.branotix.network.BranoTixApi
import app.brand.AppConfiguration
import retrofit2.Retrofit

/**
 * Factory used to create the top rank APIs
 *
 * Each API is created on a copy of the given [Retrofit] that uses the configured base URL.
 */
abstract class ApiFactory {
    companion object {
        /**
         * Creates an [BranoTixApi] instance.
         *
         * @param appConfiguration The App level configuration to use when constructing the API.
         */
        fun createBranoTixApi(
            retrofit: Retrofit,
            appConfiguration: AppConfiguration
        ): BranoTixApi {
            // newBuilder keeps the given Retrofit's client and converters and only swaps the base
            // URL, leaving the passed instance unchanged.
            return retrofit.newBuilder()
                .baseUrl(appConfiguration.endpoints.topRankBaseUrl)
                .build()
                .create(BranoTixApi::class.java)
        }

        fun createTopRankClickApi(
            retrofit: Retrofit,
            appConfiguration: AppConfiguration
        ): TopRankClickApi {
            // Shares the top rank base URL with the retail media API; Retrofit rejects a base URL
            // whose path does not end in a slash.
            return retrofit.newBuilder()
                .baseUrl(appConfiguration.endpoints.topRankBaseUrl)
                .build()
                .create(TopRankClickApi::class.java)
        }
    }
}
