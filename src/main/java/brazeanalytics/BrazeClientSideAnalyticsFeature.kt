package brazeanalytics

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the Braze content cards are tracked on the client.
 */
class BrazeClientSideAnalyticsFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_braze_client_side_analytics")
