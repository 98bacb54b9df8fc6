/*
 * Wires the map validation screen's dependencies from an AppComponent. builder() returns a Builder
 * that needs the AppComponent before build(). The component's inject() gives a
 * MapValidationContainer a default map location provider and a ViewModelFactory. The factory holds
 * a one-entry map from MapValidationViewModelV2 to a provider that builds that view model from a
 * validator, repository, locator, country code, location wrapper and tracker. Private helper
 * methods build most dependencies anew on each request; only the factory is cached.
 */
package com.renvalio.di;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import validation.AddressLocationValidator;

import mapvalidation.MapValidationContainer;
import mapvalidation.MapValidationContainerInjector;
import mapvalidation.MapValidationViewModelV2;

import recentsearch.GetMostRecentSearchUseCase;

import locationconfig.LocationBoundConfig;

import viewmodel.ViewModelFactory;

import location.AndroidLocationWrapper;

public final class DaggerMapValidationComponent {
  private DaggerMapValidationComponent() {
  }

  public static MapValidationComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements MapValidationComponent.Builder {
    private AppComponent appComponent;

    @Override
    public MapValidationComponent build() {
      // Throws IllegalStateException when appComponent() was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MapValidationComponentImpl(appComponent);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected right here with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static final class MapValidationComponentImpl implements MapValidationComponent {
    /**
     * Self reference handed to SwitchingProvider, so its get() can call this component's private
     * factory methods.
     */
    private final MapValidationComponentImpl mapValidationComponentImpl = this;

    private final AppComponent appComponent;

    private Provider<MapValidationViewModelV2> mapValidationViewModelV2Provider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private MapValidationComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(appComponentParam);
    }

    private AddressLocationValidator addressLocationValidator() {
      return new AddressLocationValidator(locationBoundConfig());
    }

    private maplocation.DefaultMapLocationProvider defaultMapLocationProvider() {
      // checkNotNullFromComponent throws NullPointerException if the AppComponent returns null;
      // the same check guards every value taken from it below.
      return new maplocation.DefaultMapLocationProvider(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    private GetMostRecentSearchUseCase getMostRecentSearchUseCase() {
      return new GetMostRecentSearchUseCase(Preconditions.checkNotNullFromComponent(appComponent.recentSearchManager()));
    }

    private tracking.LocationSnowplowTracker locationSnowplowTracker() {
      // Each tracker gets its own new GetMostRecentSearchUseCase.
      return new tracking.LocationSnowplowTracker(Preconditions.checkNotNullFromComponent(appComponent.jetEventTracker()), getMostRecentSearchUseCase());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponent appComponentParam) {
      // The view model provider is unscoped, so each get() builds a new MapValidationViewModelV2;
      // the factory is wrapped in DoubleCheck, so it is built once and reused for the life of this
      // component.
      this.mapValidationViewModelV2Provider = new SwitchingProvider<>(mapValidationComponentImpl, 1);
      this.viewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ViewModelFactory>(mapValidationComponentImpl, 0));
    }

    @Override
    public void inject(MapValidationContainer mapValidationContainer) {
      injectMapValidationContainer(mapValidationContainer);
    }

    private MapValidationContainer injectMapValidationContainer(
        MapValidationContainer instance) {
      // Both members are set on every inject() call; the location provider is new each time, while
      // the factory is the cached one.
      MapValidationContainerInjector.injectDefaultLocationProvider(instance, defaultMapLocationProvider());
      MapValidationContainerInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private LocationBoundConfig locationBoundConfig() {
      return new LocationBoundConfig(Preconditions.checkNotNullFromComponent(appComponent.countryCode()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
      // The raw cast lets the typed view model provider be stored as a Provider<ViewModel> in the
      // map.
      return ImmutableMap.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>of(MapValidationViewModelV2.class, (javax.inject.Provider) mapValidationViewModelV2Provider);
    }

    private location.FetchCurrentLocationUseCase fetchCurrentLocationUseCase() {
      return new location.FetchCurrentLocationUseCase(androidLocationSuccessHandler(), androidLocationFailureHandler());
    }

    private location.FetchLastKnownLocationUseCase fetchLastKnownLocationUseCase() {
      return new location.FetchLastKnownLocationUseCase(androidLocationSuccessHandler(), androidLocationFailureHandler());
    }

    private location.AssertLocationSettingsEnabledUseCase assertLocationSettingsEnabledUseCase(
        ) {
      return new location.AssertLocationSettingsEnabledUseCase(locationLogger());
    }

    private location.AndroidLocationFailureHandler androidLocationFailureHandler() {
      return new location.AndroidLocationFailureHandler(locationLogger());
    }

    private location.AndroidLocationSuccessHandler androidLocationSuccessHandler() {
      return new location.AndroidLocationSuccessHandler(locationLogger());
    }

    private logging.LocationLogger locationLogger() {
      return new logging.LocationLogger(Preconditions.checkNotNullFromComponent(appComponent.kirk()));
    }

    private AndroidLocationWrapper androidLocationWrapper() {
      // Every helper builds new instances, so this one wrapper ends up with five separate
      // LocationLogger objects: two in each fetch use case's handlers and one in the settings
      // check.
      return new AndroidLocationWrapper(Preconditions.checkNotNullFromComponent(appComponent.applicationContext()), fetchCurrentLocationUseCase(), fetchLastKnownLocationUseCase(), assertLocationSettingsEnabledUseCase());
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final MapValidationComponentImpl mapValidationComponentImpl;

      private final int id;

      SwitchingProvider(MapValidationComponentImpl mapValidationComponentImpl, int id) {
        this.mapValidationComponentImpl = mapValidationComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id fixed at construction picks what to build: 0 the ViewModelFactory, 1 the
        // MapValidationViewModelV2; any other id throws AssertionError.
        switch (id) {
          case 0: // viewmodel.ViewModelFactory
          return (T) new ViewModelFactory(mapValidationComponentImpl.mapOfClassOfAndProviderOfViewModel());

          case 1: // mapvalidation.MapValidationViewModelV2
          return (T) new MapValidationViewModelV2(mapValidationComponentImpl.addressLocationValidator(), Preconditions.checkNotNullFromComponent(mapValidationComponentImpl.appComponent.pinnedConsumerAddressRepository()), new addresssearch.AddressSearchLocator(), Preconditions.checkNotNullFromComponent(mapValidationComponentImpl.appComponent.countryCode()), mapValidationComponentImpl.androidLocationWrapper(), mapValidationComponentImpl.locationSnowplowTracker());

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
