/*
 * Lets search screen code reach objects bound in the app's Hilt graph through a plain class
 * instead of constructor injection. SearchEntryPointAccessor keeps the context it is given. Each
 * public or private lazy member is filled on first read by a companion provider. That provider
 * casts the context to AppCompatActivity and asks EntryPointAccessors.fromActivity for
 * AppComponent2. Twelve private feature objects are built from the Feature.FeatureFactory that
 * provideExperimentsStore returns. Accessor functions then hand out these objects and many
 * properties under names of their own. Nothing is resolved at construction, so a context of the
 * wrong kind only fails at the first read that needs the component.
 */
package app.di.modules

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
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
import auth2.AuthRepository
import app.brand.CountryCode
import basketdata.BasketCache
import basketdata.BasketRepository
import featuremanagement.FeatureManagement
import features.CarouselSponsoredTagFeature
import features.OffersPlacementFeature
import dishsearch.DishSearchFeatureHandler
import formatting.DistanceFormatter
import com.renvalio.experiment.fullstack.SnowplowPipelineExperimentImpressionsFeature
import serpfeatures.CollectionFeature
import serpfeatures.CuisineCarouselFeature
import serpfeatures.DeferredSearchFeature
import serpfeatures.DeliveryFeesFeature
import serpfeatures.IxteNixFeature
import serpfeatures.LayoutFeature
import serpfeatures.RatingsFeature
import serpfeatures.SearchBarFeature
import serpfeatures.SfrvVerticalCarouselFeature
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
import navigation.Navigator
import performance.PerformanceLogger
import recentsearch.GetMostRecentSearchUseCase
import recentsearch.RecentSearchManager
import recentsearch.RecentSearchTermsProvider
import partner.PartnerTracker
import restauranttracking.RestaurantTrackingApi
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
 * The context parameter is not stored as a property. It lives only in the captured lazy lambdas.
 * Each delegate uses Kotlin's default synchronized lazy, so a provider runs at most once per
 * accessor even under concurrent reads. If a provider throws, the property stays uninitialized and
 * the next read runs the provider again.
 */
class SearchEntryPointAccessor(context: Context) {

    /**
     * Holds a MultiBannerFeature read from the component's experimentSettings. The first read pays
     * for the cast and the Hilt lookup, and later reads return the cached object.
     */
    val userSession by lazy { provideUserSession(context) }
    /**
     * Holds the LocationUseDisplayLinesFeature that the component exposes as experimentRegistry.
     */
    val fullstackOptions by lazy { provideFullstackOptions(context) }
    /**
     * One of two MoneyFormatter members. This one comes from the component's moneyFormatter()
     * call, and sessionManager comes from currencyRepository. restaurantListProvider() returns
     * this one.
     */
    val moneyFormatter by lazy { provideMoneyFormatter(context) }
    /**
     * Holds a LocationDeepLinksUseFullLocationSlugFeature from offersRepository. Kotlin tells this
     * property apart from the searchRepository() function by call syntax, and that function
     * returns featureFlags instead.
     */
    val searchRepository by lazy { provideSearchRepository(context) }
    /**
     * Holds a TextSearchAutocompleteFeature read from the component's restaurantRepository.
     * searchTracker() hands out this same instance.
     */
    val searchSuggestions by lazy { provideSearchSuggestions(context) }
    /**
     * Holds a TextSearchCardFeature read from the component's searchRepository accessor. No
     * accessor function returns it.
     */
    val searchTrackingRepository by lazy { provideSearchTrackingRepository(context) }

    /**
     * Holds the Navigator from the component's navigator() call. basketProvider() returns this
     * instance.
     */
    val navigator by lazy { provideNavigator(context) }
    private val userPreferences by lazy { provideUserPreferences(context) }
    /**
     * Holds a PerformanceLogger read from the component's loginState. performanceLogger() returns
     * it.
     */
    val mapProvider by lazy { provideMapProvider(context) }
    /**
     * Holds the second MoneyFormatter, read from currencyRepository rather than moneyFormatter().
     */
    val sessionManager by lazy { provideSessionManager(context) }
    val cacheStore by lazy { provideCacheStore(context) }
    val recentSearchManager by lazy { provideRecentSearchManager(context) }
    /**
     * Holds a SmartSearchPromptFeature read from the component's menuRepository.
     */
    val sessionTracker by lazy { provideSessionTracker(context) }
    val restaurantSearchService by lazy { provideRestaurantSearchService(context) }
    /**
     * Holds a CarouselBannerFeature read from promotionRepository.
     */
    val serpRepository by lazy { provideSerpRepository(context) }
    /**
     * Holds one of two BasketCache members. This one is read from orderSession, and searchCache is
     * read from cacheStore.
     */
    val basketStore by lazy { provideBasketStore(context) }
    /**
     * Holds a SelfExclusionSource, not a tracker. The tracking wrappers further down are built on
     * jetEventTracker instead.
     */
    val eventTracker by lazy { provideEventTracker(context) }
    /**
     * Holds the PreferExistingLocationFeature read from paymentRepositoryAlt. searchLogger()
     * returns it.
     */
    val sessionStore by lazy { provideSessionStore(context) }
    /**
     * Holds the SharedPreferences instance bound in the component; it is not opened from the
     * context here.
     */
    val preferences by lazy { providePreferences(context) }
    val searchLocation by lazy { provideSearchLocation(context) }
    val serpSettings by lazy { provideSerpSettings(context) }
    /**
     * Holds a GetMostRecentSearchUseCase read from pricingFormatter. locationProvider() returns
     * it.
     */
    val locationRepository by lazy { provideLocationRepository(context) }
    /**
     * Typed as the base Feature, so callers see only that interface. It is read from
     * featureFlagChecker.
     */
    val searchParams by lazy { provideSearchParams(context) }
    val restaurantRepository by lazy { provideRestaurantRepository(context) }

    val venueRepository by lazy { provideVenueRepository(context) }
    val sortStore by lazy { provideSortStore(context) }
    val dealRepository by lazy { provideDealRepository(context) }
    val searchSession by lazy { provideSearchSession(context) }
    val appComponentConfig by lazy { provideAppComponentConfig(context) }

    /**
     * Holds a VerticalNavigationFeature read from configRepository. verticalNavigationFeature()
     * returns it.
     */
    val filterStore by lazy { provideFilterStore(context) }
    /**
     * Holds one of two AppLocaleManager members. This one comes from localeRepository and is what
     * localeRepository() returns. localizationProvider comes from appLocaleManager.
     */
    val orderTracker by lazy { provideOrderTracker(context) }
    /**
     * Holds one of two AuthRepository members. This one comes from analyticsSession and is what
     * userRepository() returns. searchRequestBuilder comes from authRepository.
     */
    val configProvider by lazy { provideConfigProvider(context) }
    val experimentRepository by lazy { provideExperimentRepository(context) }
    val braze by lazy { provideBraze(context) }
    val searchRequestBuilder by lazy { provideSearchRequestBuilder(context) }
    val searchHistory by lazy { provideSearchHistory(context) }
    val countryCode by lazy { provideCountryCode(context) }
    val localizationProvider by lazy { provideLocalizationProvider(context) }
    /**
     * Holds a DisablePromotedPlacementForFilteringFeature. promotedPlacementFeature() returns it.
     */
    val dishSearchTracker by lazy { provideDishSearchTracker(context) }
    val searchCache by lazy { provideSearchCache(context) }
    val dishSearchService by lazy { provideDishSearchService(context) }
    val dishSearchSuggestionsService by lazy { provideDishSearchSuggestionsService(context) }
    val priceFormatter by lazy { providePriceFormatter(context) }
    /**
     * Holds the same kind of factory that every private feature member receives. Those members
     * call the provider themselves, so reading this property does not initialize them.
     */
    val experimentsStore by lazy { provideExperimentsStore(context) }
    /**
     * Holds a RecentSearchDataSource that is shared by recentSearchRepository() and by each
     * RecentSearchTermsProvider built below.
     */
    val recentSearches by lazy { provideRecentSearches(context) }
    val featureFlags by lazy { provideFeatureFlags(context) }
    val searchStore by lazy { provideSearchStore(context) }
    /**
     * Holds a CrashLogger read from crashReporter. crashLogger() returns it.
     */
    val searchResults by lazy { provideSearchResults(context) }
    val imageProvider by lazy { provideImageProvider(context) }
    /**
     * Holds the JetEventTracker read from eventTracker. It backs every PartnerTracker and
     * RestaurantTrackingApi built below. The other JetEventTracker member, searchStore, is not
     * used by them.
     */
    val jetEventTracker by lazy { provideJetEventTracker(context) }
    val searchFilters by lazy { provideSearchFilters(context) }
    val filterRepository by lazy { provideFilterRepository(context) }
    /**
     * Holds the Kirk object read from the component's designSystem. kirkLogger() returns it.
     */
    val kirkProvider by lazy { provideKirkProvider(context) }

    // The members the search screen and its state machine call. Each feature takes its own
    // factory, which keeps that feature's flag.
    private val dishSearch by lazy { DishSearchFeatureHandler(provideExperimentsStore(context)) }
    /**
     * Like dishSearch, this member calls provideExperimentsStore directly instead of reading
     * experimentsStore. Each feature's first use therefore does its own cast and entry point
     * lookup.
     */
    private val deferredSearch by lazy { DeferredSearchFeature(provideExperimentsStore(context)) }
    private val searchBar by lazy { SearchBarFeature(provideExperimentsStore(context)) }
    private val layout by lazy { LayoutFeature(provideExperimentsStore(context)) }
    private val cuisineCarousel by lazy { CuisineCarouselFeature(provideExperimentsStore(context)) }
    private val offersCarousel by lazy { OffersPlacementFeature(provideExperimentsStore(context)) }
    private val sfrvVerticalCarousel by lazy { SfrvVerticalCarouselFeature(provideExperimentsStore(context)) }
    private val ratings by lazy { RatingsFeature(provideExperimentsStore(context)) }
    private val deliveryFees by lazy { DeliveryFeesFeature(provideExperimentsStore(context)) }
    private val collection by lazy { CollectionFeature(provideExperimentsStore(context)) }
    private val ixteNix by lazy { IxteNixFeature(provideExperimentsStore(context)) }
    /**
     * Built from the same factory as its neighbours, although its type comes from the experiment
     * package rather than serpfeatures. snowplowImpressionsFeature() returns it.
     */
    private val snowplowImpressions by lazy { SnowplowPipelineExperimentImpressionsFeature(provideExperimentsStore(context)) }

    /**
     * This function and dishSearchFeature() return the same DishSearchFeatureHandler. Calling
     * either one first creates it for both.
     */
    fun dishSearchPresenter() = dishSearch
    fun dishSearchFeature() = dishSearch
    fun searchTracker() = searchSuggestions
    fun searchLogger() = sessionStore
    fun deferredSearchFeature() = deferredSearch
    /**
     * Returns featureFlags, a FeatureFlagManager, and not the searchRepository property.
     */
    fun searchRepository() = featureFlags
    fun locationProvider() = locationRepository
    fun basketProvider() = navigator
    fun restaurantListProvider() = moneyFormatter
    /**
     * Builds a new DistanceFormatter on every call, with no Hilt lookup and no use of the context.
     * Two calls never share an instance.
     */
    fun analyticsProvider() = DistanceFormatter()
    /**
     * Returns dishSearchTracker, a DisablePromotedPlacementForFilteringFeature.
     */
    fun promotedPlacementFeature() = dishSearchTracker
    fun verticalNavigationFeature() = filterStore
    fun searchBarFeature() = searchBar
    fun layoutFeature() = layout
    fun cuisineCarouselFeature() = cuisineCarousel
    fun offersCarouselFeature() = offersCarousel
    fun sfrvVerticalCarouselFeature() = sfrvVerticalCarousel
    fun ratingsFeature() = ratings
    fun deliveryFeesFeature() = deliveryFees
    fun collectionFeature() = collection
    fun ixteNixFeature() = ixteNix
    fun snowplowImpressionsFeature() = snowplowImpressions
    /**
     * Returns the lazily resolved CountryCode. The first call triggers the component lookup.
     */
    fun talleVik() = countryCode
    fun userRepository() = configProvider
    fun recentSearchRepository() = recentSearches
    fun kirkLogger() = kirkProvider
    /**
     * Returns searchResults, the CrashLogger, so the first call performs the crashReporter lookup.
     */
    fun crashLogger() = searchResults
    fun performanceLogger() = mapProvider
    fun localeRepository() = orderTracker
    /**
     * Wraps the shared jetEventTracker in a new PartnerTracker on every call. Any state a caller
     * keeps in the wrapper is lost on the next call.
     */
    fun partnerTracker() = PartnerTracker(jetEventTracker)
    /**
     * Like partnerTracker(), this builds a fresh RestaurantTrackingApi per call around the same
     * jetEventTracker.
     */
    fun restaurantTrackingApi() = RestaurantTrackingApi(jetEventTracker)
    /**
     * Builds a new RecentSearchTermsProvider per call, and every one reads from the single
     * recentSearches data source.
     */
    fun recentSearchTermsProvider() = RecentSearchTermsProvider(recentSearches)

    /**
     * Providers sit in the companion so they cannot touch instance state; each receives the
     * context explicitly. Every provider repeats its own lookup through EntryPointAccessors.fromActivity with AppComponent2
     * as the requested type, and nothing caches that lookup between providers. Adding a property
     * means adding a matching provider here and a lazy delegate above.
     */
    companion object {
        // Each provider throws ClassCastException when the context is not an AppCompatActivity.
        // fromActivity then expects that activity to carry a Hilt activity component holding the
        // AppComponent2 entry point. Because the providers are private companion functions, only
        // the lazy members of this class call them.
        private fun provideUserSession(context: Context): MultiBannerFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).experimentSettings
        private fun provideFullstackOptions(context: Context): LocationUseDisplayLinesFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).experimentRegistry
        // This reads the accessor as a function, moneyFormatter(), while most providers read a
        // property. The same holds for navigator(), recentSearchManager() and countryCode().
        private fun provideMoneyFormatter(context: Context): MoneyFormatter = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).moneyFormatter()
        private fun provideSearchRepository(context: Context): LocationDeepLinksUseFullLocationSlugFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).offersRepository
        private fun provideSearchSuggestions(context: Context): TextSearchAutocompleteFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).restaurantRepository
        private fun provideSearchTrackingRepository(context: Context): TextSearchCardFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).searchRepository

        private fun provideNavigator(context: Context): Navigator = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).navigator()
        private fun provideUserPreferences(context: Context): UserPreferences = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).locationRepository
        private fun provideMapProvider(context: Context): PerformanceLogger = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).loginState
        // Same return type as provideMoneyFormatter, but it reads currencyRepository, so the two
        // properties it feeds are resolved separately.
        private fun provideSessionManager(context: Context): MoneyFormatter = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).currencyRepository
        /**
         * Declared as PreferExistingLocationFeature like provideSessionStore, but obtained from
         * paymentRepository rather than paymentRepositoryAlt. The two properties come from
         * separate component calls, so one cannot stand in for the other.
         */
        private fun provideCacheStore(context: Context): PreferExistingLocationFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).paymentRepository
        // Feeds recentSearchManager.
        private fun provideRecentSearchManager(context: Context): RecentSearchManager = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).recentSearchManager()
        private fun provideSessionTracker(context: Context): SmartSearchPromptFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).menuRepository
        private fun provideRestaurantSearchService(context: Context): RestaurantSearchService = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).restaurantSearchService
        private fun provideSerpRepository(context: Context): CarouselBannerFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).promotionRepository
        private fun provideBasketStore(context: Context): BasketCache = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).orderSession
        // Declared as SelfExclusionSource although it feeds the eventTracker property.
        private fun provideEventTracker(context: Context): SelfExclusionSource = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).selfExclusionSource
        private fun provideSessionStore(context: Context): PreferExistingLocationFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).paymentRepositoryAlt
        // Hands out whatever SharedPreferences the component binds. The context here is used only
        // for the component lookup.
        private fun providePreferences(context: Context): SharedPreferences = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).sharedPreferences
        private fun provideSearchLocation(context: Context): ShowTestRestaurantsPassphraseFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).searchHistory
        private fun provideSerpSettings(context: Context): MultiCardBannersFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).searchStore
        // Returns a GetMostRecentSearchUseCase from pricingFormatter. Nothing checks it beyond the
        // declared type.
        private fun provideLocationRepository(context: Context): GetMostRecentSearchUseCase = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).pricingFormatter
        private fun provideSearchParams(context: Context): Feature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).featureFlagChecker
        private fun provideRestaurantRepository(context: Context): FeatureManagement = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).experimentTracker

        private fun provideVenueRepository(context: Context): SettingsRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).settingsRepository
        // Feeds sortStore and reads the component's userPreferences accessor.
        private fun provideSortStore(context: Context): UserPreferences = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).userPreferences
        private fun provideDealRepository(context: Context): ImageLoader = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).imageLoader
        private fun provideSearchSession(context: Context): SnowplowEventsFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).networkClient
        // Returns the AppComponentConfig unchanged. No accessor function exposes it.
        private fun provideAppComponentConfig(context: Context): AppComponentConfig = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).appComponentConfig

        private fun provideFilterStore(context: Context): VerticalNavigationFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).configRepository
        private fun provideOrderTracker(context: Context): AppLocaleManager = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).localeRepository
        // Returns the AuthRepository bound as analyticsSession. provideSearchRequestBuilder reads
        // authRepository instead, so code that needs a particular one must use the matching
        // property.
        private fun provideConfigProvider(context: Context): AuthRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).analyticsSession
        private fun provideExperimentRepository(context: Context): BrandedExperienceFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).brandedExperienceFeature
        private fun provideBraze(context: Context): Braze = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).brazeClient
        // Feeds searchRequestBuilder from the component's authRepository accessor.
        private fun provideSearchRequestBuilder(context: Context): AuthRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).authRepository
        private fun provideSearchHistory(context: Context): CarouselSponsoredTagFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).carouselSponsoredTagFeature

        private fun provideCountryCode(context: Context): CountryCode = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).countryCode()
        // Feeds localizationProvider, the AppLocaleManager read from appLocaleManager rather than
        // localeRepository.
        private fun provideLocalizationProvider(context: Context): AppLocaleManager = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).appLocaleManager
        private fun provideDishSearchTracker(context: Context): DisablePromotedPlacementForFilteringFeature = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).promotedPlacementFilteringFeature
        // Second BasketCache source, read from cacheStore. It feeds searchCache.
        private fun provideSearchCache(context: Context): BasketCache = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).cacheStore
        private fun provideDishSearchService(context: Context): DishSearchService = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).dishSearchService
        private fun provideDishSearchSuggestionsService(context: Context): DishSearchSuggestionsService = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).dishSearchSuggestionsService
        private fun providePriceFormatter(context: Context): PriceFormatter = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).dateFormatter
        // Returns the Feature.FeatureFactory from variantProvider. It has thirteen call sites: the
        // experimentsStore property and the twelve private feature members, and each one triggers
        // its own lookup.
        private fun provideExperimentsStore(context: Context): Feature.FeatureFactory = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).variantProvider
        // Returns a RecentSearchDataSource from accountSession. That single object backs both
        // recentSearchRepository() and the terms providers.
        private fun provideRecentSearches(context: Context): RecentSearchDataSource = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).accountSession
        private fun provideFeatureFlags(context: Context): FeatureFlagManager = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).featureFlags
        // Returns the JetEventTracker bound as trackingRepository for searchStore. No accessor
        // function or wrapper in this class uses it.
        private fun provideSearchStore(context: Context): JetEventTracker = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).trackingRepository
        private fun provideSearchResults(context: Context): CrashLogger = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).crashReporter
        private fun provideImageProvider(context: Context): DishImageProvider = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).imageProvider
        // Returns the JetEventTracker bound as eventTracker. The partner and restaurant tracking
        // wrappers are built on top of it.
        private fun provideJetEventTracker(context: Context): JetEventTracker = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).eventTracker
        private fun provideSearchFilters(context: Context): PinnedConsumerAddressRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).addressRepository
        private fun provideFilterRepository(context: Context): BasketRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).basketRepository
        // Returns the Kirk instance bound as designSystem. It feeds kirkProvider and kirkLogger().
        private fun provideKirkProvider(context: Context): Kirk = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).designSystem
    }
}
