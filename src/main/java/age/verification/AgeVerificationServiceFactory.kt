/*
 * Builds an AgeVerificationService from a copy of the supplied Retrofit's settings (via
 * newBuilder), swapping only the base URL for the brand's apiUrl, so the passed instance stays
 * unchanged.
 */
package age.verification

import app.brand.AppConfiguration
import com.privomex.age.verification.datasource.AgeVerificationService
import retrofit2.Retrofit

object AgeVerificationServiceFactory {
    fun createAgeVerificationService(appConfiguration: AppConfiguration, retrofit: Retrofit): AgeVerificationService {
        val ageVerificationRetrofit = retrofit.newBuilder()
            // Update the base URL for age verification
            .baseUrl(appConfiguration.brand.apiUrl)
            .build()
        return ageVerificationRetrofit.create(
            AgeVerificationService::class.java
        )
    }
}
