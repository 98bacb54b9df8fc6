package app.di.modules

import app.data.AddressRepository
import auth2.AuthRepository
import app.data.BasketRepository
import app.data.CheckoutRepository
import app.data.CurrencyRepository
import app.data.LocaleRepository
import app.data.MenuRepository
import app.data.OrderSession
import app.data.PaymentRepository
import app.data.PromotedPlacementFilteringFeature
import app.data.SearchHistory
import app.data.SearchRepository
import app.data.SearchStore
import app.data.SettingsRepository
import app.data.SharedPreferencesStore
import app.data.TrackingRepository
import app.data.UserPreferences
import app.data.FeatureFlagChecker
import app.data.ExperimentTracker
import app.data.ConfigRepository
import app.data.FeatureRepository
import app.data.CarouselSponsoredTagFeature
import android.content.SharedPreferences
import app.brand.CountryCode
import app.cache.CacheStore
import app.crash.CrashLogger
import app.formatting.DateFormatter
import app.formatting.MoneyFormatter
import app.images.ImageLoader
import app.language.AppLanguage
import app.locale.AppLocaleManager
import app.network.NetworkClient
import app.performance.PerformanceLogger
import app.recentsearch.RecentSearchManager
import app.routing.IntentRouter
import app.selfexclusion.SelfExclusionSource
import app.usecase.GetMostRecentSearchUseCase
import auth2.AuthRepository as AuthSessionRepository
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.DealGroup
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.experiment.fullstack.VariantProvider
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.kirk.DesignSystem
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService

/**
 * Members are paired with types as declared. Pick a dependency by its type, and by member name
 * where a type repeats.
 */
interface AppComponent2 {
    val userPreferences: UserPreferences
    /**
     * AuthSessionRepository is an import alias of auth2.AuthRepository, so this member and
     * authRepository have the same type.
     */
    val analyticsSession: AuthSessionRepository

    val searchHistory: SearchHistory
    val eventTracker: JetEventTracker

    fun navigator(): IntentRouter

    val trackingRepository: TrackingRepository
    val configRepository: ConfigRepository
    val addressRepository: AddressRepository
    val localeRepository: LocaleRepository
    val restaurantRepository: OrderSession
    val promotionRepository: app.promotion.PromotionRepository
    val searchRepository: SearchRepository

    val orderSession: SearchStore
    /**
     * ClockModule reads isRunningUiTest from this same config type to choose between a fixed and a
     * system clock.
     */
    val appComponentConfig: AppComponentConfig
    val locationRepository: CheckoutRepository

    val paymentRepository: PaymentRepository

    /**
     * This has the same type as paymentRepository, so code that needs one of them has to choose by
     * member name.
     */
    val paymentRepositoryAlt: PaymentRepository
    val sharedPreferences: SharedPreferences

    val crashReporter: CrashLogger

    val searchStore: SharedPreferencesStore
    val variantProvider: VariantProvider
    val experimentSettings: DealGroup
    val networkClient: NetworkClient

    val menuRepository: MenuRepository

    fun countryCode(): CountryCode

    val settingsRepository: SettingsRepository
    val authRepository: AuthRepository

    val basketRepository: BasketRepository

    fun recentSearchManager(): RecentSearchManager

    val currencyRepository: CurrencyRepository
    val loginState: PerformanceLogger
    val offersRepository: FeatureRepository

    val appLocaleManager: AppLocaleManager

    val dateFormatter: DateFormatter
    val pricingFormatter: GetMostRecentSearchUseCase

    val designSystem: DesignSystem

    val carouselSponsoredTagFeature: CarouselSponsoredTagFeature

    fun moneyFormatter(): MoneyFormatter

    val experimentRegistry: LocationUseDisplayLinesFeature

    val brandedExperienceFeature: BrandedExperienceFeature

    val featureFlagChecker: FeatureFlagChecker

    val featureFlags: FeatureFlagManager

    val promotedPlacementFilteringFeature: PromotedPlacementFilteringFeature

    /**
     * These types match the SearchServiceModule providers, which send all three to the same search
     * base URL.
     */
    val dishSearchService: DishSearchService
    val dishSearchSuggestionsService: DishSearchSuggestionsService
    val restaurantSearchService: RestaurantSearchService

    val brazeClient: Braze

    val imageProvider: DishImageProvider

    val imageLoader: ImageLoader

    val selfExclusionSource: SelfExclusionSource

    val cacheStore: CacheStore

    val experimentTracker: ExperimentTracker

    val accountSession: AppLanguage
}
