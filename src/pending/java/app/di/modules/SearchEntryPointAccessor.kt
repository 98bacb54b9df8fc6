package app.di.modules

import dagger.hilt.android.EntryPointAccessors
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.ExperimentRepository
import com.renvalio.experiment.fullstack.ExperimentsStore
import com.renvalio.experiment.fullstack.FullstackOptions
import com.renvalio.experiment.fullstack.UserSession
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.kirk.KirkProvider
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import config.ConfigProvider
import app.brand.CountryCode
import deals.DealRepository
import formatting.MoneyFormatter
import formatting.PriceFormatter
import localization.LocalizationProvider
import location.LocationRepository
import maps.MapProvider
import navigation.Navigator
import ordertracking.OrderTracker
import recentsearch.RecentSearchManager
import recents.RecentSearches
import search.BasketStore
import search.DishSearchTracker
import search.FilterRepository
import search.FilterStore
import search.PaymentRepository
import search.RestaurantRepository
import search.SearchFilters
import search.SearchHistory
import search.SearchLocation
import search.SearchParams
import search.SearchRepository
import search.SearchRequestBuilder
import search.SearchResults
import search.SearchStore
import search.SearchSuggestions
import search.SearchTrackingRepository
import search.SerpSettings
import search.SessionManager
import search.SessionTracker
import search.SortStore
import search.UserPreferences
import search.VenueRepository
import searchcache.SearchCache
import serp.SerpRepository
import session.SearchSession
import tracking.EventTracker

/**
 * Gives one place to reach search-related dependencies for a hosting activity. The context must be
 * an AppCompatActivity, because every provider casts it. The cast runs only when a property is
 * first read, so a wrong context passes construction and throws ClassCastException at that first
 * read.
 */
class SearchEntryPointAccessor(context: Context) {

    /**
     * Each property is resolved on first read and cached for the life of this accessor. Kotlin's
     * default lazy is synchronized, so concurrent first reads still share one instance. Reading
     * one property never forces any other to resolve.
     */
    val userSession by lazy { provideUserSession(context) }
    val fullstackOptions by lazy { provideFullstackOptions(context) }
    val moneyFormatter by lazy { provideMoneyFormatter(context) }
    val searchRepository by lazy { provideSearchRepository(context) }
    val searchSuggestions by lazy { provideSearchSuggestions(context) }
    val searchTrackingRepository by lazy { provideSearchTrackingRepository(context) }

    val navigator by lazy { provideNavigator(context) }
    private val userPreferences by lazy { provideUserPreferences(context) }
    val mapProvider by lazy { provideMapProvider(context) }
    val sessionManager by lazy { provideSessionManager(context) }
    val cacheStore by lazy { provideCacheStore(context) }
    val recentSearchManager by lazy { provideRecentSearchManager(context) }
    val sessionTracker by lazy { provideSessionTracker(context) }
    val restaurantSearchService by lazy { provideRestaurantSearchService(context) }
    val serpRepository by lazy { provideSerpRepository(context) }
    val basketStore by lazy { provideBasketStore(context) }
    val eventTracker by lazy { provideEventTracker(context) }
    val sessionStore by lazy { provideSessionStore(context) }
    val preferences by lazy { providePreferences(context) }
    val searchLocation by lazy { provideSearchLocation(context) }
    val serpSettings by lazy { provideSerpSettings(context) }
    val locationRepository by lazy { provideLocationRepository(context) }
    val searchParams by lazy { provideSearchParams(context) }
    val restaurantRepository by lazy { provideRestaurantRepository(context) }

    val venueRepository by lazy { provideVenueRepository(context) }
    val sortStore by lazy { provideSortStore(context) }
    val dealRepository by lazy { provideDealRepository(context) }
    val searchSession by lazy { provideSearchSession(context) }
    val appComponentConfig by lazy { provideAppComponentConfig(context) }

    val filterStore by lazy { provideFilterStore(context) }
    val orderTracker by lazy { provideOrderTracker(context) }
    val configProvider by lazy { provideConfigProvider(context) }
    val experimentRepository by lazy { provideExperimentRepository(context) }
    val braze by lazy { provideBraze(context) }
    val searchRequestBuilder by lazy { provideSearchRequestBuilder(context) }
    val searchHistory by lazy { provideSearchHistory(context) }
    val countryCode by lazy { provideCountryCode(context) }
    val localizationProvider by lazy { provideLocalizationProvider(context) }
    val dishSearchTracker by lazy { provideDishSearchTracker(context) }
    val searchCache by lazy { provideSearchCache(context) }
    val dishSearchService by lazy { provideDishSearchService(context) }
    val dishSearchSuggestionsService by lazy { provideDishSearchSuggestionsService(context) }
    val priceFormatter by lazy { providePriceFormatter(context) }
    val experimentsStore by lazy { provideExperimentsStore(context) }
    val recentSearches by lazy { provideRecentSearches(context) }
    val featureFlags by lazy { provideFeatureFlags(context) }
    val searchStore by lazy { provideSearchStore(context) }
    val searchResults by lazy { provideSearchResults(context) }
    val imageProvider by lazy { provideImageProvider(context) }
    val jetEventTracker by lazy { provideJetEventTracker(context) }
    val searchFilters by lazy { provideSearchFilters(context) }
    val filterRepository by lazy { provideFilterRepository(context) }
    val kirkProvider by lazy { provideKirkProvider(context) }

    /**
     * Providers sit in the companion so they cannot touch instance state; each receives the
     * context explicitly. Every provider repeats its own lookup through EntryPointAccessors.fromActivity with AppComponent2
     * as the requested type, and nothing caches that lookup between providers. Adding a property
     * means adding a matching provider here and a lazy delegate above.
     */
    companion object {
        /**
         * This cast throws ClassCastException for any context that is not an AppCompatActivity,
         * including a plain Activity or a ContextWrapper around one, so callers must unwrap first.
         */
        private fun provideUserSession(context: Context): UserSession = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getExperimentSettings()
        private fun provideFullstackOptions(context: Context): FullstackOptions = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getExperimentRegistry()
        private fun provideMoneyFormatter(context: Context): MoneyFormatter = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).moneyFormatter()
        private fun provideSearchRepository(context: Context): SearchRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getOffersRepository()
        private fun provideSearchSuggestions(context: Context): SearchSuggestions = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getRestaurantRepository()
        private fun provideSearchTrackingRepository(context: Context): SearchTrackingRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getSearchRepository()

        private fun provideNavigator(context: Context): Navigator = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).navigator()
        private fun provideUserPreferences(context: Context): UserPreferences = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getLocationRepository()
        private fun provideMapProvider(context: Context): MapProvider = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getLoginState()
        private fun provideSessionManager(context: Context): SessionManager = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getCurrencyRepository()
        /**
         * Declared as PaymentRepository like provideSessionStore, but obtained from
         * getPaymentRepository rather than getCheckoutRepository. The two properties come from
         * separate component calls, so one cannot stand in for the other.
         */
        private fun provideCacheStore(context: Context): PaymentRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getPaymentRepository()
        private fun provideRecentSearchManager(context: Context): RecentSearchManager = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).recentSearchManager()
        private fun provideSessionTracker(context: Context): SessionTracker = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getMenuRepository()
        private fun provideRestaurantSearchService(context: Context): RestaurantSearchService = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getRestaurantSearchService()
        private fun provideSerpRepository(context: Context): SerpRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getPromotionRepository()
        private fun provideBasketStore(context: Context): BasketStore = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getOrderSession()
        private fun provideEventTracker(context: Context): EventTracker = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getFeedbackRepository()
        private fun provideSessionStore(context: Context): PaymentRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getCheckoutRepository()
        private fun providePreferences(context: Context): SharedPreferences = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getSharedPreferences()
        private fun provideSearchLocation(context: Context): SearchLocation = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getSearchHistory()
        private fun provideSerpSettings(context: Context): SerpSettings = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getSearchStore()
        private fun provideLocationRepository(context: Context): LocationRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getPricingFormatter()
        private fun provideSearchParams(context: Context): SearchParams = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getRatingRepository()
        private fun provideRestaurantRepository(context: Context): RestaurantRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getExperimentTracker()

        private fun provideVenueRepository(context: Context): VenueRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getSettingsRepository()
        private fun provideSortStore(context: Context): SortStore = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getUserPreferences()
        private fun provideDealRepository(context: Context): DealRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getImageLoader()
        private fun provideSearchSession(context: Context): SearchSession = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getNetworkClient()
        private fun provideAppComponentConfig(context: Context): AppComponentConfig = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getAppComponentConfig()

        private fun provideFilterStore(context: Context): FilterStore = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getRetrofit()
        private fun provideOrderTracker(context: Context): OrderTracker = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getReviewRepository()
        private fun provideConfigProvider(context: Context): ConfigProvider = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getAnalyticsSession()
        private fun provideExperimentRepository(context: Context): ExperimentRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getExperimentConfig()
        private fun provideBraze(context: Context): Braze = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getBrazeClient()
        private fun provideSearchRequestBuilder(context: Context): SearchRequestBuilder = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getAuthRepository()
        private fun provideSearchHistory(context: Context): SearchHistory = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getCrashReporter()

        private fun provideCountryCode(context: Context): CountryCode = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).countryCode()
        private fun provideLocalizationProvider(context: Context): LocalizationProvider = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getDeviceInfo()
        private fun provideDishSearchTracker(context: Context): DishSearchTracker = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getConfigRepository()
        private fun provideSearchCache(context: Context): SearchCache = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getCacheStore()
        private fun provideDishSearchService(context: Context): DishSearchService = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getDishSearchService()
        private fun provideDishSearchSuggestionsService(context: Context): DishSearchSuggestionsService = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getDishSearchSuggestionsService()
        private fun providePriceFormatter(context: Context): PriceFormatter = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getDateFormatter()
        private fun provideExperimentsStore(context: Context): ExperimentsStore = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getVariantProvider()
        private fun provideRecentSearches(context: Context): RecentSearches = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getAccountSession()
        private fun provideFeatureFlags(context: Context): FeatureFlagManager = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getFeatureFlags()
        private fun provideSearchStore(context: Context): SearchStore = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getTrackingRepository()
        private fun provideSearchResults(context: Context): SearchResults = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getLocaleRepository()
        private fun provideImageProvider(context: Context): ImageProvider = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getImageProvider()
        private fun provideJetEventTracker(context: Context): JetEventTracker = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getEventTracker()
        private fun provideSearchFilters(context: Context): SearchFilters = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getAddressRepository()
        private fun provideFilterRepository(context: Context): FilterRepository = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getBasketRepository()
        private fun provideKirkProvider(context: Context): KirkProvider = EntryPointAccessors.fromActivity(context as AppCompatActivity, AppComponent2::class.java).getDesignSystem()
    }
}
