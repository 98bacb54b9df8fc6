package featuremanagement

import retrofit2.http.GET

/**
 * The experiment service: the features assigned to this user, by feature key.
 */
interface FeatureManagementService {

    @GET("experiments/assignments")
    suspend fun getAssignments(): Map<String, Assignment>

    /** One feature's assignment as the service sends it; absent fields read as off and empty. */
    data class Assignment(
        val enabled: Boolean?,
        val variables: Map<String, Any?>?,
        val experimentId: String?,
        val variationId: String?,
    ) {
        fun toVariation() = FeatureManagement.Variation(enabled == true, variables.orEmpty(), experimentId, variationId)
    }
}
