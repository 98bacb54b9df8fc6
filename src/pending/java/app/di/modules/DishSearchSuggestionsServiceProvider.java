/*
 * Gets a DishSearchSuggestionsService from SearchServiceModule.instance using the Feature and
 * AppConfiguration, then passes it through inject.Preconditions.checkNotNull before returning it
 * to the caller.
 */
package app.di.modules;

import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService;

import app.brand.AppConfiguration;

import features.Feature;

public final class DishSearchSuggestionsServiceProvider implements inject.Factory<DishSearchSuggestionsService> {
  public static DishSearchSuggestionsService provide(Feature feature,
      AppConfiguration appConfiguration) {
    return inject.Preconditions.checkNotNull(SearchServiceModule.instance.provideDishSearchSuggestionsService(feature, appConfiguration));
  }
}
