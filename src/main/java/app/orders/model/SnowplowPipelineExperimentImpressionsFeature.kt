package app.orders.model

/** The scores of a sent review: the food's quality and the delivery (or collection) service, 1 to 5. */
data class SnowplowPipelineExperimentImpressionsFeature(val qualityScore: Float, val serviceScore: Float)
