package featuremanagement

/**
 * Receives what feature management reports: experiment impressions and errors.
 */
interface ExperimentImpressionLogger {
    fun log(type: ExperimentLogType)

    sealed class ExperimentLogType {
        data class ExperimentImpressionType(val experimentId: String, val variationId: String) : ExperimentLogType()
        data class Error(val message: String) : ExperimentLogType()
    }
}
