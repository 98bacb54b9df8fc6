/*
 * Drives the MitID age check as two cold flows that each emit a loading state first and then one
 * result state, with the repository calls run on the IO dispatcher. consentAndFetchRedirectUrl
 * records consent, fetches a URL and adds login and redirect parameters to it; checkIfVerified
 * later exchanges the code for the verification result. The same redirect URI string is used in
 * both steps.
 */
package age.verification.usecase

import redirect.MitIdRedirectUrlHandler
import ageverification.AgeVerificationRepository
import com.privomex.age.verification.repository.AgeVerificationUrlResponse
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationUiState
import com.privomex.age.verification.ui.mitid.toUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import either.Either
import either.flatMap
import either.mapRight as map
import dispatchers.CoroutineDispatchers

class MitIdAgeVerificationUseCase(
    private val ageVerificationRepository: AgeVerificationRepository,
    private val dispatchers: CoroutineDispatchers,
    private val mitIdRedirectUrlHandler: MitIdRedirectUrlHandler
) {
    fun checkIfVerified(exchangeCode: String): Flow<MitIdAgeVerificationUiState> =
        flow {
            emit(MitIdAgeVerificationUiState.LoadingState)

            // Kept identical to the redirect_uri added in requestAuthorization; changing only one
            // sends different values in the two steps.
            val redirectUri = "age-verification://passed/mit-id"

            val result = ageVerificationRepository.exchange(exchangeCode, redirectUri)

            // Repository errors are mapped by toUiState, so each failure still ends the flow with
            // a single state.
            when (result) {
                is Either.MembershipsError ->
                    emit(toUiState(result.value))

                is Either.MembershipsSuccess ->
                    emit(MitIdAgeVerificationUiState.VerifiedState(result.value.result))
            }
        }.flowOn(dispatchers.io)

    fun consentAndFetchRedirectUrl(): Flow<MitIdAgeVerificationUiState> =
        flow {
            emit(MitIdAgeVerificationUiState.LoadingState)

            // flatMap only fetches the URL after consent succeeds; a consent error skips the fetch
            // and goes straight to the error branch.
            ageVerificationRepository.consent().flatMap {
                ageVerificationRepository.fetchRedirectUrl().map { response ->
                    requestAuthorization(response)
                }
            }.also { result ->
                when (result) {
                    is Either.MembershipsError ->
                        emit(toUiState(result.value))

                    is Either.MembershipsSuccess -> {
                        emit(MitIdAgeVerificationUiState.RedirectState(result.value))
                    }
                }
            }
        }.flowOn(dispatchers.io)

    /**
     * Builds the final URL from the repository's base URL plus the login_hint and redirect_uri
     * parameters, both passed with appendedOnly = false.
     */
    private fun requestAuthorization(response: AgeVerificationUrlResponse): String {
        return mitIdRedirectUrlHandler.buildUrl(
            url = response.url,
            queryParams = listOf(
                MitIdRedirectUrlHandler.Param(
                    "login_hint",
                    "country:DK appswitch:android appswitch:resumeUrl:https://shop.example/age-verification/resume/mit-id",
                    appendedOnly = false
                ),
                MitIdRedirectUrlHandler.Param(
                    "redirect_uri",
                    "age-verification://passed/mit-id",
                    appendedOnly = false
                )
            )
        )
    }

    private companion object
}
