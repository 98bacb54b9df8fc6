package app.address.format

import address.Address
import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.location.api.model.domain.RecentSearch
import tracking.LocationEventTracker
import validation.matchesRecentSearch

/**
 * The constructor's country code goes only to the CountryConfiguration base class. The feature
 * flag is kept and read again on every validation, so there is no cached value. The seven lambda
 * parameters are positional, so their order in this function type must match the order the lambdas
 * forward to validateAndTrack. Swapping two parameters of different types fails to compile.
 * Reordering the base type without updating each lambda would hand values to the wrong parameters.
 */
class AddressValidatorProvider(
    private val countryCode: CountryCode,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature
) : CountryConfiguration<(
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address?>(countryCode) {

    /**
     * Shared body for every country except ie and ca. The result is either the caller's own
     * deliveryAddress instance or null, never a modified copy. For example, if matchesRecentSearch
     * returns true, the tracker gets exactly one validated event and the same address comes back.
     * If it returns false, no event is sent and the caller gets null.
     */
    private fun validateAndTrack(
        locationEventTracker: LocationEventTracker,
        deliveryAddress: Address,
        recentSearch: RecentSearch,
        addressLineNumberConfiguration: ConsumerAddressSelectors,
        addressLineCityConfiguration: PieTokens,
        searchCityConfiguration: RecentSearchLabels,
        recentAddressLineNumberConfig: RecentAddressLineNumberConfig
    ): Address? {
        // isFeatureEnabled is called here on each validation rather than at construction, so a
        // flag that changes at runtime takes effect on the next call. The four configuration
        // objects go into matchesRecentSearch in the same order they were received.
        return if (deliveryAddress.matchesRecentSearch(
                recentSearch,
                addressLineNumberConfiguration,
                addressLineCityConfiguration,
                searchCityConfiguration,
                recentAddressLineNumberConfig,
                locationUseDisplayLinesFeature.isFeatureEnabled()
            )
        ) {
            // also runs the tracking call first and then yields its receiver, so the event is
            // recorded before the address reaches the caller.
            deliveryAddress.also { locationEventTracker.trackAddressValidated() }
        } else {
            // A mismatch leaves the tracker untouched; the null alone tells the caller the address
            // was rejected.
            null
        }
    }

    /**
     * The getter builds a new lambda on every read, so callers should not rely on getting the same
     * function instance twice. The lambda only forwards its arguments to validateAndTrack.
     */
    override val uk: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() = { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
        validateAndTrack(
            tracker,
            deliveryAddress,
            recentSearch,
            addressLineNumberConfiguration,
            addressLineCityConfiguration,
            searchCityConfiguration,
            recentAddressLineNumberConfig
        )
    }
    /**
     * Same forwarding as uk: the arguments go to validateAndTrack in the order received.
     */
    override val lu: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk, with the match result deciding between the address and null.
     */
    override val it: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk; the feature flag is read inside validateAndTrack.
     */
    override val dk: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk; a validated event is recorded only when the address matches.
     */
    override val nl: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk, with no country-specific handling.
     */
    override val at: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk; the recent search and all four configuration objects are used.
     */
    override val es: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk; returns the caller's address or null.
     */
    override val au: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    override val de: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    override val ca: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() = todoCa(de)

    /**
     * Same forwarding as uk, with tracking only on a match.
     */
    override val be: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    // Accepted as entered, without validation.
    override val ie: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, _, _, _, _, _ ->
            tracker.trackAddressValidationSkipped()
            deliveryAddress
        }

    /**
     * Same forwarding as uk; all seven arguments pass through unchanged.
     */
    override val pl: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk, returning null when the recent search does not match.
     */
    override val bg: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk, with the feature flag taken from the constructor.
     */
    override val ch: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Same forwarding as uk. Any new country property that should validate needs this same lambda,
     * or it will not reach validateAndTrack.
     */
    override val sk: (
        LocationEventTracker,
        Address,
        RecentSearch,
        ConsumerAddressSelectors,
        PieTokens,
        RecentSearchLabels,
        RecentAddressLineNumberConfig
    ) -> Address? get() =
        { tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration, recentAddressLineNumberConfig ->
            validateAndTrack(
                tracker, deliveryAddress, recentSearch, addressLineNumberConfiguration, addressLineCityConfiguration, searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

}
