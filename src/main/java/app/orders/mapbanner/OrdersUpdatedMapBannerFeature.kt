/*
 * Builds the "orders_updated_map_banner" feature flag, backed by a per-country configuration that
 * is supplied as a constructor argument. The constructor casts that configuration to
 * `CountryConfiguration<Boolean>` and passes it, with the key, to `factory.create`. That call runs
 * once per instance, and every `Feature` member except `team` forwards to the resulting delegate.
 * The nested flag class supplies the per-country values, and both it and the feature report
 * `Team.ORDERS`.
 */
package app.orders.mapbanner

import app.brand.CountryCode
import app.brand.CountryConfiguration
import peek.PeekResult
import peek.PeekType
import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class OrdersUpdatedMapBannerFeature(
  factory: Feature.FeatureFactory,
  updatedMapBannerCountryConfiguration: OrdersMapBannerCountryFlag,
) : Feature {

  companion object

  /**
   * Every listed country except Canada returns `defaultEnabled`, so each of those countries
   * answers true.
   */
  class OrdersMapBannerCountryFlag(countryCode: CountryCode) : CountryConfiguration<Boolean?>(countryCode) {
    private val defaultEnabled: Boolean = true
    private var canadaEnabled: Boolean = false

    override val team: Team
      get() = Team.ORDERS
    override val de: Boolean? get() = defaultEnabled
    override val nl: Boolean? get() = defaultEnabled
    override val es: Boolean? get() = defaultEnabled
    override val ch: Boolean? get() = defaultEnabled
    override val at: Boolean? get() = defaultEnabled
    override val uk: Boolean? get() = defaultEnabled
    override val bg: Boolean? get() = defaultEnabled
    override val ca: Boolean? get() = todoCa(canadaEnabled)
    override val sk: Boolean? get() = defaultEnabled
    override val be: Boolean? get() = defaultEnabled
    override val it: Boolean? get() = defaultEnabled
    override val au: Boolean? get() = defaultEnabled
    override val pl: Boolean? get() = defaultEnabled

    override val lu: Boolean? get() = defaultEnabled
    override val dk: Boolean? get() = defaultEnabled
    override val ie: Boolean? get() = defaultEnabled
  }

  /**
   * The cast lets the nullable-Boolean configuration be passed where `create` is given a non-null
   * Boolean configuration. The delegate is built in the initializer, so it exists before any
   * override below is called.
   */
  private val delegate = factory.create("orders_updated_map_banner", updatedMapBannerCountryConfiguration as CountryConfiguration<Boolean>)

  override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
    delegate.getCompositeBooleanSafe(featureKey, compositeKey)
  override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int? =
    delegate.getCompositeIntSafe(featureKey, compositeKey)
  override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String? =
    delegate.getCompositeStringSafe(featureKey, compositeKey)
  @Deprecated("Blocking call")
  override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)
  override suspend fun getFeatureBooleanSafe(name: String): Boolean =
    delegate.getFeatureBooleanSafe(name)
  @Deprecated("Blocking call")
  override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)
  override suspend fun getFeatureIntegerSafe(name: String): Int? =
    delegate.getFeatureIntegerSafe(name)
  @Deprecated("Blocking call")
  override fun getFeatureString(name: String): String? = delegate.getFeatureString(name)
  override suspend fun getFeatureStringSafe(name: String): String? =
    delegate.getFeatureStringSafe(name)
  /**
   * This is hard-coded instead of delegated, and it matches the nested flag class's team.
   */
  override val team: Team
    get() = Team.ORDERS

  override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()
  override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()
  override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()
  override suspend fun peek(type: PeekType): PeekResult = delegate.peek(type)
}
