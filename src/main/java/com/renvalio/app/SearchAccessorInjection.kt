/*
 * Adapts the application's component to the search screen's AppComponent2 contract by forwarding
 * every member to objects reached through app. Almost every member is a computed getter, so
 * nothing is cached here. Each read either returns an object the application already holds or
 * builds a fresh one, often a feature wrapper around a new app.featureFactory() result. The
 * country code is likewise looked up on every use, so values built from it reflect the location's
 * state at the moment of the read.
 */
package com.renvalio.app

import android.content.Context
import android.content.SharedPreferences
import app.brand.CountryCode
import app.di.modules.AppComponent2
import app.routing.IntentRouter
import com.braze.Braze
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.LocationDeepLinksUseFullLocationSlugFeature
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import app.featureflags.ReleaseFeatureFlags
import features.CarouselSponsoredTagFeature
import features.FeatureFlagChecker
import features.MultiBannerFeature
import features.PreferExistingLocationFeature
import features.SmartSearchPromptFeature
import features.TextSearchAutocompleteFeature
import features.TextSearchCardFeature
import locale.AppLocaleManager
import performance.PerformanceLogger
import recentsearch.GetMostRecentSearchUseCase
import recentsearch.RecentSearchManager
import selfexclusion.SelfExclusionSource
import serpfeatures.CarouselBannerFeature
import serpfeatures.DisablePromotedPlacementForFilteringFeature
import serpfeatures.MultiCardBannersFeature
import serpfeatures.ShowTestRestaurantsPassphraseFeature
import serpfeatures.SnowplowEventsFeature
import serpfeatures.VerticalNavigationFeature
import settings.SettingsRepository

/** The search screen's entry point ([AppComponent2]) over the program's singletons. */
internal class SearchAccessorInjection(private val app: JEApplicationComponent) : AppComponent2 {
    /**
     * This is a getter rather than a stored value, so countryCode() and the two country
     * configurations below always see app.location's current code.
     */
    private val countryCode get() = app.location.countryCode

    /**
     * Each read constructs a new feature object over a new factory call. searchRepository and
     * locationRepository build the same type separately, so the three are never the same instance.
     */
    override val userPreferences get() = TextSearchCardFeature(app.featureFactory())
    /**
     * The same auth repository is also returned by authRepository below.
     */
    override val analyticsSession get() = app.authRepository
    override val searchHistory get() = ShowTestRestaurantsPassphraseFeature(app.featureFactory())
    /**
     * eventTracker and trackingRepository return the same event tracker.
     */
    override val eventTracker get() = app.jetEventTracker
    override fun navigator(): IntentRouter = app.navigator()
    override val trackingRepository get() = app.jetEventTracker
    override val configRepository get() = VerticalNavigationFeature(app.featureFactory())
    override val addressRepository get() = app.location.pinnedConsumerAddressRepository
    /**
     * Each read makes a new locale manager, as appLocaleManager below also does.
     */
    override val localeRepository get() = AppLocaleManager()
    override val restaurantRepository get() = TextSearchAutocompleteFeature(app.featureFactory())
    override val promotionRepository get() = CarouselBannerFeature(app.featureFactory())
    override val searchRepository get() = TextSearchCardFeature(app.featureFactory())
    override val orderSession get() = app.basket.basketCache
    override val appComponentConfig get() = AppComponentConfig()
    override val locationRepository get() = TextSearchCardFeature(app.featureFactory())
    override val paymentRepository get() = PreferExistingLocationFeature(app.featureFactory())
    override val paymentRepositoryAlt get() = PreferExistingLocationFeature(app.featureFactory())

    // The app's default preferences, where the install's id is kept.
    override val sharedPreferences: SharedPreferences
        get() = app.application.getSharedPreferences("${app.application.packageName}_preferences", Context.MODE_PRIVATE)
    override val crashReporter get() = app.crashLogger
    override val searchStore get() = MultiCardBannersFeature(app.featureFactory())
    /**
     * Returns the feature factory itself rather than a feature built from it.
     */
    override val variantProvider get() = app.featureFactory()
    override val experimentSettings get() = MultiBannerFeature(app.featureFactory())
    override val networkClient get() = SnowplowEventsFeature(app.featureFactory())
    override val menuRepository get() = SmartSearchPromptFeature(app.featureFactory())
    override fun countryCode(): CountryCode = countryCode
    override val settingsRepository get() = SettingsRepository()
    override val authRepository get() = app.authRepository
    override val basketRepository get() = app.basket.basketRepository
    /**
     * This is a function, so each call builds a new manager and use case over the location's
     * recent searches.
     */
    override fun recentSearchManager() = RecentSearchManager(GetMostRecentSearchUseCase(app.location.recentSearches))
    override val currencyRepository get() = app.basket.moneyFormatter
    override val loginState get() = PerformanceLogger()
    override val offersRepository get() = LocationDeepLinksUseFullLocationSlugFeature(app.featureFactory())
    override val appLocaleManager get() = AppLocaleManager()
    /**
     * Refers to a shared object, so no instance is created per read; the image provider and loader
     * below work the same way.
     */
    override val dateFormatter get() = formatting.PriceFormatter
    override val pricingFormatter get() = GetMostRecentSearchUseCase(app.location.recentSearches)
    override val designSystem get() = app.assistant.kirk
    override val carouselSponsoredTagFeature get() = CarouselSponsoredTagFeature(app.featureFactory())
    override fun moneyFormatter() = app.basket.moneyFormatter
    /**
     * The configuration captures the country code at the time of the read, so a held feature keeps
     * that country even if the location later changes.
     */
    override val experimentRegistry get() = LocationUseDisplayLinesFeature(
        app.featureFactory(),
        LocationUseDisplayLinesFeature.LocationUseDisplayLinesConfiguration(countryCode),
    )
    override val brandedExperienceFeature get() = BrandedExperienceFeature(
        app.featureFactory(),
        BrandedExperienceFeature.BrandedExperienceCountryConfiguration(countryCode),
    )

    // The text search's reset of the refine filters, a flag no class in the build names.
    override val featureFlagChecker: FeatureFlagChecker
        get() = app.featureFactory().create("feature_serp_reset_refine_filters_after_text_search")
    override val featureFlags get() = FeatureFlagManager(ReleaseFeatureFlags)
    override val promotedPlacementFilteringFeature get() = DisablePromotedPlacementForFilteringFeature(app.featureFactory())
    /**
     * The three search services come from app.search. The restaurant and suggestion fetch
     * functions take them as parameters.
     */
    override val dishSearchService get() = app.search.dishSearchService
    override val dishSearchSuggestionsService get() = app.search.dishSearchSuggestionsService
    override val restaurantSearchService get() = app.search.restaurantSearchService
    /**
     * Braze.getInstance returns the SDK's instance for the application context, so repeated reads
     * share it.
     */
    override val brazeClient: Braze get() = Braze.getInstance(app.application)
    override val imageProvider get() = ServerDishImages
    override val imageLoader get() = MenuImageLoader
    /**
     * Each read makes a new exclusion source, combining the account's exclusions service with the
     * auth repository.
     */
    override val selfExclusionSource get() = SelfExclusionSource(app.account.exclusionsService, app.authRepository)
    override val cacheStore get() = app.basket.basketCache
    override val experimentTracker get() = app.featureManagement
    override val accountSession get() = app.location.recentSearches
}
