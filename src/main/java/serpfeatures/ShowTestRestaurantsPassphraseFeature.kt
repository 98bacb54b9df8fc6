package serpfeatures

import com.renvalio.experiment.fullstack.Feature

/**
 * The passphrase that, typed as a search term, shows the test restaurants.
 */
class ShowTestRestaurantsPassphraseFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_serp_show_test_restaurants_passphrase")
