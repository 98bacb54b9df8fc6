/*
 * Exposes bound objects (feature checks, repositories, formatters, search services, trackers and
 * platform clients) to code that Hilt does not inject. Callers get an implementation from an
 * activity's component, then read any property or call any function. Each member returns whatever
 * Dagger binds for its return type. No state lives here: lifetimes and sharing come from each
 * binding's own scope. Several members repeat a type and so resolve to the same binding.
 */
package app.di.modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import android.content.SharedPreferences
import app.brand.CountryCode
import app.routing.IntentRouter
import auth2.AuthRepository
import auth2.AuthRepository as AuthSessionRepository
import basketdata.BasketCache
import basketdata.BasketRepository
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.LocationDeepLinksUseFullLocationSlugFeature
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.kirk.Kirk
import com.renvalio.media.ImageLoader
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import featuremanagement.FeatureManagement
import features.CarouselSponsoredTagFeature
import features.FeatureFlagChecker
import features.MultiBannerFeature
import features.PreferExistingLocationFeature
import features.SmartSearchPromptFeature
import features.TextSearchAutocompleteFeature
import features.TextSearchCardFeature
import features.UserPreferences
import formatting.PriceFormatter
import locale.AppLocaleManager
import locationstorage.RecentSearchDataSource
import logging.CrashLogger
import money.MoneyFormatter
import performance.PerformanceLogger
import recentsearch.GetMostRecentSearchUseCase
import recentsearch.RecentSearchManager
import repository.PinnedConsumerAddressRepository
import selfexclusion.SelfExclusionSource
import serpfeatures.CarouselBannerFeature
import serpfeatures.DisablePromotedPlacementForFilteringFeature
import serpfeatures.MultiCardBannersFeature
import serpfeatures.ShowTestRestaurantsPassphraseFeature
import serpfeatures.SnowplowEventsFeature
import serpfeatures.VerticalNavigationFeature
import settings.SettingsRepository

/**
 * Because it is installed in the activity component, it can reach bindings from that component and
 * its parents; a return type bound nowhere among them fails the build, not the app at runtime.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
interface AppComponent2 {
    /**
     * Hilt resolves each member by return type alone, so a member's name has no effect on what is
     * returned; locationRepository below gives this same UserPreferences binding.
     */
    val userPreferences: UserPreferences
    /**
     * The import alias makes this the same AuthRepository type as authRepository, so both resolve
     * one binding.
     */
    val analyticsSession: AuthSessionRepository

    /**
     * Returns the ShowTestRestaurantsPassphraseFeature binding, whatever this member is called.
     */
    val searchHistory: ShowTestRestaurantsPassphraseFeature
    val eventTracker: JetEventTracker

    /**
     * Dagger treats Kotlin val and fun members alike as provision methods, so choosing one over
     * the other changes nothing.
     */
    fun navigator(): IntentRouter

    /**
     * This is the same JetEventTracker binding as eventTracker; whether both give one instance
     * depends on that binding's scope.
     */
    val trackingRepository: JetEventTracker
    val configRepository: VerticalNavigationFeature
    val addressRepository: PinnedConsumerAddressRepository
    val localeRepository: AppLocaleManager
    val restaurantRepository: TextSearchAutocompleteFeature
    val promotionRepository: CarouselBannerFeature
    val searchRepository: TextSearchCardFeature

    val orderSession: BasketCache
    val appComponentConfig: AppComponentConfig
    val locationRepository: UserPreferences

    val paymentRepository: PreferExistingLocationFeature

    /**
     * Its type repeats paymentRepository's, so both read the same PreferExistingLocationFeature
     * binding.
     */
    val paymentRepositoryAlt: PreferExistingLocationFeature
    val sharedPreferences: SharedPreferences

    val crashReporter: CrashLogger

    val searchStore: MultiCardBannersFeature
    val variantProvider: Feature.FeatureFactory
    val experimentSettings: MultiBannerFeature
    val networkClient: SnowplowEventsFeature

    val menuRepository: SmartSearchPromptFeature

    fun countryCode(): CountryCode

    val settingsRepository: SettingsRepository
    val authRepository: AuthRepository

    val basketRepository: BasketRepository

    fun recentSearchManager(): RecentSearchManager

    val currencyRepository: MoneyFormatter
    val loginState: PerformanceLogger
    val offersRepository: LocationDeepLinksUseFullLocationSlugFeature

    /**
     * It shares its type with localeRepository and therefore its binding.
     */
    val appLocaleManager: AppLocaleManager

    val dateFormatter: PriceFormatter
    val pricingFormatter: GetMostRecentSearchUseCase

    val designSystem: Kirk

    val carouselSponsoredTagFeature: CarouselSponsoredTagFeature

    /**
     * This is the same MoneyFormatter binding as currencyRepository.
     */
    fun moneyFormatter(): MoneyFormatter

    val experimentRegistry: LocationUseDisplayLinesFeature

    val brandedExperienceFeature: BrandedExperienceFeature

    val featureFlagChecker: FeatureFlagChecker

    val featureFlags: FeatureFlagManager

    val promotedPlacementFilteringFeature: DisablePromotedPlacementForFilteringFeature

    val dishSearchService: DishSearchService
    val dishSearchSuggestionsService: DishSearchSuggestionsService
    val restaurantSearchService: RestaurantSearchService

    val brazeClient: Braze

    val imageProvider: DishImageProvider

    val imageLoader: ImageLoader

    val selfExclusionSource: SelfExclusionSource

    /**
     * This is the same BasketCache binding as orderSession.
     */
    val cacheStore: BasketCache

    val experimentTracker: FeatureManagement

    val accountSession: RecentSearchDataSource
}
