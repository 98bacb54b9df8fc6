/*
 * Wraps a Feature the factory builds from one string key.
 */
package app.menu2

import com.renvalio.experiment.fullstack.Feature

class TelleNiaEarnMoneyOffCtaFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.create("menu_tellenia_earn_money_off_cta") {
    companion object
}
