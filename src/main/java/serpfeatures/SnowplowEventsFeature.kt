package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search results send their Snowplow events.
 */
class SnowplowEventsFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_snowplow_events")
