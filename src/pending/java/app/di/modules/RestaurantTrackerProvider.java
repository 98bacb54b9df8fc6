/*
 * Produces a CuisineUniqueName from ServiceModule.instance.provideRestaurantTracker. It combines
 * the app configuration, the RestaurantTrackerApiService from RestaurantTrackerApiServiceProvider,
 * the app language and the country code. The result feeds AnalyticsProvider, so this step sits
 * between the API service and the RestaurantListView.
 */
package app.di.modules;

import com.renvalio.kirk.AppLanguage;
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;

import app.brand.AppConfiguration;
import app.brand.CountryCode;

import tracking.CuisineUniqueName;

public final class RestaurantTrackerProvider implements inject.Factory<CuisineUniqueName> {
  public static CuisineUniqueName provide(AppConfiguration appConfiguration,
      RestaurantTrackerApiService restaurantTrackerApiService, AppLanguage appLanguage,
      CountryCode countryCode) {
    return inject.Preconditions.checkNotNull(ServiceModule.instance.provideRestaurantTracker(appConfiguration, restaurantTrackerApiService, appLanguage, countryCode));
  }
}
