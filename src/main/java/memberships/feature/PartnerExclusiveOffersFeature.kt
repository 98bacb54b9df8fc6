package memberships.feature

import com.renvalio.experiment.fullstack.Feature

/** The "feature_partner_exclusive_offers" feature: whether members are shown their partner offers. */
class PartnerExclusiveOffersFeature(factory: Feature.FeatureFactory) : Feature by factory.create("feature_partner_exclusive_offers")
