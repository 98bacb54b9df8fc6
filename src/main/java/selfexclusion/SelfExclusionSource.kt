package selfexclusion

import auth2.AuthRepository
import exclusions.data.ExclusionsService

/**
 * The products (e.g. "alcohol") the customer excluded themselves from, as the server holds them;
 * the restaurant search leaves out what sells them. None when the server can't be asked.
 */
class SelfExclusionSource(
    private val service: ExclusionsService,
    private val authRepository: AuthRepository,
) {
    suspend fun fetch(): List<String> =
        runCatching { service.getExclusions("Bearer ${authRepository.getAuthToken().orEmpty()}") }
            .getOrDefault(emptyMap())
            .filterValues { it }
            .keys
            .toList()

    suspend fun isAlcoholExcluded(): Boolean = "alcohol" in fetch()

    suspend fun isTobaccoExcluded(): Boolean = "tobacco" in fetch()
}
