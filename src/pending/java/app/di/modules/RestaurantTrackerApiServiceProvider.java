/*
 * Builds a RestaurantTrackerApiService from Feature and AppConfiguration through
 * ServiceModule.instance rather than SearchServiceModule. RestaurantTrackerProvider needs this
 * service as an argument, so it is built first.
 */
package app.di.modules;

import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;

import app.brand.AppConfiguration;

import features.Feature;

public final class RestaurantTrackerApiServiceProvider implements inject.Factory<RestaurantTrackerApiService> {
  public static RestaurantTrackerApiService provide(Feature feature,
      AppConfiguration appConfiguration) {
    return inject.Preconditions.checkNotNull(ServiceModule.instance.provideRestaurantTrackerApiService(feature, appConfiguration));
  }
}
