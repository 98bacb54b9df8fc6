/*
 * Builds a RestaurantListView by handing six dependencies to
 * ServiceModule.instance.provideAnalytics, then null-checking the result with
 * inject.Preconditions. Its CuisineUniqueName, FiltersEvent and Clock inputs are the outputs of
 * RestaurantTrackerProvider, FiltersEventProvider and ClockProvider, so those must be built first.
 */
package app.di.modules;

import android.content.SharedPreferences;

import com.renvalio.analytics.EventLogger;

import auth2.AuthRepository;

import restaurantlist.RestaurantListView;

import tracking.CuisineUniqueName;
import tracking.FiltersEvent;

import java.time.Clock;

public final class AnalyticsProvider implements inject.Factory<RestaurantListView> {
  public static RestaurantListView provide(EventLogger eventLogger, CuisineUniqueName cuisineUniqueName,
      SharedPreferences sharedPreferences, FiltersEvent filtersEvent,
      AuthRepository authRepository, Clock clock) {
    return inject.Preconditions.checkNotNull(ServiceModule.instance.provideAnalytics(eventLogger, cuisineUniqueName, sharedPreferences, filtersEvent, authRepository, clock));
  }
}
