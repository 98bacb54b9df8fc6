/*
 * Asks SearchServiceModule.instance for a DishSearchService built from the Feature and
 * AppConfiguration pair, the same two inputs the other search service providers take, and
 * null-checks it.
 */
package app.di.modules;

import com.renvalio.serp.screen.model.network.api.DishSearchService;

import app.brand.AppConfiguration;

import features.Feature;

public final class DishSearchServiceProvider implements inject.Factory<DishSearchService> {
  public static DishSearchService provide(Feature feature, AppConfiguration appConfiguration) {
    return inject.Preconditions.checkNotNull(SearchServiceModule.instance.provideDishSearchService(feature, appConfiguration));
  }
}
