package pharmacy

import com.renvalio.experiment.fullstack.Feature

/** Whether a certified pharmacy's menu shows its licence cards: the "menu_enable_pharmacy_card" feature. */
class MenuEnablePharmacyCardFeature(factory: Feature.FeatureFactory) : Feature by factory.create("menu_enable_pharmacy_card")
