/*
 * Fills a SearchResultsActivity's injected fields from the application component. A single inject
 * call creates the view model factory, the navigator and each experiment feature from the app's
 * feature factory. It also supplies the formatters and the country code. Apart from values read
 * off the app component, every field gets a new object on each call. The Builder keeps only the
 * app component.
 */
package injection

import androidx.appcompat.app.AppCompatActivity
import app.featureflags.ReleaseFeatureFlags
import appnavigation.AppNavigator
import cheekytuesday.CheekyTuesdayFeatureHelper
import com.renvalio.app.JEApplicationComponent
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.di.AppComponent
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.imageprovider.ImageProvider
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.serp.screen.ui.SearchResultsViewModelFactory
import dishsearch.DishSearchFeatureHandler
import features.CarouselSponsoredTagFeature
import features.FilterShortcutsFeature
import features.HideDishSearchProductPriceFeature
import features.LimitNumberOfRatingsFeature
import features.MinimiseCarouselDatapointsFeature
import features.OffersPlacementFeature
import features.PreferExistingLocationFeature
import features.SearchResultsInfoDialogFeature
import features.TextSearchAutocompleteFeature
import formatting.DistanceFormatter
import recentsearch.GetMostRecentSearchUseCase
import serpfeatures.VerticalNavigationFeature

/**
 * The only entry point: callers inject the activity through this, and nothing else is exposed.
 */
interface SearchResultsComponent {
    fun inject(activity: SearchResultsActivity)
}

/**
 * The search results activity's component, written in the shape Dagger generates: built from the
 * activity and the application's component, whose results view model, recent searches, formatters,
 * router and experiments it hands the activity.
 */
class DaggerSearchResultsComponent private constructor(private val appComponent: AppComponent) : SearchResultsComponent {

    /**
     * Every field is set here in one pass, so the activity must be injected before it uses any of
     * them.
     */
    override fun inject(activity: SearchResultsActivity) {
        // Any other kind of AppComponent makes this cast throw ClassCastException before a single
        // field is set.
        val app = appComponent as JEApplicationComponent
        // The results view model factory takes the whole app component, not single dependencies.
        activity.viewModelFactory = SearchResultsViewModelFactory(app)
        // Wraps the app's navigator for the activity's routing.
        activity.navigator = AppNavigator(app.navigator())
        // Reads the fixed ReleaseFeatureFlags set.
        activity.featureFlagManager = FeatureFlagManager(ReleaseFeatureFlags)
        // From here on, each feature wraps the app's feature factory, with a new wrapper per
        // inject call.
        activity.preferExistingLocationFeature = PreferExistingLocationFeature(app.featureFactory())
        activity.imageProvider = ImageProvider()
        activity.dishSearchFeatureHandler = DishSearchFeatureHandler(app.featureFactory())
        activity.cheekyTuesdayFeatureHelper = CheekyTuesdayFeatureHelper()
        // Recent searches come from the app component's location part, as does the country code
        // below.
        activity.getMostRecentSearchUseCase = GetMostRecentSearchUseCase(app.location.recentSearches)
        activity.offersPlacementFeature = OffersPlacementFeature(app.featureFactory())
        activity.searchResultsInfoDialogFeature = SearchResultsInfoDialogFeature(app.featureFactory())
        activity.textSearchAutocompleteFeature = TextSearchAutocompleteFeature(app.featureFactory())
        activity.verticalNavigationFeature = VerticalNavigationFeature(app.featureFactory())
        activity.filterShortcutsFeature = FilterShortcutsFeature(app.featureFactory())
        // The activity uses the basket's money formatter.
        activity.moneyFormatter = app.basket.moneyFormatter
        activity.distanceFormatter = DistanceFormatter()
        activity.countryCode = app.location.countryCode
        // A new default config, not one taken from the app component.
        activity.appComponentConfig = AppComponentConfig()
        activity.hideDishSearchProductPriceFeature = HideDishSearchProductPriceFeature(app.featureFactory())
        activity.limitNumberOfRatingsFeature = LimitNumberOfRatingsFeature(app.featureFactory())
        activity.carouselSponsoredTagFeature = CarouselSponsoredTagFeature(app.featureFactory())
        activity.minimiseCarouselDatapointsFeature = MinimiseCarouselDatapointsFeature(app.featureFactory())
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        /**
         * The activity is ignored; only the app component is kept.
         */
        fun activity(activity: AppCompatActivity): Builder = this

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        /**
         * Throws IllegalStateException when appComponent was never set.
         */
        fun build(): SearchResultsComponent =
            DaggerSearchResultsComponent(checkNotNull(appComponent) { "appComponent must be set" })
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach builder() without going through Companion.
         */
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
