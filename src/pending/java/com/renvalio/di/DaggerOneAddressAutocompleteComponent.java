/*
 * Wires together the objects behind the one-address-autocomplete screen. A builder collects an
 * Activity and an AppComponent, and the resulting component gives the activity a ViewModelFactory
 * through inject. That factory maps each of the two view-model classes to a SwitchingProvider,
 * whose numeric id selects which constructor to run. Those constructors get their collaborators
 * from private factory methods. Each factory method builds new objects on every call, so only what
 * the AppComponent accessors return can be shared. Calls run in the order: builder setters, then
 * build, then inject, because the providers are assigned while the component is constructed and
 * read only afterwards.
 */
package com.renvalio.di;

import geocoding.ForwardAndSaveGeocodeDeliveryAddressUseCase;
import geocoding.ForwardGeocodeAddressAndStreetNumberUseCase;
import geocoding.ForwardGeocodeAutocompleteSuggestionUseCase;
import geocoding.ReverseGeocodeAddressUseCase;

import locationfeatures.AllowVagueAddressesForCollectionFeature;
import locationfeatures.AllowVagueAddressesForDeliveryFeature;
import locationfeatures.LocationAddYourAddressManuallyFeature;
import locationfeatures.LocationAddYourAddressManuallyFeature.AddYourAddressManuallyCountryConfiguration;
import locationfeatures.SignInToAddYourAddressFeature;
import locationfeatures.SignInToAddYourAddressFeature.SignInToAddYourAddressCountryConfiguration;
import locationfeatures.SignInToSeeYourAddressFeature;
import locationfeatures.SignInToSeeYourAddressFeature.SignInToSeeYourAddressCountryConfiguration;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import countryswitchstore.CountrySwitchTokenExchangeDataStore;

import locationlogging.LocationLogger;

import com.google.common.collect.ImmutableMap;
import com.renvalio.experiment.fullstack.CheckoutAddressAuFeature;
import com.renvalio.experiment.fullstack.GeolocationPreviewFeature;
import com.renvalio.experiment.fullstack.SkipSuggestionsListFeature;
import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import com.renvalio.oneaddressautocomplete.HandleSavedAddressSelectedUseCase;
import com.renvalio.oneaddressautocomplete.OaaAddressDetailResultValidator;
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivity;
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivityInjector;
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivityViewModel;
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteAddressDetailChecker;
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteRecentSearchUseCaseController;
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteViewModel;

import logout.LogoutRepository;

import navigation.OneAddressAutocompleteNavigator;

import injection.DoubleCheck;
import injection.Preconditions;
import injection.Provider;

import inject.InstanceProvider;

import usercategory.UserCategoryUseCase;

import activityresult.ResultDispatcher;
import activityresult.ResultLauncherFactory;

import retrofit2.Retrofit;

import mobileservices.MobileServicesChecker;

import java.util.Map;

import authlogging.AuthorizationLogger;

import consumer.ConsumerRepository;

import autocompleteclient.AddressAutocompleteClient;

import tokenexchange.ShouldDoSwitchCountryTokenExchangeUseCase;

import autocompleterepository.AddressAutocompleteRepository;

import autocompleteusecases.GetAddressDetailsUseCase;
import autocompleteusecases.GetAddressSuggestionsByTextUseCase;
import autocompleteusecases.GetDetailsAndGeocodeUseCase;

import recentsearch.DeleteRecentSearchUseCase;
import recentsearch.GetAllRecentSearchesUseCase;
import recentsearch.GetMostRecentSearchUseCase;
import recentsearch.SaveRecentSearchUseCase;

import addressconfig.AddressLineCityConfiguration;
import addressconfig.AddressLineNumberConfiguration;
import addressconfig.RecentAddressLineNumberConfig;
import addressconfig.SearchCityConfiguration;

import tracking.LocationEventTracker;
import tracking.LocationSnowplowTracker;

import tokenexchangeconfig.SwitchCountryTokenExchangeConfig;

import countryswitch.CountryNameProvider;
import countryswitch.SwitchCountryUseCase;

import tallevik.GetDisplayCountryFromCountryCodeUseCase;
import tallevik.SupportedExternalCountrySwitchConfig;
import tallevik.SupportedInternalCountrySwitchConfig;

import loginfeatures.RetainLoginCountrySwitchFeature;

import geolocationmodule.JetGeolocationMapperFactory;
import geolocationmodule.JetGeolocationServiceFactory;
import geolocationmodule.JetKotlinXRetrofitRetrofitFactory;

import viewmodel.ViewModelFactory;

import geolocationclient.JetGeolocationMapper;
import geolocationclient.JetGeolocationServiceClient;

import androidlocation.AndroidLocationFailureHandler;
import androidlocation.AndroidLocationSuccessHandler;
import androidlocation.AndroidLocationWrapper;
import androidlocation.AssertLocationSettingsEnabledUseCase;
import androidlocation.FetchCurrentLocationUseCase;
import androidlocation.FetchLastKnownLocationUseCase;

import geolocationrepository.GeolocationRepository;

import userlocation.GetLastKnownLocationUseCase;
import userlocation.GetUserLocationUseCase;
import userlocation.LocationActivityResultHelper;
import userlocation.LocationNavigationHelper;

import logoutcleaner.LogoutCleaner;

/**
 * The only way in is the static builder() method, because the constructor is private and the class
 * has no other members.
 */
public final class DaggerOneAddressAutocompleteComponent {
  private DaggerOneAddressAutocompleteComponent() {
  }

  /**
   * Returns a fresh Builder each time, so two callers never share half-filled builder state.
   */
  public static OneAddressAutocompleteComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Holds the two required inputs until build() turns them into a component. Setters return this,
   * so calls can be chained in any order before build().
   */
  private static final class Builder implements OneAddressAutocompleteComponent.Builder {
    private Activity activity;

    private AppComponent appComponent;

    @Override
    public OneAddressAutocompleteComponent build() {
      // Both fields go through checkBuilderRequirement before the component exists, so build()
      // relies on activity(...) and appComponent(...) having been called first on this builder.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The arguments are swapped relative to the builder's field order: the component constructor
      // takes the AppComponent first and the Activity second.
      return new OneAddressAutocompleteComponentImpl(appComponent, activity);
    }

    @Override
    public Builder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Holds the AppComponent and three providers. Every other member is a private factory method
   * that news up one dependency and recursively calls sibling methods for that dependency's own
   * inputs.
   */
  private static final class OneAddressAutocompleteComponentImpl implements OneAddressAutocompleteComponent {
    /**
     * Source of every app-wide dependency used below. Each accessor result is passed through
     * Preconditions.checkNotNullFromComponent before use.
     */
    private final AppComponent appComponent;

    /**
     * A self-reference, assigned by a field initializer, which Java runs before the constructor
     * body. It is therefore set by the time initialize() hands it to the SwitchingProviders.
     */
    private final OneAddressAutocompleteComponentImpl oneAddressAutocompleteComponentImpl = this;

    /**
     * Assigned in initialize() and read by mapOfClassOfAndProviderOfViewModel(), which places it
     * in the map under OneAddressAutocompleteViewModel.class.
     */
    private Provider<OneAddressAutocompleteViewModel> oneAddressAutocompleteViewModelProvider;

    /**
     * Counterpart of the field above, keyed under OneAddressAutocompleteActivityViewModel.class in
     * the same map.
     */
    private Provider<OneAddressAutocompleteActivityViewModel> oneAddressAutocompleteActivityViewModelProvider;

    /**
     * The only provider wrapped by DoubleCheck.provider. inject() reads it for each activity it is
     * given.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private OneAddressAutocompleteComponentImpl(AppComponent appComponentParam, Activity activityParam) {
      this.appComponent = appComponentParam;
      // initialize() must run inside the constructor, because inject() and the view-model map read
      // the provider fields it assigns.
      initialize(appComponentParam, activityParam);
    }

    /**
     * Part of the autocomplete HTTP chain: repository, then client, then service, then a Retrofit
     * instance built for that call.
     */
    private AddressAutocompleteClient addressAutocompleteClient() {
      return new AddressAutocompleteClient(addressAutocompleteService());
    }

    /**
     * Combines the app's coroutine dispatchers, a new client and a new LocationLogger. Both use
     * cases that read suggestions or details call this method, so each of them gets its own
     * repository.
     */
    private AddressAutocompleteRepository addressAutocompleteRepository() {
      return new AddressAutocompleteRepository(Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), addressAutocompleteClient(), locationLogger());
    }

    /**
     * Delegates to the module factory with a Retrofit built just for this service. The service and
     * the geolocation service never share a Retrofit instance.
     */
    private AddressAutocompleteService addressAutocompleteService() {
      return OneAddressAutocompleteModule_ProvidesAddressAutocompleteServiceFactory.providesAddressAutocompleteService(jetKotlinXRetrofitRetrofit());
    }

    /**
     * Like the other small configuration classes below, it is built only from
     * appComponent.countryCode(), so its behaviour follows the configured country.
     */
    private AddressLineCityConfiguration addressLineCityConfiguration() {
      return new AddressLineCityConfiguration(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private AddressLineNumberConfiguration addressLineNumberConfiguration() {
      return new AddressLineNumberConfiguration(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    /**
     * The failure handler and the success handler each get a separate LocationLogger instance.
     */
    private AndroidLocationFailureHandler androidLocationFailureHandler() {
      return new AndroidLocationFailureHandler(locationLogger());
    }

    private AndroidLocationSuccessHandler androidLocationSuccessHandler() {
      return new AndroidLocationSuccessHandler(locationLogger());
    }

    /**
     * Bundles the application context with three location use cases. Each call builds two fetch
     * use cases, each with its own success and failure handler. That makes four handlers plus one
     * more logger for the settings check.
     */
    private AndroidLocationWrapper androidLocationWrapper() {
      return new AndroidLocationWrapper(Preconditions.checkNotNullFromComponent(appComponent.applicationContext()), fetchCurrentLocationUseCase(), fetchLastKnownLocationUseCase(), assertLocationSettingsEnabledUseCase());
    }

    private AssertLocationSettingsEnabledUseCase assertLocationSettingsEnabledUseCase() {
      return new AssertLocationSettingsEnabledUseCase(locationLogger());
    }

    /**
     * Combines the app-level logger and the crash logger. It is used only by logoutRepository(),
     * on the country-switch path.
     */
    private AuthorizationLogger authorizationLogger() {
      return new AuthorizationLogger(Preconditions.checkNotNullFromComponent(appComponent.kirk()), Preconditions.checkNotNullFromComponent(appComponent.crashLogger()));
    }

    private CheckoutAddressAuFeature checkoutAddressAuFeature() {
      return new CheckoutAddressAuFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    /**
     * Reads consumer data through the app's consumer client on the app's dispatchers, with app
     * preferences. It feeds the recent-search controller.
     */
    private ConsumerRepository consumerRepository() {
      return new ConsumerRepository(Preconditions.checkNotNullFromComponent(appComponent.consumerClient()), Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), Preconditions.checkNotNullFromComponent(appComponent.renvaLioPreferences()));
    }

    private CountrySwitchTokenExchangeDataStore countrySwitchTokenExchangeDataStore() {
      return new CountrySwitchTokenExchangeDataStore(Preconditions.checkNotNullFromComponent(appComponent.renvaLioDataStore()));
    }

    private DeleteRecentSearchUseCase deleteRecentSearchUseCase() {
      return new DeleteRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.recentSearchManager()));
    }

    private FetchCurrentLocationUseCase fetchCurrentLocationUseCase() {
      return new FetchCurrentLocationUseCase(androidLocationSuccessHandler(), androidLocationFailureHandler());
    }

    private FetchLastKnownLocationUseCase fetchLastKnownLocationUseCase() {
      return new FetchLastKnownLocationUseCase(androidLocationSuccessHandler(), androidLocationFailureHandler());
    }

    /**
     * Chains geocoding, recent-search saving, city-line configuration and both event trackers. The
     * Snowplow tracker it builds also creates its own GetMostRecentSearchUseCase.
     */
    private ForwardAndSaveGeocodeDeliveryAddressUseCase forwardAndSaveGeocodeDeliveryAddressUseCase() {
      return new ForwardAndSaveGeocodeDeliveryAddressUseCase(geolocationRepository(), saveRecentSearchUseCase(), addressLineCityConfiguration(), locationEventTracker(), locationSnowplowTracker());
    }

    private ForwardGeocodeAddressAndStreetNumberUseCase forwardGeocodeAddressAndStreetNumberUseCase() {
      return new ForwardGeocodeAddressAndStreetNumberUseCase(geolocationRepository(), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private ForwardGeocodeAutocompleteSuggestionUseCase forwardGeocodeAutocompleteSuggestionUseCase(
        ) {
      return new ForwardGeocodeAutocompleteSuggestionUseCase(geolocationRepository());
    }

    /**
     * Every geocoding use case reaches the geolocation service through this method, combining the
     * dispatchers, a new service client, a logger and the country code. Each use case gets a
     * separate repository and Retrofit.
     */
    private GeolocationRepository geolocationRepository() {
      return new GeolocationRepository(Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), jetGeolocationServiceClient(), locationLogger(), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private GetAddressDetailsUseCase getAddressDetailsUseCase() {
      return new GetAddressDetailsUseCase(addressAutocompleteRepository(), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private GetAddressSuggestionsByTextUseCase getAddressSuggestionsByTextUseCase() {
      return new GetAddressSuggestionsByTextUseCase(addressAutocompleteRepository(), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private GetAllRecentSearchesUseCase getAllRecentSearchesUseCase() {
      return new GetAllRecentSearchesUseCase(Preconditions.checkNotNullFromComponent(appComponent.recentSearchManager()));
    }

    /**
     * Pairs an address-details lookup with forward geocoding of the chosen suggestion, on the app
     * dispatchers. It pulls in one autocomplete repository and one geolocation repository.
     */
    private GetDetailsAndGeocodeUseCase getDetailsAndGeocodeUseCase() {
      return new GetDetailsAndGeocodeUseCase(Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), getAddressDetailsUseCase(), forwardGeocodeAutocompleteSuggestionUseCase());
    }

    /**
     * Takes seven constructor arguments, in positional order. userCategoryUseCase() is called here
     * and again inside shouldDoSwitchCountryTokenExchangeUseCase(), so this use case ends up
     * holding two distinct UserCategoryUseCase objects. Likewise,
     * supportedInternalCountrySwitchConfig() runs both directly and inside
     * supportedExternalCountrySwitchConfig(), which yields two internal configs.
     */
    private GetDisplayCountryFromCountryCodeUseCase getDisplayCountryFromCountryCodeUseCase() {
      return new GetDisplayCountryFromCountryCodeUseCase(Preconditions.checkNotNullFromComponent(appComponent.countryCode()), new CountryNameProvider(), supportedInternalCountrySwitchConfig(), Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), supportedExternalCountrySwitchConfig(), userCategoryUseCase(), shouldDoSwitchCountryTokenExchangeUseCase());
    }

    /**
     * Combines a location wrapper, a check on device mobile services and app preferences. It
     * builds its own AndroidLocationWrapper rather than reusing the one given directly to the view
     * model.
     */
    private GetLastKnownLocationUseCase getLastKnownLocationUseCase() {
      return new GetLastKnownLocationUseCase(androidLocationWrapper(), mobileServicesChecker(), Preconditions.checkNotNullFromComponent(appComponent.renvaLioPreferences()));
    }

    private GetMostRecentSearchUseCase getMostRecentSearchUseCase() {
      return new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.recentSearchManager()));
    }

    /**
     * Like getLastKnownLocationUseCase(), it creates a separate AndroidLocationWrapper per call.
     */
    private GetUserLocationUseCase getUserLocationUseCase() {
      return new GetUserLocationUseCase(androidLocationWrapper(), Preconditions.checkNotNullFromComponent(appComponent.renvaLioPreferences()));
    }

    /**
     * Gives the saved-address flow everything it touches: event tracking, pinned addresses from
     * the AppComponent, the recent-search controller, forward geocode-and-save, and the checkout
     * address feature.
     */
    private HandleSavedAddressSelectedUseCase handleSavedAddressSelectedUseCase() {
      return new HandleSavedAddressSelectedUseCase(locationEventTracker(), Preconditions.checkNotNullFromComponent(appComponent.pinnedConsumerAddressRepository()), oneAddressAutocompleteRecentSearchUseCaseController(), forwardAndSaveGeocodeDeliveryAddressUseCase(), checkoutAddressAuFeature());
    }

    private JetGeolocationMapper jetGeolocationMapper() {
      return JetGeolocationMapperFactory.create(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private JetGeolocationService jetGeolocationService() {
      return JetGeolocationServiceFactory.create(jetKotlinXRetrofitRetrofit());
    }

    /**
     * Pairs a freshly built geolocation service with a country-specific mapper created from the
     * configured country code.
     */
    private JetGeolocationServiceClient jetGeolocationServiceClient() {
      return new JetGeolocationServiceClient(jetGeolocationService(), jetGeolocationMapper());
    }

    /**
     * Builds a new Retrofit from the app's base OkHttp client and app configuration on each call.
     * Constructing one OneAddressAutocompleteViewModel calls this method six times: once each via
     * suggestions, address details, suggestion geocoding, address-and-street-number geocoding,
     * saved-address geocoding and reverse geocoding.
     */
    private Retrofit jetKotlinXRetrofitRetrofit() {
      return JetKotlinXRetrofitRetrofitFactory.create(Preconditions.checkNotNullFromComponent(appComponent.baseOkHttpClient()), Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()));
    }

    private LocationActivityResultHelper locationActivityResultHelper() {
      // Needs both a dispatcher set and the application-wide coroutine scope from the
      // AppComponent, alongside its own location wrapper and a new ResultLauncherFactory.
      return new LocationActivityResultHelper(Preconditions.checkNotNullFromComponent(appComponent.renvaLioPreferences()), androidLocationWrapper(), new ResultLauncherFactory(), Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), Preconditions.checkNotNullFromComponent(appComponent.providesApplicationCoroutineScope()));
    }

    private AddYourAddressManuallyCountryConfiguration locationAddYourAddressManuallyCountryConfiguration(
        ) {
      return new AddYourAddressManuallyCountryConfiguration(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    /**
     * The feature flags here follow one pattern: the app's feature factory, plus, for the
     * country-aware ones, a configuration built from the country code.
     */
    private LocationAddYourAddressManuallyFeature locationAddYourAddressManuallyFeature() {
      return new LocationAddYourAddressManuallyFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()), locationAddYourAddressManuallyCountryConfiguration());
    }

    private AllowVagueAddressesForCollectionFeature locationAllowVagueAddressesForCollectionFeature(
        ) {
      return new AllowVagueAddressesForCollectionFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    private AllowVagueAddressesForDeliveryFeature locationAllowVagueAddressesForDeliveryFeature() {
      return new AllowVagueAddressesForDeliveryFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    private LocationEventTracker locationEventTracker() {
      return new LocationEventTracker(Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
    }

    private GeolocationPreviewFeature locationGeolocationPreviewFeature() {
      return new GeolocationPreviewFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    /**
     * Wraps the app-level logger from appComponent.kirk(). Most location-related objects here take
     * a LocationLogger, and each gets its own instance.
     */
    private LocationLogger locationLogger() {
      return new LocationLogger(Preconditions.checkNotNullFromComponent(appComponent.kirk()));
    }

    private SignInToAddYourAddressCountryConfiguration locationSignInToAddYourAddressCountryConfiguration(
        ) {
      return new SignInToAddYourAddressCountryConfiguration(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private SignInToAddYourAddressFeature locationSignInToAddYourAddressFeature() {
      return new SignInToAddYourAddressFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()), locationSignInToAddYourAddressCountryConfiguration());
    }

    private SignInToSeeYourAddressCountryConfiguration locationSignInToSeeYourAddressCountryConfiguration(
        ) {
      return new SignInToSeeYourAddressCountryConfiguration(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private SignInToSeeYourAddressFeature locationSignInToSeeYourAddressFeature() {
      return new SignInToSeeYourAddressFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()), locationSignInToSeeYourAddressCountryConfiguration());
    }

    private SkipSuggestionsListFeature locationSkipSuggestionsListFeature() {
      return new SkipSuggestionsListFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    /**
     * Combines the app's event tracker with a GetMostRecentSearchUseCase. Every caller, including
     * the view model, the activity view model and the validators, gets a separate tracker.
     */
    private LocationSnowplowTracker locationSnowplowTracker() {
      return new LocationSnowplowTracker(Preconditions.checkNotNullFromComponent(appComponent.jetEventTracker()), getMostRecentSearchUseCase());
    }

    private LogoutCleaner logoutCleaner() {
      return new LogoutCleaner(Preconditions.checkNotNullFromComponent(appComponent.application()), Preconditions.checkNotNullFromComponent(appComponent.crashLogger()), Preconditions.checkNotNullFromComponent(appComponent.facebookWrapper()));
    }

    /**
     * Assembles logout from the account store, the auth event dispatcher, a cleaner, dispatchers
     * and an authorization logger. It is reached only through switchCountryUseCase().
     */
    private LogoutRepository logoutRepository() {
      return new LogoutRepository(Preconditions.checkNotNullFromComponent(appComponent.accountStore()), Preconditions.checkNotNullFromComponent(appComponent.authEventsDispatcher()), logoutCleaner(), Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), authorizationLogger());
    }

    /**
     * Builds the lookup that ViewModelFactory uses to pick a provider by view-model class. It
     * reads the provider fields at call time, so it must not run before initialize().
     */
    private Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // Guava's ImmutableMap.of rejects null values, so an unassigned provider would fail here.
      // The raw InstanceProvider casts let the typed Provider fields fill the map's value type.
      return ImmutableMap.<Class<? extends ViewModel>, InstanceProvider<ViewModel>>of(OneAddressAutocompleteViewModel.class, (InstanceProvider) oneAddressAutocompleteViewModelProvider, OneAddressAutocompleteActivityViewModel.class, (InstanceProvider) oneAddressAutocompleteActivityViewModelProvider);
    }

    private MobileServicesChecker mobileServicesChecker() {
      return new MobileServicesChecker(Preconditions.checkNotNullFromComponent(appComponent.application()), Preconditions.checkNotNullFromComponent(appComponent.appInfo()), Preconditions.checkNotNullFromComponent(appComponent.debugPreferences()));
    }

    private OaaAddressDetailResultValidator oaaAddressDetailResultValidator() {
      return new OaaAddressDetailResultValidator(locationEventTracker(), locationSnowplowTracker());
    }

    private OneAddressAutocompleteAddressDetailChecker oneAddressAutocompleteAddressDetailChecker(
        ) {
      // Checks address details against the vague-address features for collection and delivery,
      // display-country lookup, a result validator and the country code. The validator brings its
      // own event and Snowplow trackers.
      return new OneAddressAutocompleteAddressDetailChecker(locationEventTracker(), locationAllowVagueAddressesForCollectionFeature(), locationAllowVagueAddressesForDeliveryFeature(), getDisplayCountryFromCountryCodeUseCase(), oaaAddressDetailResultValidator(), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private OneAddressAutocompleteNavigator oneAddressAutocompleteNavigator() {
      return new OneAddressAutocompleteNavigator(Preconditions.checkNotNullFromComponent(appComponent.navigator()));
    }

    private OneAddressAutocompleteRecentSearchUseCaseController oneAddressAutocompleteRecentSearchUseCaseController(
        ) {
      // Takes ten constructor arguments: the four recent-search use cases, four country-derived
      // configurations, consumer data and the country code. Its own use cases each read the same
      // recentSearchManager() from the AppComponent.
      return new OneAddressAutocompleteRecentSearchUseCaseController(saveRecentSearchUseCase(), getAllRecentSearchesUseCase(), getMostRecentSearchUseCase(), deleteRecentSearchUseCase(), addressLineNumberConfiguration(), addressLineCityConfiguration(), searchCityConfiguration(), recentAddressLineNumberConfig(), consumerRepository(), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private RecentAddressLineNumberConfig recentAddressLineNumberConfig() {
      return new RecentAddressLineNumberConfig(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private RetainLoginCountrySwitchFeature retainLoginCountrySwitchFeature() {
      return new RetainLoginCountrySwitchFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    private ReverseGeocodeAddressUseCase reverseGeocodeAddressUseCase() {
      return new ReverseGeocodeAddressUseCase(geolocationRepository(), locationEventTracker(), locationSnowplowTracker());
    }

    private SaveRecentSearchUseCase saveRecentSearchUseCase() {
      return new SaveRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.recentSearchManager()));
    }

    private SearchCityConfiguration searchCityConfiguration() {
      return new SearchCityConfiguration(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private ShouldDoSwitchCountryTokenExchangeUseCase shouldDoSwitchCountryTokenExchangeUseCase() {
      return new ShouldDoSwitchCountryTokenExchangeUseCase(userCategoryUseCase(), Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), switchCountryTokenExchangeConfig(), retainLoginCountrySwitchFeature());
    }

    private SupportedExternalCountrySwitchConfig supportedExternalCountrySwitchConfig() {
      // Built from the publishing platform, an internal config and the build config. The internal
      // config built here is a separate object from any other created in the same graph.
      return new SupportedExternalCountrySwitchConfig(Preconditions.checkNotNullFromComponent(appComponent.publishingPlatform()), supportedInternalCountrySwitchConfig(), Preconditions.checkNotNullFromComponent(appComponent.jetBuildConfig()));
    }

    private SupportedInternalCountrySwitchConfig supportedInternalCountrySwitchConfig() {
      return new SupportedInternalCountrySwitchConfig(Preconditions.checkNotNullFromComponent(appComponent.jetBuildConfig()), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private SwitchCountryTokenExchangeConfig switchCountryTokenExchangeConfig() {
      return new SwitchCountryTokenExchangeConfig(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private SwitchCountryUseCase switchCountryUseCase() {
      // Orders its eight arguments as the constructor expects: auth state, logout, two preference
      // stores, dispatchers, the token-exchange decision, the token-exchange data store and the
      // country code.
      return new SwitchCountryUseCase(Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()), logoutRepository(), Preconditions.checkNotNullFromComponent(appComponent.renvaLioPreferences()), Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences()), Preconditions.checkNotNullFromComponent(appComponent.coroutineDispatchers()), shouldDoSwitchCountryTokenExchangeUseCase(), countrySwitchTokenExchangeDataStore(), Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private UserCategoryUseCase userCategoryUseCase() {
      return new UserCategoryUseCase(Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()));
    }

    /**
     * The numbers 0, 1 and 2 must match the case labels in SwitchingProvider.get(). An id that has
     * no case reaches the default branch and throws AssertionError when get() is called.
     */
    private void initialize(final AppComponent appComponentParam, final Activity activityParam) {
      // The view-model providers are not wrapped, so each get() runs the full constructor chain in
      // SwitchingProvider again.
      this.oneAddressAutocompleteViewModelProvider = new SwitchingProvider<OneAddressAutocompleteViewModel>(oneAddressAutocompleteComponentImpl, 1);
      this.oneAddressAutocompleteActivityViewModelProvider = new SwitchingProvider<OneAddressAutocompleteActivityViewModel>(oneAddressAutocompleteComponentImpl, 2);
      // Created last, but its SwitchingProvider builds the factory map only when get() runs. By
      // then both view-model providers are already set.
      this.viewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ViewModelFactory>(oneAddressAutocompleteComponentImpl, 0));
    }

    /**
     * Gets the factory from viewModelFactoryProvider and gives it to the activity through
     * OneAddressAutocompleteActivityInjector. The instance passed in is returned unchanged.
     */
    private OneAddressAutocompleteActivity injectOneAddressAutocompleteActivity(
        OneAddressAutocompleteActivity instance) {
      OneAddressAutocompleteActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The public entry point. It works only after build(), because it relies on the providers that
     * initialize() assigned in the constructor.
     */
    @Override
    public void inject(OneAddressAutocompleteActivity activity) {
      injectOneAddressAutocompleteActivity(activity);
    }

    /**
     * One provider class serves three types. The id chooses the branch in get(), and the
     * back-reference reaches the component's private factory methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final OneAddressAutocompleteComponentImpl oneAddressAutocompleteComponentImpl;

      /**
       * Fixed at construction. It must be 0, 1 or 2 to match a case in get().
       */
      private final int id;

      SwitchingProvider(OneAddressAutocompleteComponentImpl oneAddressAutocompleteComponentImpl,
          int id) {
        this.oneAddressAutocompleteComponentImpl = oneAddressAutocompleteComponentImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each branch builds a new instance, and the unchecked cast to T holds only if the id was
        // paired with the right type parameter in initialize().
        switch (id) {
          case 0: // viewmodel.ViewModelFactory
          // The map handed over holds the providers themselves rather than built view models, so
          // no view model is created until the factory asks for one.
          return (T) new ViewModelFactory(oneAddressAutocompleteComponentImpl.mapOfClassOfAndProviderOfViewModel());

          case 1: // com.renvalio.oneaddressautocomplete.OneAddressAutocompleteViewModel
          // Passes 25 positional arguments, in the order the constructor declares them. Four of
          // them carry separate AndroidLocationWrapper instances: the direct argument, plus the
          // ones inside the last-known-location use case, the user-location use case and the
          // location activity result helper.
          return (T) new OneAddressAutocompleteViewModel(Preconditions.checkNotNullFromComponent(oneAddressAutocompleteComponentImpl.appComponent.countryCode()), oneAddressAutocompleteComponentImpl.locationEventTracker(), oneAddressAutocompleteComponentImpl.oneAddressAutocompleteRecentSearchUseCaseController(), oneAddressAutocompleteComponentImpl.getAddressSuggestionsByTextUseCase(), Preconditions.checkNotNullFromComponent(oneAddressAutocompleteComponentImpl.appComponent.authStateProvider()), oneAddressAutocompleteComponentImpl.getDetailsAndGeocodeUseCase(), oneAddressAutocompleteComponentImpl.oneAddressAutocompleteAddressDetailChecker(), oneAddressAutocompleteComponentImpl.getLastKnownLocationUseCase(), oneAddressAutocompleteComponentImpl.forwardGeocodeAddressAndStreetNumberUseCase(), oneAddressAutocompleteComponentImpl.getDisplayCountryFromCountryCodeUseCase(), oneAddressAutocompleteComponentImpl.switchCountryUseCase(), oneAddressAutocompleteComponentImpl.handleSavedAddressSelectedUseCase(), oneAddressAutocompleteComponentImpl.mobileServicesChecker(), oneAddressAutocompleteComponentImpl.getUserLocationUseCase(), oneAddressAutocompleteComponentImpl.reverseGeocodeAddressUseCase(), oneAddressAutocompleteComponentImpl.locationGeolocationPreviewFeature(), oneAddressAutocompleteComponentImpl.locationSkipSuggestionsListFeature(), oneAddressAutocompleteComponentImpl.androidLocationWrapper(), oneAddressAutocompleteComponentImpl.locationSnowplowTracker(), new LocationNavigationHelper(), oneAddressAutocompleteComponentImpl.locationActivityResultHelper(), oneAddressAutocompleteComponentImpl.locationSignInToSeeYourAddressFeature(), oneAddressAutocompleteComponentImpl.locationSignInToAddYourAddressFeature(), oneAddressAutocompleteComponentImpl.locationAddYourAddressManuallyFeature(), oneAddressAutocompleteComponentImpl.oneAddressAutocompleteNavigator());

          case 2: // com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivityViewModel
          // A much smaller graph than case 1: a new ResultDispatcher and its own event and
          // Snowplow trackers.
          return (T) new OneAddressAutocompleteActivityViewModel(new ResultDispatcher(), oneAddressAutocompleteComponentImpl.locationEventTracker(), oneAddressAutocompleteComponentImpl.locationSnowplowTracker());

          // Raised when the id is outside 0 to 2; the id itself is passed as the error detail.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
