package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import tracker.AddressTracker
import tracker.BestAddressPicker
import tracker.SearchTracker
import recentsearch.GetMostRecentSearchUseCase
import recentsearch.SaveRecentSearchUseCase
import tracking.LocationEventTracker

class LocationTrackerFactory(
    countryCode: CountryCode,
    private val trackAddressMatchConfiguration: AddressValidatorProvider,
    private val addressLineNumberConfiguration: ConsumerAddressSelectors,
    private val addressLineCityConfiguration: PieTokens,
    private val searchCityConfiguration: RecentSearchLabels,
    private val recentAddressLineNumberConfig: RecentAddressLineNumberConfig,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature):
    CountryConfiguration<(LocationEventTracker) -> BestAddressPicker>(countryCode) {

    /**
     * The feature flag is read inside the lambda, so each AddressTracker gets the flag value
     * current at the moment it is built, not the value from when this factory was created. Every
     * AddressTracker built here shares the same configuration objects and use cases that were
     * passed to this factory.
     */
    private val addressTrackerFactory: (LocationEventTracker) -> AddressTracker = { locationEventTracker ->
        AddressTracker(
            locationEventTracker,
            trackAddressMatchConfiguration,
            addressLineNumberConfiguration,
            addressLineCityConfiguration,
            searchCityConfiguration,
            recentAddressLineNumberConfig,
            getMostRecentSearchUseCase,
            saveRecentSearchUseCase,
            locationUseDisplayLinesFeature.isFeatureEnabled
        )
    }

    /**
     * SearchTracker receives only the event tracker and the two recent-search use cases. None of
     * the address configurations or the flag reach it.
     */
    private val searchTrackerFactory: (LocationEventTracker) -> SearchTracker = { locationEventTracker ->
        SearchTracker(
            locationEventTracker,
            getMostRecentSearchUseCase,
            saveRecentSearchUseCase
        )
    }

    override val at: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val au: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val be: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val bg: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val ca: (LocationEventTracker) -> BestAddressPicker
        get() = todoCa(de)

    override val ch: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val de: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val dk: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val es: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val ie: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val lu: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val it: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val nl: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val pl: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    override val sk: (LocationEventTracker) -> BestAddressPicker
        get() = addressTrackerFactory

    /**
     * uk is the only country given the SearchTracker factory. Switching it to
     * addressTrackerFactory would pull in the configurations and the flag as well.
     */
    override val uk: (LocationEventTracker) -> BestAddressPicker
        get() = searchTrackerFactory
}
