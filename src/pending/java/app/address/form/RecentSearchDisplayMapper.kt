/*
 * Turns a RecentSearch and three row-position flags into an AddressSuggestion.Suggestion, through
 * per-country overrides of the CountryEasyConfiguration base, which receives the country code.
 * Each country getter returns a fresh ContentCreator4 that switches on the search type and, for
 * GOOGLE_PLACES_V2 rows, on the display-lines feature flag read at mapping time. The private
 * mappers share two inputs: the Resources used to format streetName and houseNumber into one first
 * line, and the talleVik field config resolved in the constructor, against which their fields pass
 * through takeIfAddressFieldNotNull. Several country defaults build their suggestion inline with
 * neither of these, so the same search can show different fields in different countries. Every
 * suggestion constructed in this class copies isSectionHeader, isFirst and isLast unchanged, and
 * only uk also branches on isFirst.
 */
package app.address.form

import android.content.res.Resources
import app.address.model.AddressSuggestion
import app.address.model.CountryFieldConfig
import app.addressbook.AddressBookResourceIds.global_address_book_prepopulated_first_line_number_or_building_street
import app.addressbook.AddressBookResourceIds.global_address_book_prepopulated_first_line_street_comma_number_or_building
import app.addressbook.AddressBookResourceIds.global_address_book_prepopulated_first_line_street_number_or_building
import app.brand.CountryCode
import app.brand.CountryEasyConfiguration
import app.recentsearch.RecentSearchType
import com.renvalio.di.config.annotations.ActivityResources
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.location.api.model.domain.RecentSearch
import functions.ContentCreator4

// Maps a recent search to the address suggestion layout used by each country.
class RecentSearchDisplayMapper(
    countryCode: CountryCode,
    @ActivityResources private val resources: Resources,
    resolveViewsTalleVik: ResolveViewsTalleVik,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
) : CountryEasyConfiguration<ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>>(countryCode) {

    /**
     * Read once in the constructor through resolveViewsTalleVik.get() and shared by
     * savedAddressMapper, streetFirstMapper, streetNumberMapper and featureLinesMapper. Because it
     * is a stored val, every suggestion this instance builds is checked against this same config
     * object.
     */
    private val talleVik: CountryFieldConfig = resolveViewsTalleVik.get()

    /**
     * This is declared with a getter, so each access builds a new ContentCreator4 and nothing is
     * cached between suggestions. Each of the five lines passes through takeIfAddressFieldNotNull
     * with its matching talleVik field, so the result depends on the country config as well
     * as on the search. line4 is never read here, so block keeps its default.
     */
    private val savedAddressMapper
        get() = ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion> { recentSearch, isSectionHeader, isFirst, isLast ->
            AddressSuggestion.Suggestion(
                buildingNumber = recentSearch.line1.takeIfAddressFieldNotNull(talleVik.line1),
                street = recentSearch.line2.takeIfAddressFieldNotNull(talleVik.line2),
                area = recentSearch.line3.takeIfAddressFieldNotNull(talleVik.line3),
                city = recentSearch.city.takeIfAddressFieldNotNull(talleVik.city),
                postcode = recentSearch.postcode.takeIfAddressFieldNotNull(talleVik.postcode),
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )
        }

    /**
     * This differs from streetNumberMapper only in the string resource. Both pass streetName then
     * houseNumber, so the order shown to the user comes from the format string. Only
     * buildingNumber, city and postcode are set, and street and area keep their defaults. The
     * combined first line is filtered against talleVik.line1 as a whole.
     */
    private val streetFirstMapper
        get() = ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion> { recentSearch, isSectionHeader, isFirst, isLast ->
            AddressSuggestion.Suggestion(
                buildingNumber = resources.getString(
                    global_address_book_prepopulated_first_line_number_or_building_street,
                    recentSearch.streetName,
                    recentSearch.houseNumber
                ).takeIfAddressFieldNotNull(talleVik.line1),
                city = recentSearch.city.takeIfAddressFieldNotNull(talleVik.city),
                postcode = recentSearch.postcode.takeIfAddressFieldNotNull(talleVik.postcode),
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )
        }

    /**
     * Default first-line builder for at, be, bg, ch, de, dk, nl, pl and sk. It formats streetName
     * and houseNumber with the street_number_or_building resource and keeps only buildingNumber,
     * city and postcode. streetFirstMapper plays the same role for ie, lu and the uk GOOGLE_PLACES
     * rows past the first. Being a getter, each read makes a new creator, which the caller invokes
     * at once.
     */
    private val streetNumberMapper
        get() = ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion> { recentSearch, isSectionHeader, isFirst, isLast ->
            AddressSuggestion.Suggestion(
                buildingNumber = resources.getString(
                    global_address_book_prepopulated_first_line_street_number_or_building,
                    recentSearch.streetName,
                    recentSearch.houseNumber
                ).takeIfAddressFieldNotNull(talleVik.line1),
                city = recentSearch.city.takeIfAddressFieldNotNull(talleVik.city),
                postcode = recentSearch.postcode.takeIfAddressFieldNotNull(talleVik.postcode),
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )
        }

    /**
     * This reads displayLine1 to displayLine3 but the plain line4 for block. Every field is
     * filtered against talleVik as in savedAddressMapper. It is reached only for
     * GOOGLE_PLACES_V2 with the feature enabled, or for any first uk row with the feature enabled.
     */
    private val featureLinesMapper
        get() = ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion> { recentSearch, isSectionHeader, isFirst, isLast ->
            AddressSuggestion.Suggestion(
                buildingNumber = recentSearch.displayLine1.takeIfAddressFieldNotNull(talleVik.line1),
                street = recentSearch.displayLine2.takeIfAddressFieldNotNull(talleVik.line2),
                area = recentSearch.displayLine3.takeIfAddressFieldNotNull(talleVik.line3),
                block = recentSearch.line4.takeIfAddressFieldNotNull(talleVik.line4),
                city = recentSearch.city.takeIfAddressFieldNotNull(talleVik.city),
                postcode = recentSearch.postcode.takeIfAddressFieldNotNull(talleVik.postcode),
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )
        }

    /**
     * au builds its suggestions directly and never calls takeIfAddressFieldNotNull except through
     * featureLinesMapper. talleVik therefore affects au rows only when the display-lines
     * feature is on for GOOGLE_PLACES_V2.
     */
    override val au: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->
            val buildingNumberStreet = resources.getString(
                global_address_book_prepopulated_first_line_number_or_building_street,
                recentSearch.streetName,
                recentSearch.houseNumber
            )

            // Built eagerly on every au call, so the getString above runs even for SAVED_ADDRESS
            // rows and for feature-on GOOGLE_PLACES_V2 rows, which discard it. recentSearch.city
            // is placed in area and city keeps its default. No field here goes through
            // takeIfAddressFieldNotNull.
            val byDefaultAUMapping = AddressSuggestion.Suggestion(
                buildingNumber = buildingNumberStreet,
                area = recentSearch.city,
                block = recentSearch.line4,
                postcode = recentSearch.postcode,
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )

            // This when is the lambda's result and has no else, so it has to name every
            // RecentSearchType. Adding a type means adding a branch here and in every other
            // country override whose when lacks an else, which is all of them except be.
            when (recentSearch.type) {
                // Unlike the other countries, SAVED_ADDRESS here skips savedAddressMapper. It
                // keeps line4 as block, leaves city unset and applies no talleVik filtering.
                RecentSearchType.SAVED_ADDRESS -> AddressSuggestion.Suggestion(
                    buildingNumber = recentSearch.line1,
                    street = recentSearch.line2,
                    area = recentSearch.line3,
                    block = recentSearch.line4,
                    postcode = recentSearch.postcode,
                    isSectionHeader = isSectionHeader,
                    isFirstInSection = isFirst,
                    isLastInSection = isLast
                )

                // GOOGLE_PLACES and POSTCODE rows get the very same value as UNKNOWN rows, so for
                // au these three types look alike in the list.
                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,

                    -> byDefaultAUMapping

                // The flag is queried each time a GOOGLE_PLACES_V2 row is mapped, not once per
                // creator. Rows mapped at different times therefore follow whatever
                // isFeatureEnabled returns at that moment.
                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    // With the feature on, an au V2 row gets city in city rather than in area, and
                    // the formatted first line from byDefaultAUMapping is dropped. With the
                    // feature off, the same row is shown exactly like a GOOGLE_PLACES row.
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )

                    else -> byDefaultAUMapping
                }

                RecentSearchType.UNKNOWN -> byDefaultAUMapping
            }
        }

    /**
     * Wraps streetNumberMapper in a lazy default, so getString runs only when a branch returns it.
     * Example: a SAVED_ADDRESS row goes to savedAddressMapper and the lazy block never runs. A
     * POSTCODE row reads byDefaultAtMapping once and gets the street_number_or_building first
     * line, city and postcode.
     */
    override val at: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultAtMapping by lazy {
                // streetNumberMapper is a getter that returns a ContentCreator4, and the argument
                // list after it invokes that creator at once with the four values this creator
                // received.
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            // Same five-way split as au, but SAVED_ADDRESS goes through savedAddressMapper and so
            // is filtered by talleVik, while GOOGLE_PLACES, POSTCODE, UNKNOWN and feature-off V2
            // rows share the lazy default.
            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,

                    -> byDefaultAtMapping

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultAtMapping
                }
                RecentSearchType.UNKNOWN -> byDefaultAtMapping
            }
        }

    /**
     * be has the same paths as at, but its final else catches GOOGLE_PLACES, POSTCODE, UNKNOWN and
     * any RecentSearchType added later. A new type would then show the street_number_or_building
     * default without any compile error.
     */
    override val be: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultBeMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultBeMapping
                }
                else -> byDefaultBeMapping
            }
        }

    /**
     * at, bg, ch, de, dk, nl, pl and sk share one shape. SAVED_ADDRESS goes to savedAddressMapper,
     * GOOGLE_PLACES_V2 goes to featureLinesMapper when the feature is on, and every other case
     * goes to a lazy streetNumberMapper default.
     */
    override val bg: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultBgMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultBgMapping
                }

                // Naming these three types instead of using else means a new RecentSearchType
                // stops compilation here, unlike in be.
                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultBgMapping
            }
        }

    override val ca: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = todoCa(
            fallback = de
        )

    /**
     * Routes exactly like de and the other streetNumberMapper countries. Each country holds its
     * own copy of this when, so a change here does not reach them.
     */
    override val ch: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultCHMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultCHMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultCHMapping
            }
        }

    override val de: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultDEMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultDEMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultDEMapping
            }
        }

    override val dk: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultDKMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                // With the feature off, a GOOGLE_PLACES_V2 row is mapped exactly like a
                // GOOGLE_PLACES row, with the street_number_or_building first line.
                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultDKMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultDKMapping
            }
        }

    /**
     * es builds its default eagerly with the comma format resource and no talleVik filtering.
     * Unlike the lazy defaults, its getString call runs for every es suggestion, including
     * SAVED_ADDRESS rows that discard it.
     */
    override val es: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->
            val byDefaultESMapping = AddressSuggestion.Suggestion(
                buildingNumber = resources.getString(
                    global_address_book_prepopulated_first_line_street_comma_number_or_building,
                    recentSearch.streetName,
                    recentSearch.houseNumber
                ),
                city = recentSearch.city,
                postcode = recentSearch.postcode,
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )

            // Example: a POSTCODE row returns byDefaultESMapping, with the comma-format first line
            // and raw city and postcode. A SAVED_ADDRESS row returns savedAddressMapper's filtered
            // line1 to line3 instead, so one es list can mix formatted rows and line-based rows.
            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultESMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultESMapping
            }
        }

    /**
     * ie's default goes through streetFirstMapper's number_or_building_street resource, which is
     * the same resource au uses unfiltered. Here the formatted line is passed through
     * takeIfAddressFieldNotNull with talleVik.line1.
     */
    override val ie: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultIEMapping by lazy {
                // As with the streetNumberMapper defaults, the fresh streetFirstMapper creator is
                // invoked only when byDefaultIEMapping is first read.
                streetFirstMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultIEMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultIEMapping
            }
        }

    /**
     * This default keeps houseNumber and streetName as separate buildingNumber and street fields
     * rather than formatting one first line. It is neither lazy nor filtered against
     * talleVik, so talleVik has no effect on these fields.
     */
    override val it: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->
            val byDefaultIEMapping = AddressSuggestion.Suggestion(
                buildingNumber = recentSearch.houseNumber,
                street = recentSearch.streetName,
                city = recentSearch.city,
                postcode = recentSearch.postcode,
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )

            // SAVED_ADDRESS rows get talleVik filtering through savedAddressMapper, while
            // GOOGLE_PLACES, POSTCODE and UNKNOWN rows do not. Editing talleVik therefore changes
            // only some it rows.
            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )

                    else -> byDefaultIEMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultIEMapping
            }
        }

    /**
     * lu routes exactly as ie does, with streetFirstMapper as its lazy default. A change to one of
     * the two is not picked up by the other.
     */
    override val lu: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultLuMapping by lazy {
                streetFirstMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultLuMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultLuMapping
            }
        }

    /**
     * nl routes as de does, using streetNumberMapper for GOOGLE_PLACES, POSTCODE and UNKNOWN, and
     * for GOOGLE_PLACES_V2 when the feature is off.
     */
    override val nl: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->
            val byDefaultILMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )

                    else -> byDefaultILMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultILMapping
            }
        }

    /**
     * pl repeats the de routing unchanged, and only the local name of the lazy default differs.
     */
    override val pl: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultPLMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )

                    else -> byDefaultPLMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultPLMapping
            }
        }

    /**
     * sk likewise follows the de routing, with its own copy of the when.
     */
    override val sk: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultSkMapping by lazy {
                streetNumberMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )
            }

            when (recentSearch.type) {
                RecentSearchType.SAVED_ADDRESS -> savedAddressMapper(
                    recentSearch,
                    isSectionHeader,
                    isFirst,
                    isLast
                )

                RecentSearchType.GOOGLE_PLACES_V2 -> when {
                    // The feature check runs before the lazy default is touched, so with the
                    // feature on no getString call is made for this row.
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )

                    else -> byDefaultSkMapping
                }

                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.POSTCODE,
                RecentSearchType.UNKNOWN,
                    -> byDefaultSkMapping
            }
        }

    /**
     * uk is the only country that checks isFirst, and it checks it before the search type.
     * byDefaultGBMapping is built eagerly on every call from raw line1 to line3, city and
     * postcode, with no takeIfAddressFieldNotNull. It is used for first rows with the feature off
     * and for SAVED_ADDRESS and POSTCODE rows after the first.
     */
    override val uk: ContentCreator4<RecentSearch, Boolean, Boolean, Boolean, AddressSuggestion.Suggestion>
        get() = ContentCreator4 { recentSearch, isSectionHeader, isFirst, isLast ->

            val byDefaultGBMapping = AddressSuggestion.Suggestion(
                buildingNumber = recentSearch.line1,
                street = recentSearch.line2,
                area = recentSearch.line3,
                city = recentSearch.city,
                postcode = recentSearch.postcode,
                isSectionHeader = isSectionHeader,
                isFirstInSection = isFirst,
                isLastInSection = isLast
            )

            // Example: a first-in-section SAVED_ADDRESS row with the feature on shows displayLine1
            // to displayLine3 and line4 through featureLinesMapper, and the same row lower in the
            // section shows raw line1 to line3. With the feature off, every first row shows
            // byDefaultGBMapping whatever its type, even a GOOGLE_PLACES row that would otherwise
            // get streetFirstMapper.
            if (isFirst) {
                when {
                    locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )
                    else -> byDefaultGBMapping
                }
            } else {
                // Only rows with isFirst false reach this type switch. It names all five types
                // without else, so a new RecentSearchType must be added here too.
                when (recentSearch.type) {
                    // SAVED_ADDRESS and POSTCODE keep raw line1 to line3 without talleVik
                    // filtering. uk never calls savedAddressMapper.
                    RecentSearchType.SAVED_ADDRESS,
                    RecentSearchType.POSTCODE,
                        -> byDefaultGBMapping

                    // Past the first row, a V2 row with the feature off falls to
                    // streetFirstMapper, not to byDefaultGBMapping as SAVED_ADDRESS and POSTCODE
                    // rows do.
                    RecentSearchType.GOOGLE_PLACES_V2 -> when {
                        locationUseDisplayLinesFeature.isFeatureEnabled() -> featureLinesMapper(
                            recentSearch,
                            isSectionHeader,
                            isFirst,
                            isLast
                        )
                        else -> streetFirstMapper(
                            recentSearch,
                            isSectionHeader,
                            isFirst,
                            isLast
                        )
                    }
                    // GOOGLE_PLACES rows past the first always use the formatted street-first
                    // line, and the eager byDefaultGBMapping is built and discarded for them.
                    RecentSearchType.GOOGLE_PLACES -> streetFirstMapper(
                        recentSearch,
                        isSectionHeader,
                        isFirst,
                        isLast
                    )

                    // An UNKNOWN search past the first row carries the raw line1 to line3, city
                    // and postcode, as in byDefaultGBMapping.
                    RecentSearchType.UNKNOWN -> AddressSuggestion.Suggestion(
                        buildingNumber = recentSearch.line1,
                        street = recentSearch.line2,
                        area = recentSearch.line3,
                        city = recentSearch.city,
                        postcode = recentSearch.postcode,
                        isSectionHeader = isSectionHeader,
                        isFirstInSection = isFirst,
                        isLastInSection = isLast
                    )
                }
            }
        }
}
