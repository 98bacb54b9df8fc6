package features

import com.renvalio.experiment.fullstack.Feature

/**
 * Whether the search field prompts with the smart search prompts.
 */
class SmartSearchPromptFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_smart_search_prompt")
