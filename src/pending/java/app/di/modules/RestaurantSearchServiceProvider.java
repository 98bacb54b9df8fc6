/*
 * Returns a RestaurantSearchService from SearchServiceModule.instance, built from the Feature and
 * AppConfiguration and null-checked through inject.Preconditions like the dish search services
 * beside it.
 */
package app.di.modules;

import com.renvalio.serp.screen.model.network.api.RestaurantSearchService;

import app.brand.AppConfiguration;

import features.Feature;

public final class RestaurantSearchServiceProvider implements inject.Factory<RestaurantSearchService> {
  public static RestaurantSearchService provide(Feature feature, AppConfiguration appConfiguration) {
    return inject.Preconditions.checkNotNull(SearchServiceModule.instance.provideRestaurantSearchService(feature, appConfiguration));
  }
}
